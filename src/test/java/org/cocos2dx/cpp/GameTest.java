/*
 * Base for the Robolectric tests. Each test's System.err is swapped for an in-memory buffer before
 * the test and restored after it, so output from the native library stub can be searched. launch
 * configures the emulated SIM before setup runs the activity lifecycle, and the helpers search MTA
 * log lines and run queued main-looper work.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** 测试的共同部分：收下原生库替身写到 System.err 的行，按给定的 SIM 卡启动游戏。 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	// 最近一次启动的游戏
	protected ActivityController<AppActivity> game;
	/**
	 * One buffer per test instance; it collects output from every start in the test, so checks use
	 * contains rather than equality.
	 */
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private PrintStream oldErr;

	@Before
	public void captureErr() {
		oldErr = System.err;
		// Autoflush makes each println reach the buffer at once, so nativeLines sees it without an
		// explicit flush.
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void restoreErr() {
		// Restoring keeps later tests and the runner from writing into this test's buffer.
		System.setErr(oldErr);
	}

	// 原生库替身至今写下的行
	protected String nativeLines() {
		return err.toString();
	}

	// 以该 IMSI 的 SIM 卡启动 AppActivity；null 为没有 SIM 卡
	static ActivityController<AppActivity> launch(String imsi) {
		// The SIM state is set on the shadow TelephonyManager before setup, so the activity's
		// lifecycle already sees it; null marks the SIM absent instead of giving an IMSI.
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class);
		TelephonyManager tm = game.get().getSystemService(TelephonyManager.class);
		if (imsi == null) {
			shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		} else {
			shadowOf(tm).setSubscriberId(imsi);
		}
		return game.setup();
	}

	protected AppActivity start(String imsi) {
		game = launch(imsi);
		return game.get();
	}

	protected AppActivity start() {
		return start("460001234567890");
	}

	// MTA 替身是否记下了该事件，且带着这些词（属性为 键=值）
	protected static boolean mtaLogged(String event, String... words) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MTA")) {
			// Splits on braces, commas and spaces, so a line like "onGameShop {itemId=x, num=3}"
			// becomes onGameShop, itemId=x, num=3; the first token must equal the event and each
			// word must match a whole token.
			List<String> line = Arrays.asList(item.msg.split("[{}, ]+"));
			if (line.get(0).equals(event) && line.containsAll(Arrays.asList(words))) {
				return true;
			}
		}
		return false;
	}

	// 处理主线程里排着的消息
	protected static void idle() {
		// Tests call this after any action whose effect is posted to the main looper, before
		// checking toasts, dialogs or native output.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
