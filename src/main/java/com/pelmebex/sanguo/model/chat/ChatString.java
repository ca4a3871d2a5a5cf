/*
 * Fixed Chinese text fragments used to build chat broadcasts and their error messages, visible
 * only within this package.
 */
package com.pelmebex.sanguo.model.chat;

public class ChatString {
  // ==========聊天广播的一些常量==========
  static final String redString = "，羡煞旁人！";
  static final String purpleString = "，紫色品质，威震天下！"; // 紫色将领的title
  /**
   * Indexed by how a general was obtained, from 0 to 3.
   */
  static final String[] GET_METHOD = {"征战获得", "委派获得", "每日任务获得", "合成了"}; // 将领的获得来源
  static final String BROADCAST_TYPE_ERROR_INFO1 = "找不到该玩家"; // 找不到该玩家
  static final String BROADCAST_TYPE_ERROR_INFO2 = "您尚未加入军团"; // 您尚未加入军团
  static final String BROADCAST_TYPE_ERROR_INFO4 = "您尚未加入国家"; // 您尚未加入国家
}
