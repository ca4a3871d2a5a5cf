package com.pelmebex.sanguo.model.common;

/**
 * 玩家等级的名称定义
 * 
 * 
 */
public class LevelNameDef {
  /**
   * Returns the level number followed by a star character without using LEVEL_NAMES, so level 5
   * gives "5星".
   */
  public static final String getLevelName(int level) {
    return level + "星";
  }

  public static final String[] LEVEL_NAMES = new String[] {

  "新兵", "老兵", "百夫", "千夫", "精锐", "禁军",

  "校尉", "都尉", "将军", "总督",

  "男爵", "子爵", "伯爵", "侯爵", "公爵"

  };
}
