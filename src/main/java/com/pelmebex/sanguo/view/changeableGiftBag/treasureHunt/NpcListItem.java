package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

/**
 * One NPC row of the treasure hunt list: type 1 common, 2 a player's NPC; localIndex is its row in
 * the model array, serverIndex its index in the server's NPC type arrays.
 */
public class NpcListItem {
	private int type;
	private int localIndex;
	private int attrId;
	private int onlyId;
	private int serverIndex;
	private int attackedTimes;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLocalIndex() {
		return localIndex;
	}

	public void setLocalIndex(int localIndex) {
		this.localIndex = localIndex;
	}

	public int getAttrId() {
		return attrId;
	}

	public void setAttrId(int attrId) {
		this.attrId = attrId;
	}

	public int getOnlyId() {
		return onlyId;
	}

	public void setOnlyId(int onlyId) {
		this.onlyId = onlyId;
	}

	public int getServerIndex() {
		return serverIndex;
	}

	public void setServerIndex(int serverIndex) {
		this.serverIndex = serverIndex;
	}

	public int getAttackedTimes() {
		return attackedTimes;
	}

	public void setAttackedTimes(int attackedTimes) {
		this.attackedTimes = attackedTimes;
	}
}
