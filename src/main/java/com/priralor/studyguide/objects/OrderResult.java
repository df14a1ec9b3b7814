/*
 * Mutable result of an order attempt, filled by Order.postData: a status and, when one was parsed,
 * the service's JSON answer.
 */
package com.priralor.studyguide.objects;

import org.json.JSONObject;

/** What became of an order: its status and, when the service answered, its answer. */
public class OrderResult {
	public enum Status {
		SUCCESSFUL, ADDRESS_NOT_VALID, FAILED, SAVED
	}

	private Status mStatus;
	/**
	 * Null when no JSON answer was parsed, for example after an I/O error.
	 */
	private JSONObject mResult;

	public Status getStatus() {
		return mStatus;
	}

	public void setStatus(Status status) {
		mStatus = status;
	}

	public JSONObject getResult() {
		return mResult;
	}

	public void setResult(JSONObject result) {
		mResult = result;
	}
}
