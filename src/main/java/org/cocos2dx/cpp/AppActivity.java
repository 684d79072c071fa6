/*
 * Game activity: after the engine's own onCreate it hands itself to IAPJni.setParam, and it
 * forwards every resume and pause to QQMTA after the engine's handling.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化支付、统计、推送
		IAPJni.setParam(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QQMTA.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		QQMTA.onPause();
	}
}
