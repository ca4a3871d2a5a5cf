package com.pelmebex.sanguo.testing;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The phone's microphone: a recording that starts writes its clip (AMR's header) to the recorder's
 * output file, as the phone's recorder does, where Robolectric's writes nothing; so a voice line
 * held long enough has a clip to send. Registered in robolectric.properties.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
	@Override
	@Implementation
	protected void start() {
		super.start();
		try (FileOutputStream clip = new FileOutputStream(getOutputPath())) {
			clip.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
