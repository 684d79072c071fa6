package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** 启动游戏的 Java 侧：在 Robolectric 里启动 AppActivity（README 的启动命令），不是测试。 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws InterruptedException {
		ShadowLog.stream = System.out;
		// 模拟一张移动的 SIM 卡
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class);
		shadowOf(game.get().getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
		game.setup();
		System.out.println("SkyPay: " + (IAPJni.mSkyPayServer != null ? "ready" : "not set up"));
		// 等统计线程把上报发完
		Thread.sleep(1000);
	}
}
