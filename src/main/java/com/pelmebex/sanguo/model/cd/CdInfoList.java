/*
 * Keeps the cached CD records as a list keyed by each record's id. The model layer can look a
 * record up, or apply a per-key JSON update that adds, replaces or removes one. update uses
 * getData to find the current record, then reports the old and new values through the caller's
 * result object.
 */
package com.pelmebex.sanguo.model.cd;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

/**
 * @see CdInfo
 */
public class CdInfoList extends ArrayList<CdInfo> implements IModelData {

  private static final long serialVersionUID = 5039500781523906546L;

  /**
   * 根据id获取
   * 
   * @param key
   * @return
   */
  @Override
  public Object getData(Object key) {
    // The key must be a non-null Integer. The first record with that id is returned, and null
    // entries are skipped.
    int id = (Integer) key;
    for (CdInfo cdInfo : this) {
      if (cdInfo != null) {
        if (cdInfo.getId() == id) {
          return cdInfo;
        }
      }
    }
    return null;
  }

  @Override
  public boolean update(Object key, String jsonStrValue,
    ModelDataUpdateResult updateResult) {
    int id = (Integer) key;
    if (Log.enable) {
      Log.e("CdInfoList", "update jsonStrValue : " + jsonStrValue);
    }
    // An empty JSON string means delete, so key 32 with "" removes record 32 and leaves newValue
    // null.
    boolean isRemove = "".equals(jsonStrValue);
    CdInfo oldValue = (CdInfo) getData(id);
    updateResult.oldValue = oldValue;
    updateResult.newValue = null;
    if (isRemove) {
      if (oldValue != null) {
        remove(oldValue);
      }
    }
    else {
      CdInfo newValue = ModelBase.getGson().fromJson(jsonStrValue,
        CdInfo.class);
      updateResult.newValue = newValue;
      // A replacement keeps the old record's position in the list, while an unseen id is appended
      // at the end.
      if (oldValue == null) {
        add(newValue);
      }
      else {
        set(indexOf(oldValue), newValue);
      }
    }
    return true;
  }

  @Override
  public boolean isCollection() {
    return true;
  }

}
