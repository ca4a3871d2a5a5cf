package com.pelmebex.sanguo.rawdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.model.general.FreedomLeverlCostRawMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileTask;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.IHttpConnectExceptionListener;
import com.pelmebex.sanguo.testing.Game;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game tables as the program reads them: SanGuoActivity creates the loader over the app's
 * assets, the managers read their JSON files through it, and what the assets lack comes from the
 * stand-in's file server.
 */
@RunWith(RobolectricTestRunner.class)
public class RawDataTablesTest {

	private static final String DEFAULT_HEAD = "c_800x480/generalHead/9999.png";

	private Game game;

	@Before
	public void startProgram() throws IOException {
		game = Game.start();
		// the settings point at the stand-in (a test before may have pointed them elsewhere)
		Config.instance().setWebUrl(Game.standIn().webBase());
	}

	@Test
	public void theManagersReadTheirTablesFromTheAssets() {
		// a row class by gson, joined to the soldier and skill tables
		GeneralRaw general = GeneralRawDataMgr.getInstance().getData(1);
		assertEquals("赵云", general.getName());
		assertEquals("骑兵", general.getSoldierRaw().getName());
		assertEquals("突击", general.getSkillName());
		// a JSON array read as JSONArray and mapped row by row: level 1 costs 2 stones and
		// 2000 silver (reward type 3)
		assertEquals(2, FreedomLeverlCostRawMgr.getInstance().getData(1).getStone());
		assertArrayEquals(new int[] { 3, 2000 }, FreedomLeverlCostRawMgr.getInstance().getData(1).getResource());
	}

	@Test
	public void aMissingTableTheFileServerDownloadAndARefusedConnection() throws Exception {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		// a table in neither the assets nor the files directory: nothing parses
		assertNull(GeneralRawDataMgr.getInstance().getData(424242));
		assertNull(loader.loadJSONFile("common/general/gen_424242.json"));

		// the default general head (GeneralHeadImageMgr's fallback) is listed in download.txt and
		// is not in the assets: the download task fetches it from the file server into the files
		// directory, under the path the loader falls back to
		File saved = new File(game.activity.getFilesDir(), DEFAULT_HEAD);
		assertFalse(saved.exists());
		AssetsFileTask.getInstance().execute();
		long end = System.currentTimeMillis() + 20000;
		while (!saved.isFile() && System.currentTimeMillis() < end) {
			game.pump(100);
			Thread.sleep(50);
		}
		File served = new File(System.getProperty("sanguo.basedir", "."), "stubs/data/files/client/android/assets/" + DEFAULT_HEAD);
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));

		// the file server answers a table, a server that refuses the connection reaches the
		// listener and gives null
		String text = loader.loadFileToStringFromFileServer(Config.instance().File_Server_Url + "common/game_price/game_price.json", null);
		assertTrue(text, text.contains("\"mcn\":5"));
		final AtomicReference<IOException> told = new AtomicReference<IOException>();
		assertNull(loader.loadFileToStringFromFileServer("http://127.0.0.1:1/common/game_price/game_price.json",
				new IHttpConnectExceptionListener() {
					@Override
					public void onHttpConnectException(IOException e) {
						told.set(e);
					}
				}));
		assertNotNull(told.get());
	}
}
