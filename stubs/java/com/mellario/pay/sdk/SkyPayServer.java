package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 替身：SkyPay 短信计费 SDK，只有 IAPJni 与 payactivity 调用的成员。这里没有短信通道，
 * 从不答“已支付”：检查不过的订单答“未受理”，其余答“支付失败”。答复发到 init 给的 Handler。
 */
public class SkyPayServer {

	// 答复：what 为 MSG_PAY_RESULT，arg1 为结果，obj 为订单号（已支付）或错误码
	public static final int MSG_PAY_RESULT = 0x5C9A;
	public static final int RESULT_PAID = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_NOT_TAKEN = 2;
	public static final String ERROR_ORDER = "101";
	public static final String ERROR_NO_SMS = "201";

	private static SkyPayServer instance;
	private Handler handler;

	public static synchronized SkyPayServer getInstance() {
		if (instance == null) {
			instance = new SkyPayServer();
		}
		return instance;
	}

	public int init(Handler handler) {
		this.handler = handler;
		return handler == null ? -1 : 0;
	}

	// 签名部分：除密码外的七项，加上对八项算出的签名；密码不出现
	public String getSignOrderString(SkyPaySignerInfo info) {
		String signed = "merchantId=" + info.merchantId + "&appId=" + info.appId + "&appName=" + info.appName
				+ "&appVersion=" + info.appVersion + "&payType=" + info.payType + "&price=" + info.price
				+ "&orderId=" + info.orderId;
		return signed + "&merchantSign=" + md5(signed + "&merchantPasswd=" + info.merchantPasswd);
	}

	public void startActivityAndPay(Activity activity, String orderInfo) {
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				order.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		int price;
		try {
			price = Integer.parseInt(order.getOrDefault("price", ""));
		} catch (NumberFormatException e) {
			price = 0;
		}
		boolean taken = !order.getOrDefault("payMethod", "").isEmpty()
				&& !order.getOrDefault("payPointNum", "").isEmpty() && price > 0
				&& order.containsKey("orderId") && order.getOrDefault("merchantSign", "").length() == 32;
		if (taken) {
			handler.obtainMessage(MSG_PAY_RESULT, RESULT_FAILED, 0, ERROR_NO_SMS).sendToTarget();
		} else {
			handler.obtainMessage(MSG_PAY_RESULT, RESULT_NOT_TAKEN, 0, ERROR_ORDER).sendToTarget();
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
