/*
 * Holds a player's badge counters, the last ensureId and the full badge list. updateBadge,
 * deleteBadge and addBadgeList each change badgeList and then call
 * BadgeUtil.updataBadgesToSparseArray. Adding and updating rebuild the list with worn badges first
 * and unworn ones after, each group by descending sort value; deleting keeps the remaining order.
 */
package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.view.badge.BadgeUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerBadgeInfoModelData extends ModelDataSimple {

	public static final String PLAYER_ID = "player_id";
	public static final String BADGE_PIECE_NUMBER = "bpn";
	public static final String EXCHANGE_NUMBER = "ren";
	public static final String TOP_EXCHANGE_NUMBER = "hlren";
	public static final String BADGE_LIST = "bl";
	public static final String LAST_ENSURE_ID = "le_id";

	@SerializedName(PLAYER_ID)
	int playerId;

	@SerializedName(EXCHANGE_NUMBER)
	int exchangeNumber;

	@SerializedName(TOP_EXCHANGE_NUMBER)
	int topExchangeNumber;

	@SerializedName(BADGE_PIECE_NUMBER)
	int badgePieceNumber;

	@SerializedName(LAST_ENSURE_ID)
	int lastEnsureId;

	@SerializedName(BADGE_LIST)
	BadgeList badgeList;

	/**
	 * Starts with an empty list, so a model built without a bl key still has a list to work on.
	 */
	public PlayerBadgeInfoModelData() {
		badgeList = new BadgeList();
	}

	public int getPlayerId() {
		return playerId;
	}

	public int getExchangeNumber() {
		return exchangeNumber;
	}

	public int getTopExchangeNumber() {
		return topExchangeNumber;
	}

	public int getBadgePieceNumber() {
		return badgePieceNumber;
	}

	public int getLastEnsureId() {
		return lastEnsureId;
	}

	public BadgeList getBadgeList() {
		return badgeList;
	}

	/**
	 * The match uses equals, that is ensureId. The list is rebuilt from a clone because
	 * sortBadgeList clears badgeList before reading its source.
	 */
	public void updateBadge(Badge newBadge) {
		for (int i = 0; i < badgeList.size(); i++) {
			if (badgeList.get(i).equals(newBadge)) {
				badgeList.set(i, newBadge);
				sortBadgeList((List<Badge>) badgeList.clone());
				BadgeUtil.updataBadgesToSparseArray();
				return;
			}
		}
		badgeList.add(newBadge);
		sortBadgeList((List<Badge>) badgeList.clone());
		BadgeUtil.updataBadgesToSparseArray();
	}

	public void deleteBadge(int id) {
		for (int i = 0; i < badgeList.size(); i++) {
			if (badgeList.get(i).getEnsureId() == id) {
				badgeList.remove(i);
			}
		}
		BadgeUtil.updataBadgesToSparseArray();
	}

	/**
	 * Replaces the whole list with the given badges in sorted order. The argument must not be
	 * badgeList itself, because that list is cleared before being read.
	 */
	public void addBadgeList(List<Badge> badgeList) {
		sortBadgeList(badgeList);
		BadgeUtil.updataBadgesToSparseArray();
	}

	/**
	 * 重建总勋章list：已穿戴的勋章在前，未穿戴的在后，各自按排序值从大到小排列。
	 */
	private void sortBadgeList(List<Badge> li) {
		badgeList.clear();
		// 先排序已经穿戴的勋章
		List<Badge> newLi = new ArrayList<Badge>();
		// newLi puts worn badges (wearingPosition other than -1) at the front in their original
		// order. Unworn badges go after them; at step i newLi holds exactly i items, so add(i)
		// appends. count ends as the number of worn badges.
		int count = 0;
		for (int i = 0; i < li.size(); i++) {
			if (-1 != li.get(i).getWearingPosition()) {
				newLi.add(count, li.get(i));
				count++;
			}else{
				newLi.add(i, li.get(i));
			}
		}
		// Insertion sort into descending order: each badge goes before the first with a lower
		// value, or at the end, so ties keep their order. For example, 10, 30, 20 yield 30, 20,
		// 10.
		for (int i = 0; i < count; i++) {
			if (badgeList.size() != 0) {
				int length = badgeList.size();
				for (int j = 0; j < length; j++) {
					if (newLi.get(i).getSortValue() > badgeList.get(j).getSortValue()) {
						badgeList.add(j, newLi.get(i));
						break;
					} else if ((j + 1) == badgeList.size()) {
						badgeList.add(j + 1, newLi.get(i));
						break;
					}
				}
			} else {
				badgeList.add(newLi.get(i));
			}
		}
		// 该处理未穿戴的勋章
		for (int i = count; i < newLi.size(); i++) {
			if (badgeList.size() != count) {
				int length = badgeList.size();
				for (int j = count; j < length; j++) {
					if (newLi.get(i).getSortValue() > badgeList.get(j).getSortValue()) {
						badgeList.add(j, newLi.get(i));
						break;
					} else if ((j + 1) == badgeList.size()) {
						badgeList.add(j + 1, newLi.get(i));
						break;
					}
				}
			} else {
				badgeList.add(newLi.get(i));
			}
		}
		for (int i = 0; i < badgeList.size(); i++) {

			Log.i("ex", "color="
					+ BadgeRawDataMgr.getInstance().getData(badgeList.get(i).getRawId()).getQuality() + ">>>  "
					+ "----------id=" + badgeList.get(i).getEnsureId() + "-----getSortValue=" + badgeList.get(i).getSortValue());

		}
	}

	@Override
	public String toString() {
		return "PlayerBadgeInfoModelData [playerId=" + playerId + ", exchangeNumber=" + exchangeNumber + ", topExchangeNumber=" + topExchangeNumber + ", badgePieceNumber="
				+ badgePieceNumber + ", lastEnsureId=" + lastEnsureId + ", badgeList=" + badgeList + "]";
	}

}
