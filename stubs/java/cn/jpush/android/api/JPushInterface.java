package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** 替身：极光推送 Android 客户端。没有推送服务，只记下启动。 */
public class JPushInterface {

	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Only logs; real JPush starts its push service.
	 */
	public static void init(Context context) {
		Log.i("JPush", "init " + context.getPackageName() + " debug=" + debugMode);
	}
}
