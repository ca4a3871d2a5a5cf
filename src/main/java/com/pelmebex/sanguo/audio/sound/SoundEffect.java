/*
 * Names one sound clip by its path under the sound/ asset folder.
 */
package com.pelmebex.sanguo.audio.sound;

import com.pelmebex.sanguo.audio.ISoundEffect;

public class SoundEffect implements ISoundEffect {

	public final String file;

	public SoundEffect(String fileName) {
		this.file = "sound/" + fileName;
	}
}
