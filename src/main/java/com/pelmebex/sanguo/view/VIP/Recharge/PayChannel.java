/*
 * Describes one recharge payment channel: its id, icon name, type code (one of the constants
 * below), exchange value, name and about text. The about text can carry extra data after a '^'.
 * For SMS and SDK-list channels, getAbout returns only the part before the '^'. For SMS channels,
 * getLinkId takes the part after the '^' and fills in server and player placeholders. For SDK-list
 * channels, getInfos splits that same part on '_'. Several getters replace a null field with an
 * empty string on the instance itself.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.content.Context;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;

public class PayChannel {
	private int id = 0;
	private String image = "";
	private byte type = 0x00;
	private int exchange = 0;
	private String name = "";
	private String linkid = "";
	private String about = "";
	private String notifyurl = "http://203.0.113.10/service/confirm/paypal";
	/**
	 * getInfos can replace this array or overwrite its first slot, so its result carries over
	 * between calls on the same instance.
	 */
	private String[] otherinfos = { "null" };
	
	public static final byte CARD 		= 0x01;  //充值卡
	public static final byte WAP 		= 0x02;  //WAP支付
	public static final byte ALIPAY 	= 0x03;  //网银支付
	public static final byte SMS 		= 0x04;  //短信支付
	public static final byte TEL 		= 0x05;  //通话费支付
	public static final byte TENPAY 	= 0x06;  //财付通支付
	public static final byte MMBILL 	= 0x07;  //移动MMBILL支付
	public static final byte MYCARD 	= 0x08;  //MYCARD支付
	public static final byte MYCARD2 	= 0x09;  //MYCARD支付
	public static final byte PAYLISTTOSDK 	= 0x13;  //支付列表在SDK显示
	public static final byte TOSDKPAY 	= 0x12;  //支付列表在SDK显示
	
	public static final byte THIRD_PARTY_AMOUNT = 0x0B;  //第三方支付
	public static final byte THIRD_PARTY_OPEN 	= 0x0C;  //第三方支付
	public static final byte THIRD_PARTY_GFAN 	= 0x0D;  //Gfan MMBILL
	
	// PayPal支付
	public static final byte PAYPAL				= 0x0E;
	public static final byte THIRD_PARTY_HUCN 	= 0x0F;  //HuCN支付	
	public static final byte GOOGLE_PAY			= 0x10;  //GOOGLE支付
	public static final byte UNIONPAY			= 0x11;  //银联支付
	

	public PayChannel() {

	}

	/**
	 * linkid, otherinfos and notifyurl keep their defaults here; linkid is set afterwards through
	 * setLinkId.
	 */
	public PayChannel(int newId, String newImage, byte newType,
			int newExchange, String newName, String newAbout) {
		id = newId;
		image = newImage;
		type = newType;
		exchange = newExchange;
		name = newName;
		about = newAbout;
	}
	
	/**
	 * Only PAYLISTTOSDK channels are parsed; every other type gets the stored array back
	 * unchanged. Example: about "Bank^abc_def" splits into ["Bank","abc_def"]; "_" is at index 3,
	 * so the result is ["abc","def"].
	 */
	public String[] getInfos() {
		if (about == null) {
			about = "";
		}
		String strAbout = "";
		strAbout = about;
		Log.i("PayChannel", "strAbout1=" + strAbout);
		if(type == PAYLISTTOSDK){

			String[] strArray = about.split("\\^");
			int strLength = strArray.length;
			if (strLength >= 2) {
				strAbout = strArray[1];
				Log.i("PayChannel", "strAbout=" + strAbout);
				Log.i("PayChannel", "strAbout.indexO="+ strAbout.indexOf("_"));
				// An underscore at index 0 or 1 does not count, so "a_b" is kept whole and goes
				// into slot 0.
				if (strAbout.indexOf("_") > 1) {
					otherinfos = new String[2];
					otherinfos[0] = "null";
					otherinfos[1] = "支付";
					Log.i("PayChannel", "strAbout.indexOf == 1");

					// The split result replaces the two-element array built just above, so the
					// length equals the number of '_'-separated pieces.
					otherinfos = strAbout.split("_");
				} else {
					otherinfos[0] = strAbout;
				}
			} else {
				// There is no second '^' part, so callers get null back and must handle it.
				otherinfos = null;
			}
			
		}
		
		return otherinfos;
	}
	
	public void setLinkId(String linkid){
		this.linkid = linkid;
		if(linkid==null){
			this.linkid = "";
		}
	}

	/**
	 * Non-SMS channels return linkid as stored. SMS channels prefer the second '^' part of about
	 * and fall back to linkid when about has none. Example: "Pay^SEND {sid}_{pid}", with server id
	 * 5 and player id 1001, gives "SEND 5_1001".
	 */
	public String getLinkId() {
		if(linkid==null){
			linkid = "";
		}
		String strLink = "";
		strLink = linkid;
		Log.i("PayChannel", "strLink1=" + strLink);
		if(type == PayChannel.SMS){
			if (about == null) {
				about = "";
			}
			String[] strArray = about.split("\\^");
			int strLength = strArray.length;
			if (strLength >= 2) {
				strLink = strArray[1];
				
			}
			// Needs a connected server and loaded player data; if either reference is null, this
			// chain throws.
			strLink = strLink.replace("{sid}", ServerInfo.connectedServerInfo.getId()+"");
			strLink = strLink.replace("{pid}", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()+"");
			
			Log.i("PayChannel", "strLink2=" + strLink);
		}
		return strLink;
	}

	public int getId() {
		return id;
	}

	public int getResId(Context context) {
		Log.e("Tiger","image: "+image);
		// Android's getIdentifier returns 0 when no drawable has this name.
		return context.getResources().getIdentifier(image, "drawable", context.getPackageName());
	}

	public byte getType() {
		return type;
	}

	public int getExchange() {
		return exchange;
	}

	public String getName() {
		return name;
	}

	/**
	 * For SMS and SDK-list channels, returns the text before the first '^', so "Bank^abc_def"
	 * gives "Bank". Other types return about whole.
	 */
	public String getAbout() {
		if (about == null) {
			about = "";
		}
		String strAbout = "";
		strAbout = about;
		Log.i("PayChannel", "strAbout1=" + strAbout);
		if(type == PayChannel.SMS || type == PAYLISTTOSDK){

			String[] strArray = about.split("\\^");
			int strLength = strArray.length;
			// When about consists only of '^' characters, split drops the trailing empty strings
			// and returns an empty array; the whole about is then returned.
			if (strLength >= 1) {
				strAbout = strArray[0];
			}
			Log.i("PayChannel", "strAbout2=" + strAbout);
		}
		return strAbout;
	}
	
	public String getNotifyUrl() {
		return notifyurl;
	}
}
