/*
 * Handles payment and dialog messages on the looper it is built with, switching on msg.what. Quit
 * and order messages carry a DialogMessage as obj; SkyPay's pay result carries the outcome in arg1
 * and a code in obj, and is routed to one of three IAPJni order callbacks together with the shared
 * IAPJni.payParams.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.mellario.pay.sdk.SkyPayServer;

public class IAPHandler extends Handler {

	// 对话框的标题与内容（10008 时为订单参数与提示）
	public static class DialogMessage {
		public String title;
		public String msg;

		public DialogMessage(String title, String msg) {
			this.title = title;
			this.msg = msg;
		}
	}

	/**
	 * Used only for toasts; the quit dialog is built on IAPJni.getAppActivity instead.
	 */
	private Context context;

	public IAPHandler(Context context, Looper looper) {
		super(looper);
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9999:
			// 退出确认
			showQuitDialog((DialogMessage) msg.obj);
			break;
		case 9997:
			// 第一次点击时向用户提示
			Toast.makeText(context, "再点击一次即可购买", Toast.LENGTH_SHORT).show();
			break;
		case 10008:
			// 提示支付中，再确认支付
			DialogMessage order = (DialogMessage) msg.obj;
			Toast.makeText(context, order.msg, Toast.LENGTH_SHORT).show();
			IAPJni.confrimPay(order.title);
			break;
		case SkyPayServer.MSG_PAY_RESULT:
			// SkyPay 支付结果
			String code = String.valueOf(msg.obj);
			// Paid goes to orderSuccessByIAP, a failed answer to orderFailedByIAP, and any other
			// arg1, such as a not-taken answer, to orderFailed.
			if (msg.arg1 == SkyPayServer.RESULT_PAID) {
				IAPJni.orderSuccessByIAP(IAPJni.payParams, code);
			} else if (msg.arg1 == SkyPayServer.RESULT_FAILED) {
				IAPJni.orderFailedByIAP(IAPJni.payParams, code);
			} else {
				IAPJni.orderFailed(IAPJni.payParams, code);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Confirming finishes the current app activity; the cancel button has no listener, so it only
	 * closes the dialog.
	 */
	private static void showQuitDialog(DialogMessage dm) {
		new AlertDialog.Builder(IAPJni.getAppActivity()).setTitle(dm.title).setMessage(dm.msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						IAPJni.getAppActivity().finish();
					}
				}).setNegativeButton("取消", null).show();
	}
}
