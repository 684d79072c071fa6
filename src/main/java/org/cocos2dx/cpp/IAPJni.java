/*
 * Connects the native game layer to Android code for purchases, statistics, the quit dialog and
 * opening links. setParam must run first: it stores the activity and context, creates the
 * main-looper handler, reads the subscriber id to set the provider code, starts the push, HTTP and
 * stats helpers, passes three manifest flags to native code and initialises the payment server. A
 * purchase goes orderShop, then continuePay, which posts a handler message carrying an
 * underscore-joined parameter string ending in a time-based bill number. confrimPay and the
 * success and failure callbacks split that five-part string again to pay, notify native code and
 * report stats. Static fields such as payParams and useAppUI hold shared state between these
 * calls.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mellario.pay.sdk.SkyPayServer;

import java.util.Calendar;

public class IAPJni {


	
	public static native void orderSuccess();
	// 支付失败
	public static native void orderFaild();
	//是否弹出支付窗口，0-不弹出支付窗，1-弹出支付窗
	public static native int checkAutoPopPayWin(int paywin);
	//支付提示规则
	public static native int setPayRule(int payrule);
	//支付界面字体是否缩放，0-不进行缩放，1-进行缩放
		public static native int setScalePayFont(int payfont);
	
	// 支付成功,同步进度
	public static native int orderSuccessGZ(int shopType, int shopId, int module,
			int multiple);
		
	
	// 游戏主Activity
	private static AppActivity activity;
	// 游戏的Context
	private static Context context;
	
	
	public static AppActivity getAppActivity() {
		return activity;
	}

	//返回handle
	public static IAPHandler getHandler()
	{
		return iapHandler;
	}
	
	
	public static Context getContext() {
		return context;
	}

	private static IAPHandler iapHandler;

	private static HttpSend http;

	public static HttpSend getHttp() {
		return http;
	}
	
	private static String uid = "";
	private static String cid = "";
	private static String telCode = "4000000000";
	private static String paySence = "";
	private static String payStatus = "";

	private static int lastShopType = 0;
	private static int lastShopId = 0;
	private static int lastPayTime = 0;
	private static int providerCode = -1; // 当前电话卡的运营商类型（移动、联通、电信）

	private static String imsi = "";
	
    
    public static String getIMEI() {
	return imsi;
}


	public static int getProviderCode() {
		return providerCode;
	}
	
	// 设置父类的Activity和Context
	public static void setParam(AppActivity appActivity, Context cContext) 
	{

		activity = appActivity;
		context = cContext;
		// Binding to the main looper means messages posted by continuePay, showQuitDialog and
		// showTip are handled on the UI thread whichever thread posts them.
		iapHandler = new IAPHandler(context, Looper.getMainLooper());
		imsi = IAPUtil.getSubscriberId();
		// An empty id gives -1; 46000 and 46002 both give 1, 46001 gives 2, 46003 gives 3, and any
		// other non-empty id gives 9.
		if (imsi.isEmpty()) {
			providerCode = -1;
		} else {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				providerCode = 1;
			} else if (imsi.startsWith("46001")) {
				providerCode = 2;
			} else if (imsi.startsWith("46003")) {
				providerCode = 3;
			} else {
				providerCode = 9;
			}
		}
		// 初始化极光推送
		JPush.init(context);
		// 初始化网络请求
		http = new HttpSend();
		// 初始化QQMTA
		QQMTA.init();

		//是否需要弹窗
		checkPopPayWin();
		//是否需要提示
		checkPayRule();
		//提示字体大小
		checkPayFont();
		// 初始化SkyPay支付
		try {
			mSkyPayServer = SkyPayServer.getInstance();
			int initRet = mSkyPayServer.init(iapHandler);

			// A non-zero init result puts mSkyPayServer back to null, so confrimPay reports
			// failure instead of starting a payment.
			if (initRet != 0) {
				mSkyPayServer = null;
			}
		} catch (Exception e) {
		}
	}
	
	
	public static void startLevel(int levelId)
	{
		
	}
	
	public static void finishLevel(int levelId,int result)
	{
		
	}

	public static void payGold(int gold,int pcoin,int chargetype)
	{
		
	}
	
	
	//是否需要弹出支付界面
	private static void checkPopPayWin() {
		String status = IAPUtil.getMetaValue("PAYWIN");
		// Only the exact value "yes" turns the flag on; any other value passes 0.
		if(status.equals("yes")){
			checkAutoPopPayWin(1);
		}else{
			checkAutoPopPayWin(0);
		}
	}


	//支付字体是否进行缩放
	private static void checkPayFont() {
		String status = IAPUtil.getMetaValue("PAYFONT");
		if(status.equals("yes")){
			setScalePayFont(1);
		}else{
			setScalePayFont(0);
		}
	}
	
	//是否提示
	private static void checkPayRule() {
		String status = IAPUtil.getMetaValue("PAYREMIND");
		// Unlike the other two manifest flags, the off case here passes 2 rather than 0.
		if(status.equals("yes")){
			Log.e("checkPayRule","1");
			setPayRule(1);
		}else{
			Log.e("checkPayRule","2");
			setPayRule(2);
		}
	}


	/** 处理order请求 */
	public static void orderShop(int type, int id, int module, int result, int result2) {
		// result2 is left out of the string; for example type 3, id 5, module 1, result 0 gives
		// "3_5_1_0", stored in payParams before continuePay runs.
		payParams = String.valueOf(type) + "_" + String.valueOf(id) + "_" + 
				String.valueOf(module) + "_" + String.valueOf(result);
		continuePay(payParams);
	}


	// 继续支付
	public static void continuePay(String params) {
		
		if(params.isEmpty()){
			return;
		}
		String[] param = params.split("_");
		// A string with fewer than four parts is ignored silently, and a part that is not a number
		// makes Integer.valueOf throw.
		if(param.length < 4){
			return;
		}else{
			
			//计费参数
			int type = Integer.valueOf(param[0]);
			int id = Integer.valueOf(param[1]);
			int module = Integer.valueOf(param[2]);
			int result = Integer.valueOf(param[3]);
			// 计算计费编号
			String billNo = String.valueOf(Calendar.getInstance().getTimeInMillis());
			// The bill number is the current time in milliseconds; it is reported with status
			// "99999" before payment and appended as the fifth part that later steps need.
			QQMTA.report("userPay", type, id, "99999", billNo);
			
			Message m = new Message();
			// IAPHandler decides what message code 10008 does; the DialogMessage carries the
			// five-part string together with the waiting text.
			m.what = 10008;
			String msg = "支付中，请稍后……";
			m.obj = new IAPHandler.DialogMessage(
					String.valueOf(type) + "_" + String.valueOf(id) + "_" + String.valueOf(module) + "_" + String.valueOf(result) + "_" + billNo,
					msg);
			iapHandler.sendMessage(m);
		}

	}
	
	// 确认支付
	public static void confrimPay(String params) {
	
		if (params.isEmpty()) {
			return;
		}
		payParams = params ;
		Log.e("confrimPay" , params);
		String[] param = params.split("_");
		// Five parts are needed, which is the form continuePay builds with the bill number at the
		// end.
		if (param.length < 5) {
			return;
		} else {
			// 计费参数
			int type = Integer.valueOf(param[0]);
			String type2 = String.valueOf(type);
			int id = Integer.valueOf(param[1]);
			String payCode = IAPUtil.getPayCode(type, id);
			Log.e("goodsKey" , payCode);
			Log.e("shopType2" , type2);
			
			// Shop types 3 and 7 set useAppUI to "true" and all others set it to "false"; the
			// value stays in the static field after this call.
			if ( type2.equals("3") || type2.equals("7") ) {
				useAppUI="true";
			}
			else{
				useAppUI="false";
			}
            
            // The cost handed to pay is the shop price scaled by 100, so its unit is one hundredth
            // of the price unit.
            String cost = String.valueOf(IAPUtil.getShopPrice(type, id) * 100);
            if (mSkyPayServer != null) {
            	payactivity.pay(getAppActivity(), "sms", KEY, "YOUR_MERCHANT_ID",APPID, payCode, "1", cost, "300021", "daiji_" + QQMTA.getUserChannelId(),"3", "0", "花儿朵朵2");
            	
            } else {
            	// SkyPay 未初始化，按支付失败告知游戏
            	orderFailedByIAP(params, "-1");
            }
   
		}
	}
	



	public static void showQuitDialog() {
		Message msgShowDialog = new Message();
		msgShowDialog.what = 9999;
		String str = "确定退出花儿朵朵2吗？";
		msgShowDialog.obj = new IAPHandler.DialogMessage("提示", str);
		iapHandler.sendMessage(msgShowDialog);
	}


	public static void moreGame() {
	
	}

	
	/** 统计接口 */
	public static void Stat(int statId, int param0, int param1, int param2) {
		// Ids 3, 4 and 5 each report a raid entry for param1, with flags 0, 2 and 1. Id 5 also
		// reports a userAct event, and id 6 or any unknown id does nothing.
		switch (statId) {
		case 1:
			QQMTA.onGameShop(param0, param1, param2);
			break;
		case 2:
			QQMTA.onConsume(param0, param1, param2);
			break;
		case 3:
			
			QQMTA.onRaidEnter(param1, 0);
			
			break;
		case 4:
			QQMTA.onRaidEnter(param1, 2);
			break;
		case 5:
			QQMTA.report("userAct", 0, param1, "-1", "");
			QQMTA.onRaidEnter(param1, 1);
			break;
		case 6:
			break;
		default:
			break;
		}
	}

	public static void openUrl(String params) {
		Intent intent= new Intent();
		intent.setData(Uri.parse(params));
		intent.setAction(Intent.ACTION_VIEW);
		// This depends on setParam having set context first.
		context.startActivity(intent); //启动浏览器
	}
	

	/** 第一次点击时向用户提示 */
	public static void showTip() {
		Message msg = new Message();
		msg.what = 9997;
		iapHandler.sendMessage(msg);
	}
	
	/** 支付成功 */
	public static void orderSuccessByIAP(String params,String orderId) {
		
		Log.e("orderSuccessByIAP,params" , params);
		
		if(params.isEmpty()){
			return;
		}
		
		String[] param = params.split("_");
		// Both result callbacks need the fifth part, the bill number, because it goes into the
		// stats report.
		if(param.length < 5){
			return;
		}else{
			// 成功提示
			Toast.makeText(IAPJni.getContext(), "支付成功", Toast.LENGTH_SHORT)
					.show();

			// Native code receives the first four parts as shop type, shop id, module and
			// multiple.
			orderSuccessGZ(Integer.valueOf(param[0]),
					Integer.valueOf(param[1]),
					Integer.valueOf(param[2]),
					Integer.valueOf(param[3])
			);

			// 购买计费发送游戏币
			QQMTA.onGameRecharge(Integer.valueOf(param[0]),
					Integer.valueOf(param[1]));

			// 计费点
			QQMTA.report("userPay", Integer.valueOf(param[0]),
					Integer.valueOf(param[1]), "0", param[4]);
			
		}
		
	}
	
	/** 支付失败 */
	public static void orderFailedByIAP(String params, final String orderId) {

		Log.e("orderFailedByIAP,params" , params);
		
		if(params.isEmpty()){
			return;
		}
		
		String[] param = params.split("_");
		if(param.length < 5){
			return;
		}else{
			Toast.makeText(IAPJni.getContext(), "支付失败", Toast.LENGTH_SHORT)
					.show();

			orderFaild();

			// The order id takes the status slot, where a successful payment reports "0".
			QQMTA.report("userPay", Integer.valueOf(param[0]),
					Integer.valueOf(param[1]), orderId, param[4]);
		}
		
		
	}

	/** 支付失败 */
	public static void orderFailed(String params, final String orderId) {
		Log.e("orderFailed" , params);
		Log.e("code" , orderId);

		if(params.isEmpty()){
			return;
		}

		// This works like orderFailedByIAP but shows no toast.
		String[] param = params.split("_");
		if(param.length < 5){
			return;
		}else{
			// 默认验证失败处理
			orderFaild();
			

			QQMTA.report("userPay", Integer.valueOf(param[0]),
					Integer.valueOf(param[1]), orderId, param[4]);
		}

	}

	/**
	 * It stays null after a failed init, and confrimPay checks for that null.
	 */
	public static SkyPayServer mSkyPayServer = null;
	
	
	//SkyPay参数
	public static String APPID="YOUR_APP_ID";
	private static String KEY= "YOUR_APP_KEY";
	
	public static String payParams= "";
	public static String useAppUI= "";
}
