package com.rennoza.eurgoapp.sdks.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.rennoza.eurgoapp.entities.apis.url.ApiUrl;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays an order through Alipay: the order string is signed with the merchant key and handed to
 * the Alipay SDK off the main thread; the callback hears the outcome on the main thread.
 */
public class AliPay
{
	public interface AliPayCallback
	{
		/** The order was paid; orderSn is its order number. */
		void onPaySuccess(String orderSn);

		void onPayFailure();

		void onPayCancel();
	}

	// merchant settings given by Alipay
	private static final String	PARTNER		= "YOUR_ALIPAY_PARTNER";
	private static final String	SELLER		= "YOUR_ALIPAY_SELLER";
	private static final String	RSA_PRIVATE	= "YOUR_ALIPAY_RSA_PRIVATE_KEY";

	private final Activity		activity;
	private final Handler		handler		= new Handler(Looper.getMainLooper());
	private AliPayCallback		callback;

	public AliPay(Activity activity)
	{
		this.activity = activity;
	}

	public void setCallback(AliPayCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * amountRmb is in cents, as the order entities hold it.
	 */
	public void pay(final String orderSn, String subject, String body, String amountRmb)
	{
		String orderInfo = getOrderInfo(orderSn, subject, body, EUTextUtils.centsStringToYuan(amountRmb));
		String sign = SignUtils.sign(orderInfo, RSA_PRIVATE);
		try
		{
			if (sign != null)
			{
				sign = URLEncoder.encode(sign, "UTF-8");
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final String resultStatus = getResultStatus(new PayTask(activity).pay(payInfo, true));
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if ("9000".equals(resultStatus))
						{
							callback.onPaySuccess(orderSn);
						}
						else if ("6001".equals(resultStatus))
						{
							callback.onPayCancel();
						}
						else
						{
							callback.onPayFailure();
						}
					}
				});
			}
		}).start();
	}

	private String getOrderInfo(String orderSn, String subject, String body, String totalFee)
	{
		// Alipay calls the pay address the server announces when the payment completes.
		ApiUrl apiUrl = SharePreferenceUtil.getInstance().getApiUrl();
		String notifyUrl = apiUrl == null ? "" : apiUrl.getPay();
		return "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + orderSn
				+ "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + totalFee
				+ "\"&notify_url=\"" + notifyUrl + "\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/** The status in the SDK's answer, resultStatus={9000};memo={..};result={..}. */
	private static String getResultStatus(String result)
	{
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0)
		{
			return null;
		}
		start += key.length();
		return result.substring(start, result.indexOf('}', start));
	}
}
