package com.tencent.stat;

import android.content.Context;
import android.content.pm.PackageManager;

/** 替身：腾讯 MTA 的配置，只有 QQMTA 调用的成员。渠道取自 manifest 的 InstallChannel。 */
public class StatConfig {

	public static String getInstallChannel(Context context) {
		return meta(context, "InstallChannel");
	}

	// 替身不分调试与否，每个事件都记日志
	public static void setDebugEnable(boolean enable) {
	}

	// 替身不做智能上报
	public static boolean isEnableSmartReporting() {
		return false;
	}

	// 替身不捕获原生崩溃
	public static void initNativeCrashReport(Context context, String dir) {
	}

	// 没有ID服务器，答 "0"
	public static String getMid(Context context) {
		return "0";
	}

	// 读 manifest 的 meta-data，没有则为 ""
	static String meta(Context context, String key) {
		try {
			String value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}
}
