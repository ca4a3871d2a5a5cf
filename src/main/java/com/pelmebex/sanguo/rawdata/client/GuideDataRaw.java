/*
 * Public-field record for one guide step; the field names must match the guide table keys exactly,
 * or the values are not filled in.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 新手引导的一步。字段名与引导表的键相同；坐标带 2 的是小屏(800x480及以下)用的值。
 */
public class GuideDataRaw {
	public int ID;
	public int Novice; // 引导进度
	public int GameStep; // 需要的游戏进度
	public int TriggerEventId; // 触发事件
	/**
	 * A negative value ends the chain; zero or any positive value names the next step.
	 */
	public int FollowGuidId; // 后续引导，小于0为无
	public int Force; // 1强制，0可选
	public int State;
	public int BackDrop; // 1暗，2黑
	public int HoleWidth;
	public int HoleHeight;
	public int HoleLR;
	public int HoleTB;
	public int HoleX;
	public int HoleY;
	public int HoleX2;
	public int HoleY2;
	public int ArrowX;
	public int ArrowY;
	public int ArrowX2;
	public int ArrowY2;
	public int DialogX;
	public int DialogY;
	public int DialogX2;
	public int DialogY2;
	/**
	 * Declared as a byte, unlike the int fields around it, so its values must stay within -128 to
	 * 127.
	 */
	public byte Relatively; // 事件相对位置
	public int Speaks;
	public int Arrows;
	public String Title;
	public String Content;
}
