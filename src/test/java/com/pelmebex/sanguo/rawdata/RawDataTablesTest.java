package com.pelmebex.sanguo.rawdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.IHttpConnectExceptionListener;
import com.pelmebex.sanguo.testing.Game;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game tables as the program reads them: SanGuoActivity creates the loader over the app's
 * assets, and the managers read their JSON files through it.
 */
@RunWith(RobolectricTestRunner.class)
public class RawDataTablesTest {

	private Game game;

	@Before
	public void startProgram() throws IOException {
		game = Game.start();
	}

	@Test
	public void managersReadTheirTablesFromTheAssets() {
		GeneralRaw general = GeneralRawDataMgr.getInstance().getData(1);
		assertEquals("赵云", general.getName());
		assertEquals("骑兵", general.getSoldierRaw().getName());
		assertEquals("突击", general.getSkillName());
		assertEquals("洛阳", CityRwaDataMgr.getInstance().getData(1).getName());
		assertEquals(5, GamePriceMgr.getInstance().getGamePriceRaw().getMcn());
		assertEquals("亭长", OfficeRaw.getOfficeLevelDatas()[1].getName());
		assertEquals(60, CdConfigRaw.getCdConfigData((byte) 5).getClearCdTimePerGold());
		assertEquals(52, new CdConfigRaw().getCdId((byte) 5, (byte) 2));
		assertEquals("虎牢关", SeigeCityRawMgr.getInstance().getSeigeCityRaw(1).getName());
		assertNull(SeigeCityRawMgr.getInstance().getSeigeCityRaw(99));
	}

	@Test
	public void aMissingTableGivesNullUnlessTheFilesDirectoryHoldsIt() throws IOException {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		// Not in the assets and not in the files directory: the text is empty and nothing parses.
		assertNull(loader.loadFromJsonFile(GeneralRaw.class, "common/general/gen_424242.json"));
		assertNull(GeneralRawDataMgr.getInstance().getData(424242));
		assertNull(loader.loadJSONFile("common/general/gen_424242.json"));

		// A file of the same name in the files directory (where AssetsFileTask saves downloads)
		// stands in for the missing asset.
		File saved = new File(game.activity.getFilesDir(), "gen_424243.json");
		FileOutputStream out = new FileOutputStream(saved);
		out.write("{\"id\":424243,\"name\":\"曹操\",\"soldierId\":1,\"skillId\":1}".getBytes("UTF-8"));
		out.close();
		GeneralRaw fromFiles = loader.loadFromJsonFile(GeneralRaw.class, "common/general/gen_424243.json");
		assertNotNull(fromFiles);
		assertEquals("曹操", fromFiles.getName());
		saved.delete();
	}

	@Test
	public void theFileServerServesTheTablesOverLoopback() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		String text = loader.loadFileToStringFromFileServer(
				Config.instance().File_Server_Url + "common/game_price/game_price.json", null);
		assertNotNull(text);
		assertTrue(text.contains("\"mcn\":5"));

		// A server that does not answer reaches the listener and gives null.
		final AtomicReference<IOException> told = new AtomicReference<IOException>();
		String none = loader.loadFileToStringFromFileServer("http://127.0.0.1:1/common/game_price/game_price.json",
				new IHttpConnectExceptionListener() {
					@Override
					public void onHttpConnectException(IOException e) {
						told.set(e);
					}
				});
		assertNull(none);
		assertNotNull(told.get());
	}
}
