/*
 * Handles castle screens by reacting to message ids bound through @BindToMessage, switching the
 * game scene or setting the main window to freshly inflated views. Local ids open views: the world
 * or a checkpoint, page cards for store, box and standings, and purchase panels. Server responses
 * arrive as a JSONArray whose element 0 is a status. The history report flow spans several
 * members: showHistoryReports sends request 5826 and stores a panel in functionPanel,
 * receiver_castle_report_list_resp walks the returned list on a worker thread, and messageHandler
 * rebuilds data, historyReportAdapter and the panel's list from the posted messages.
 */
package com.pelmebex.sanguo.view.castle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.HistoryReportData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.castle.buy.BuyView;
import com.pelmebex.sanguo.view.castle.checkpoint.CheckpointView;
import com.pelmebex.sanguo.view.castle.win.WinView;
import com.pelmebex.sanguo.view.castle.world.HistoryReportAdapter;
import com.pelmebex.sanguo.view.castle.world.WorldView;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.PageCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastleViewCreator implements IBindable
{

    /**
     * Tag for the log lines written by the two server response handlers.
     */
    private static final String TAG = CastleViewCreator.class.getSimpleName();

    /**
     * Panel holding the history report list. It is assigned only by showHistoryReports and read by
     * its close listener and by messageHandler case 0; showBuy and showBuyKindomBuff declare their
     * own local panels and leave this field alone.
     */
    FunctionPanel               functionPanel          = null;

    /**
     * Rows for the history report list, one map per report with string values under keys such as
     * "isWin", "name" and "jsonUrl". It is replaced in handler case 0 and appended to in case 1.
     */
    List<HashMap<String, String>> data                 = new ArrayList<HashMap<String, String>>();

    /**
     * Adapter over data, created in handler case 0; it stays null until the first report list
     * response has been handled.
     */
    HistoryReportAdapter          historyReportAdapter = null;

    /**
     * msg.obj is read as integer text, so anything else throws NumberFormatException. After the
     * world scene is shown, 1 requests 5828 and 0 loads world data and requests 5800; any other
     * value only switches the scene.
     */
    @BindToMessage(-5900)
    public void onCreatRoleSuccess(Message msg)
    {
        int isFirst = Integer.parseInt(msg.obj.toString());
        GameModel.getInstance().getModelDataRoot().getKingOffcialRankList();
        // Inflating with a null root means the layout parameters on the XML root are not applied
        // to any parent.
        WorldView worldview = (WorldView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_world, null);
        GameMain.getInstance().getGameStage().switchScene(worldview);
        if (isFirst == 1)
        {
            // The second argument pairs the request with a response id; 5826 is paired with 15827,
            // the id bound to receiver_castle_report_list_resp below.
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5828), 15829);
        }
        else if (isFirst == 0)
        {
            GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5800), 15800);
        }

    }

    /*
     * 显示关卡
     */
    @BindToMessage(-5901)
    public void showCheckpoint(Message msg)
    {
        GameModel.getInstance().getModelDataRoot().getKingOffcialRankList();
        CheckpointView checkpointview = (CheckpointView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_checkpoint, null);
        // msg.obj is read as the checkpoint id, and the view gets its data before it becomes the
        // scene.
        int pointId = Integer.parseInt(msg.obj.toString());
        checkpointview.setData(pointId);
        GameMain.getInstance().getGameStage().switchScene(checkpointview);
    }

    /*
     * 商店
     */
    @BindToMessage(-5902)
    public void showStore(Message msg)
    {
        // Card ids match those registered in showPageCards: 1 store, 2 box, 3 standings, 4
        // history.
        showPageCards(1);
    }

    /*
     * 宝箱
     */
    @BindToMessage(-5903)
    public void showBox(Message msg)
    {
        showPageCards(2);
    }

    /*
     * 查看战绩
     */
    @BindToMessage(-5904)
    public void showHistory(Message msg)
    {
        // Card id 3 is the card built from castle_standings, titled as standings.
        showPageCards(3);
    }

    @BindToMessage(-5905)
    public void showBuy(Message msg)
    {
        BuyView buyview = (BuyView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_buy, null);
        // A new panel is built on every call, so each open shows a fresh BuyView.
        FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity().getApplicationContext());
        functionPanel.addContentView(buyview);
        functionPanel.setHelpGone();
        functionPanel.setCloseBtnOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closing clears the main window, which the panel occupies from the call at the
                // end of this method.
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
            }
        });
        functionPanel.setHelpBtnOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The help request goes back through the main thread as message -3900 with type 7
                // in its bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 7);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
            }
        });
        GameMain.getInstance().getGameStage().setMainWindow(functionPanel, true);
    }
    
    /*
     * 购买分院Buff
     */
    @BindToMessage(-5907)
    public void showBuyKindomBuff(Message msg)
    {
        View buyKindomBuffView = (View) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_buykindombuff, null);
        // Built the same way as the buy panel, with castle_buykindombuff as its content.
        FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity().getApplicationContext());
        functionPanel.addContentView(buyKindomBuffView);
        functionPanel.setHelpGone();
        functionPanel.setCloseBtnOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
            }
        });
        functionPanel.setHelpBtnOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 7);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
            }
        });
        // Same window handling as showBuy: the panel becomes the main window until its close
        // button sets it to null.
        GameMain.getInstance().getGameStage().setMainWindow(functionPanel, true);
    }

    @BindToMessage(15826)
    public void receiver_castle_gameEnd_resp(Message msg)
    {
        if (Log.enable)
        {
            Log.e(TAG, "receiver_castle_gameEnd_resp");
        }
        JSONArray array = (JSONArray) msg.obj;
        // optInt returns 0 when element 0 is missing or not a number, so such an array also takes
        // the success branch; element 1 then supplies the WinView data.
        int succ = array.optInt(0);
        if (succ == 0)
        {
            JSONObject content = array.optJSONObject(1);
            WinView winview = (WinView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_win, null);
            winview.setData(content);
            GameMain.getInstance().getGameStage().setMainWindow(winview, true);
        }
    }

    // 历史战报
    @BindToMessage(-5912)
    public void showHistoryReports(Message msg)
    {
        // The reply is handled as 15827. Its case 0 message writes into functionPanel, so the
        // field must already hold this new panel when the handler runs.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5826), 15827);
        functionPanel = new FunctionPanel(GameMain.getInstance().getActivity().getApplicationContext());
        functionPanel.setTitle("历史战报");
        functionPanel.setHelpGone();
        functionPanel.setKeyBackDown(true);
        functionPanel.setCloseBtnOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Views are removed first so the report list is not kept inside the closed panel.
                functionPanel.removeAllViews();
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
            }
        });
        functionPanel.setHelpBtnOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 7);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
            }
        });
        GameMain.getInstance().getGameStage().setMainWindow(functionPanel, true);
    }

    @BindToMessage(15827)
    public void receiver_castle_report_list_resp(Message msg)
    {
        if (Log.enable)
        {
            Log.e(TAG, "receiver_castle_report_list_resp");
        }
        JSONArray array = (JSONArray) msg.obj;
        // Status 0 and 1 are both accepted; any other status leaves the current list unchanged.
        final int succ = array.optInt(0);
        if (succ == 0 || succ == 1)
        {
            final JSONArray list = array.optJSONArray(1);
            // The list is walked off the handler's thread. Each step is posted to messageHandler,
            // which receives them in send order: one 0, then one 1 per usable entry, then one 2.
            new Thread() {
                public void run()
                {
                    super.run();
                    // what 0 makes the handler build an empty list view before any rows arrive.
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();
                    for (int i = 0; i < list.length(); i++)
                    {
                        // 取战报链接
                        if ("".equals(list.optString(i)))
                            continue;
                        // rId stays null when the entry is not a JSON object or lacks "rlk".
                        // Because !"".equals(null) is true, getBattleReportURL is still called,
                        // with null; only an entry like {"rlk":""} leaves url as "".
                        String rId = null;
                        try
                        {
                            rId = new JSONObject(list.optString(i)).getString("rlk");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (!"".equals(rId))
                        {
                            url = ServerInfo.getBattleReportURL(rId, null);
                        }

                        // Each row gets its own pooled message: the raw entry JSON in obj and the
                        // computed URL in the data bundle under "jsonUrl".
                        msg = messageHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = list.optString(i);
                        msg.getData().putString("jsonUrl", url);
                        msg.sendToTarget();
                    }
                    // what 2 marks the end of the list.
                    msg = messageHandler.obtainMessage();
                    msg.what = 2;
                    msg.sendToTarget();
                }
            }.start();
        }
    }

    @Override
    public boolean isBindValid()
    {
        // Binding validity here does not depend on any state of this object.
        return true;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * data, historyReportAdapter and the list view are changed only on that thread.
     */
    Handler messageHandler = new Handler()
                      {
                          @Override
                          public void handleMessage(Message msg)
                          {
                              super.handleMessage(msg);
                              switch (msg.what)
                              {
                                  case 0:
                                      // 清空List
                                      data.clear();
                                      ListView listView = new ListView(GameMain.getInstance().getActivity());
                                      // Clearing first empties the previous adapter's rows; the
                                      // new list then becomes the backing store that the new
                                      // adapter shows and that case 1 appends to.
                                      data = new ArrayList<HashMap<String, String>>();
                                      // 初始化历史战报适配器
                                      historyReportAdapter = new HistoryReportAdapter(GameMain.getInstance().getActivity(), data);
                                      listView.setAdapter(historyReportAdapter);
                                      listView.setDividerHeight(0);
                                      listView.setDivider(null);
                                      listView.setFastScrollEnabled(true);
                                      listView.setSelector(GameMain.getInstance().getActivity().getResources().getDrawable(android.R.color.transparent));
                                      listView.setCacheColorHint(0);
                                      // The default padding is 20 raw pixels at the sides; high
                                      // definition mode replaces it with 14 dp at the sides and 28
                                      // dp at the top.
                                      listView.setPadding(20, 0, 20, 0);
                                      if (ClientConfig.isHighDefinitionMode())
                                      {
                                          listView.setPadding(ClientConfig.dip2px(14.0F), ClientConfig.dip2px(28.0F), ClientConfig.dip2px(14.0F), 0);
                                      }
                                      // Existing content is removed so each response shows exactly
                                      // one list.
                                      functionPanel.removeAllViews();
                                      functionPanel.addContentView(listView);
                                      break;
                                  case 1:
                                      // msg.obj holds the raw entry JSON string posted by the
                                      // worker thread, mapped here onto HistoryReportData.
                                      HistoryReportData hrData = AssetsFileLoader.getInstance().getGson().fromJson(msg.obj.toString(), HistoryReportData.class);
                                      boolean isWin = false;
                                      // A result is judged from the player's side: a battleResult
                                      // of 1 is a win only when the player's nickname is the
                                      // attacker's name. For example, a result of 1 with the
                                      // player defending gives isWin false.
                                      if (hrData.getAttackerName().equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName()))
                                      {
                                          isWin = (hrData.getBattleResult() == 1);
                                      }
                                      else
                                      {
                                          isWin = (hrData.getBattleResult() != 1);
                                      }
                                      boolean isAtk = hrData.getAttackerName().equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());// 是否主动攻击方
                                      // The loss count is always the player's own side, while the
                                      // kingdom, name and level below come from the opponent's
                                      // side.
                                      int lostDefValue = isAtk?hrData.getAttrackerLost():hrData.getDefenderLost();// 损兵数
                                      byte kindomId = !isAtk?hrData.getAttackerKindomId():hrData.getDefenderKindomId();// (对方)王国分院Id
                                      String name = !isAtk?hrData.getAttackerName():hrData.getDefenderName();// (对方)武将名
                                      int level = !isAtk?hrData.getAttackerLV():hrData.getDefenderLV();// (对方)武将等级
                                      int breakLevel = hrData.getBreakLevel();// 突破级别
                                      String reportLink = hrData.getReportLink(); // 战报链接
                                      byte type = hrData.getType(); // 战报类型
                                      long time = hrData.getTime(); // 战报时间
                                      // 类型为1且自己是攻击方的战报不加入列表
                                      if (type == 1 && isAtk)
                                      {
                                          
                                      }
                                      else
                                      {
                                          // All values are stored as strings; a null name or link
                                          // becomes the text "null" through String.valueOf.
                                          HashMap<String, String> item = new HashMap<String, String>();
                                          item.put("isWin", String.valueOf(isWin));
                                          item.put("isAttack", String.valueOf(isAtk));
                                          item.put("lostDefValue", String.valueOf(lostDefValue));
                                          item.put("battleTime", String.valueOf(time));
                                          item.put("kindomId", String.valueOf(kindomId));
                                          item.put("name", String.valueOf(name));
                                          item.put("level", String.valueOf(level));
                                          item.put("breakLevel", String.valueOf(breakLevel));
                                          item.put("reportLink", String.valueOf(reportLink));
                                          item.put("type", String.valueOf(type));
                                          item.put("jsonStr", msg.obj.toString());
                                          item.put("jsonUrl", msg.getData().getString("jsonUrl"));
                                          data.add(item);
                                          Log.e("item.get(name)", item.get("name"));

                                      }
                                      // The adapter is notified after every report message, so
                                      // rows appear one at a time.
                                      historyReportAdapter.notifyDataSetChanged();
                                      break;
                                  case 2:
                                      if (data.size() == 0)
                                      {
                                      }
                                      break;
                              }
                          }
                      };

    /**
     * Builds a new PageCard on every call with four cards registered as ids 1 to 4; selectedCardId
     * chooses which card opens first, and the page card becomes the main window.
     */
    public static void showPageCards(int selectedCardId)
    {
        PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
        pagecard.addCard("战绩商店", R.layout.castle_store, 1);
        pagecard.addCard("国家宝箱", R.layout.castle_box, 2);
        pagecard.addCard("战绩职位", R.layout.castle_standings, 3);
        pagecard.addCard("大事纪", R.layout.castle_history, 4);
        pagecard.selectCard(selectedCardId);
        GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
    }

}
