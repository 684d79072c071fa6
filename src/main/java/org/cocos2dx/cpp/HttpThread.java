/*
 * Carries one statistics report whose fields are set through the setters before the Runnable runs.
 * On run it builds a UTF-8 URL-encoded form from those fields and posts it to the REPORTURL meta
 * value through IAPJni's shared HttpSend. A userReg report that the server accepts also saves the
 * user id through IAPUtil.
 */
package org.cocos2dx.cpp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpThread implements Runnable {

	/**
	 * Report kind sent as the key field; only "userReg" causes the id to be saved after a
	 * successful post.
	 */
	private String key = "";
	private String userMid = "";
	private String userChannelId = "";
	private String status = "";
	private String billNo = "";
	private int shopType = 0;
	private int shopId = 0;

	public void setKey(String key) {
		this.key = key;
	}

	public void setUserMid(String userMid) {
		this.userMid = userMid;
	}

	public void setUserChannelId(String userChannelId) {
		this.userChannelId = userChannelId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	@Override
	public void run() {
		// 上报地址取自 manifest 的 REPORTURL
		String url = IAPUtil.getMetaValue("REPORTURL");
		// The order here fixes the form's field order, e.g.
		// key=userReg&uid=12&cid=default&shopType=0&shopId=0&status=&billNo= when status and
		// billNo are unset.
		String[][] fields = { { "key", key }, { "uid", userMid }, { "cid", userChannelId },
				{ "shopType", String.valueOf(shopType) }, { "shopId", String.valueOf(shopId) },
				{ "status", status }, { "billNo", billNo } };
		StringBuilder params = new StringBuilder();
		try {
			// & is added only before fields after the first; a field set to null makes URLEncoder
			// throw, so setters must get non-null strings.
			for (String[] field : fields) {
				params.append(params.length() == 0 ? "" : "&").append(field[0]).append("=")
						.append(URLEncoder.encode(field[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8, so in practice this return, which skips sending, is not
			// reached.
			return;
		}
		// 服务器收下注册后保存用户ID，下次启动不再注册
		if (IAPJni.getHttp().post(url, params.toString()) && "userReg".equals(key)) {
			IAPUtil.writeUserId(IAPJni.getContext(), userMid);
		}
	}
}
