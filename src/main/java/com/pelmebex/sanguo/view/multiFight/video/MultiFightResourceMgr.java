/*
 * A process-wide singleton caches one multi-fight battle report and its per-duel records,
 * downloaded as JSON, plus lazily loaded bitmaps used to draw them. loadMultiFightData runs a
 * background thread that fetches the report summary, then the duel records: up to three first,
 * then a message to the main thread to enter the scene, then the rest, each stored in duelDataMap
 * by id. getDuelData lets a caller wait for a duel still downloading by polling the map while
 * isLoading is set. currentReportId acts as a generation token: when recycleAll clears it
 * mid-load, the loader thread returns at its next check without storing more duels.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MultiFightResourceMgr
{
    private static MultiFightResourceMgr _instance = null;

    /**
     * Scratch buffer and stream reused by every download; _os is reset after each one in
     * loadFileToStringFromFileServer.
     */
    private byte[] _fileBuffer = new byte[1024];

    private ByteArrayOutputStream _os = new ByteArrayOutputStream();

    /**
     * Built to skip transient and static fields and to write nulls when serialising.
     */
    private Gson _gson;

    /**
     * Indexed [army][class]: army 0 is the attacker, 1 the defender; class 1 is soldierClass 4,
     * class 0 everything else.
     */
    private Bitmap[][] bitmapMiniSodier = new Bitmap[2][2];

    private Bitmap[] bmpWaitArmy = new Bitmap[2];

    private Bitmap bmpBack = null;

    private Bitmap[] bmpBGUpLayer = null;

    /**
     * Kept once loaded, so the summary is fetched again only after recycleAll sets it back to
     * null.
     */
    MultiFightData multiFightData = null;

    /**
     * Synchronised because the loader thread writes it while getDuelData reads it from another
     * thread.
     */
    Map<String, DuelData> duelDataMap = Collections
            .synchronizedMap(new HashMap<String, DuelData>());

    /**
     * An empty id means no report; reloadMultiFightData then does nothing.
     */
    String currentReportId = "";

    volatile boolean isLoading = false;

    volatile boolean isAllLoaded = false;

    /**
     * Becomes true once the scene message is posted; the error path posts a failure message only
     * while it is still false.
     */
    public boolean isInBattleScene = false;

    public static MultiFightResourceMgr getInstance()
    {
        if (_instance == null)
        {
            _instance = new MultiFightResourceMgr();
        }
        return _instance;
    }

    private MultiFightResourceMgr()
    {
        GsonBuilder builder = new GsonBuilder().excludeFieldsWithModifiers(
                Modifier.TRANSIENT, Modifier.STATIC);
        _gson = builder.serializeNulls().create();
    }

    /**
     * Reloads with isReload true, which skips the start and scene messages; duels already in the
     * map are skipped, so only missing ones are fetched.
     */
    public void reloadMultiFightData()
    {
        if (!isAllLoaded && !currentReportId.equals(""))
        {
            loadMultiFightData(currentReportId, false, true);
        }
    }

    public void loadMultiFightData(final String reportId,
            final boolean isDirectShowResult, final boolean isReload)
    {
        // Rejects a call while a load runs, and a direct-result request for the same report whose
        // summary is already cached.
        if (isLoading
                || (isDirectShowResult && currentReportId.equals(reportId) && multiFightData != null))
        {
            return;
        }
        currentReportId = reportId;
        // Set on the calling thread before the loader starts, so a second call made right after is
        // refused.
        isLoading = true;
        if (Log.enable)
        {
            Log.w("loadMultiFightData", "isDirectShowResult : "
                    + isDirectShowResult);
        }
        if (!isReload)
        {
            isInBattleScene = false;
            GameMain.getInstance().sendMsgToMainThread(
                    MessageFactory.creatMessage(
                            -57,
                            -553,
                            null));
        }
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // Sent as the message argument: 1 for direct result, 0 otherwise.
                int argIsDirectShowResult = isDirectShowResult ? 1 : 0;
                // Compared with currentReportId after each duel download; a mismatch means
                // recycleAll replaced it, and the thread quits.
                String loadingReportId = reportId;

                String url = ServerInfo.getBattleReportURL(reportId, null);
                if (Log.enable)
                {
                    Log.w("loadMultiFightData", "url : " + url);
                }
                try
                {
                    if (multiFightData == null)
                    {
                        String str = loadFileToStringFromFileServer(url);
                        multiFightData = _gson
                                .fromJson(str, MultiFightData.class);
                        if (Log.enable)
                        {
                            Log.w("loadMultiFightData", "multiFightData loaded. ");
                        }
                        // A response that parses to null fails here and is handled by the catch
                        // block below.
                        multiFightData.checkData();
                    }
                    // Direct result needs only the summary: the flag is cleared and the message
                    // posted without fetching duels, so isAllLoaded stays false and a later reload
                    // fetches them.
                    if (isDirectShowResult)
                    {
                        isLoading = false;
                        isInBattleScene = true;
                        GameMain.getInstance()
                                .sendMsgToMainThread(
                                        MessageFactory.creatMessage(
                                                -553,
                                                argIsDirectShowResult,
                                                reportId));
                    }
                    else
                    {
                        // 先只加载前3个战报
                        int getDuelDataNum = 3;
                        // Example: a report with 2 duels caps the first batch at 2, and the second
                        // loop below then runs zero times.
                        if (getDuelDataNum > multiFightData.reportData.length)
                        {
                            getDuelDataNum = multiFightData.reportData.length;
                        }
                        // 加入到表中
                        for (int i = 0; i < getDuelDataNum; i++)
                        {
                            if (duelDataMap
                                    .get(multiFightData.reportData[i].reportId) == null)
                            {
                                url = ServerInfo
                                        .getBattleReportURL(
                                                reportId,
                                                multiFightData.reportData[i].reportId);
                                if (Log.enable)
                                {
                                    Log.w("loadMultiFightData", "url : " + url);
                                }
                                String str = loadFileToStringFromFileServer(url);
                                DuelData dd = _gson.fromJson(str,
                                        DuelData.class);
                                // Returns without storing the duel or touching the flags.
                                if (!loadingReportId.equals(currentReportId))
                                {
                                    return;
                                }
                                duelDataMap
                                        .put(multiFightData.reportData[i].reportId,
                                                dd);
                            }
                        }
                        // The scene is entered after the first batch so playback can begin while
                        // the remaining duels download; the thread then sleeps 100 ms before
                        // continuing.
                        if (!isReload)
                        {
                            isInBattleScene = true;
                            GameMain.getInstance()
                                    .sendMsgToMainThread(
                                            MessageFactory.creatMessage(
                                                    -553,
                                                    argIsDirectShowResult,
                                                    reportId));
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Continues from the first index not covered by the first batch, again
                        // skipping ids already in the map.
                        for (int i = getDuelDataNum; i < multiFightData.reportData.length; i++)
                        {
                            if (duelDataMap
                                    .get(multiFightData.reportData[i].reportId) == null)
                            {
                                url = ServerInfo
                                        .getBattleReportURL(
                                                reportId,
                                                multiFightData.reportData[i].reportId);
                                if (Log.enable)
                                {
                                    Log.w("loadMultiFightData", "url : " + url);
                                }
                                String str = loadFileToStringFromFileServer(url);
                                DuelData dd = _gson
                                        .fromJson(str, DuelData.class);
                                if (!loadingReportId.equals(currentReportId))
                                {
                                    return;
                                }
                                duelDataMap
                                        .put(multiFightData.reportData[i].reportId,
                                                dd);
                            }
                        }
                        // Reached only when every duel has been stored without an exception.
                        isAllLoaded = true;
                        isLoading = false;
                    }
                }
                catch (Exception e)
                {
                    // Any failure clears isLoading; the failure message is posted only before the
                    // scene is entered, and isAllLoaded stays false so reloadMultiFightData can
                    // retry.
                    e.printStackTrace();
                    isLoading = false;
                    if (!isInBattleScene)
                    {
                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory
                                        .creatMessage(-554));
                    }
                }
            }
        };
        new Thread(run).start();
    }

    public MultiFightData getMultiFightData()
    {
        return multiFightData;
    }

    /**
     * Blocks the caller when the duel is missing: posts a message, polls every 500 ms while
     * isLoading stays set, at most 30 sleeps (about 15 s), then posts another message and may
     * still return null.
     */
    public DuelData getDuelData(String id)
    {
        DuelData dd = duelDataMap.get(id);
        if (dd == null)
        {
            GameMain.getInstance().sendMsgToMainThread(
                    MessageFactory.creatMessage(
                            -57,
                            0, null));
            int sleepCount = 0;
            while (dd == null)
            {
                try
                {
                    // If loading already finished, a missing id ends the wait at once and null is
                    // returned.
                    if (!isLoading)
                    {
                        break;
                    }
                    sleepCount++;
                    if (sleepCount > 30)
                    {
                        break;
                    }
                    Thread.sleep(500);
                    dd = duelDataMap.get(id);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    break;
                }
            }
            GameMain.getInstance().sendMsgToMainThread(
                    MessageFactory.creatMessage(-52));
            return dd;
        }
        return dd;
    }

    /**
     * Example: a defender with soldierClass 4 maps to [1][1] and loads multiFight/ms_1_1.png; the
     * bitmap is cached until recycleAll.
     */
    public Bitmap getSoldierBitMap(boolean isAtker, byte soldierClass)
    {
        int armyId;
        if (isAtker)
        {
            armyId = 0;
        }
        else
        {
            armyId = 1;
        }
        int classId = 0;
        if (soldierClass == 4)
        {
            classId = 1;
        }

        if (bitmapMiniSodier[armyId][classId] == null)
        {
            bitmapMiniSodier[armyId][classId] = AssetsFileLoader
                    .getInstance()
                    .loadImageFile(
                            PathDefine.CLIENT_FILE_ROOT_PATH
                                    + "multiFight/ms_" + armyId + "_"
                                    + classId + ".png");
        }
        return bitmapMiniSodier[armyId][classId];
    }

    public Bitmap getWaitArmyBitmap(int armyId)
    {
        // Both slots load together when slot 0 is empty; armyId must be 0 or 1.
        if (bmpWaitArmy[0] == null)
        {
            bmpWaitArmy[0] = AssetsFileLoader
                    .getInstance()
                    .loadImageFile(
                            PathDefine.CLIENT_FILE_ROOT_PATH
                                    + "multiFight/wa_" + 0 + ".png");
            bmpWaitArmy[1] = AssetsFileLoader
                    .getInstance()
                    .loadImageFile(
                            PathDefine.CLIENT_FILE_ROOT_PATH
                                    + "multiFight/wa_" + 1 + ".png");
        }
        return bmpWaitArmy[armyId];
    }

    public Bitmap getBackGroundBitmap(int bgId)
    {
        // bgId is used only for the first load; later calls return the cached bitmap whatever id
        // they pass, until recycleAll.
        if (bmpBack == null)
        {
            bmpBack = AssetsFileLoader.getInstance().loadImageFile(
                    PathDefine.MULTIFIGHT_BACKGROUND_FILE_PATH + bgId + ".jpg");
        }
        return bmpBack;
    }

    public Bitmap[] getBGUpLayer(int bgId)
    {
        // Only bgId 0 loads the four layers bgul_00 to bgul_03; any other id returns null unless
        // the layers were loaded earlier.
        if (bmpBGUpLayer == null && bgId == 0)
        {
            bmpBGUpLayer = new Bitmap[4];
            for (int i = 0; i < 4; i++)
            {
                bmpBGUpLayer[i] = AssetsFileLoader.getInstance().loadImageFile(
                        PathDefine.CLIENT_FILE_ROOT_PATH
                                + "multiFight/bgul_0" + i + ".png");
            }
        }
        return bmpBGUpLayer;
    }

    public void recycleAll()
    {
        if (Log.enable)
        {
            Log.w("loadMultiFightData", "recycleAll");
        }
        // Clearing the id makes a running loader thread stop at its next id check; isInBattleScene
        // is left as it is.
        currentReportId = "";
        isLoading = false;
        isAllLoaded = false;
        if (bmpWaitArmy[0] != null && !bmpWaitArmy[0].isRecycled())
        {
            bmpWaitArmy[0].recycle();
        }
        bmpWaitArmy[0] = null;
        if (bmpWaitArmy[1] != null && !bmpWaitArmy[1].isRecycled())
        {
            bmpWaitArmy[1].recycle();
        }
        bmpWaitArmy[1] = null;
        for (int i = 0; i < 2; i++)
        {
            for (int j = 0; j < 2; j++)
            {
                if (bitmapMiniSodier[i][j] != null
                        && !bitmapMiniSodier[i][j].isRecycled())
                {
                    bitmapMiniSodier[i][j].recycle();
                }
                bitmapMiniSodier[i][j] = null;
            }
        }
        if (bmpBack != null && !bmpBack.isRecycled())
        {
            bmpBack.recycle();
        }
        bmpBack = null;
        if (bmpBGUpLayer != null)
        {
            for (int i = 0; i < bmpBGUpLayer.length; i++)
            {
                if (bmpBGUpLayer[i] != null && !bmpBGUpLayer[i].isRecycled())
                {
                    bmpBGUpLayer[i].recycle();
                }
            }
        }
        // The layer slots are recycled but not nulled one by one; dropping the whole array lets
        // getBGUpLayer load them again.
        bmpBGUpLayer = null;
        multiFightData = null;
        duelDataMap.clear();
    }

    /**
     * 从服务器加载文件到内存字符流中
     * 
     * @param filepath
     *            文件路径
     */
    private String loadFileToStringFromFileServer(String filepath)
            throws IOException
    {
        InputStream inputStream = null;
        try
        {
            URL url = new URL(filepath);
            inputStream = url.openStream();
            int n = 0;
            // Appends each chunk to _os until the stream reports no more bytes.
            while ((n = inputStream.read(_fileBuffer)) > 0)
            {
                _os.write(_fileBuffer, 0, n);
            }
            // Decodes the collected bytes with the platform default charset.
            return _os.toString();

        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
                // Reset in finally so the next download starts empty even after a failure; errors
                // while closing are only logged.
                _os.reset();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
