package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** 启动游戏的 Java 侧：在 Robolectric 里启动 AppActivity（README 的启动命令），不是测试。 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws InterruptedException {
		ShadowLog.stream = System.out;
		// 模拟一张移动的 SIM 卡
		GameTest.launch("460001234567890");
		System.out.println("SkyPay: " + (IAPJni.mSkyPayServer != null ? "ready" : "not set up"));
		// 等统计线程把上报发完
		Thread.sleep(1000);
	}
}
