package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Properties;

/** 替身：腾讯 MTA 的统计服务，只有 QQMTA 调用的成员。每个事件写一行日志（标签 MTA）。 */
public class StatService {

	private static final String TAG = "MTA";

	// 没有 appkey（参数与 manifest 的 TA_APPKEY 都没有）时抛出
	public static void startStatService(Context context, String appKey, String sdkVersion) {
		String key = appKey == null || appKey.isEmpty() ? StatConfig.meta(context, "TA_APPKEY") : appKey;
		if (key.isEmpty()) {
			throw new IllegalStateException("MTA: no appkey");
		}
		Log.i(TAG, "startStatService appkey=" + key + " channel=" + StatConfig.getInstallChannel(context)
				+ " sdk=" + sdkVersion);
	}

	/**
	 * Real MTA sends its cached events to the server here; this stub only logs the count.
	 */
	public static void commitEvents(Context context, int maxNumber) {
		Log.i(TAG, "commitEvents " + maxNumber);
	}

	public static void trackCustomEvent(Context context, String event, String... args) {
		Log.i(TAG, event + " " + Arrays.toString(args));
	}

	public static void trackCustomKVEvent(Context context, String event, Properties prop) {
		Log.i(TAG, event + " " + prop);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
