package com.pelmebex.sanguo.view.harem.beautyShow;

/**
 * One step of a five-dice throw (reply 14618), read by Gson.
 */
public class BeautyShowEvent {
	private int eventId;
	private int dicePoints;
	private int[] showGirlIds;

	public int getEventId() {
		return eventId;
	}

	public int getDicePoints() {
		return dicePoints;
	}

	public int[] getShowGirlIds() {
		return showGirlIds;
	}
}
