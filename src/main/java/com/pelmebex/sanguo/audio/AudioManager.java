/*
 * Fronts one sound-effect player and one music player, and keeps their volume ratios in shared
 * preferences. loadSetting must run first. It turns all audio off on devices whose brand is
 * lenovo; otherwise it reads the saved volumes, ties the hardware volume keys to the music stream
 * and starts each player whose volume is above zero. Setters clamp volumes to 0..1, and
 * saveSetting writes both ratios and then reloads so that a raised volume takes effect.
 */
package com.pelmebex.sanguo.audio;

import android.content.SharedPreferences;
import android.os.Build;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.music.Music;
import com.pelmebex.sanguo.audio.music.MusicPlayer;
import com.pelmebex.sanguo.audio.sound.SoundEffect;
import com.pelmebex.sanguo.audio.sound.SoundEffectsPlayer;
import com.pelmebex.sanguo.common.PreferenceManager;

public class AudioManager implements IAudioManager
{
	/**
	 * Set only by loadSetting and never cleared here; while it is true, every public method
	 * returns at once, with 0 or false where a value is due.
	 */
	boolean _bugLenovo = false; 
	
	SoundEffectsPlayer _soundEffectsPlayer = null;
	MusicPlayer _musicPlayer = null;
	
	public AudioManager()
	{
		_soundEffectsPlayer = new SoundEffectsPlayer(); 
		_musicPlayer = new MusicPlayer();
	}
	
	@Override
	public void playSoundEffect(ISoundEffect sound)
	{
		if (_bugLenovo) return;
		
		SoundEffect e = (SoundEffect)sound;
		_soundEffectsPlayer.play(e.file, 0);
	}
	
	@Override
	public void playSoundEffect(ISoundEffect sound, int extLoop)
	{
		if (_bugLenovo) return;
		
		SoundEffect e = (SoundEffect)sound;
		// The count is shifted by one, so extLoop 1 passes 0, the same value as the one-argument
		// overload.
		_soundEffectsPlayer.play(e.file, extLoop - 1);
	}
	
	@Override
	public void playMusic(IMusic music)
	{
		if (_bugLenovo) return;
		
		Music m = (Music)music;
		_musicPlayer.play(m);
	}
	
	@Override
	public void stopMusic()
	{
		if (_bugLenovo) return;
		
		_musicPlayer.stop();
	}
	
	@Override
	public boolean isFirstSetting()
	{
		if (_bugLenovo) return false;
		
		SharedPreferences pf = PreferenceManager.getInstance();
		// A missing key yields -1, so a negative value means no volume has been saved yet.
		float musicVolume = pf.getFloat("AudioManager.MusicVolume", -1.0f);
		if (musicVolume < 0.0f)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public void loadSetting()
	{
		String brand = Build.BRAND;
        if (brand == null) brand = "";
        // Lower-casing makes the match case-insensitive; a null brand was already turned into an
        // empty string so toLowerCase cannot fail.
        if ("lenovo".equals(brand.toLowerCase()))
        {
        	_bugLenovo = true;
        }
        	
		if (_bugLenovo)
		{
			if(Log.enable) Log.i("AudioManager", "is _bugLenovo... audio will be invalid!");
		}
		else
		{
			SharedPreferences pf = PreferenceManager.getInstance();
			
			// Defaults of 0 mean that with nothing saved, neither player is started.
			float soundEffectVolume = pf.getFloat("AudioManager.SoundEffectVolume", 0.0f);
			float musicVolume = pf.getFloat("AudioManager.MusicVolume", 0.0f);
			
			//设置音量控制与按键同步
			GameMain.getInstance().getActivity().setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
			
			_musicPlayer.setVolumnRatio(musicVolume);
			// Only starts a player that is not yet running; lowering the volume to 0 later does
			// not shut it down.
			if (musicVolume > 0 && !_musicPlayer.getState())
			{
				if(Log.enable) Log.i("AudioManager", "_musicPlayer:startUp...  musicVolume:" + musicVolume);
				_musicPlayer.startUp();
			}
			
			_soundEffectsPlayer.setVolumnRatio(soundEffectVolume);
			if (soundEffectVolume > 0 && !_soundEffectsPlayer.getState())
			{
				if(Log.enable) Log.i("AudioManager", "_soundEffectsPlayer:startUp...  soundEffectVolume:" + soundEffectVolume);
				_soundEffectsPlayer.startUp();
			}
		}
	}
	
	@Override
	public void saveSetting()
	{
		if (_bugLenovo) return;
		
		SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
		
		float soundEffectVolume = _soundEffectsPlayer.getVolumnRatio();
		float musicVolume = _musicPlayer.getVolumnRatio();
		
		editor.putFloat("AudioManager.SoundEffectVolume", soundEffectVolume);
		editor.putFloat("AudioManager.MusicVolume", musicVolume);
		
		editor.commit();
		
		// Reloading starts any player whose volume has just gone from 0 to above 0.
		loadSetting();
	}
	
	@Override
	public void setSoundEffectVolume(float volume)
	{
		if (_bugLenovo) return;
		
		if (volume < 0.0f) volume = 0.0f;
		if(volume > 1.0f) volume = 1.0f;
		_soundEffectsPlayer.setVolumnRatio(volume);
	}
	
	@Override
	public float getSoundEffectVolume()
	{
		if (_bugLenovo) return 0.0f;
		
		return _soundEffectsPlayer.getVolumnRatio();
	}
	
	@Override
	public void setMusicVolume(float volume)
	{
		if (_bugLenovo) return;
		
		if (volume < 0.0f) volume = 0.0f;
		if(volume > 1.0f) volume = 1.0f;
		_musicPlayer.setVolumnRatio(volume);
	}
	
	@Override
	public float getMusicVolume()
	{
		if (_bugLenovo) return 0.0f;
		
		return _musicPlayer.getVolumnRatio();
	}
}
