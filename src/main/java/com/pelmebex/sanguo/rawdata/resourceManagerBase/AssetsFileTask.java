/*
 * Downloads, in the background, each file listed in the bundled download.txt from the file server
 * into the app's files directory. doInBackground first clears earlier downloads when the saved
 * version code is older than the current one. It then walks the shared list by the static
 * indexDownload, skipping entries that are bundled, already saved or contain ".json", and saves
 * each other entry through a temporary file. onChange can insert an entry just after the current
 * position while the loop runs, since both work on the same synchronized list and index.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// 这个类负责下载ASSETS的所有内容
public class AssetsFileTask extends AsyncTask<String, Void, Void> implements IBindable {

    /**
     * Position in the list of the entry being processed; static and volatile so onChange reads the
     * loop's current value from another thread.
     */
    private static volatile int indexDownload = 0;

    private boolean isStarted = false;

    private static AssetsFileTask _instance = null;

    /**
     * Entries are "n|path", where n is the zero-based line in download.txt, or "-1|path" for
     * entries inserted by onChange; null until loadDownloadList runs.
     */
    private List<String> list = null;

    private AssetsFileTask() {
    }

    /**
     * Returns the same instance on every call once it has been created.
     */
    public static AssetsFileTask getInstance() {
        if (_instance == null) {
            _instance = new AssetsFileTask();
        }

        return _instance;
    }

    /**
     * Builds the list only on the first call; the list is assigned before the file is opened, so
     * if download.txt is missing it stays empty rather than null and the download loop ends at
     * once.
     */
    private synchronized void loadDownloadList() {
        if (list == null) {
            try {
                list = Collections.synchronizedList(new LinkedList<String>());
                // download.txt保存在ASSETS目录里面
                InputStream is = GameMain.getInstance().getActivity().getAssets().open("download.txt");
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader myReader = new BufferedReader(isr); // 读txt文件的一行
                String aDataRow;
                int count = 0;
                while ((aDataRow = myReader.readLine()) != null) {
                    // Prefixes each line with its number, e.g. a third line "img/a.png" becomes
                    // "2|img/a.png".
                    list.add(count + "|" + aDataRow);
                    count++;
                }
                myReader.close();
            } catch (Exception e) {
                Log.e("AssetDownload", "Asset目录下的download.txt文件不存在");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.e("AssetDownload", "下载资源任务结束");
        writeLog("下载资源任务结束");
    }

    @Override
    protected Void doInBackground(String... args) {
        Log.e("AssetDownload", "下载资源任务启动");
        writeLog("下载资源任务启动");
        isStarted = true;

        // A stored version of 0 means no run has finished yet, so nothing is deleted on the first
        // run; deletion happens only when the stored version is older than the current one.
        int lastVersion = PreferenceManager.getInstance().getInt("DOWNLOAD_VERSION", 0);
        if (lastVersion != 0 && lastVersion < Config.instance().VersionCode) {
            try {
                // 删除已下载资源
                Process p = Runtime.getRuntime().exec("rm -r /data/data/com.pelmebex.sanguo15/files *");
                // Waits for the shell command to finish before the stored index is reset and
                // downloading begins.
                p.waitFor();
                // 重置index
                SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
                editor.putInt("DOWNLOAD_INDEX", 0);
                editor.commit();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

        loadDownloadList();

        Log.e("AssetDownload", "开始下载，文件总数：" + list.size() + " index:" + indexDownload);

        writeLog("开始下载，文件总数：" + list.size());
        while (indexDownload < list.size()) {
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            boolean isOpenInput = false;
            boolean isOpenOut = false;

			String listEntry = list.get(indexDownload);
            // Splits on the first bar, so any later "|" stays part of the path.
            String assetPath = listEntry.substring(listEntry.indexOf("|") + 1, listEntry.length());

            try {
                // Entries inserted by onChange parse to -1, which later stops their position from
                // being saved.
                int saveIndex = Integer.parseInt(listEntry.substring(0, listEntry.indexOf("|")));
                String urlStr = Config.instance().File_Server_Url + "client/android/assets/" + assetPath;
                URL url = new URL(urlStr);

				File saveTo = GameMain.getInstance().getActivity().getFilesDir();
                String savePath = saveTo.getAbsolutePath() + File.separator + assetPath;
                // Strips the file name to get the parent folder, e.g. ".../files/img/a.png"
                // becomes ".../files/img", which is created so the output file can be opened.
                savePath = savePath.substring(0, savePath.lastIndexOf("/"));
                File saveDir = new File(savePath);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }

                try {
					// AssetManager.open throws FileNotFoundException for a file not bundled in the
					// APK; it is swallowed below so the entry goes on to the next checks.
					InputStream aAssetBuf = GameMain.getInstance().getActivity().getAssets().open(assetPath);
                    if (aAssetBuf != null) {
						// 文件已经存在于Asset中，计算下一个
						Log.i("AssetDownload", "在Asset目录中已经存在：" + saveIndex + " " + assetPath);
						writeLog("在Asset目录中已经存在：" + saveIndex + " " + assetPath);
						aAssetBuf.close();
						// Skipping paths increment and continue, which runs the finally block but
						// bypasses the increment at the end of the loop, so each entry advances
						// the index once.
						indexDownload++;
						continue;
                    }
                } catch (FileNotFoundException e1) {
				}

				File file = new File(saveTo, assetPath);
				if (file.exists()) {
					// 文件存在，计算下一个
					Log.i("AssetDownload", "已经存在：" + saveIndex + " " + file.toString());
					writeLog("已经存在：" + saveIndex + " " + file.toString());
					indexDownload++;
					continue;
				}

				// Any path containing ".json" is never downloaded.
				if (file.getAbsolutePath().contains(".json")) {
					Log.i("AssetDownload", "json文件跳过不用下载" + saveIndex + " " + file.toString());
					writeLog("json文件跳过不用下载" + saveIndex + " " + file.toString());
					indexDownload++;
					continue;
				}

				// The body goes to a ".youai" temporary file, so a partial download never passes
				// the exists check above on a later run; it is renamed only after the whole body
				// is read.
				String tmpPath = assetPath + ".youai";
				file = new File(saveTo, tmpPath);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();
				int status = urlConnection.getResponseCode();
				// Any status other than 200 skips the entry without retrying it.
				if (status != 200) {
					Log.e("AssetDownload",
							status + "下载发生错误："
									+ saveIndex + " " + url.toString());
					writeLog(status + "下载发生错误："
							+ saveIndex + " " + url.toString());
					indexDownload++;
					continue;
				}

				FileOutputStream fileOutput = new FileOutputStream(file);
				out = new BufferedOutputStream(fileOutput);
				isOpenOut = true;
				InputStream inputStream = urlConnection.getInputStream();
				in = new BufferedInputStream(inputStream);
				isOpenInput = true;

				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				// read returns -1 at end of stream, ending the copy; bytes go straight from the
				// raw stream to fileOutput in chunks of up to 1024 bytes.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
				}
				fileOutput.close();
				inputStream.close();
				Log.i("AssetDownload", "下载成功：" + saveIndex + " " + file.getAbsolutePath());
				writeLog("下载成功：" + saveIndex + " " + file.getAbsolutePath());
				File file2 = new File(file.getAbsolutePath().replace(".youai",
						""));
				// If the rename fails, the delete removes the temporary file; after a successful
				// rename the delete finds nothing.
				file.renameTo(file2);
				file.delete();
				Log.i("AssetDownload", "重命名from:" + file.getName() + " " + file.exists()
						+ " to:" + file2.getName() + " " + file2.exists());
				writeLog("重命名from:" + file.getName() + " " + file.exists()
						+ " to:" + file2.getName() + " " + file2.exists());
				// Only entries from download.txt record progress; the saved value is the index of
				// the file just finished, before the increment below.
				if (saveIndex != -1)
				{
					SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
					editor.putInt("DOWNLOAD_INDEX", indexDownload);
					editor.commit();
				}

			} catch (Exception e) {
				// Any failure, such as a bad URL or an I/O error, is printed and the entry is
				// counted as done by the increment below.
				e.printStackTrace();
            } finally {
                try {
                    // The flags stay false when the loop continued or failed before the wrappers
                    // were created, so only opened streams are closed.
                    if (isOpenInput) {
                        in.close();
                    }
                    if (isOpenOut) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

			indexDownload++;
		}

        Log.e("AssetDownload", "跳出1 index:" + indexDownload + " list.size():" + list.size() + " if:" + (indexDownload >= list.size()));
        // The current version code is stored once the loop ends, so the cleanup above runs again
        // only after the version code rises.
        SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
        editor.putInt("DOWNLOAD_VERSION", Config.instance().VersionCode);
        editor.commit();

        return null;
    }

    /**
     * Appends one line to a log file on external storage, opening and closing the writer on each
     * call; write errors are only printed.
     */
    public static void writeLog(String text) {
        try {
            FileWriter fw = new FileWriter("/sdcard/downloadLog.txt", true);// 可追加
            BufferedWriter buw = new BufferedWriter(fw);
            buw.write(text + "\n");
            buw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isStarted(){
        return isStarted;
    }

    @Override
    public boolean isBindValid() {
        return true;
    }

    // 把指定文件插到当前下载位置之后
    @BindToMessage(-112)
    public void onChange(Message msg) {
        // Loading first makes sure the list exists, and the later call in doInBackground keeps it
        // because it is no longer null; the position is clamped, e.g. index 5 in a 10-entry list
        // inserts at 6, right after the current entry, while an empty list takes it at 0.
        loadDownloadList();
        // Locking the synchronized list itself matches the lock its own methods use.
        synchronized (list) {
            list.add(Math.min(indexDownload + 1, list.size()), "-1|" + msg.obj.toString());
        }
        Log.d("AssetDownload", "插队：" + indexDownload + " " + msg.obj.toString());
        writeLog("插队：" + indexDownload + " " + msg.obj.toString());
    }
}
