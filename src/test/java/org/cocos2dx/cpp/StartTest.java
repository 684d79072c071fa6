/*
 * Checks what a single start sets up: the settings handed to the native side, the MTA start and
 * channel, the SkyPay server and stored activity, MTA resume and pause tracking, and the carrier
 * code and id read from the SIM.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {

	// 没有上报服务器时，启动照样完成
	@Test
	public void startHandsSettingsToGameAndSetsUpMtaAndSkyPay() {
		AppActivity activity = start();
		// All three settings must arrive in this order, one line each, from the native stub.
		assertTrue(nativeLines().contains("checkAutoPopPayWin 1\nsetPayRule 1\nsetScalePayFont 0\n"));
		assertTrue(mtaLogged("startStatService", "appkey=YOUR_TA_APPKEY", "channel=default"));
		assertEquals("default", QQMTA.getUserChannelId());
		assertNotNull(IAPJni.mSkyPayServer);
		assertEquals(activity, IAPJni.getAppActivity());
		// Pausing drives onPause, which must log after the onResume logged during setup.
		game.pause();
		assertTrue(mtaLogged("onResume", "AppActivity"));
		assertTrue(mtaLogged("onPause", "AppActivity"));
	}

	@Test
	public void carrierFromSubscriberId() {
		// The IMSI prefix picks the carrier: 46000 and 46002 give 1, 46001 gives 2, 46003 gives 3,
		// and the other prefix tried, 31026, gives 9.
		String[][] sims = { { "460001234567890", "1" }, { "460021234567890", "1" }, { "460011234567890", "2" },
				{ "460031234567890", "3" }, { "310260000000000", "9" } };
		for (String[] sim : sims) {
			start(sim[0]);
			assertEquals(sim[0], Integer.parseInt(sim[1]), IAPJni.getProviderCode());
			// getIMEI returns the subscriber id, so it equals the IMSI given to start.
			assertEquals(sim[0], IAPJni.getIMEI());
		}
		start(null);
		// With no SIM the code is -1 and the id is empty.
		assertEquals(-1, IAPJni.getProviderCode());
		assertEquals("", IAPJni.getIMEI());
	}
}
