/*
 * States of the music player: stopped, playing, fading out or fading in.
 */
package com.pelmebex.sanguo.audio.music;

/**
 * 音乐播放器的当前动作
 */
enum MusicPlayerAction
{
	Stoped,
	Playing,
	FadeOuting,
	FadeIning
}
