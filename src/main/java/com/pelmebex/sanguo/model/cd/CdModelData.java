/*
 * Holds the player's CD records, which Gson fills from the key "cl", and answers lookups by id, by
 * type and in a fixed display order. The display list also reads the main city level from the
 * shared game model.
 */
package com.pelmebex.sanguo.model.cd;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.city.CityInfo;

import java.util.ArrayList;

public class CdModelData extends ModelDataSimple {

  public static final String CD_LIST = "cl";
  @SerializedName(CD_LIST)
  CdInfoList cdList = new CdInfoList(); // CD信息列表

  /**
   * 获取CD数据
   * 
   * @param cdType
   *          CD类型
   * @param indexInType
   *          类型内index
   * @return
   */
  public CdInfo getCdInfo(byte cdType, int indexInType) {
    // Ids pack the type into the tens digit, so type 3 with index 2 gives id 32. An indexInType of
    // 10 or more would land on the next type's ids.
    return getCdInfo(cdType * 10 + indexInType);
  }

  public CdInfo getCdInfo(int cdId) {
    for (CdInfo cdInfo : cdList) {
      if (cdInfo.id == cdId) {
        return cdInfo;
      }
    }
    return null;
  }

  /**
   * 获取所有CD列表
   * 
   * @return
   */
  public final ArrayList<CdInfo> getAllCdList() {
    // Returns the live list rather than a new one, so changes made by callers alter the model
    // itself.
    return cdList;
  }

  /**
   * 获取要显示的CD列表
   * 
   * @return
   */
  public final ArrayList<CdInfo> getShowCdList() {
    ArrayList<CdInfo> showCdList = new ArrayList<CdInfo>();
    for (CdInfo cdInfo : cdList) {
      if (cdInfo.getType() == 5) {
        showCdList.add(cdInfo);
      }
    }
    for (CdInfo cdInfo : cdList) {
      if (cdInfo.getType() == 0) {
        showCdList.add(cdInfo);
      }
    }
    for (CdInfo cdInfo : cdList) {
      if (cdInfo.getType() == 3) {
        showCdList.add(cdInfo);
      }
    }
    for (CdInfo cdInfo : cdList) {
      if (cdInfo.getType() == 1) {
        showCdList.add(cdInfo);
      }
    }
    // A null entry separates the first group (types 5, 0, 3 and 1, in that order) from the rest,
    // and consumers of this list must allow for it.
    showCdList.add(null);

    // 主城等级未取到时使用玩家等级
    int mainCityLevel = GameModel.getInstance().getModelDataRoot()
      .getMainCastleModelData().getBuildingLevelById(CityInfo.BUILDING_MAINCITY);
    if (mainCityLevel == 0) {
      mainCityLevel = GameModel.getInstance().getModelDataRoot()
        .getPlayerInfoData().getLevel().shortValue();
    }
    // Type 4 entries are shown only from level 31 up. A main city level of 0 is treated as unknown
    // and replaced by the player level.
    if (mainCityLevel >= 31) {
      for (CdInfo cdInfo : cdList) {
        if (cdInfo.getType() == 4) {
          showCdList.add(cdInfo);
        }
      }
    }
    for (CdInfo cdInfo : cdList) {
      if (cdInfo.getType() == 2) {
        showCdList.add(cdInfo);
      }
    }
    return showCdList;
  }

  /**
   * 获取CD类型内的cdList
   * 
   * @param type
   *          CD类型
   * @return
   */
  public final ArrayList<CdInfo> getCdListByType(byte type) {
    ArrayList<CdInfo> targetCdList = new ArrayList<CdInfo>();
    for (CdInfo cdInfo : cdList) {
      // Unlike getShowCdList, this keeps the entries in the list's own order.
      if (cdInfo.getType() == type) {
        targetCdList.add(cdInfo);
      }
    }
    return targetCdList;
  }
}
