/*
 * Holds a list of integers as model data, where each key is the value itself. getData tests
 * whether that value is present, and update adds, replaces or removes it based on a string.
 */
package com.pelmebex.sanguo.model.common;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class IntegerArrayList extends ArrayList<Integer> implements IModelData {

  private static final long serialVersionUID = 5834441106383697038L;

  /**
   * 
   * @param key
   *          要查找的整数值
   * @return
   */
  @Override
  public Object getData(Object key) {
    int value = (Integer) key;

    Iterator<Integer> itor = iterator();
    while (itor.hasNext()) {
      Integer item = itor.next();
      // item is unboxed here, so values compare numerically rather than by object identity.
      if (item == value) {
        return item;
      }
    }

    return null;
  }

  @Override
  public boolean update(Object key, String jsonStrValue,
    ModelDataUpdateResult updateResult) {
    int value = (Integer) key;
    if (Log.enable) {
      Log.w("IntegerArrayList", "jsonStrValue : " + jsonStrValue);
    }
    boolean isRemove = "".equals(jsonStrValue);
    Integer oldValue = (Integer) getData(value);
    updateResult.oldValue = oldValue;
    updateResult.newValue = null;
    if (isRemove) {
      if (oldValue != null) {
        // oldValue is an Integer, so this calls remove(Object) and drops that value, not the
        // element at that index.
        remove(oldValue);
      }
    }
    else {
      // Integer.decode also accepts hex and octal forms, so "0x10" becomes 16. A malformed string
      // throws NumberFormatException.
      Integer newValue = Integer.decode(jsonStrValue);
      updateResult.newValue = newValue;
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
