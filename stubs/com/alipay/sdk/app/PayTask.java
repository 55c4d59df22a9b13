/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which no registry
 * serves. Billing is not rebuilt: pay() takes no money and answers unpaid (resultStatus 4000, the
 * order was not paid). Only a test's own call to setResultStatus can make it answer otherwise,
 * e.g. "9000" (paid) or "6001" (cancelled by the user). A payment answered as paid is also told
 * to the order's notify_url, as Alipay's notice to the merchant's server does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

	private static final String UNPAID = "4000";

	private static final String PAID = "9000";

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
		String result = PAID.equals(status) ? orderInfo + "&success=\"true\"" : "";
		if (PAID.equals(status)) {
			notifyPaid(field(orderInfo, "notify_url"), field(orderInfo, "out_trade_no"));
		}
		return "resultStatus={" + status + "};memo={};result={" + result + "}";
	}

	/** A field of the order string, key="value". */
	private static String field(String orderInfo, String key) {
		Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}

	/** Posts the payment notice: out_trade_no and trade_status=TRADE_SUCCESS. */
	private static void notifyPaid(String notifyUrl, String orderSn) {
		if (notifyUrl.isEmpty()) {
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(("out_trade_no=" + URLEncoder.encode(orderSn, "UTF-8") + "&trade_status=TRADE_SUCCESS")
						.getBytes(StandardCharsets.UTF_8));
			}
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			// the notice is lost, as when the merchant's server is down
		}
	}
}
