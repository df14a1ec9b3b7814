/*
 * Adapts IconMenuItem rows for a ListView using two row kinds. Headers inflate the category_row
 * layout, and other rows inflate the caller's layout, which has a name text and an icon. Declaring
 * two view types lets the list recycle each kind separately. isEnabled makes headers ignore taps.
 */
package com.priralor.studyguide.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priralor.studyguide.R;

import java.util.ArrayList;

/** Shows menu rows with their icons from the given layout, and category headers as rows that can't be tapped. */
public class MenuListAdapter extends ArrayAdapter<IconMenuItem> {
	/**
	 * Layout for ordinary rows. It must contain views with the ids name and icon.
	 */
	private int mLayout;

	public MenuListAdapter(Context context, int layout, ArrayList<IconMenuItem> items) {
		super(context, layout, items);
		mLayout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconMenuItem item = getItem(position);
		View row = convertView;
		// A recycled convertView is always of this position's type, because the list pools views
		// by getItemViewType. That is why the layout is chosen only when inflating.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(
					item.isCategory() ? R.layout.category_row : mLayout, parent, false);
		}
		// The category layout's root view is itself the TextView.
		if (item.isCategory()) {
			((TextView) row).setText(item.getText());
		} else {
			((TextView) row.findViewById(R.id.name)).setText(item.getText());
			((ImageView) row.findViewById(R.id.icon)).setImageResource(item.getIcon());
		}
		return row;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is a header and type 0 an ordinary row. The values must stay below
		// getViewTypeCount.
		return getItem(position).isCategory() ? 1 : 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabled rows receive no item clicks.
		return !getItem(position).isCategory();
	}
}
