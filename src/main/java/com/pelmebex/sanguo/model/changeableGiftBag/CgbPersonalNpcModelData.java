/*
 * Caches the player's personal NPC entries as one int array per type, filled from the JSON key
 * "l", and applies a server-pushed change to one entry. A change naming a type the cache lacks
 * triggers a request for the full list instead. Each accepted change posts message -6003 to the
 * main thread.
 */
package com.pelmebex.sanguo.model.changeableGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;

import java.util.Arrays;

public class CgbPersonalNpcModelData extends ModelDataSimple {

  public static final String PERSONAL_NPC = "l"; // 个人Npc

  @SerializedName(PERSONAL_NPC)
  int[][] personalNpcArray = new int[0][0];

  public int[][] getPersonalNpcArray() {
    return personalNpcArray;
  }

  /**
   * 修改个人NPC，索引越界时向服务器重新请求数据
   * 
   * @param type
   * @param npcArray
   */
  public void updatePersonalNpc(int type, int[] npcArray) {
    Log.i("CgbNpcModelData",
      "个人Npc删除前：" + Arrays.deepToString(personalNpcArray));
    // A type past the end means the cache is stale, so protocol 5903 is requested and nothing
    // changes here.
    if (type > personalNpcArray.length - 1) {
      GameMain.getInstance().sendMsgToServer(
        ProtocolDefine.makeProtocolMsg(5903), 15903);
      return;
    }
    if (personalNpcArray.length == 0 || npcArray.length == 0)
      return;
    int[] targetPreNpcArr = personalNpcArray[type];
    int[] targetNowNpcArr = npcArray;
    // Slot 1 identifies the entry, and the new array replaces the old one only when that value
    // matches.
    if (targetPreNpcArr[1] == targetNowNpcArr[1]) {
      personalNpcArray[type] = targetNowNpcArr;
      GameMain.getInstance().sendMsgToMainThread(
        MessageFactory.creatMessage(-6003));
      Log.i("CgbNpcModelData",
        "个人Npc删除后：" + Arrays.deepToString(personalNpcArray));
    }
  }
}
