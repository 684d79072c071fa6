/*
 * Checks the game's non-payment jobs: the quit dialog, the purchase tip toast, opening a URL in a
 * browser, the shop catalogue lookups, the MD5 helper, and the user log and saved user id.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class JobsTest extends GameTest {

	@Test
	public void quitDialogCancelsOrFinishes() {
		AppActivity activity = start();
		IAPJni.showQuitDialog();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		// Cancelling only closes the dialog; the activity must not start finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		IAPJni.showQuitDialog();
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tipShowsToast() {
		start();
		IAPJni.showTip();
		idle();
		assertEquals("再点击一次即可购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openUrlStartsBrowser() {
		AppActivity activity = start();
		// No idle is called before the check, so the browser intent is recorded as soon as openUrl
		// returns.
		IAPJni.openUrl("http://localhost/more");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/more", intent.getDataString());
	}

	// 商品目录：价格、名称、道具价、计费编号，未知的组合
	@Test
	public void catalogue() {
		// Arguments are shop type then shop id: type 1 id 1 costs 10, type 4 id 7 costs 2.
		assertEquals(10, IAPUtil.getShopPrice(1, 1));
		assertEquals(2, IAPUtil.getShopPrice(4, 7));
		assertEquals(10, IAPUtil.getShopPrice(7, 9));
		assertEquals("爱心上限加1", IAPUtil.getShopName(2, 4));
		assertEquals("时光药水", IAPUtil.getShopName(4, 7));
		assertEquals(24000, IAPUtil.getPropsPrice(4, 4));
		// Type 4 id 7 has shop price 2 but props price 0, so the two price lookups are separate
		// tables.
		assertEquals(0, IAPUtil.getPropsPrice(4, 7));
		assertEquals("12", IAPUtil.getPayCode(2, 4));
		// Pay codes are strings and not always numeric: type 5 id 1 gives a label instead of a
		// number.
		assertEquals("签到", IAPUtil.getPayCode(5, 1));
		// Combinations without an entry give 0 for a price and an empty string for a name or pay
		// code.
		assertEquals(0, IAPUtil.getShopPrice(3, 5));
		assertEquals("", IAPUtil.getShopName(9, 1));
		assertEquals("", IAPUtil.getPayCode(1, 4));
	}

	/**
	 * getMD5 keeps hex characters 8 to 23 of the 32-character digest and upper-cases them, as abc
	 * shows.
	 */
	@Test
	public void md5KeepsMiddleSixteenUppercase() {
		// md5("abc") = 900150983cd24fb0d6963f7d28e17f72
		assertEquals("3CD24FB0D6963F7D", IAPUtil.getMD5("abc"));
	}

	@Test
	public void userLogAndUserId() {
		AppActivity activity = start();
		IAPUtil.writeUserLog("a");
		IAPUtil.writeUserLog("b");
		// Each write appends its text followed by a newline, in call order.
		assertEquals("a\nb\n", IAPUtil.readUserLog());
		IAPUtil.clearUserLog();
		assertEquals("", IAPUtil.readUserLog());
		IAPUtil.writeUserId(activity, "1");
		// A second write replaces the stored id instead of adding to it.
		IAPUtil.writeUserId(activity, "22");
		assertEquals("22", IAPUtil.getUserId(activity));
	}
}
