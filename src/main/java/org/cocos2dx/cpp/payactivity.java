/*
 * Starts a one-off payment. It signs the order fields through IAPJni.mSkyPayServer, joins that
 * signature with the order parameters into a query-style string, and passes the string to
 * startActivityAndPay for the given activity. The last built string stays in a static field and is
 * replaced on each call.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.mellario.pay.sdk.SkyPaySignerInfo;

public class payactivity
{

	/**
	 * Holds the order string from the latest call; it stays null until a call gets past the
	 * merchant check.
	 */
	private static String mOrderInfo = null;

	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	private static final String ORDER_INFO_PRODUCT_NAME = "productName";

	private static PackageManager packageManager = null;
	private static PackageInfo packInfo = null;

	public static void pay(Activity activity, String payMethod,
			String merchantPasswd, String merchantId, String appId,
			String payPointNum, String appVersion, String price, String systemId,
			String channelId, String payType, String gameType, String appName)
	{

		// 商户信息，缺少ID或密码则不发起支付
		// Only a null id or password stops the payment. Empty strings still go ahead.
		if (merchantId == null || merchantPasswd == null)
		{
			return;
		}

		// 商户订单号
		String orderId = String.valueOf(SystemClock.elapsedRealtime());

		// 初始化签名信息对象
		SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
		// price, appName, appVersion and payType reach the order only through the signature; they
		// are not appended as plain parameters.
		skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
		skyPaySignerInfo.setMerchantId(merchantId);
		skyPaySignerInfo.setAppId(appId);
		skyPaySignerInfo.setAppName(appName);
		skyPaySignerInfo.setAppVersion(appVersion);
		skyPaySignerInfo.setPayType(payType);
		skyPaySignerInfo.setPrice(price);
		// The order id is the milliseconds since boot from elapsedRealtime, so it restarts after a
		// reboot and two calls in the same millisecond share it.
		skyPaySignerInfo.setOrderId(orderId);

		// 传入订单详细描述
		String orderDesc = "需花费N.NN元。";

		// 产生的签名信息
		String signOrderInfo = IAPJni.mSkyPayServer
				.getSignOrderString(skyPaySignerInfo);

		// 组装订单信息
		mOrderInfo = new StringBuilder(ORDER_INFO_PAY_METHOD).append("=")
				.append(payMethod).append("&").append(ORDER_INFO_SYSTEM_ID)
				.append("=").append(systemId).append("&")
				.append(ORDER_INFO_CHANNEL_ID).append("=").append(channelId)
				.append("&").append(ORDER_INFO_PAY_POINT_NUM).append("=")
				.append(payPointNum).append("&").append(ORDER_INFO_GAME_TYPE)
				.append("=").append(gameType).append("&")
				.append(ORDER_INFO_ORDER_DESC).append("=").append(orderDesc)
				.append("&").append("useAppUI=").append(IAPJni.useAppUI)
				.append("&").append(signOrderInfo).toString();

		// The string passed on reads
		// payMethod=…&systemId=…&channelId=…&payPointNum=…&gameType=…&orderDesc=…&useAppUI=…&signature,
		// with values joined as given, without escaping.
		try
		{

			IAPJni.mSkyPayServer.startActivityAndPay(activity, mOrderInfo);
		} catch (Exception e)
		{
			// 忽略支付启动时的异常
		}

	}
}
