/*
 * Checks statistics against the report server stub on port 18080, started once for the class and
 * shared by its tests. Reports go out from background threads, so each test waits on the server's
 * queue with a deadline. Covered are first-start registration and the saved id, the userPay report
 * when a purchase starts, a userPay without bill number not being sent, and Stat codes reaching
 * MTA events and, for code 5, a report.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import reportserver.ReportServer;

// 统计：MTA 事件与上报服务器（替身在 manifest 的 REPORTURL 端口上运行）
public class StatTest extends GameTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = ReportServer.start(18080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	// 等服务器收下含该片段的上报，略过其余的；等不到为 null
	private static String report(String part, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Each poll waits only for the time left; past the deadline the timeout is zero or
		// negative, so poll returns null at once when the queue is empty.
		for (String line; (line = ReportServer.taken.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			// Non-matching lines are consumed and lost, which also clears leftovers from earlier
			// tests in the shared queue.
			if (line.contains(part)) {
				return line;
			}
		}
		return null;
	}

	@Test
	public void firstStartRegistersSecondKeepsId() throws InterruptedException {
		AppActivity activity = start();
		assertNotNull(report("key=userReg", 5000));
		// The id is saved by the report thread only after the server answers, so this waits up to
		// 50 times 100 ms, five seconds in all.
		for (int i = 0; i < 50 && IAPUtil.getUserId(activity).isEmpty(); i++) {
			Thread.sleep(100);
		}
		String id = IAPUtil.getUserId(activity);
		assertTrue(id.matches("\\d+"));
		// A second start finds the saved id, so no userReg may arrive within one second.
		start();
		assertNull(report("key=userReg", 1000));
		assertEquals(id, IAPUtil.getUserId(activity));
		IAPJni.orderShop(3, 1, 0, 1, 0);
		// The trailing & makes the uid match exactly, so an id of 1 cannot match a report for 12.
		assertNotNull(report("key=userPay&uid=" + id + "&", 5000));
	}

	@Test
	public void purchaseStartReportsUserPay() throws InterruptedException {
		start();
		IAPJni.orderShop(3, 1, 0, 1, 0);
		String line = report("status=99999", 5000);
		// billNo must be all digits and the last field, after shopType, shopId and status in that
		// order.
		assertTrue(line, line.matches(".*&shopType=3&shopId=1&status=99999&billNo=\\d+"));
	}

	@Test
	public void userPayWithoutBillNoIsNotSent() throws InterruptedException {
		start();
		// An empty bill number must keep the report from being sent at all.
		QQMTA.report("userPay", 3, 1, "12345", "");
		assertNull(report("status=12345", 1000));
	}

	// 统计编号 1~5 到 MTA 事件，5 另有 userAct 上报
	@Test
	public void statReachesMtaAndReport() throws InterruptedException {
		start();
		// The first argument picks the event: Stat(1, 2, 1, 3) logs a shop event for item 8颗爱心
		// with num 3, code 2 a consume event, and codes 3, 4 and 5 raids whose id is the third
		// argument with status 0, 2 and 1.
		IAPJni.Stat(1, 2, 1, 3);
		IAPJni.Stat(2, 1, 2, 4);
		IAPJni.Stat(3, 0, 7, 0);
		IAPJni.Stat(4, 0, 8, 0);
		IAPJni.Stat(5, 0, 9, 0);
		assertTrue(mtaLogged("onGameShop", "itemId=8颗爱心", "num=3"));
		assertTrue(mtaLogged("onGameConsume", "scene=6万金币", "num=4"));
		assertTrue(mtaLogged("onGameRaid", "raidid=7", "status=0"));
		assertTrue(mtaLogged("onGameRaid", "raidid=8", "status=2"));
		assertTrue(mtaLogged("onGameRaid", "raidid=9", "status=1"));
		// The code 5 report carries the raid id 9 as shopId and status -1.
		assertNotNull(report("&shopId=9&status=-1&", 5000));
	}
}
