/*
 * Audio contract: plays sound effects, optionally with extra loops, starts and stops background
 * music, holds both volumes, and loads or saves these settings.
 */
package com.pelmebex.sanguo.audio;

/**
 * 音频管理：音效、背景音乐及其音量设置
 */
public interface IAudioManager
{
	void playSoundEffect(ISoundEffect sound);

	void playSoundEffect(ISoundEffect sound, int extLoop);

	void playMusic(IMusic music);

	void stopMusic();

	boolean isFirstSetting();

	void loadSetting();

	void saveSetting();

	void setSoundEffectVolume(float volume);

	float getSoundEffectVolume();

	void setMusicVolume(float volume);

	float getMusicVolume();
}
