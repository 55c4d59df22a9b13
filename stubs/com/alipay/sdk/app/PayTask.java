/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which no registry
 * serves. Billing is not rebuilt: pay() takes no money and answers unpaid (resultStatus 4000, the
 * order was not paid). Only a test's own call to setResultStatus can make it answer otherwise,
 * e.g. "9000" (paid) or "6001" (cancelled by the user).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "4000";

	private static volatile String resultStatus = UNPAID;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status the next payments answer; null goes back to unpaid. */
	public static void setResultStatus(String status) {
		resultStatus = status == null ? UNPAID : status;
	}

	/**
	 * Answers in the SDK's form, resultStatus={..};memo={..};result={..}, where result carries the
	 * signed order back when the status is 9000.
	 */
	public String pay(String orderInfo, boolean showPayLoading) {
		String status = resultStatus;
		String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + status + "};memo={};result={" + result + "}";
	}
}
