package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app update: a server that asks for a newer version opens the update screen; the update service downloads and installs the package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Test
	public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
		Game game = Updates.openUpdateScreen();
		assertNotNull(game.findByText("v1.0.0"));
		game.tap("update_ivlink");
		assertTrue(game.texts().toString(), game.waitFor("下载完毕:fytx_install.apk", 10000));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/download/fytx_install.apk"));
		// the installer is handed a content URI it may read, not the file's own path
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
