/*
 * Checks how the update screen reports a broken download. The first test covers storage missing
 * when a download starts; the second covers a download already running at the game's check that
 * later fails.
 */
package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateFailureTest {
	@Test
	public void withoutStorageTheDownloadStopsWithItsMessage() throws Exception {
		Game game = Updates.openUpdateScreen();
		// Storage is marked removed after the screen opens but before the tap, so only the
		// download sees it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		game.tap("update_ivlink");
		// the download's thread finds no storage: its error reaches the screen after the toast and the notification
		assertTrue(game.texts().toString(), game.waitFor("下载中断，请重试", 5000));
		// The same message goes to the toast and to the notification's progress text.
		assertEquals("没有找到SD卡,无法下载安装包.", ShadowToast.getTextOfLatestToast());
		assertEquals("没有找到SD卡,无法下载安装包.", Updates.notificationProgress());
		assertNotNull(game.findByText("下载中断，请重试"));
	}

	@Test
	public void aDownloadRunningAtTheCheckShowsItsError() throws Exception {
		Game game = Updates.openUpdateScreen();
		// the update service is still downloading when the game checks it again
		Application app = RuntimeEnvironment.getApplication();
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		// The state is set directly, so no real download runs.
		service._server_state = UpdateServiceChecker.Service_State_Downloading;
		// Binding to UpdateService now hands back this service's own binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));
		game.send(-51);
		assertTrue(game.texts().toString(), game.waitFor("v1.0.1 2", 5000));
		// The error is raised on the service by hand; the screen must then show the interrupted
		// message.
		service.onDownloadError(new Exception(), "下载失败");
		assertTrue(game.texts().toString(), game.waitFor("下载中断，请重试", 5000));
	}
}
