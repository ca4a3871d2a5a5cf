/*
 * Holds one guide entry's display settings, starting from built-in defaults. setValue overwrites
 * them from an &-separated key=value string, and getArray exports six of them as strings. Keys
 * missing from the string keep their defaults, so an empty string changes nothing.
 */
package com.pelmebex.sanguo.view.guide;

public class GuideInfo {
	public int GuideId = 0;// 引导ID
	public boolean IsForce = true;// 是否强制退出，有可以强退，变为0 ，否变为1
	public int BackDrop = 2;// 背景，null=透明，1暗，2黑
	public int HoleWidth = 91;// 窟窿的宽
	public int HoleHeight = 91;// 窟窿的高
	public int HoleLR = 0;// 0 矩形，1 左圆，2 右圆,3 居中
	public int HoleX = 300;// 窟窿的坐标 左
	public int HoleTB = 0;// 0 矩形，1 巨顶上，2 居底,3 居中
	public int HoleY = 200;// 窟窿的坐标 右
	public int ArrowX = 380;// 指示箭头的坐标 左
	public int ArrowY = 125;// 指示箭头的坐标 右
	public int DialogX = 100;// 对话框坐标 左
	public int DialogY = 100;// 对话框坐标 右
	public int Speaks = 0;//0固定说话，1陈知县
	public int Arrows = 1;//指示箭头的方向
	public int State = 0;//这是不是第一句，0否1是
	public String Title = "事件标题";
	public String Content = "事件内容";

	/**
	 * Only the keys checked below are recognized and others are ignored; numeric parse failures
	 * propagate as NumberFormatException.
	 */
	public void setValue(String Value) {

		String[] GuideInfos = Value.split("\\&");
		for (int n = 0; n < GuideInfos.length; n++) {

			// Splitting without a limit cuts a value at any further =, so Title=a=b sets the title
			// to just a. Title= collapses to one element because trailing empty strings are
			// dropped, which gives an empty title.
			String[] csAry = GuideInfos[n].split("\\=");
			if (csAry[0].equals("ID")) {// //gid
				GuideId = Integer.parseInt(csAry[1]);
			}
			// Any value other than 1, including 0, makes IsForce false; a Force key with no value
			// throws when csAry[1] is read.
			if (csAry[0].equals("Force")) {// 强制不变，弱变为0，强变为1
				IsForce = false;
				if (csAry[1].equals("1")) {
					IsForce = true;
				}
			}
			if (csAry[0].equals("BackDrop")) { // 1暗，2黑
				BackDrop = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("HoleWidth")) {
				HoleWidth = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("HoleHeight")) {
				HoleHeight = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("HoleLR")) {
				HoleLR = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("HoleX")) {
				HoleX = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("HoleTB")) {
				HoleTB = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("HoleY")) {
				HoleY = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("ArrowX")) {
				ArrowX = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("ArrowY")) {
				ArrowY = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("DialogX")) {
				DialogX = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("DialogY")) {
				DialogY = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("Speaks")){
				Speaks = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("Arrows")){
				Arrows = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("State")){
				State = Integer.parseInt(csAry[1]);
			}
			if (csAry[0].equals("Title")) {
				if (csAry.length >= 2) {
					Title = csAry[1];
				} else {
					Title = "";
				}
			}
			if (csAry[0].equals("Content")) {
				if (csAry.length >= 2) {
					Content = csAry[1];
				} else {
					Content = "";
				}
			}
		}
	}

	/*
	 * 重集
	 * */
	public String[] getArray() {
		String[] Guides = new String[6];
		Guides[0] = GuideId+"";
		Guides[1] = Speaks+"";
		Guides[2] = Title;
		// The force column holds the text true or false, not a number.
		Guides[3] = IsForce+"";
		Guides[4] = State+"";
		Guides[5] = Content;
		return Guides;
	}
}
