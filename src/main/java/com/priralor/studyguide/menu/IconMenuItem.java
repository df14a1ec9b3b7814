/*
 * Immutable value holder for one menu row, read by MenuListAdapter when binding and when deciding
 * whether the row can be tapped.
 */
package com.priralor.studyguide.menu;

/** One row of the main menu: its text, its icon resource, and whether it is a category header. */
public class IconMenuItem {
	private String mText;
	private int mIcon;
	private boolean mIsCategory;

	public IconMenuItem(String text, int icon, boolean isCategory) {
		mText = text;
		mIcon = icon;
		mIsCategory = isCategory;
	}

	public String getText() {
		return mText;
	}

	public int getIcon() {
		return mIcon;
	}

	public boolean isCategory() {
		return mIsCategory;
	}
}
