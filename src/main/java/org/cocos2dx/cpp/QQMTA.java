/*
 * Sends the game's analytics through the StatService library. init resolves a user id and an
 * install channel, and the on... methods send custom key-value events tagged with them, using
 * IAPUtil lookups for names and amounts. report hands the same identifiers to an HttpThread
 * running on a new thread. Both identifiers are static fields filled by init, so events sent
 * before init carry empty uid and wid values.
 */
package org.cocos2dx.cpp;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Calendar;
import java.util.Properties;

public class QQMTA {
	/**
	 * Sent as "uid" in every event and report; init loads it from the user id file or generates
	 * it.
	 */
	private static String userMid = "";
	private static String userChannelId = "";
	
	public	static void init()
	{
		userChannelId = StatConfig.getInstallChannel(IAPJni.getContext());
	    StatConfig.setDebugEnable(false);
	    StatConfig.isEnableSmartReporting();
	    // 开启MTA对native未捕获异常的捕获
	    StatConfig.initNativeCrashReport(IAPJni.getContext(), null);
	    userMid = IAPUtil.getUserId(IAPJni.getContext());
	    // A stored id wins. Otherwise the library's mid is tried, and an empty or "0" mid falls
	    // back to the current time in milliseconds. Only the path without a stored id reports
	    // "userReg", and by then userMid already holds the new id.
	    if(userMid.isEmpty())
	    {
	    	//生成mid
	    	userMid = StatConfig.getMid(IAPJni.getContext());
	    	if(userMid.isEmpty()||"0".equals(userMid))
	    	userMid = String.valueOf(Calendar.getInstance().getTimeInMillis());
	    	QQMTA.report("userReg", 0, 0, "-1","");
	    }
	    StatService.trackCustomEvent(IAPJni.getContext(), "onCreate", "");
	    try 
	    {
			StatService.startStatService(IAPJni.getContext(),null, "2.0.0");
			StatService.commitEvents(IAPJni.getContext(), -1);
		} 
	    catch (Exception e) 
		{
			
		}
	    

	}
	
	public static String getUCID(){
		return userChannelId;
	}
	
	public static String getUserChannelId()
	{
		return userChannelId;
	}

	/**
	 * The amount comes from getShopPrice, so an unlisted pair reports 0; ulv, getgold and holdgold
	 * are fixed at "1".
	 */
	public static void onGameRecharge(int shopType,int shopId){
		Properties prop = new Properties();
        prop.setProperty("uid", userMid);
        prop.setProperty("wid", userChannelId);
        prop.setProperty("ulv", "1");
        prop.setProperty("scene", "sms");
        prop.setProperty("amount", String.valueOf(IAPUtil.getShopPrice(shopType, shopId)));
        prop.setProperty("getgold", "1");
        prop.setProperty("holdgold", "1");
        StatService.trackCustomKVEvent(IAPJni.getContext(), "onGameRecharge", prop);
	}
	
	/**
	 * itemId is the getShopName label and amount is the getPropsPrice value for the same pair.
	 */
	public static void onGameShop(int shopType,int shopId,int num){
		
		 Properties prop = new Properties();
	     prop.setProperty("uid", userMid);
	     prop.setProperty("wid", userChannelId);
	     prop.setProperty("ulv", "1");
	     prop.setProperty("itemType", "道具");
	     prop.setProperty("itemId", IAPUtil.getShopName(shopType,shopId));
	     prop.setProperty("num", String.valueOf(num));
	     prop.setProperty("amount", String.valueOf(IAPUtil.getPropsPrice(shopType,shopId)));
	     StatService.trackCustomKVEvent(IAPJni.getContext(), "onGameShop", prop);
	}

	public static void onConsume(int shopType,int shopId,int num){
		Properties prop = new Properties();
        prop.setProperty("uid", userMid);
        prop.setProperty("wid", userChannelId);
        prop.setProperty("ulv", "1");
        prop.setProperty("scene", IAPUtil.getShopName(shopType, shopId));
        prop.setProperty("num", String.valueOf(num));
        StatService.trackCustomKVEvent(IAPJni.getContext(), "onGameConsume", prop);
	}
	
	public static void onRaidEnter(int level,int status){
		Properties prop = new Properties();
        prop.setProperty("uid", userMid);
        prop.setProperty("wid", userChannelId);
       
        prop.setProperty("ulv", "1");
        prop.setProperty("raidtype", "关卡");
        prop.setProperty("raidid", String.valueOf(level));
        prop.setProperty("status", String.valueOf(status));
        StatService.trackCustomKVEvent(IAPJni.getContext(), "onGameRaid", prop);
	}
	
	/**
	 * Any key other than "userPay" is sent even without a bill number. Each call copies the
	 * current fields into a fresh HttpThread on its own thread, so the caller does not wait and
	 * reports may finish in any order.
	 */
	public static void report(String key,int shopType,int shopId,String status,String billNo)
	{
		//如果为用户支付，但是未成功，则不提交
		if("userPay".equals(key))
			if(billNo.isEmpty())
				return;
		HttpThread  myThread = new HttpThread();
		myThread.setBillNo(billNo);
		myThread.setKey(key);
        myThread.setShopId(shopId);
        myThread.setShopType(shopType);
        myThread.setUserChannelId(userChannelId);
        myThread.setUserMid(userMid);
        myThread.setStatus(status);
        Thread thread = new Thread(myThread);
        thread.start();
	}
	/**
	 * onResume and onPause forward the activity lifecycle to StatService and belong in the
	 * matching Activity callbacks.
	 */
	public static void onResume()
	{
		StatService.onResume(IAPJni.getContext());
	}
	
	public static void onPause()
	{
		StatService.onPause(IAPJni.getContext());
	}
}
