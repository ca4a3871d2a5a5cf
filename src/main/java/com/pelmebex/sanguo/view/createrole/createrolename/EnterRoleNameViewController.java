/*
 * Drives the role-naming step. A confirm click checks the typed name locally, then asks the server
 * to check it. A successful check sends the create-role request, and the later role-info reply
 * writes a welcome mail into a local database for that player. The name travels through the shared
 * account field and the bundle; the click handler fills them before the check reply reads them, so
 * that reply must follow a click. Handlers are bound by method name when the view attaches and all
 * unbound when it detaches, and failed checks are reported through clickFightRecord.
 */
package com.pelmebex.sanguo.view.createrole.createrolename;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.RandomName;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class EnterRoleNameViewController extends GameViewControllerBase<IEnterRoleNameView> {
    /**
     * Holds the last trimmed name. validate, recordEnterRoleNameForClient and both create-role
     * replies overwrite it, so its value depends on which of them ran last.
     */
    String account = "";
    /**
     * The confirm click sets this, with the name under key account.
     * receive_create_role_check_name_resp reads it, so it must be set before that reply arrives.
     */
    Bundle bundle = null;

    /**
     * Holds a database only while insert_welcome_email runs; its finally block closes the database
     * again.
     */
    SQLiteDatabase db = null;
    /**
     * Raw record 399 is fetched on the first successful name check and reused afterwards. Its id
     * goes into the create-role request.
     */
    GeneralRaw gr = null;

    private BindManager _bindManager = new BindManager(this);

    public EnterRoleNameViewController(IEnterRoleNameView view) {
        super(view);
    }

    @Override
    public void onViewAttachedToWindow() {
        // Binding is by method name, so these strings must match the public handler names below.
        // The ids 10204 and 10201 are also the reply ids passed with the requests this class
        // sends.
        _bindManager.bindMethodToMessage(10204, "receive_create_role_check_name_resp");
        _bindManager.bindMethodToMessage(10201, "receive_create_role_resp");
        _bindManager.bindMethodToMessage(10202, "receive_role_info_resp");
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Removes every binding made on attach, so replies that arrive while the view is detached
        // are not routed to this controller.
        _bindManager.unbindAll();
    }

    /**
     * 判断中文字符个数，并返回字符串的中文字符长度
     */
    public int chineseLength(String value) {
        // A one-character substring that matches the range pattern adds 2, and any other character
        // adds 1. For example "ab中" gives 1 + 1 + 2 = 4. A null value throws, because
        // value.length() is called first.
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，*/
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
        // validate runs once to decide and again to fetch the message text. A valid name starts
        // the server check with request 204, whose reply id is 10204.
        getViewInterface().setroleComfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty tip is the only success signal that validate returns.
                    if (validate().equals("")) {
                        // The bundle is rebuilt on each valid click, so the check reply reads the
                        // name that was just sent.
                        bundle = new Bundle();
                        bundle.putString("account", account);

                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(204,
                                getViewInterface().getRoleName().toString().trim()),
                                10204);
                    } else {
                        // On failure the tip is shown in a dialog, the rejection is recorded, and
                        // no request is sent.
                        MsgDialog.getInstance().OpenMessage(validate());
                        // 记录取名确认点击
                        recordEnterRoleNameForClient();
                    }
                } catch (Exception e) {
                    // validate declares Exception, so any failure there, including a
                    // sensitive-word entry that is not a valid pattern, ends up here and is only
                    // printed.
                    e.printStackTrace();
                }
                // Guide event (4, 1) fires after every click, whether the name was valid, invalid
                // or threw.
                NewBieGuideManager.getIncetance().triggerGuideEvent(4, 1);
            }
        });
    }

    /**
     * 记录取名确认
     */
    public void recordEnterRoleNameForClient() {
        // Repeats the checks of validate except the sensitive words, with the limit fixed at 12.
        // Each failing case records frequency 2, and a name rejected only for a sensitive word
        // records nothing.
        account = getViewInterface().getRoleName().toString().trim();
        int chineseLength = chineseLength(account);
        if (account.equals("")) {
            clickFightRecord(0, 0, 2);
        } else if (Common.test(account)) {
            clickFightRecord(0, 0, 2);
        } else if (chineseLength > 12) {
            clickFightRecord(0, 0, 2);
        } else if (chineseLength <= 3) {
            clickFightRecord(0, 0, 2);
        }
    }

    /**
     * Returns an empty string when the name is acceptable, otherwise the text of the first failing
     * check. The checks run in this order: empty, Common.test, too long, too short, sensitive
     * words.
     */
    private String validate() throws Exception {
        String tip = "";
        // Length is measured by chineseLength, so 12 allows 6 characters inside its pattern range
        // or 12 outside it. Thai or Vietnam builds raise the limit to 30.
        int maxName = 12;
        if (UnionSet.isThai) {
            maxName = 30;// 泰语使用
        }
        if (UnionSet.isVietnamVersion) {
            maxName = 30;// 越语使用
        }
        account = getViewInterface().getRoleName().toString().trim();
        int chineseLength = chineseLength(account);

        RandomName randomName = new RandomName();
        if (account.equals("")) {
            tip = "\u4e0d\u53ef\u4ee5\u4e3a\u7a7a";
        } else if (Common.test(account)) {
            tip = "\u4e0d\u80fd\u8f93\u5165\u975e\u6cd5\u5b57\u7b26";
        } else if (chineseLength > maxName) {
            tip = "\u540d\u5b57\u8fc7\u957f";
        } else if (chineseLength <= 3) {
            tip = "\u540d\u5b57\u8fc7\u77ed";
        } else if (chineseLength > 3) {
            // 检查敏感词
            randomName.loadData();
            // Each entry is compiled as a regular expression and searched anywhere in the name,
            // ignoring case. A word therefore matches as a substring, and regex metacharacters in
            // an entry take effect. The first hit returns at once.
            String[] nameSensitv = randomName.getNameSensitiv();
            for (String nameString : nameSensitv) {
                Pattern p = Pattern.compile(nameString,
                        Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(account.toString());

                if (m.find()) {
                    tip = "\u540d\u5b57\u4e0d\u7b26\u5408\u89c4\u5b9a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165";
                    return tip;
                }
            }
        }
        return tip;
    }

    /**
     * Inserts one unread row of type 1 into the email table of the database named after the player
     * id plus email.db. Its send and delete times are both set to the current server time.
     */
    public void insert_welcome_email() {
        TimingLogger logger = TimingLogger.get();
        GameInfoModelData gameInfoModelData = GameModel.getInstance()
                .getModelDataRoot().getGameInfoModelData();

        Activity mainTabActivity = GameMain.getInstance().getActivity();
        String dataBaseName = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getPlayerId()
                + "email.db";

        EmailDataBase emailDataBase = new EmailDataBase(mainTabActivity,
                dataBaseName, null, 1);
        if (Log.enable)
            Log.e("createRole",
                    "CurrentServerTime:"
                            + gameInfoModelData.getCurrentServerTime());
        // A failure while opening or inserting shows a toast instead of propagating. The finally
        // block closes the database whether or not the insert ran.
        try {
            db = emailDataBase.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_readed", 0);
            cv.put("team", 0);
            cv.put("send_time",
                    gameInfoModelData.getCurrentServerTime());
            cv.put("type", 1);
            cv.put("title", "");
            cv.put("sender_name", "\u7cfb\u7edf");
            cv.put("content",
                    Strings.createrole.$欢迎您来到风云天下世界在_C78$);
            cv.put("battle_adress", "");
            cv.put("del_time",
                    gameInfoModelData.getCurrentServerTime());
            db.insert("email", null, cv);
        } catch (Exception e) {
            ToastMgr.getInstance().showToast("\u6570\u636e\u5e93\u5f02\u5e38");
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        logger.log("CreatRoleViewController.insert_welcome_email(...)");
    }

    public void receive_create_role_check_name_resp(Message msg) {
        if (Log.enable)
            Log.e("EnterRoleNameViewController",
                    "receive_create_role_check_name_resp");
        // Reply to the name check. The result code at index 0 is recorded as the frequency, and
        // only code 0 leads on to role creation; any other code stops here without showing
        // anything.
        JSONArray res = (JSONArray) msg.obj;

        // 记录取名是否成功
        clickFightRecord(0, res.optInt(0), res.optInt(0));

        if (res.optInt(0) == 0) {

            TimingLogger logger = TimingLogger.get();

            // Cached in the gr field, so raw data 399 is looked up once per controller.
            if (gr == null) {
                gr = GeneralRawDataMgr.getInstance().getData(399);
            }

            // The name comes from the bundle the confirm click filled, not from the view, so edits
            // made while waiting do not change the name that is created.
            account = bundle.getString("account");
            if (Log.enable)
                Log.i("CreatRoleViewController", "account=" + account);
            logger.log("CreatRoleViewController."
                    + "GeneralRawDataMgr.getInstance().getData(...)");

            // With a null name no create request goes out, but the broadcast below is still
            // paused.
            if ( account != null ) {
                // Request 201 carries the name, the raw record id, Config's QD_Code and the device
                // IMEI, and its reply comes back as 10201.
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(
                                201, account,
                                gr.getId(), Config.instance().QD_Code,
                                Common.getImei(GameMain.getInstance()
                                        .getActivity())), 10201);

                logger.log("CreatRoleViewController."
                        + "GameMain.getInstance().sendMsgToServerCheckWaiting(...)");
            }

            // 暂停游戏广播
            GameBoradCast.pause();
        }
    }

    /**
     * The local bundle shadows the field; it is the message's own data, not the one filled on
     * click. The server data is logged when the value at index 1 is not 1.
     */
    public void receive_create_role_resp(Message msg) {
        JSONArray res = (JSONArray) msg.obj;
        Bundle bundle = msg.getData();
        account = bundle.getString("account");

        if (res.optInt(1) != 1) {
            if (Log.enable)
                Log.e("CreatRoleViewController", "receive_create_role_resp : creat role fail : "
                        + res.toString());
        } else if (res.optInt(1) == 1) {
        }
    }

    /**
     * Reply 10202 triggers the welcome mail insert. The message content is not read.
     */
    public void receive_role_info_resp(Message msg) {
        if (Log.enable)
            Log.e("role", "insert_welcome_email");
        insert_welcome_email();
    }

    /**
     * 记录引导统计信息
     */
    public static void clickFightRecord(int playerId, int coinCount,
                                        int frequency) {

        // Records guide entry 20 for playerId with one parameter, frequency as a decimal string.
        // For example, frequency 2 becomes the list ["2"].
        ArrayList<String> params = new ArrayList<String>();
        params.add(frequency + "");
        GuideRecordUtil.recordGuideInfo(20, playerId, params);
    }

}
