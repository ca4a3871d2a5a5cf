/*
 * Plays one background track at a time through a MediaPlayer, and switches tracks either at once
 * or with a timed fade-out and fade-in. startUp must be called first; until then play and stop
 * return without acting. Track state lives in _currentAction and _currentMusic and is guarded by
 * _stateLock, because the caller, the Timer thread and the completion callback all change it. The
 * output volume multiplies the system music-stream level, the user ratio and the fade ratio.
 */
package com.pelmebex.sanguo.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pelmebex.sanguo.GameMain;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer
{
	private float _volumnRatio = 1.0f;
	/**
	 * Fade multiplier, moved between 0.001 and 1.0 by the fade tasks.
	 */
	private float _fadeVolumnRatio = 1.0f;

	private AudioManager _am = null;
	private MediaPlayer _mp = null;
	private Timer _timer = null;

	private MusicPlayerAction _currentAction = MusicPlayerAction.Stoped;
	private Music _currentMusic;

	private TimerTask _fadeOutTask;
	private TimerTask _fadeInTask;

	private Object _stateLock = new Object();

	public boolean getState()
	{
		return _mp != null;
	}

	public void startUp()
	{
		_am = (AudioManager) GameMain.getInstance().getActivity().getSystemService(Context.AUDIO_SERVICE);
		_mp = new MediaPlayer();
		_timer = new Timer();

		_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				_intervalLoop();

			}
		});
	}

	public void shutDow()
	{
		if (_mp.isPlaying())
		{
			_mp.stop();
		}
		_mp.release();
		_mp = null;
	}

	public void setVolumnRatio(float volumnRatio)
	{
		_volumnRatio = volumnRatio;
		if (_mp != null)
		{
			_mp.setVolume(_getCurVolumn(), _getCurVolumn());
		}
	}

	public float getVolumnRatio()
	{
		return _volumnRatio;
	}

	private float _getCurVolumn()
	{
		float audioMaxVolume = _am
				.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
		float audioCurrentVolume = _am
				.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		// For example, stream level 5 of 15 gives 0.333; with a user ratio of 0.6 and no fade, the
		// player gets 0.2.
		float volumnRatio = audioCurrentVolume / audioMaxVolume;
		return volumnRatio * _volumnRatio * _fadeVolumnRatio;
	}

	private void _intervalLoop()
	{
		synchronized (_stateLock)
		{
			// Loop tracks loop inside MediaPlayer and do not complete, so only IntervalLoop and
			// OnceOnly arrive here; only IntervalLoop is restarted, 10 s later.
			_currentAction = MusicPlayerAction.Stoped;

			if (_currentMusic.type != Music.IntervalLoop)
			{
				return;
			}

			_timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					synchronized (_stateLock)
					{
						// Re-checked after the delay, so a track that was started or switched in
						// the meantime is left alone.
						if (_currentMusic.type == Music.IntervalLoop
								&& _currentAction == MusicPlayerAction.Stoped)
						{
							play(_currentMusic);
						}
					}
				}
			}, 10000);
		}
	}

	private void _fadeOut(final Runnable onDone)
	{
		synchronized (_stateLock)
		{
			_fadeVolumnRatio = 1.0f;

			_fadeOutTask = new TimerTask()
			{
				@Override
				public void run()
				{
					synchronized (_stateLock)
					{
						if (_currentAction != MusicPlayerAction.FadeOuting)
						{
							cancel();
						}
						else
						{
							// Steps of 0.028 every 60 ms take 36 ticks to go from 1.0 to the 0.001
							// floor, about 2.2 s including the 100 ms start delay.
							_fadeVolumnRatio -= 0.028;
							if (_fadeVolumnRatio <= 0.001)
							{
								_fadeVolumnRatio = 0.001f;
								_currentAction = MusicPlayerAction.Playing;
								cancel();
								// _stop sets the state to Stoped before onDone runs, so the
								// _fadeIn that may follow starts from a stopped player.
								_stop();
								onDone.run();
							}
							_mp.setVolume(_getCurVolumn(), _getCurVolumn());
						}
					}
				}
			};
			_timer.schedule(_fadeOutTask, 100, 60);
			_currentAction = MusicPlayerAction.FadeOuting;
		}
	}

	private void _fadeIn()
	{
		synchronized (_stateLock)
		{
			_fadeVolumnRatio = 0.001f;

			_fadeInTask = new TimerTask()
			{
				@Override
				public void run()
				{
					synchronized (_stateLock)
					{
						if (_currentAction != MusicPlayerAction.FadeIning)
						{
							cancel();
						}
						else
						{
							_fadeVolumnRatio += 0.028;
							if (_fadeVolumnRatio >= 1.0f)
							{
								_fadeVolumnRatio = 1.0f;
								_currentAction = MusicPlayerAction.Playing;
								cancel();
							}
							_mp.setVolume(_getCurVolumn(), _getCurVolumn());
						}
					}
				}
			};
			_timer.schedule(_fadeInTask, 100, 60);
			// _play loads and starts the track at the near-silent ratio set above; the state is
			// then set to FadeIning so the task begins raising it.
			_play();
			_currentAction = MusicPlayerAction.FadeIning;
		}
	}

	private void _play()
	{
		// Tries the packaged asset first, then the same relative path under the app's files
		// directory; if both fail, the state becomes Stoped and nothing plays.
		try
		{
			AssetFileDescriptor mat = GameMain.getInstance().getActivity()
					.getAssets().openFd(_currentMusic.file);
			_mp.reset();
			_mp.setDataSource(mat.getFileDescriptor(),
					mat.getStartOffset(), mat.getLength());
			mat.close();
			_mp.prepare();
		}
		catch (Exception e)
		{
			try
			{
				_mp.reset();
				_mp.setDataSource(GameMain.getInstance().getActivity()
						.getFilesDir()
						+ File.separator + _currentMusic.file);
				_mp.prepare();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				_currentAction = MusicPlayerAction.Stoped;
				return;
			}
		}
		if (_currentMusic.type == Music.Loop)
		{
			_mp.setLooping(true);
		}
		else
		{
			_mp.setLooping(false);
		}
		_mp.start();
		_currentAction = MusicPlayerAction.Playing;
	}

	private void _stop()
	{
		synchronized (_stateLock)
		{
			_mp.stop();
			_currentAction = MusicPlayerAction.Stoped;
		}
	}

	public void stop()
	{
		if (!getState())
			return;

		synchronized (_stateLock)
		{
			if (_currentAction != MusicPlayerAction.Stoped)
			{
				_stop();
			}
		}
	}

	public void play(final Music newMusic)
	{
		if (!getState())
			return;

		synchronized (_stateLock)
		{
			if (_fadeVolumnRatio <= 0.0f)
			{
				if (_currentAction != MusicPlayerAction.Stoped)
				{
					_stop();
				}
			}
			else
			{
				// Compared by identity, so asking again for the active track object does nothing.
				if (_currentMusic == newMusic && _currentAction != MusicPlayerAction.Stoped)
				{
					return;
				}

				// If a fade-out is running, only this assignment happens; its pending callback
				// then fades in the latest requested track when that track has fade set.
				_currentMusic = newMusic;

				if (_currentAction == MusicPlayerAction.Playing)
				{
					if (!_currentMusic.fade)
					{
						_mp.stop();
						_play();
					}
					else
					{
						_fadeOut(new Runnable()
						{
							@Override
							public void run()
							{
								if (_currentMusic.fade)
								{
									_fadeIn();
								}
							}
						});
					}
				}
				else if (_currentAction == MusicPlayerAction.FadeIning)
				{
					// The running fade-in is cancelled so that the restart, direct or faded,
					// begins from its own starting volume.
					_fadeInTask.cancel();
					if (!newMusic.fade)
					{
						_mp.stop();
						_play();
					}
					else
					{
						_fadeIn();
					}
				}
				else if (_currentAction == MusicPlayerAction.FadeOuting)
				{
				}
				else if (_currentAction == MusicPlayerAction.Stoped)
				{
					if (!newMusic.fade)
					{
						_play();
					}
					else
					{
						_fadeIn();
					}
				}
			}
		}
	}
}
