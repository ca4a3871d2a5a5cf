/*
 * Immutable description of a track: its asset path prefixed with music/, one of the three
 * play-type constants below, and whether switching to it fades.
 */
package com.pelmebex.sanguo.audio.music;

import com.pelmebex.sanguo.audio.IMusic;

public class Music implements IMusic
{
	public static final byte Loop    		= 1;		//循环     	- 一直循环播放
	public static final byte IntervalLoop   = 2;		//间隔循环 	- 10秒后循环播放
	public static final byte OnceOnly    	= 3;		//单次
	
	public final String file; 
	public final byte type;
	public final boolean fade;
	
	public Music(String p, byte type, boolean fade)
	{
		this.file = "music/" + p;
		this.type = type;
		this.fade = fade;
	}
}
