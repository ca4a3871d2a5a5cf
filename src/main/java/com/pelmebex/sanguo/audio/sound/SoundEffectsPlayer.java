/*
 * Preloads every registered sound into a SoundPool and plays clips by path at a volume scaled by
 * both the device music volume and a game-set ratio. startUp must run before play; after shutDow,
 * play does nothing until startUp runs again. Clip ids are kept in a map keyed by asset path, or
 * by full file path when the clip came from the app's files folder.
 */
package com.pelmebex.sanguo.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.File;
import java.util.HashMap;

public class SoundEffectsPlayer {

	private SoundPool _sp = null;

	private HashMap<String, Integer> _soundEffects = null;

	private AudioManager _am;

	private float _volumnRatio = 1;


	public boolean getState() {
		return _sp != null;
	}

	/**
	 * 启动，预加载所有的音效
	 */
	public void startUp() {
		// Up to five clips can sound at once on the music stream.
		_sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		_am = (AudioManager) GameMain.getInstance().getActivity().getSystemService(Context.AUDIO_SERVICE);
		_soundEffects = new HashMap<String, Integer>();
		for (SoundEffect eff : SoundEffects.getAll()) {
			prepareSoundEffect(eff.file);
		}
	}

	/**
	 * 销毁
	 */
	public void shutDow() {
		_sp.release();
		_sp = null;
		_soundEffects = null;
	}

	/**
	 * 音量调节
	 * @param volumnRatio
	 */
	public void setVolumnRatio(float volumnRatio) {
		_volumnRatio = volumnRatio;
	}

	public float getVolumnRatio() {
		return _volumnRatio;
	}

	/**
	 * 获取音量控制
	 * @return
	 */
	private float _getCurVolumn() {
		float audioMaxVolume = _am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float audioCurrentVolume = _am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Example: stream volume 6 of max 15 gives 0.4; with a game ratio of 0.5 the result is
		// 0.2.
		float volumnRatio = audioCurrentVolume / audioMaxVolume;
		return volumnRatio * _volumnRatio;
	}

	/**
	 * 预备加载
	 * @param fileName
	 */
	private void prepareSoundEffect(String fileName) {
		try {
			AssetFileDescriptor afd = GameMain.getInstance().getActivity().getAssets().openFd(fileName);
			int id;
			try {
				id = _sp.load(afd, 1);
			} finally {
				afd.close();
			}
			_soundEffects.put(fileName, id);
		} catch (Exception e) {
			// Assets failed, so the clip is loaded from the files folder and keyed by its full
			// path, which play tries second.
			try {
				String fullfileName = GameMain.getInstance().getActivity().getFilesDir() + File.separator + fileName;
				int id = _sp.load(fullfileName, 1);
				_soundEffects.put(fullfileName, id);
			} catch (Exception e2) {
				e2.printStackTrace();
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(8888, fileName));
			}
		}
	}

	/**
	 * 播放声音
	 * @param fileName
	 * @param loop
	 */
	public void play(String fileName, int loop) {
		if (getState()) {
			int id = 0;
			try {
				// A missing key returns null and unboxing it throws, which sends the lookup to the
				// files-folder path; a miss there too skips playback silently.
				id = _soundEffects.get(fileName);
			} catch (Exception e) {
				try {
					id = _soundEffects.get(GameMain.getInstance().getActivity().getFilesDir() + File.separator + fileName);
				} catch (Exception e2) {
					return;
				}
			}
			float volumnRatio = _getCurVolumn();
			if (_volumnRatio <= 0) {
				return;
			}
			_sp.play(id, volumnRatio, volumnRatio, 1, loop, 1f);
		}
	}
}
