package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * 替身：cocos2d-x 引擎的 Activity。不建 GL 视图、不跑场景，只像引擎一样在 onCreate 里加载游戏的原生库
 * cocos2dcpp（其替身为 stubs/native/cocos2dcpp.c）。
 */
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
	}
}
