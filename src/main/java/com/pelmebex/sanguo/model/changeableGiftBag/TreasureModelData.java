/*
 * Holds the setup for the gift-bag treasure hunt, read by Gson. It has activity times under short
 * keys, texts, a map id, a discount, name and picture lists, and a nested reward array. Strings
 * and arrays start as empty values, so absent keys do not leave them null. The one method compares
 * the close time with the server clock held by GameModel, so its result depends on that clock
 * already being loaded.
 */
package com.pelmebex.sanguo.model.changeableGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.GameModel;

/**
 * 百变礼包寻宝活动配置("cgtmd")
 */
public class TreasureModelData extends ModelDataSimple {

	/**
	 * The short keys aet, aot, act and ada are the wire names; RechageAwardEventModelData uses the
	 * same four strings.
	 */
	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String ACTIVITY_NAME = "activityName";
	public static final String DECLARETION_URL = "ada";
	public static final String GIFT_MAP_ID = "giftMapId";
	public static final String TREASURE_HUNT_DISCOUNT = "treasureHuntDiscount";
	public static final String MATERIAL_NAME_LIST = "materialNameList";
	public static final String MEET_NPC_NAME_LIST = "meetNpcNameList";
	public static final String MEET_NPC_PICTURE_ID_LIST = "meetNpcPictureIdList";
	public static final String MEET_NPC_TYPE_ID_LIST = "meetNpcTypeIdList";
	public static final String TREASURE_HUNT_REWARD_LIST = "treasureHuntRewardList";

	@SerializedName(ACTIVITY_EDIT_TIME)
	private long activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	private long activityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	private long activityCloseTime;
	@SerializedName(ACTIVITY_NAME)
	private String activityName = "";
	@SerializedName(DECLARETION_URL)
	private String declaretionUrl = "";
	@SerializedName(GIFT_MAP_ID)
	private int giftMapId;
	@SerializedName(TREASURE_HUNT_DISCOUNT)
	private int treasureHuntDiscount;
	@SerializedName(MATERIAL_NAME_LIST)
	private String[] materialNameList = new String[0];
	@SerializedName(MEET_NPC_NAME_LIST)
	private String[] meetNpcNameList = new String[0];
	@SerializedName(MEET_NPC_PICTURE_ID_LIST)
	private int[] meetNpcPictureIdList = new int[0];
	@SerializedName(MEET_NPC_TYPE_ID_LIST)
	private int[] meetNpcTypeIdList = new int[0];
	@SerializedName(TREASURE_HUNT_REWARD_LIST)
	private int[][][] treasureHuntRewardList = new int[0][0][0];

	public long getActivityEditTime() {
		return activityEditTime;
	}

	public long getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getDeclaretionUrl() {
		return declaretionUrl;
	}

	public int getGiftMapId() {
		return giftMapId;
	}

	public int getTreasureHuntDiscount() {
		return treasureHuntDiscount;
	}

	public String[] getMaterialNameList() {
		return materialNameList;
	}

	public String[] getMeetNpcNameList() {
		return meetNpcNameList;
	}

	public int[] getMeetNpcPictureIdList() {
		return meetNpcPictureIdList;
	}

	public int[] getMeetNpcTypeIdList() {
		return meetNpcTypeIdList;
	}

	public int[][][] getTreasureHuntRewardList() {
		return treasureHuntRewardList;
	}

	/**
	 * 当前服务器时间已到活动结束时间
	 */
	public boolean ifActivityIsClose() {
		// Uses >=, so the activity counts as closed at the exact close instant. With server time
		// 5000 and activityCloseTime 5000 it returns true, and at 4999 it returns false. Both
		// values must be in the same unit. If act was missing, activityCloseTime is 0 and any
		// non-negative server time gives true.
		return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() >= activityCloseTime;
	}
}
