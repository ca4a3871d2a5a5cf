/*
 * Shows the result panel of a multi-player or guild battle: a banner for the winning side, head
 * counts, and a sorted table of players with their streaks and rewards. onFinishInflate binds the
 * views, wires a SimpleAdapter to the shared _list, and attaches a MultiFightResultViewController.
 * The controller is expected to call setDetail with a MultiFightData, which rebuilds _list, fills
 * the drop and soul-stone lines, and refreshes the adapter. The controller also gets the button
 * listeners and visibility toggle through the IMultiFightResultView methods.
 */
package com.pelmebex.sanguo.view.multiFight.resultPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MultiFightResultView extends GameViewBase<IMultiFightResultView> implements IMultiFightResultView {
    
    private ImageView _ivResult;
    private TextView _tvKindomLabel;
    private TextView _tvNameLabel;
    private TextView _tvLevelLabel;
    private TextView _tvVictoryNumLabel;
    private TextView _tvRewardLabel;
    private TextView _tvJoinLabel;
    private TextView _tvJoinValue;
    private TextView _tvAttackLabel;
    private TextView _tvAttackValue;
    private TextView _tvDefenseLabel;
    private TextView _tvDefenseValue;
    private ListView _lvPlayers;
    private TextView _tvDropGem;
    private Button _btnReplay;
    private Button _btnReturn;
    
    private TextView _tvDropItemLabel;
    private TextView _tvDropItemValue;
    
    /**
     * Bound to _list in settingUI, so setDetail changes the table only by editing _list and then
     * calling notifyDataSetChanged.
     */
    private SimpleAdapter _adapter;
    /**
     * One map per table row, keyed by the same names as the "from" array in settingUI; a key
     * missing from either side leaves that column blank.
     */
    private List<HashMap<String, String>> _list;
    
    /**
     * Only element 0 is read, as the default reward column header; setDetail replaces it with the
     * guild header when the report type is above 0.
     */
    private String[] rewardType = {"军功 + 连胜"};
    
    public MultiFightResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * initUI must run before settingUI, which dereferences the views it finds, and the controller
     * is created last so it sees fully bound views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initUI();
        settingUI();
        this.setController(new MultiFightResultViewController(this));
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    @Override
    public void setDetail(MultiFightData data) {
        
        boolean isWin = data.isAttackerWin();
        int atkNum = data.armyInfos[0].length;
        int defNum = data.armyInfos[1].length;
        // The join, attack and defense totals always count both sides, even when only attackers
        // are listed as rows below.
        int tatalNum = atkNum + defNum;
        
        MultiFightArmyInfo[] atks = null;
        // Types 0 and 1 list only the attacking side; type 2 and above list attackers followed by
        // defenders, which is why a row index below armyInfos[0].length means an attacker.
        if (data.getType() < 2) {
            atks = data.armyInfos[0];
        } else {
            // 所有参战人员信息
            atks = new MultiFightArmyInfo[data.armyInfos[0].length + data.armyInfos[1].length];
            System.arraycopy(data.armyInfos[0], 0, atks, 0, data.armyInfos[0].length);
            System.arraycopy(data.armyInfos[1], 0, atks, data.armyInfos[0].length, data.armyInfos[1].length);
        }
        
        // Stays empty when not connected, so the player-specific texts below match only a
        // connected player's own nickname.
        String nickName = "";
        if (GameMain.getInstance().isConnected()) {
            nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
        }
        
        // Clears the previous report's rows and drop texts so nothing from an earlier call is left
        // over.
        _list.clear();
        _tvDropItemLabel.setText("");
        _tvDropItemValue.setText("");
        _tvDropGem.setText("");
        for (int i = 0; i < atks.length; i++) {
            MultiFightArmyInfo atk = atks[i];
            HashMap<String, String> map = new HashMap<String, String>();
            
            // Type 0 shows each player's kingdom name; other types show the guild name of the
            // player's side, or "-- --" when that name is null. For type 1, every row is an
            // attacker, so only the attacker guild name can appear.
            if (data.getType() < 1) { // 多人
                map.put("Kindom", KindomDefine.getName(atk.kindomId));
            } else { // 工会
                if (i < data.armyInfos[0].length) { // 攻方 显示工会名字
                    if (data.atJuntuanName != null) {
                        map.put("Kindom", data.atJuntuanName);
                    } else {
                        map.put("Kindom", "-- --");
                    }
                } else {
                    if (data.dfJuntuanName != null) {
                        map.put("Kindom", data.dfJuntuanName);
                    } else {
                        map.put("Kindom", "-- --");
                    }
                }
            }
            
            map.put("Name", atk.name);
            
            // Level and streak are stored as text; the sort below relies on compareNumberText to
            // order them numerically.
            map.put("Level", String.format("%s级", atk.level));
            
            map.put("VictoryNum", String.valueOf(atk.winNum));
            
            // 奖励介绍
            int army = 0; // 攻方
            // Side index passed to getRewardText: 0 for attackers, 1 for defenders, derived from
            // the row's position in atks.
            if (i < data.armyInfos[0].length) {
                army = 0;
            } else {
                army = 1;
            }
            
            map.put("Reward", getRewardText(data, atk, army));
            
            // Only the first reward item is looked up, by its absolute id. Each matching player
            // overwrites the drop texts, so the last such row in the loop is the one shown.
            if (atk.rewardItemId != null && atk.rewardItemId.length != 0) {
                int itemId = atk.rewardItemId[0];
                EquipmentRaw equipment =
                        EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(Math.abs(itemId)));
                if (equipment != null) {
                    // A null nickname leaves the label text unchanged while the item name still
                    // shows.
                    if (nickName != null) {
                        if (nickName.equals(atk.name)) {
                            _tvDropItemLabel.setText("您获得了");
                        } else {
                            _tvDropItemLabel.setText(atk.name + "获得了");
                        }
                    }
                    String itemName = equipment.getName();
                    _tvDropItemValue.setText(itemName);
                    _tvDropItemValue.setTextColor(equipment.getEquipmentColor());
                    
                    _tvDropItemLabel.setVisibility(View.VISIBLE);
                    _tvDropItemValue.setVisibility(View.VISIBLE);
                }
            }
            
            // The soul-stone line appears only for the local player's row, using that row's
            // rewardType as the amount; a zero amount shows nothing.
            if (atk.name.equals(nickName)) {
                if (atk.rewardType != 0) {
                    _tvDropGem.setText(String.format("您获得了\n%1$s魂石", atk.rewardType));
                }
            }
            _list.add(map);
        }
        // Sorts descending by streak, then by level. For example, rows with streaks "10" and "9"
        // compare by length first, so "10" comes first.
        Collections.sort(_list, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> filmA, HashMap<String, String> filmB) {
                int res = compareNumberText(filmB.get("VictoryNum"), filmA.get("VictoryNum"));
                if (res == 0) {
                    res = compareNumberText(filmB.get("Level"), filmA.get("Level"));
                }
                return res;
            }
        });
        
        // Must come before the type check below, which overwrites this header for guild reports.
        _tvRewardLabel.setText(rewardType[0]);
        
        if (isWin) {
            _ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
        } else {
            _ivResult.setBackgroundResource(R.drawable.mutil_fight_defense_victory);
        }
        
        _tvJoinValue.setText(tatalNum + "人");
        _tvAttackValue.setText(atkNum + "人");
        _tvDefenseValue.setText(defNum + "人");
        // Called after sorting so the list shows the final row order.
        _adapter.notifyDataSetChanged();
        
        if (data.getType() > 0) {
            _tvKindomLabel.setText("军团");
            _tvNameLabel.setText("名字");
            _tvLevelLabel.setText("等级");
            _tvVictoryNumLabel.setText("连胜");
            _tvRewardLabel.setText("军团贡献");
        }
        
    }
    
    // 按数值比较以数字开头的文本（较短的数字更小）
    private static int compareNumberText(String a, String b) {
        // A longer digit string is the larger number only when both inputs have no leading zeros
        // and share the same suffix, as the "级" level texts do. Equal lengths fall back to
        // character order.
        if (a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }
    
    /**
     * Guild reports compute a contribution number here. Personal reports split the server-given
     * rewardNum into "base+streak bonus".
     */
    private String getRewardText(MultiFightData data, MultiFightArmyInfo info, int army) {
        
        float winAdd; // 连胜加成
        
        String rewardStr;
        if (data.getType() > 0) {
            // 军团奖励: (玩家等级越高，获得的军团贡献也越高)
            // 战报类型大于0说明是军团
            
            /** 获奖公式： 随玩家等级增长贡献基数为100%， 随着连胜数量增长连胜总和也随之增长 */
            /** 连胜数增长如下：2 : 20% 3: 25% 4：30% 5：35 6：40 7：45 8：50 9：55 10及以上：60 */
            /** 加上贡献基数总数为：120-160 */
            
            // 攻防方胜利
            boolean atWin = data.isAttackerWin();
            // 是否为攻方
            boolean isAt = army == 0 ? true : false;
            
            // 计算倍率
            if (info.winNum < 2) {
                winAdd = 0.0f;
            } else if (info.winNum == 2) {
                winAdd = 0.2f;
            } else if (info.winNum == 3) {
                winAdd = 0.25f;
            } else if (info.winNum == 4) {
                winAdd = 0.3f;
            } else if (info.winNum == 5) {
                winAdd = 0.35f;
            } else if (info.winNum == 6) {
                winAdd = 0.4f;
            } else if (info.winNum == 7) {
                winAdd = 0.45f;
            } else if (info.winNum == 8) {
                winAdd = 0.5f;
            } else if (info.winNum == 9) {
                winAdd = 0.55f;
            } else {
                winAdd = 0.6f;
            }
            
            // Contribution is (level + 50) * 100 * (1 + winAdd), doubled for the winning side. For
            // example, a level 30 attacker on a 3-win streak in a won battle gets 80 * 100 * 1.25
            // * 2 = 20000.
            if (isAt) {
                // 胜利方是2倍
                int rewardNum = (int) ((info.level + 50) * 100 * (winAdd + 1.0f) * (atWin ? 2 : 1));
                rewardStr = String.valueOf(rewardNum);
            } else {
                int rewardNum = (int) ((info.level + 50) * 100 * (winAdd + 1.0f) * (atWin ? 1 : 2));
                rewardStr = String.valueOf(rewardNum);
            }
            
        } else {// 个人奖励
                // 单人战报为非军团战报
                
            int iglod;
            // The divisor is 100 plus the streak bonus percent, so rewardNum / divisor recovers
            // the base in hundredths. Streaks below 2 or negative use 100, giving no bonus; 10 and
            // above all use 160.
            switch (info.winNum) {
                case 2:
                    iglod = info.rewardNum / 120;
                    break;
                case 3:
                    iglod = info.rewardNum / 125;
                    break;
                case 4:
                    iglod = info.rewardNum / 130;
                    break;
                case 5:
                    iglod = info.rewardNum / 135;
                    break;
                case 6:
                    iglod = info.rewardNum / 140;
                    break;
                case 7:
                    iglod = info.rewardNum / 145;
                    break;
                case 8:
                    iglod = info.rewardNum / 150;
                    break;
                case 9:
                    iglod = info.rewardNum / 155;
                    break;
                case 10:
                    iglod = info.rewardNum / 160;
                    break;
                default:
                    if (info.winNum >= 10) {
                        iglod = info.rewardNum / 160;
                    } else {
                        iglod = info.rewardNum / 100;
                    }
                    break;
            }
            Log.i("gg", "winnum:" + info.winNum + "  rewardNum:" + info.rewardNum + " basic:" + iglod);
            // For example, rewardNum 12500 with a 3-win streak gives base 12500 / 125 = 100 and
            // bonus 125 - 100 = 25, shown as "100+25". Integer division can make the parts
            // slightly uneven.
            int winNum = info.rewardNum / 100 - iglod;
            rewardStr = iglod + "+" + winNum;
        }
        return rewardStr;
    }
    
    private void initUI() {
        _ivResult = (ImageView) findViewById(R.id.mutilFightResultPanel_ivResult);
        _tvKindomLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvKindomLabel);
        _tvNameLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvNameLabel);
        _tvLevelLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvLevelLabel);
        _tvVictoryNumLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvVictoryNumLabel);
        _tvRewardLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvRewardLabel);
        _tvJoinLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvJoinNumLabel);
        _tvJoinValue = (TextView) findViewById(R.id.mutilFightResultPanel_tvJoinNumValue);
        _tvAttackLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvAttackNumLabel);
        _tvAttackValue = (TextView) findViewById(R.id.mutilFightResultPanel_tvAttackNumValue);
        _tvDefenseLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvDefenseNumLabel);
        _tvDefenseValue = (TextView) findViewById(R.id.mutilFightResultPanel_tvDefenseNumValue);
        _lvPlayers = (ListView) findViewById(R.id.mutilFightResultPanel_lvPlayers);
        _tvDropGem = (TextView) findViewById(R.id.mutilFightResultPanel_tvDropGem);
        
        // A transparent cache color hint stops the list from painting a solid background while
        // scrolling.
        _lvPlayers.setCacheColorHint(0);
        _lvPlayers.setChoiceMode(ListView.CHOICE_MODE_NONE);
        
        _btnReplay = (Button) findViewById(R.id.mutilFightResultPanel_btnReplay);
        _btnReturn = (Button) findViewById(R.id.mutilFightResultPanel_btnReturn);
        
        _tvDropItemLabel = (TextView) findViewById(R.id.mutilFightResultPanel_tvDropItemLabel);
        _tvDropItemValue = (TextView) findViewById(R.id.mutilFightResultPanel_tvDropItemValue);
    }
    
    private void settingUI() {
        _tvKindomLabel.getPaint().setFakeBoldText(true);
        _tvNameLabel.getPaint().setFakeBoldText(true);
        _tvLevelLabel.getPaint().setFakeBoldText(true);
        _tvVictoryNumLabel.getPaint().setFakeBoldText(true);
        _tvRewardLabel.getPaint().setFakeBoldText(true);
        
        String[] from = {"Kindom", "Name", "Level", "VictoryNum", "Reward"};
        _list = new ArrayList<HashMap<String, String>>();
        // Each from key fills the TextView at the same index in the id array of the row layout.
        _adapter =
                new SimpleAdapter(getContext(), _list, R.layout.mutil_fight_result_panel_item, from, new int[] {
                        R.id.mfrp_tvKindom, R.id.mfrp_tvName, R.id.mfrp_tvLevel, R.id.mfrp_tvVictoryNum,
                        R.id.mfrp_tvReward});
        _lvPlayers.setAdapter(_adapter);
        _lvPlayers.setDivider(null);
    }
    
    @Override
    public void setReplayButtonOnClickListener(OnClickListener listener) {
        _btnReplay.setOnClickListener(listener);
    }
    
    @Override
    public void setReturnButtonOnClickListener(OnClickListener listener) {
        _btnReturn.setOnClickListener(listener);
    }
    
    /**
     * GONE rather than INVISIBLE, so the hidden panel also gives up its space in the parent
     * layout.
     */
    @Override
    public void setResultPanelVisible(boolean isVisible) {
        if (isVisible) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }
    
}
