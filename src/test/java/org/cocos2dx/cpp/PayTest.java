/*
 * Drives purchases through IAPJni.orderShop against the SkyPay stub, which never answers paid, and
 * checks the toasts, the native stub's output lines and the MTA events each outcome leaves.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellario.pay.sdk.SkyPayServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTest {

	// SkyPay 替身受理订单、答支付失败
	@Test
	public void purchaseEndsInPaymentFailed() {
		start();
		IAPJni.orderShop(3, 1, 0, 1, 0);
		idle();
		assertTrue(ShadowToast.showedToast("支付中，请稍后……"));
		// The pending toast is shown first, then the failure toast once the stub's failed answer
		// has been handled.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(nativeLines().contains("orderFaild\n"));
	}

	// 免费的签到价格为 0，SkyPay 不受理
	@Test
	public void freeItemIsNotTaken() {
		start();
		// Type 5 id 1 costs 0, so the stub refuses the order as not taken; that ends in orderFaild
		// without the failure toast.
		IAPJni.orderShop(5, 1, 0, 1, 0);
		idle();
		assertTrue(nativeLines().contains("orderFaild\n"));
		assertFalse(ShadowToast.showedToast("支付失败"));
	}

	// SkyPay 初始化失败时，游戏仍得知支付失败
	@Test
	public void purchaseWithoutSkyPayFails() {
		start();
		// Clearing the static server imitates a SkyPay setup that failed after start.
		IAPJni.mSkyPayServer = null;
		IAPJni.orderShop(3, 1, 0, 1, 0);
		idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(nativeLines().contains("orderFaild\n"));
	}

	@Test
	public void paidAnswerEndsInSuccess() {
		start();
		IAPJni.orderShop(3, 2, 0, 1, 0);
		idle();
		// Since the stub never answers paid, the test posts a paid result with order number "1" to
		// IAPJni's handler itself.
		IAPJni.getHandler().obtainMessage(SkyPayServer.MSG_PAY_RESULT, SkyPayServer.RESULT_PAID, 0, "1").sendToTarget();
		idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The native line carries the first four orderShop arguments, 3 2 0 1.
		assertTrue(nativeLines().contains("orderSuccessGZ 3 2 0 1\n"));
		assertTrue(mtaLogged("onGameRecharge", "amount=10"));
	}
}
