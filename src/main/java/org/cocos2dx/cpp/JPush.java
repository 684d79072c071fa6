/*
 * Starts the JPush push client for the given context with debug mode switched off.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPush {

	// 初始化极光推送
	public static void init(Context context) {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(context);
	}
}
