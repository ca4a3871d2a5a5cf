package com.pelmebex.sanguo.audio.music;

import com.pelmebex.sanguo.audio.IMusic;

/**
 * 游戏中的背景音乐(文件在 music/ 下)
 */
public final class Musics
{
	/** 登陆 */
	public static final IMusic BGM_Login = new Music("bgm_login.mp3", Music.Loop, true);

	/** 主城 */
	public static final IMusic BGM_City = new Music("bgm_city.mp3", Music.Loop, true);

	/** 主城(另一首) */
	public static final IMusic BGM_City2 = new Music("bgm_city2.mp3", Music.Loop, true);

	/** 世界地图 */
	public static final IMusic BGM_Map = new Music("bgm_map.mp3", Music.IntervalLoop, true);

	/** 征战 */
	public static final IMusic BGM_War = new Music("bgm_war.mp3", Music.IntervalLoop, true);

	/** 战斗 */
	public static final IMusic BGM_Fight = new Music("bgm_fight.mp3", Music.Loop, true);

	/** 胜利 */
	public static final IMusic BGM_Win = new Music("bgm_win.mp3", Music.OnceOnly, false);

	/** 失败 */
	public static final IMusic BGM_Fail = new Music("bgm_fail.mp3", Music.OnceOnly, false);
}
