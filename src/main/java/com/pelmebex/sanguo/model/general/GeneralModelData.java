/*
 * Gson model of the player's generals, holding a maximum general count, the active General list,
 * the rawIds recruited so far and the rawIds still open for recruiting. Only the active list is
 * read from JSON as full General objects. recruitedGeneralList is transient, so Gson skips it
 * despite its @SerializedName, and after deserialization it starts empty.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.view.general.GeneralListUtil;

import java.util.Iterator;
import java.util.List;

public class GeneralModelData extends ModelDataSimple {

	public static final String GEN_NUMBER_MAX = "gm";
	public static final String ACTIVE_GEN_LIST = "agl";
	public static final String RECRUITED_GEN_LIST = "rgl";
	/**
	 * This is the key for recruitedGeneralList, but because that field is transient nothing is
	 * ever written or read under it.
	 */
	public static final String RECRUITED_GEN_DATA_LIST = "rdl";
	public static final String CAN_REC_GEN_LIST = "crl";

	/** 将领最大办崽个数 */
	@SerializedName(GEN_NUMBER_MAX)
	private byte generalNumMax = 5;

	/** 当前激活的将领的列表 */
	@SerializedName(ACTIVE_GEN_LIST)
	private GeneralList activeGeneralList = new GeneralList();

	/** 已招募的将领RawId列表 */
	@SerializedName(RECRUITED_GEN_LIST)
	private IntegerArrayList recruitedGeneralRawIdList = new IntegerArrayList();

	/** 已招募的将领数据列表（不参与序列化） */
	@SerializedName(RECRUITED_GEN_DATA_LIST)
	private transient GeneralList recruitedGeneralList = new GeneralList();

	/** 可招募的将领RawId列表 */
	@SerializedName(CAN_REC_GEN_LIST)
	private IntegerArrayList canRecruitGeneralRawIdList = new IntegerArrayList();

	/**
	 * 取得将领最大办崽个数
	 * 
	 * @return 将领最大办崽个数
	 */
	@SuppressWarnings("unchecked")
	public final byte getGeneralNumMax() {
		return generalNumMax;
	}

	/**
	 * 取得当前激活的将领的列表
	 * 
	 * @return 当前激活的将领的列表
	 */
	@SuppressWarnings("unchecked")
	public final List<General> getActiveGeneralList() {
		// Returns whatever GeneralListUtil.sort makes from the active list, and the ordering rule
		// is defined there; getActiveGeneral below scans the unsorted field instead.
		return GeneralListUtil.sort(activeGeneralList);
	}

	/**
	 * 取得当前激活的将领
	 * 
	 * @param generalId
	 *            rawId of the general
	 * @return 当前激活的将领, the data of the active general with rawId
	 *         = "generalId"
	 */
	public final General getActiveGeneral(int generalId) {
		// Scans the active list in stored order for the first General whose rawId equals
		// generalId, and returns null when none matches.
		Iterator<General> it = this.activeGeneralList.iterator();
		while (it.hasNext()) {
			General g = it.next();
			if (g.getRawId() == generalId) {
				return g;
			}
		}
		return null;
	}

	/**
	 * 已招募的将领RawId列表
	 * 
	 * @return 已招募的将领RawId列表
	 */
	@SuppressWarnings("unchecked")
	public final List<Integer> getRecruitedGeneralRawIdList() {
		// Returns the field itself, so changes made through it also change the serialized data.
		return this.recruitedGeneralRawIdList;
	}

	public void addRecruitedGeneralRawId(int genRawId) {
		// Appends without checking for an existing entry, so the same rawId can be added twice.
		this.recruitedGeneralRawIdList.add(Integer.valueOf(genRawId));
	}

	public final List<Integer> getCanRecruitGeneralRawIdList() {
		// 第一次会为空
		if (this.canRecruitGeneralRawIdList == null) {
			// Stores the new empty list in the field, so later calls and serialization use that
			// same list.
			this.canRecruitGeneralRawIdList = new IntegerArrayList();
		}
		return this.canRecruitGeneralRawIdList;
	}

	/**
	 * 已招募的将领数据列表
	 * 
	 * @return 已招募的将领数据列表
	 */
	@SuppressWarnings("unchecked")
	public final List<General> getRecruitedGeneralList() {
		// Returns the in-memory list directly; nothing in this class fills it.
		return this.recruitedGeneralList;
	}
}
