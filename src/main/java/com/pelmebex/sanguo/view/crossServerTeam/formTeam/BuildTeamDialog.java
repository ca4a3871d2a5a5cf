/*
 * Panel for creating a cross-server team. It shows the team name, lets the player pick one of
 * three join conditions with radio buttons, and sends the create request 7802 with a rank, a
 * passcode and the connected server's name. A separate rename flow opens a MsgDialog. It checks
 * the entered name with validate, which combines chineseLength with a sensitive-word list, and
 * checks the 500 gold balance before sending 7815. The sent name waits in newName until updateName
 * shows it. onFinishInflate must run first because it looks up every widget and installs the
 * listeners, and setParent must be called before Cancel is used.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.RandomName;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: BuildTeamDialog
 * @Description: 创建队伍
 * 
 */
public class BuildTeamDialog extends GameViewBase<IBuildTeamDialog> {
    private TextView buildTeamName = null;
    
    private Button buildTeamModify = null;
    
    private RadioGroup buildTeamGroup = null;
    
    private RadioButton buildTeamRb1 = null;
    
    private RadioButton buildTeamRb2 = null;
    
    private RadioButton buildTeamRb3 = null;
    
    private EditText buildTeamInput = null;
    
    private EditText buildTeamRank = null; // 群英会排名
    
    private Button buildTeamConfirm = null;
    
    private Button buildTeamCancel = null;
    
    /**
     * Holds the last name sent with a 7815 rename request; it is set when the request is sent, not
     * when a reply arrives, and is empty until then.
     */
    private String newName = ""; // 输入的新名字
    
    /**
     * Set through setParent; the Cancel button calls it to close this panel, so it must be set
     * before that click.
     */
    private FormTeamView formTeamView = null;
    
    public BuildTeamDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public BuildTeamDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BuildTeamDialog(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buildTeamName = (TextView) findViewById(R.id.build_team_name);
        buildTeamModify = (Button) findViewById(R.id.build_team_modify);
        buildTeamGroup = (RadioGroup) findViewById(R.id.build_team_condition);
        buildTeamRb1 = (RadioButton) findViewById(R.id.build_team_rb1);
        buildTeamRb2 = (RadioButton) findViewById(R.id.build_team_rb2);
        buildTeamRb3 = (RadioButton) findViewById(R.id.build_team_rb3);
        buildTeamInput = (EditText) findViewById(R.id.build_team_input);
        buildTeamRank = (EditText) findViewById(R.id.build_team_rank);
        buildTeamConfirm = (Button) findViewById(R.id.build_team_confirm);
        buildTeamCancel = (Button) findViewById(R.id.build_team_cancel);
        
        // The group's first child is checked by default, so a fresh panel starts with the first
        // condition, which the confirm handler reads as type 0.
        View childview = buildTeamGroup.getChildAt(0);
        buildTeamGroup.check(((RadioButton) childview).getId());
        
        // Only when ClientConfig.isOver1920X1080 reports true are the three buttons passed to
        // Common.setCompoundDrawables.
        if(ClientConfig.isOver1920X1080()){
            Common.setCompoundDrawables(buildTeamRb1);
            Common.setCompoundDrawables(buildTeamRb2);
            Common.setCompoundDrawables(buildTeamRb3);
        }
        
        // Each of the three listeners sets all three checked states explicitly, so after any click
        // exactly one condition button is checked.
        buildTeamRb1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buildTeamGroup.clearCheck();
                buildTeamRb1.setChecked(true);
                buildTeamRb2.setChecked(false);
                buildTeamRb3.setChecked(false);
            }
        });
        
        buildTeamRb2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buildTeamRb1.setChecked(false);
                buildTeamRb2.setChecked(true);
                buildTeamRb3.setChecked(false);
            }
        });
        
        buildTeamRb3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buildTeamRb1.setChecked(false);
                buildTeamRb2.setChecked(false);
                buildTeamRb3.setChecked(true);
            }
        });
        
        buildTeamModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final MsgDialog msgDialog = MsgDialog.getInstance();
                msgDialog
                        .setMessage("修改默认队伍名需要消耗<font color=\"#FFFF00\">500金币</font>。如果您真的需要修改，请输入新名字后点击确定完成修改。");
                msgDialog.setEditText("");
                // The object returned by setConfirm gets the handler that validates the name and
                // sends the rename.
                msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input is trimmed first, so a name of only spaces becomes empty and
                        // validate rejects it.
                        String enterStr = msgDialog.getEditString().trim();
                        
                        String tips = validate(enterStr);
                        if (tips.equals("")) {
                            // Gold is checked only after the name passes validation; below 500
                            // nothing is sent and newName keeps its previous value.
                            if (GameModel.getInstance().getModelDataRoot()
                                    .getPlayerInfoData().getGold() < 500) {
                                ToastMgr.getInstance().showToast("金币不足");
                            } else {
                                GameMain
                                        .getInstance()
                                        .sendMsgToServer(
                                                ProtocolDefine
                                                        .makeProtocolMsg(
                                                                7815,
                                                                enterStr),
                                                17815);
                                // Stored right after sending so updateName can display it later.
                                newName = enterStr;
                            }
                        } else {
                            ToastMgr.getInstance().showToast(tips);
                        }
                        // The dialog closes on every path, including failed validation, so the
                        // player must reopen it to try again.
                        msgDialog.close();
                    }
                });
                msgDialog.showAuto();
            }
        });
        
        buildTeamConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the checked button to the condition type: 0 for the first, 1 for passcode,
                // 2 for rank; with nothing checked it stays 0.
                int type = 0;
                if (buildTeamRb1.isChecked()) {
                    type = 0;
                } else if (buildTeamRb2.isChecked()) {
                    type = 1;
                } else if (buildTeamRb3.isChecked()) {
                    type = 2;
                }
                
                // Values sent when a field does not apply: an empty password and a rank of -1.
                String password = "";
                int rank = -1;
                
                String passwordText = buildTeamInput.getText().toString();
                String rankText = buildTeamRank.getText().toString();
                
                if (type == 1) { // 口令
                    if (passwordText.equals("")) {
                        ToastMgr.getInstance().showToast("未填写口令");
                        return;
                    }
                    // 设置口令只能四个字符
                    if (passwordText.length() > 4) {
                        // Length counts chars, so the passcode may have at most 4 characters; a
                        // 5-character entry is refused.
                        ToastMgr.getInstance().showToast("口令最长4位数");
                        return;
                    }
                    password = passwordText;
                } else if (type == 2) { // 群英会排名
                    if (rankText.equals("")) {
                        ToastMgr.getInstance().showToast("未填写群英会排名");
                        return;
                    }
                    // 设置排名只能四位
                    if (rankText.length() > 4) {
                        ToastMgr.getInstance().showToast("排名最长4位数");
                        return;
                    }
                    // Only emptiness and length are checked before parsing, so a 4-character entry
                    // such as 0100 becomes 100.
                    rank = Integer.parseInt(rankText);
                }
                
                // What is sent depends on the type: type 0 sends -1 and an empty string, type 1
                // the passcode with -1, and type 2 the rank with an empty string. The type itself
                // is not part of the message.
                GameMain
                        .getInstance()
                        .sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(
                                        7802,
                                        rank, password,
                                        ServerInfo.connectedServerInfo.getName()),
                                17802);
            }
        });
        
        buildTeamCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                formTeamView.closeBuildTeamDialog();
            }
        });
    }
    
    public void setParent(FormTeamView view) {
        this.formTeamView = view;
    }
    
    /**
     * Shows newName, which is empty when no rename has been sent.
     */
    public void updateName() {
        buildTeamName.setText(newName);
    }
    
    public void setName(String name) {
        buildTeamName.setText(name);
    }
    
    /**
     * Returns the empty string when the name is acceptable, otherwise the message to toast. The
     * checks run in this order: empty, illegal characters via Common.test, length, then sensitive
     * words.
     */
    private String validate(String temp) {
        String tip = "";
        int nameLength = 16;
        // The limit rises from 16 to 30 when either UnionSet flag is set.
        if(UnionSet.isThai) //泰版修改名称长度
            nameLength = 30;
        if(UnionSet.isVietnamVersion)
            nameLength = 30;
        
        // Measured in weighted units: 8 Chinese characters give 16 and pass the default limit,
        // while 9 give 18 and are too long.
        int chineseLen = chineseLength(temp);
        RandomName myRandomName = new RandomName();// 自定义的敏感字段判断
        if (temp.equals("")) {
            tip = "未填写队伍名";
        } else if (Common.test(temp)) {
            tip = "不能输入非法字符";
        } else {
            if (chineseLen <= nameLength) {// 普通判断
                // The sensitive-word list is loaded only when the length check passes.
                myRandomName.loadData();
                String[] sensitiveWords = myRandomName.getNameSensitiv();
                for (String word : sensitiveWords) {
                    // Each word is compiled as a case-insensitive regular expression and searched
                    // anywhere in the name; the first hit returns at once.
                    Pattern p = Pattern.compile(word, Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(temp);
                    if (m.find()) {
                        return "您输入了敏感词，请输入其他队名！";
                    }
                }
            } else {
                tip = "队名过长";
            }
        }
        return tip;
    }
    
    /**
     * 描述：计算字符长度，区分中英文 一个中文计为2，其他字符计为1
     */
    public int chineseLength(String value) {
        int valueLength = 0;
        // Characters from U+0391 to U+FFE5 count as 2 and all others as 1; for example, one
        // Chinese character followed by AB gives 4.
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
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
        // An empty string gives 0.
        return valueLength;
    }
}
