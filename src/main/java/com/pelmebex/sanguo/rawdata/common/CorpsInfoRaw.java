package com.pelmebex.sanguo.rawdata.common;

/**
 * NPC 援军队伍
 */
public class CorpsInfoRaw {

}
