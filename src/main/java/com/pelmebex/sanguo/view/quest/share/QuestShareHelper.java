/*
 * Tracks the player's seven share tasks against the pay server. getData fetches each task's state
 * and the last share time, sendShare posts a share message, and takeGold claims a task's reward.
 * Each call runs its HTTP request on a new thread, writes the result fields and the shared tasks
 * array, then posts the caller's listener to the owner view's thread, where it can read them. When
 * sendShare gets a long reply, openAuthWeb has the main thread show that page, and on close it
 * re-runs getData and compares completed-task counts to set the share result.
 */
package com.pelmebex.sanguo.view.quest.share;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.boradcast.BoradCastView;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestShareHelper {
	private View _owner;

	// 默认分享内容
	static String[] defContent = new String[7];
	static {
		defContent[0] = Strings.quest.$我在玩最热门的手机游戏风_C58$;
		defContent[1] = Strings.quest.$三国猛将云集手机游戏风云_C58$;
		defContent[2] = Strings.quest.$走到哪都能使用手机玩的游_C56$;
		defContent[3] = Strings.quest.$我正在手机游戏风云天下中_C57$;
		defContent[4] = Strings.quest.$手机游戏风云天下可以聚集_C55$;
		defContent[5] = Strings.quest.$手机游戏风云天下玩得越来_C56$;
		defContent[6] = Strings.quest.$今天立志一定要在手机游戏_C58$;
	}

	/**
	 * Evaluated once at class load, so later changes to Config.ShareContent are not picked up.
	 */
	public static final String[] take_gold_default_msg_list = getShareContent();
	public static final String take_gold_today_complate_msg = Strings.quest.$您今天已与朋友分享过了感_C24$;
	public static final String take_gold_all_complate_msg = Strings.quest.$您的分享次数已用完感谢您_C22$;

	public static final String get_data_url = ServerInfo.setting.payUrl
			+ "share/result/{serverId}/{userId}";
	public static final String send_share_url = ServerInfo.setting.payUrl + "share/{type}/{serverId}/{userId}?qd={qd}";
	public static final String take_gold_url = ServerInfo.setting.payUrl + "share/gold/{serverId}/{userId}/{taskId}";

	public boolean enable = true;

	/**
	 * Written by the worker threads and read by the listeners after they are posted.
	 */
	public byte get_data_result = 0;//0:失败 1:成功
	public byte send_share_result = 0;
	/**
	 * Holds the gold amount won on success and 0 on failure.
	 */
	public int take_gold_result = 0;

	/**
	 * Index i matches position i in the server's task array and golds[i].
	 */
	public Task[] tasks = new Task[]{
			new Task(0),
			new Task(1),
			new Task(2),
			new Task(3),
			new Task(4),
			new Task(5),
			new Task(6),
	};

	/**
	 * golds[i] is the reward for task i; a takeGold reply of "3" yields 55.
	 */
	public int[] golds = new int[]{
			40, 45, 50, 55, 65, 70, 75,
	};

	/**
	 * The deprecated Date(year-1900, month, day) constructor gives 1 Jan 1900 local time, long
	 * before any share time the server reports.
	 */
	public long last_share_time = new Date(0,0,1).getTime();

	public QuestShareHelper(View owner) {
		this._owner = owner;
	}

	public static String[] getShareContent() {
		// When the config is unusable, the defContent array itself is returned, not a copy.
		String[] shareContent = defContent;
		String configShareContent = Config.instance().ShareContent;
		if (configShareContent != null && !"".equals(configShareContent)) {
			// The config is used only if it splits into exactly seven parts on '^'. split drops
			// trailing empty parts, so "a^b^c^d^e^f^" gives six parts and all defaults are used.
			if(configShareContent.split("\\^").length == 7){
				shareContent = configShareContent.split("\\^");
				for (int i = 0; i < 7; i++) {
					// An empty inner part, as in "a^^c^d^e^f^g", falls back to the default text at
					// that index.
					if (shareContent[i].equals("") || shareContent[i] == null) {
						shareContent[i] = defContent[i];
					}
				}
			}
		}
		return shareContent;
	}

	public void getData(final Runnable listener) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					String url = QuestShareHelper.get_data_url.replace("{serverId}", String.valueOf(ServerInfo.connectedServerInfo.getId()));
					url = url.replace("{userId}", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()));
					// The timestamp parameter makes each request URL unique.
					url += "?t=" + System.currentTimeMillis();
					Log.i("QuestShareHelper", "getData url:" + url);
					String str = HttpUtils.httpGet(url);
					Log.i("QuestShareHelper", "getData result:" + str);
					//is enable
					// A reply of "-1" disables sharing. Any other reply re-enables it.
					if (str.trim().equals("-1")) {
						enable = false;
					}
					else {
						enable = true;
					}

					//data
					JSONArray reply = null;
					// If parsing fails (a "-1" reply included), reply stays null. The opt call
					// below then throws, and the outer catch sets get_data_result to 0.
					try {
						reply = new JSONArray(str);
					}
					catch (JSONException e) {
						e.printStackTrace();
					}

					// The reply is expected as [taskStates, lastShareSeconds]; [[0,1],120] sets
					// last_share_time to 120000.
					JSONArray taskStates = (JSONArray) reply.opt(0);
					int lastShareSeconds = (Integer)reply.opt(1);
					// Widened to long before the multiply, so seconds times 1000 cannot overflow
					// int.
					long lastShareMillis = lastShareSeconds;
					lastShareMillis *= 1000;
					last_share_time = lastShareMillis;
					if (taskStates != null) {
						// Every listed task is marked complete: 0 means the reward is unclaimed,
						// anything else means claimed. More than seven entries throw, and the
						// result is 0.
						for (int i = 0; i < taskStates.length(); i++) {
							int task = taskStates.optInt(i);
							if (task == 0) {
								tasks[i].isComplated = true;
								tasks[i].isReceive = false;
							}
							else {
								tasks[i].isComplated = true;
								tasks[i].isReceive = true;
							}
						}
					}
					get_data_result = 1;
				} catch (Exception e) {
					get_data_result = 0;
					e.printStackTrace();
				}
				// Posted on success and failure alike, so the listener always runs once.
				_owner.post(new Runnable() {
					@Override
					public void run() {
						listener.run();
					}
				});
			}
		};
		Thread t = new Thread(run);
		t.start();
	}

	public void sendShare(final String msg, final String type, final Runnable openAuthWebListener, final Runnable sendShareListener) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					String url = QuestShareHelper.send_share_url.replace("{serverId}", String.valueOf(ServerInfo.connectedServerInfo.getId()));
					url = url.replace("{type}", type);
					url = url.replace("{qd}", Config.instance().QD_Code);
					url = url.replace("{userId}", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()));
					url += "&t=" + System.currentTimeMillis();
					Log.i("QuestShareHelper", "sendShare url:" + url);
					GetHttp http = new GetHttp(url);
					// A fixed suffix is added to the message only when QD_Key contains the channel
					// marker checked here.
					if(Config.instance().QD_Key.contains("ledou360"))
						http.addParams("msg", msg + " 通过360手机助手下载更可获得专属360特权礼包");
					else
						http.addParams("msg", msg);
					http.PostWeb();

					String str = http.getResult().trim();
					Log.i("QuestShareHelper", "sendShare result:" + str);
					// A reply longer than seven characters is taken as an authorization page URL.
					// sendShareListener then runs later, from openAuthWeb's close handler, rather
					// than below.
					if (str.length() > 7) {//授权网页
						openAuthWeb(str, sendShareListener);
						_owner.post(new Runnable() {
							@Override
							public void run() {
								openAuthWebListener.run();
							}
						});
						return;
					}
					// A reply such as "2" marks task 2 complete, "-1" means failure, and
					// non-numeric text throws and gives 0.
					int task = Integer.parseInt(str);
					if (task < 0) {
						send_share_result = 0;
					}
					else {
						tasks[task].isComplated = true;
						send_share_result = 1;
						// Server time is in seconds; the long field holds it before it is scaled
						// to milliseconds.
						last_share_time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
						last_share_time *= 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					send_share_result = 0;
				}
				_owner.post(new Runnable() {
					@Override
					public void run() {
						sendShareListener.run();
					}
				});
			}
		};
		Thread t = new Thread(run);
		t.start();
	}

	/**
	 * Counted before and after the auth page, to detect a newly completed share.
	 */
	private int getComplatedTasksNum() {
		int num = 0;
		for (Task task : tasks) {
			if (task.isComplated) {
				num++;
			}
		}
		return num;
	}

	private void openAuthWeb(String url, final Runnable sendShareListener) {
		// The message carries the URL, plus a close listener as obj, for the main-thread handler.
		Message msg = MessageFactory.creatMessage(-2606);
		msg.getData().putString("url", url);
		msg.obj = new BoradCastView.OnCloseListener() {
			@Override
			public void onClose() {
				// getData only ever sets flags true, so the count cannot drop; success needs it to
				// rise, e.g. 3 before and 4 after.
				final int orgNum = getComplatedTasksNum();
				Log.i("QuestShareHelper", "openAuthWeb orgNum:" + orgNum);
				getData(new Runnable() {
					@Override
					public void run() {
						if (get_data_result == 0) {
							send_share_result = 0;
						}
						else {
							int num = getComplatedTasksNum();
							if (num > orgNum) {
								send_share_result = 1;
							}
							else {
								send_share_result = 0;
							}
						}
						Log.i("QuestShareHelper", "openAuthWeb send_share_result:" + send_share_result);
						// getData's listener already runs on the owner's thread; this posts
						// sendShareListener as a further step.
						_owner.post(new Runnable() {
							@Override
							public void run() {
								sendShareListener.run();
								Log.i("QuestShareHelper", "openAuthWeb send_share_listener:run");
							}
						});

					}
				});
			}
		};
		GameMain.getInstance().sendMsgToMainThread(msg);
	}

	public void takeGold(final int taskId, final Runnable listener) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					String url = QuestShareHelper.take_gold_url.replace("{serverId}", String.valueOf(ServerInfo.connectedServerInfo.getId()));
					url = url.replace("{userId}", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()));
					url = url.replace("{taskId}", String.valueOf(taskId));
					url += "?t=" + System.currentTimeMillis();
					Log.i("QuestShareHelper", "takeGold url:" + url);
					String str = HttpUtils.httpGet(url).trim();
					Log.i("QuestShareHelper", "takeGold result:" + str);
					// The reply is the claimed task index. "4" marks task 4 received and sets the
					// result to 65, a negative reply gives 0, and an index of seven or more throws
					// and gives 0.
					int task = Integer.parseInt(str);
					if (task < 0) {
						take_gold_result = 0;
					}
					else {
						tasks[task].isReceive = true;
						take_gold_result = golds[task];
					}
				} catch (Exception e) {
					e.printStackTrace();
					take_gold_result = 0;
				}
				_owner.post(new Runnable() {
					@Override
					public void run() {
						listener.run();
					}
				});
			}
		};
		Thread t = new Thread(run);
		t.start();
	}

	/**
	 * isComplated means the share was done; isReceive means its gold was claimed.
	 */
	public static class Task {
		public int id = 0;
		public boolean isComplated = false;
		public boolean isReceive = false;
		public Task(){}
		public Task(int id){this.id = id;}
	}
}
