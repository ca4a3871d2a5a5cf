package com.pelmebex.sanguo.model.changeableGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;

import java.util.Arrays;

/**
 * 公共NPC数据
 * 
 */
public class CgbCommonModelData extends ModelDataSimple {

  public static final String COMMON_NPC = "l"; // 公共NPC
  public static final String LAST_TIMESTEMP = "lut"; // 最后更新时间

  @SerializedName(COMMON_NPC)
  int[][] commonNpcArray = new int[0][0];
  @SerializedName(LAST_TIMESTEMP)
  long lastTimeStemp = -1;

  public int[][] getCommonNpcArray() {
    return commonNpcArray;
  }

  public long getLastTimeStemp() {
    return lastTimeStemp;
  }

  /**
   * 修改公共NPC，索引越界时向服务器重新请求数据
   * 
   * @param type
   * @param npcArray
   */
  public void updateCommonNpc(int type, int[] npcArray) {
    Log.i("CgbNpcModelData",
      "公共Npc删除前：" + Arrays.deepToString(commonNpcArray));
    // A type beyond the cached array means the local copy is stale, so the full list is requested
    // again (5902) and this change is dropped.
    if (type > commonNpcArray.length - 1) {
      GameMain
        .getInstance()
        .sendMsgToServer(
          ProtocolDefine.makeProtocolMsg(5902), 15902);
      return;
    }
    // An entry without an id in slot 1 (a slot cleared by delCommonNpc, or an incoming array
    // shorter than 2) is ignored here; removal goes through delCommonNpc.
    if (commonNpcArray.length == 0 || commonNpcArray[type].length < 2 || npcArray.length < 2)
      return;
    int[] targetPreNpcArr = commonNpcArray[type];
    int[] targetNowNpcArr = npcArray;
    // Slot 1 is compared between the old and new entries, and the entry is replaced only when they
    // match.
    if (targetPreNpcArr[1] == targetNowNpcArr[1]) {
      commonNpcArray[type] = targetNowNpcArr;
      GameMain.getInstance().sendMsgToMainThread(
        MessageFactory.creatMessage(-6003));
      Log.i("CgbNpcModelData",
        "公共Npc删除后：" + Arrays.deepToString(commonNpcArray));
    }
  }

  /**
   * 添加公共NPC
   * 
   * @param type
   * @param npcArray
   */
  public void addCommonNpc(int type, int[] npcArray) {
    Log.i("CgbNpcModelData",
      "公共Npc删除前：" + Arrays.deepToString(commonNpcArray));
    if (type > commonNpcArray.length - 1) {
      GameMain.getInstance().sendMsgToServer(
        ProtocolDefine.makeProtocolMsg(5902), 15902);
      return;
    }
    // Unlike update, this replaces the slot without comparing ids.
    commonNpcArray[type] = npcArray;
    GameMain.getInstance().sendMsgToMainThread(
      MessageFactory.creatMessage(-6003));
  }

  /**
   * 删除公共NPC
   * 
   * @param type
   * @param onlyId
   */
  public void delCommonNpc(int type, int onlyId) {
    // As in update and add, a type beyond the cached array means the local copy is stale, so the
    // full list is requested again. The slot is cleared only when the entry has 4 values and slot
    // 1 matches onlyId.
    if (type > commonNpcArray.length - 1) {
      GameMain.getInstance().sendMsgToServer(
        ProtocolDefine.makeProtocolMsg(5902), 15902);
      return;
    }
    int[] targetInfo = commonNpcArray[type];
    if (targetInfo.length == 4 && targetInfo[1] == onlyId) {
      commonNpcArray[type] = new int[0];
      GameMain.getInstance().sendMsgToMainThread(
        MessageFactory.creatMessage(-6003));
    }
  }
}
