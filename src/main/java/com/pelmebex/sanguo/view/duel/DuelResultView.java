/*
 * Builds and fills the battle-result panel that appears after a duel. setResultDetail is the main
 * entry: it copies the numbers from a DuelData into fields, writes the loss, reward and tip texts,
 * and then hands off to win, fail or draw according to the result code. Those three methods choose
 * the background, the grade image and the shared static result code. win also starts the star
 * animation: loadStar runs a background thread that posts one message to the UI-thread handler for
 * each star, 500 ms apart. The isQuit flag, set when the panel is detached without a replay, stops
 * that thread early. Most labels exist as a pair: a plain TextView and a stroked "After" twin that
 * always get the same text.
 */
package com.pelmebex.sanguo.view.duel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.BuildingRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.ChangeableGiftUtil;
import com.pelmebex.sanguo.view.common.ListenAnimationDrawable;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;
import com.pelmebex.sanguo.view.duel.duelFail.DuelFailView;
import com.pelmebex.sanguo.view.duel.duelFailRight.DuelFailRightView;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.embattle.WarpathEmbattleHelp;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 战斗结果面板
 */
public class DuelResultView extends GameViewBase<IDuelResultView> implements
        IDuelResultView {
    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = DuelResultView.class.getSimpleName();

    /** 是否点击过"再次进攻"按钮,或"返回"按钮 */
    private boolean isClickReply = false;
    /** 是否已经退出战斗结算面板,如果为true,则不会再发送handler消息 */
    private boolean isQuit = false;
    /**
     * Result code copied from DuelData: setResultDetail treats -1 as a loss, 0 as a draw and 1 as
     * a win. Any other value skips all three branches, so no grade image is chosen.
     */
    private byte duelResult;
    /**
     * Battle type copied from DuelData. It selects the reward text, the tip pool and which share
     * links stay visible. It stays at its default 0 until setResultDetail runs.
     */
    private byte duelType;
    /**
     * Starting soldier count of the attacker, used as the divisor for atkLostPercent.
     */
    private int atkInitSoldierNum;
    /**
     * Starting soldier count of the defender, used as the divisor for defLostPercent.
     */
    private int defInitSoldierNum;
    /**
     * Military merit gained. It is shown for battle types 0, 6 and 8.
     */
    private int addJunGong;
    /**
     * Prestige gained. It is shown for battle types 1 and 9, and also on a draw or loss of type 1.
     */
    private int addWeiWang;
    /**
     * Win-streak prestige bonus. It is read only by the TAG_LOAD_ATT_GET handler case when
     * attGetType is 0.
     */
    private int lianShengAddWeiWang;
    /**
     * Silver gained. It is shown for types 7 and 11, and for type 8 through the fall-through in
     * win.
     */
    private int silver;
    /**
     * Id of the destroyed building, with -1 meaning none. Any other value is looked up in
     * BuildingRawDataMgr for its name.
     */
    private int destroyBuildingId;
    /**
     * Defender name, never null after setResultDetail because a null name becomes "". It is used
     * in every "you beat / you lost to" line.
     */
    private String defensedName;
    /**
     * Attacker name, also set to "" when null. dealFailGuide compares it with the player's
     * nickname.
     */
    private String attackerName;
    /**
     * Dropped item id, with 0 meaning no drop. For types other than 6, a negative value means a
     * fragment of the equipment whose id is the absolute value.
     */
    private int dropEquipmentRawId;
    /**
     * Name of the destroyed building. It is assigned only when destroyBuildingId is not -1, so
     * otherwise it keeps its earlier value, which may be null.
     */
    private String defensedUnitName;
    /**
     * Battle id stored by setBattleId and read back by getBattleId. This class does not use it
     * itself.
     */
    private String _battleId;
    /**
     * Battle URL stored by setBattleUrl and read back by getBattleUrl.
     */
    private String _battleUrl;
    /**
     * Whether this result is a new record. When it is set, the last star message of the winning
     * animation starts playNewAnimation.
     */
    private boolean isNewRecord;

    /**
     * Attacker losses divided by attacker starting troops. win maps it to a grade in steps of 0.2.
     * A starting count of 0 makes the float division give NaN or Infinity, which matches no step.
     */
    private float atkLostPercent;
    /**
     * Defender losses divided by defender starting troops. fail maps it to a grade in the same 0.2
     * steps.
     */
    private float defLostPercent;
    
    /**
     * Number of troop entries in the attacker's army. dealFailGuide checks it against 3, 4 or 5;
     * it stays 0 when the troop array is null.
     */
    int attackerGenNum = 0;

    /**
     * Grade tags. Each tag equals its row index in LEVEL, so LEVEL[tag][1] gives that grade's
     * drawable. Tags 1–5 are loss grades and tags 6–10 are win grades.
     */
    private static final int TAG_LEVEL_DRAW = 0;
    private static final int TAG_LEVEL_FAIL_DANGEROUS = 1;
    private static final int TAG_LEVEL_FAIL_WELL = 2;
    private static final int TAG_LEVEL_FAIL_NORMAL = 3;
    private static final int TAG_LEVEL_FAIL_GREAT = 4;
    private static final int TAG_LEVEL_FAIL_PERFECT = 5;

    private static final int TAG_LEVEL_WIN_DANGEROUS = 6;
    private static final int TAG_LEVEL_WIN_WELL = 7;
    private static final int TAG_LEVEL_WIN_NORMAL = 8;
    private static final int TAG_LEVEL_WIN_GREAT = 9;
    private static final int TAG_LEVEL_WIN_PERFECT = 10;

    /**
     * Handler message codes. loadStar sends TAG_LOAD_STAR; the other three codes have cases in the
     * handler that rewrite the loss and gain labels from message arguments.
     */
    private static final int TAG_LOAD_STAR = 0;
    private static final int TAG_LOAD_ATT_LOSS = 1;
    private static final int TAG_LOAD_DEF_LOSS = 2;
    private static final int TAG_LOAD_ATT_GET = 3;

    /**
     * Maps each grade tag to its title drawable. The rows must stay in tag order because callers
     * index by tag, not by searching column 0.
     */
    private static final int[][] LEVEL = {
            { TAG_LEVEL_DRAW, R.drawable.font_draw },
            { TAG_LEVEL_FAIL_DANGEROUS, R.drawable.font_fail1 },
            { TAG_LEVEL_FAIL_WELL, R.drawable.font_fail2 },
            { TAG_LEVEL_FAIL_NORMAL, R.drawable.font_fail3 },
            { TAG_LEVEL_FAIL_GREAT, R.drawable.font_fail4 },
            { TAG_LEVEL_FAIL_PERFECT, R.drawable.font_fail5 },
            { TAG_LEVEL_WIN_DANGEROUS, R.drawable.font_win1 },
            { TAG_LEVEL_WIN_WELL, R.drawable.font_win2 },
            { TAG_LEVEL_WIN_NORMAL, R.drawable.font_win3 },
            { TAG_LEVEL_WIN_GREAT, R.drawable.font_win4 },
            { TAG_LEVEL_WIN_PERFECT, R.drawable.font_win5 } };

    /**
     * Row that holds the five star ImageViews. loadStar rebuilds it on every win and the handler
     * updates its children by index.
     */
    private LinearLayout layStar;
    private ImageView tvResultLevel;
    private TextView tvAttackedLoss;
    private TextView tvAttackedLossAfter;
    private TextView tvDefensedLoss;
    private TextView tvDefensedLossAfter;
    private TextView tvAttackedGet;
    private TextView tvAttackedGetAfter;
    private TextView tvResult;
    private TextView tvResultAfter;
    private TextView tvDropItem;
    private TextView tvDropItemAfter;
    private RelativeLayout rlDropItemParent;
    private Button btnReplay;
    private Button btnReturn;

    private TextView tvShareBattleResult;
    private TextView tvShareEmbattle;

    private ImageView ivNew;
    /**
     * Wrapper around the first new-record animation, created in playNewAnimation.
     */
    private ListenAnimationDrawable ld;
    private Animation scaleStar;
    /**
     * Shake animation loaded in playNewAnimation. Its listener swaps ivNew to the second
     * new-record animation when the shake ends.
     */
    private Animation shake;
    private RelativeLayout rlDestroyInformationParent;

    /**
     * Numeric grade of the latest result, readable through getRuselt. It is static, so every
     * instance shares it, and it keeps its last value until a later win, fail or draw overwrites
     * it. Win gives 6–10, loss gives 1–5, draw gives 0, and -1 means no result has been set since
     * the class loaded.
     */
    private static int ruseltMsg = -1;

    private RelativeLayout _layContent;

    private TextView tvInfomation;
    private TextView tvInfomationAfter;
    private TextView tvDestroyInformation;
    private TextView tvDestroyInformationAfter;

    private ImageView ivBg;
    private Bitmap imgBg;
    
    /** 小提示字体边框 */
    private TextView _tvTipsBorder = null;
    /** 小提示文本 */
    private TextView _tvTips = null;
    /**
     * Container that win shows when a destroyed-building name exists and hides when a drop is
     * shown instead.
     */
    private RelativeLayout _duelResult_parent = null;
    /** 返回按钮那一块的layout */
    private LinearLayout _btnReturn_parent = null;
    /** 返回按钮的动画效果 */
    private AnimationDrawable returnBtnAnim = null;
    /** 战斗失败_找人帮忙的界面 */
    private DuelFailView _duelFailView = null;
    /** 战斗失败_买部队的界面 */
    private DuelFailRightView _duelFailRight = null;
    private LinearLayout _duelResult_llParent = null;
    
    /** 城防信息的layout */
    private LinearLayout _layCastle = null;
    /** 战报中显示城防ui信息 */
    private TextView _tvAtkLostDefVal = null;
    /**
     * Shows the defender's city-defense loss. It is filled only for battle type 9.
     */
    private TextView _tvDefLostDefVal = null;
    /**
     * Shows the score text for battle type 9, including any daily bonus lines.
     */
    private TextView _tvDuelScore = null;

    public DuelResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuelResultView(Context context) {
        super(context);
    }

    /**
     * Makes the panel fill its parent and paints a semi-transparent black backdrop behind the
     * content each time it is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        setBackgroundColor(0xaf000000);
    }

    /**
     * When the panel leaves the window without a replay click, it clears the stage's battle view
     * and sets isQuit so the star thread stops sending messages. After a replay click, both are
     * left untouched.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isClickReply) {
            GameMain.getInstance().getGameStage().setBattleView(null);
            isQuit = true;
        }
    }

    /**
     * Binds all child views once inflation is complete. Every setter below depends on that
     * binding.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    /**
     * Showing the panel also fires guide event 3. Hiding it uses INVISIBLE, so the panel keeps its
     * layout space.
     */
    @Override
    public void setResultPanelVisible(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
            GuideManager.getInstance().triggerGuidEvent(3);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setReturnButtonOnClickListener(OnClickListener listener) {
        // The setters below bind external click listeners. They need onFinishInflate to have run
        // first, or the buttons are still null.
        btnReturn.setOnClickListener(listener);
    }

    @Override
    public void setReplayButtonOnClickListener(OnClickListener listener) {
        btnReplay.setOnClickListener(listener);
    }

    @Override
    public void setShareBattleButtonOnclickListener(OnClickListener listener) {
        tvShareBattleResult.setOnClickListener(listener);
    }

    @Override
    public void setShareEmbattleOnClickListener(OnClickListener listener) {
        tvShareEmbattle.setOnClickListener(listener);
    }

    /**
     * Returns the result code kept from the last setResultDetail (-1, 0 or 1).
     */
    public byte getResult() {
        return duelResult;
    }

    /**
     * Returns the battle type. Before setResultDetail it is 0, which is what startRetrunAnim sees
     * during inflation.
     */
    public byte getType() {
        return duelType;
    }

    public String getBattleId() {
        return _battleId;
    }

    @Override
    public void setBattleId(String _battleId) {
        this._battleId = _battleId;
    }

    /**
     * 设置结果面板的细节相关数值
     * 
     * @param data
     */
    @Override
    public void setResultDetail(DuelData data) {
        // Passes the data to both fail sub-panels before anything else. Their visibility is
        // decided later by setFailViewVisible and setFailRightviewVisible.
        _duelFailView.updateduelFailToast(data);
        _duelFailRight.updateduelFailToast(data);
        duelResult = data.duelResult();
        duelType = data.getType();
        // Negative losses from the data are clamped to 0, so the text and the ratios never show a
        // negative loss.
        int attackedLoss = data.getAttackerLost();
        if (attackedLoss < 0) {
            attackedLoss = 0;
        }
        int defensedLoss = data.getDefenderLost();
        if (defensedLoss < 0) {
            defensedLoss = 0;
        }
        atkInitSoldierNum = data.getAtkInitSoldierNum();
        defInitSoldierNum = data.getDefInitSoldierNum();
        addJunGong = data.getAddJunGong();
        addWeiWang = data.getAddWeiWang();
        silver = data.getSilver();
        lianShengAddWeiWang = data.getLianShengAddWeiWang();
        destroyBuildingId = data.getDestroyBuildingId();
        dropEquipmentRawId = data.getDropEquipmentRawId();

        // The null-safe fallback covers only the names. getDefenderArmyData and
        // getAttackerArmyData themselves are dereferenced here without a check.
        String defenseName = data.getDefenderArmyData().getName();
        String attackerName = data.getAttackerArmyData().getName();

        this.defensedName = defenseName != null ? defenseName : "";
        this.attackerName = attackerName != null ? attackerName : "";
        if (data.getAttackerArmyData().getTroopDatas() != null) {
        	attackerGenNum = data.getAttackerArmyData().getTroopDatas().length;
		}
        isNewRecord = data.isNewRecord();
        // The building name is looked up only for a real destroyed building. win later reads this
        // field to decide whether its result container is shown.
        if (destroyBuildingId != -1) {
            defensedUnitName = BuildingRawDataMgr.getInstance()
                    .getData(destroyBuildingId).getName();
        }

        // The ratios use float division. For example, 30 lost of 100 sent gives 0.3, which win
        // grades as the 0.2–0.4 step (four stars).
        atkLostPercent = Float.valueOf(attackedLoss)
                / Float.valueOf(atkInitSoldierNum);
        defLostPercent = Float.valueOf(defensedLoss)
                / Float.valueOf(defInitSoldierNum);

        if (Log.enable) {
            Log.d(TAG, "setResultDetail:" + "战斗结果[" + duelResult + "],"
                    + "战斗类型[" + duelType + "]," + "攻方损失[" + attackedLoss + "],"
                    + "防方损失[" + defensedLoss + "]," + "攻方损失率["
                    + atkLostPercent + "]," + "防方损失率[" + defLostPercent
                    + "]," + "攻方出兵[" + atkInitSoldierNum + "]," + "防方出兵["
                    + defInitSoldierNum + "]," + "获得军功[" + addJunGong + "],"
                    + "获得威望[" + addWeiWang + "]," + "连胜威望["
                    + lianShengAddWeiWang + "]," + "摧毁建筑[" + destroyBuildingId
                    + "]," + "掉落物品[" + dropEquipmentRawId + "]," + "防方名称["
                    + defensedName + "]," + "是新纪录[" + isNewRecord + "]");
        }

        // The new-record badge starts hidden. playNewAnimation makes it visible only after the
        // last star of a win.
        ivNew.setVisibility(View.GONE);

        String atkLostNumStr = String.format("我方损失：%1$s兵力", attackedLoss);
        String defLostNumStr = String.format("敌方损失：%1$s兵力", defensedLoss);
        // When the comparison switch is on, the client-calculated loss is appended right after the
        // server text, but only if it is non-zero.
        if (Common._duelCompareIsOpen) {
            if (data.getClientCalAtkLostNum() != 0) {
				atkLostNumStr = atkLostNumStr.concat(data.getClientCalAtkLostNum() + "");
			}
			
			if (data.getClientCalDefLostNum() != 0) {
				defLostNumStr = defLostNumStr.concat(data.getClientCalDefLostNum() + "");
			}
        }

        tvAttackedLoss.setText(atkLostNumStr);
        tvAttackedLossAfter.setText(atkLostNumStr);

        tvDefensedLoss.setText(defLostNumStr);
        tvDefensedLossAfter.setText(defLostNumStr);

        String playerName = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getNickName();

        // setupViews may have shown the share links based on player level. The checks below can
        // only hide them, never show them again, and later checks win over earlier ones.
        if (WarpathEmbattleHelp.isshow == false) {
            tvShareEmbattle.setVisibility(View.GONE);
        }

        // The share links are hidden when the player is neither the attacker nor the defender, for
        // example when watching someone else's battle.
        if ((!playerName.equals(data.getAttackerArmyData().getName()))
                && (!playerName.equals(data.getDefenderArmyData().getName()))) {
            tvShareBattleResult.setVisibility(View.GONE);
            tvShareEmbattle.setVisibility(View.GONE);
        }

        // Type 8 uses INVISIBLE so the links keep their space in the layout, while type 10 below
        // removes them with GONE.
        if (data.getType() == 8) {
            tvShareBattleResult.setVisibility(View.INVISIBLE);
            tvShareEmbattle.setVisibility(View.INVISIBLE);
        }

        if (data.getType() == 10) {
            tvShareBattleResult.setVisibility(View.GONE);
            tvShareEmbattle.setVisibility(View.GONE);
        }

        // The embattle share link stays only for types 0 and 6.
        if (data.getType() != 6 && data.getType() != 0) {
            tvShareEmbattle.setVisibility(View.GONE);
        }

        int[][] huntRewardsArray = data.getHuntActivityRewards();

        // An equipment drop takes priority over hunt rewards. Only one of the two is shown, and
        // when neither exists both drop labels are removed.
        if (dropEquipmentRawId != 0) {
            String itemName = "";
            EquipmentRaw ew = null;
            // For type 6, the raw drop value is printed directly in front of the soul-stone label,
            // with no lookup.
            if (duelType == 6) {
                itemName = String.format("%s魂石", dropEquipmentRawId);
            } else {
                // The absolute value is used for the lookup, so both an item and its fragment
                // resolve to the same record. An unknown id gives an empty name.
                ew = ((EquipmentRawDataMgr) EquipmentRawDataMgr.getInstance())
                        .getData(Math.abs(dropEquipmentRawId));
                itemName = ew != null ? ew.getName() : "";

                // 负数表示碎片
                if (dropEquipmentRawId < 0) {
                    itemName += "碎片";
                }
            }
            tvDropItem
                    .setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                            + "</font>" + itemName));
            tvDropItemAfter.setText("您获得了：" + itemName);
            tvDropItem.setVisibility(View.VISIBLE);
            tvDropItemAfter.setVisibility(View.VISIBLE);
            // The plain label takes the equipment's own colour. The stroked twin keeps its default
            // colour.
            if (duelType != 6 && ew != null) {
                tvDropItem.setTextColor(ew.getEquipmentColor());
            }
        } else if (huntRewardsArray != null && huntRewardsArray.length != 0) {
            String rewardsArr = "";
            for (int i = 0; i < huntRewardsArray.length; i++) {
                int[] itemReward = huntRewardsArray[i];
                if (i != 0) {
                    rewardsArr = rewardsArr + "、";
                }
                rewardsArr = rewardsArr
                        + ChangeableGiftUtil.getRewardName(itemReward);
            }
            tvDropItem.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font>" + rewardsArr));
            tvDropItemAfter.setText(Html.fromHtml("您获得了："
                    + rewardsArr));
        } else {
            tvDropItem.setVisibility(View.GONE);
            tvDropItemAfter.setVisibility(View.GONE);
        }

        // This switch chooses the panel's style. win, fail and draw set the background, grade,
        // music and type-specific texts, so they must run after the shared fields above are
        // filled.
        switch (duelResult) {
        case -1:
            fail(duelType);
            break;
        case 0:
            draw(duelType);
            break;
        case 1:
            win(duelType);
            break;
        }
        
        // 小提示
        String text = getTipsFromDuelType(duelType);
        _tvTipsBorder.setText(text);
        _tvTips.setText(text);
        
        // 类型9时显示城防值、威望和战绩值
        if (duelType == 9) {
			_layCastle.setVisibility(View.VISIBLE);
			_tvAtkLostDefVal.setText(String.format("我方损失 %1$s城防值", data.getAtkLostDefVal()));
			_tvDefLostDefVal.setText(String.format("敌方损失 %1$s城防值", data.getDefLostDefVal()));
			tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + addWeiWang + "威望"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + addWeiWang + "威望");
            
            String str = String.format("获得%1$s战绩值", data.getDuelScore());
            int playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
            // The bonus lines appear only while the attack count is 5 or lower. The extra score is
            // the player level divided by 10 with integer division, so level 37 gives 3.
            if (data.getAtkCount() <= 5) {
            	str += String.format("\n本日第%1$s次攻击\n额外获得%2$s战绩值", data.getAtkCount(), playerLevel/10);
            }
            _tvDuelScore.setText(str);
		}else {
			_layCastle.setVisibility(View.GONE);
		}
    }
    
    /**
     * Picks one random tip for battle types 0, 1, 4 and 5 from a JSON asset that is read again on
     * every call. Each type key holds seven arrays chosen by player level: up to 9 → 0, 10–20 → 1,
     * 21–34 → 2, 35–40 → 3, 41–60 → 4, 61–80 → 5, above 80 → 6. Every other type, or a missing
     * array, gives "".
     */
    private String getTipsFromDuelType(int duelType) {
       StringBuffer sb = new StringBuffer();
       
       JSONObject json = AssetsFileLoader.getInstance().loadJSONFile("c_common/duelTips/duelTips.json");
       short playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
       Random random = new Random(); 
       switch (duelType) {
		//战役
		case 0:
			// Only the battle-campaign branch is wrapped in try/catch. The pvp and resource
			// branches call the same JSON methods without it.
			JSONArray warpathJ = json.optJSONArray("warpath");
			JSONArray warpathArr = null;
			try {
				if (playerLevel <= 9) {
					warpathArr = warpathJ.optJSONArray(0);
				} else if (playerLevel > 9 && playerLevel <= 20) {
					warpathArr = warpathJ.optJSONArray(1);
				} else if (playerLevel >= 21 && playerLevel <= 34) {
					warpathArr = warpathJ.optJSONArray(2);
				} else if (playerLevel > 34 && playerLevel <= 40) {
					warpathArr = warpathJ.optJSONArray(3);
				} else if (playerLevel > 40 && playerLevel <= 60) {
					warpathArr = warpathJ.optJSONArray(4);
				} else if (playerLevel > 60 && playerLevel <= 80) {
					warpathArr = warpathJ.optJSONArray(5);
				} else if (playerLevel > 80) {
					warpathArr = warpathJ.optJSONArray(6);
				}
			} catch (Exception e) {
				Log.e(TAG, "读取战斗小提示配置文件的时候发生异常，战斗类型：" + duelType + " 玩家等级：" + playerLevel);
			}
			
			if (warpathArr == null) {
				break;
			}
			
			// The random index ranges from 0 to length, one past the last element. optString
			// returns "" for that index, so about one roll in length+1 shows no tip. For example,
			// 4 tips give a 1 in 5 chance of an empty string.
			int randomWarpA = random.nextInt(warpathArr.length() + 1);
			if ("".equals(warpathArr.optString(randomWarpA))) {
				break;
			}else {
				sb.append("小提示：").append(warpathArr.optString(randomWarpA));
			}
			break;
		//PK战
		case 1:
			JSONArray pvpJ = json.optJSONArray("pvp");
			JSONArray pvpArr = null;
			
			if (playerLevel <= 9) {
				pvpArr = pvpJ.optJSONArray(0);
			} else if (playerLevel > 9 && playerLevel <= 20) {
				pvpArr = pvpJ.optJSONArray(1);
			} else if (playerLevel >= 21 && playerLevel <= 34) {
				pvpArr = pvpJ.optJSONArray(2);
			} else if (playerLevel > 34 && playerLevel <= 40) {
				pvpArr = pvpJ.optJSONArray(3);
			} else if (playerLevel > 40 && playerLevel <= 60) {
				pvpArr = pvpJ.optJSONArray(4);
			} else if (playerLevel > 60 && playerLevel <= 80) {
				pvpArr = pvpJ.optJSONArray(5);
			} else if (playerLevel > 80) {
				pvpArr = pvpJ.optJSONArray(6);
			}
			
			if (pvpArr == null) {
				break;
			}
			
			int randomPVP = random.nextInt(pvpArr.length() + 1);
			if ("".equals(pvpArr.optString(randomPVP))) {
				break;
			}else {
				sb.append("小提示：").append(pvpArr.optString(randomPVP));
			}
			break;
			
		//资源战
		case 4:
		// Resource types 4 and 5 share the "res" tip pool.
		case 5:
			JSONArray resJ = json.optJSONArray("res");
			JSONArray resArr = null;
			if (playerLevel <= 9) {
				resArr = resJ.optJSONArray(0);
			} else if (playerLevel > 9 && playerLevel <= 20) {
				resArr = resJ.optJSONArray(1);
			} else if (playerLevel >= 21 && playerLevel <= 34) {
				resArr = resJ.optJSONArray(2);
			} else if (playerLevel > 34 && playerLevel <= 40) {
				resArr = resJ.optJSONArray(3);
			} else if (playerLevel > 40 && playerLevel <= 60) {
				resArr = resJ.optJSONArray(4);
			} else if (playerLevel > 60 && playerLevel <= 80) {
				resArr = resJ.optJSONArray(5);
			} else if (playerLevel > 80) {
				resArr = resJ.optJSONArray(6);
			}
			
			if (resArr == null) {
				break;
			}
			
			int randomRes = random.nextInt(resArr.length() + 1);
			if ("".equals(resArr.optString(randomRes))) {
				break;
			}else {
				sb.append("小提示：").append(resArr.optString(randomRes));
			}
			break;
		default:
			break;
		}
		return sb.toString();
    }

    /**
     * Plays the win music, picks the larger background on screens over 854x480, grades the
     * attacker's loss ratio and starts the stars. It then fills the gain and info texts by battle
     * type, with types not listed in the switch keeping their previous gain text.
     */
    private void win(byte duelType) {
        GameMain.getInstance().getAudioManager()
                .playMusic(Musics.BGM_Win);
        if (ClientConfig.isOver854x480()) {
            ivBg.setBackgroundResource(R.drawable.duel_result_panel_hd);
        } else {
            ivBg.setBackgroundResource(R.drawable.duel_result_panel);
        }

        // The star count follows the grade. For example, a ratio of 0.5 falls in the 0.4–0.6 step,
        // gives the normal win image, result code 8 and three stars. A NaN or above-1 ratio
        // matches no step, so no image is set and no stars are filled.
        int startNum = 0;
        if (atkLostPercent >= 0.0f && atkLostPercent <= 0.2f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_PERFECT][1]);
            ruseltMsg =10;
            startNum = 5;
        } else if (atkLostPercent > 0.2f && atkLostPercent <= 0.4f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_GREAT][1]);
            ruseltMsg =9;
        	startNum = 4;
        } else if (atkLostPercent > 0.4f && atkLostPercent <= 0.6f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_NORMAL][1]);
            ruseltMsg =8;
            startNum = 3;
        } else if (atkLostPercent > 0.6f && atkLostPercent <= 0.8f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_WELL][1]);
            ruseltMsg =7;
            startNum = 2;
        } else if (atkLostPercent > 0.8f && atkLostPercent <= 1.0f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_DANGEROUS][1]);
            startNum = 1;
            ruseltMsg =6;
        }

        loadStar(startNum);
        
        // The equals call comes first but stays safe with null because it is called on the
        // literal. When there is no building name and no visible drop, the container keeps its
        // current visibility.
        if(!"".equals(defensedUnitName) && defensedUnitName != null) {
            _duelResult_parent.setVisibility(View.VISIBLE);
        } else {
            if(tvDropItem.getVisibility() == View.VISIBLE) {
                _duelResult_parent.setVisibility(View.GONE);
            } 
        }
        
        switch (duelType) {
        case 0:
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + addJunGong + "军功"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + addJunGong + "军功");
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            break;
        case 1:
            // 攻打玩家
           tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + addWeiWang + "威望"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + addWeiWang + "威望");
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            // A destroyed building replaces the drop row and the result container with the destroy
            // row. The building name is looked up again here, separately from the copy kept in
            // defensedUnitName.
            if (destroyBuildingId != -1) {
                rlDestroyInformationParent.setVisibility(View.VISIBLE);
                rlDropItemParent.setVisibility(View.GONE);
                _duelResult_parent.setVisibility(View.GONE);
                String bName = BuildingRawDataMgr.getInstance()
                        .getData(destroyBuildingId).getName();
                tvDestroyInformation
                        .setText(String.format("并摧毁了其%s", bName));
                tvDestroyInformationAfter.setText(String.format("并摧毁了其%s",
                        bName));
            }
            // An empty defender name clears both info labels, which otherwise would read "you
            // defeated:" with nothing after it.
            if ("".equals(defensedName)) {
                tvInfomation.setText("");
                tvInfomationAfter.setText("");
            }
            Log.i("DuelResultView", "destroyBuildingId:" + destroyBuildingId);
            break;
        case 4:
            // 占领农田
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>"
                    + "成功占领了这块农田" + "</font>"));
            tvAttackedGetAfter.setText(Html.fromHtml("成功占领了这块农田"));
            break;
        case 5:
            // 占领银矿
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>"
                    + "成功占领了这块银矿" + "</font>"));
            tvAttackedGetAfter.setText("成功占领了这块银矿");
            break;
        case 6:
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + addJunGong + "军功"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + addJunGong + "军功");
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            break;
        case 7:
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + silver + "银币"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + silver + "银币");
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            break;
        case 8:
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + addJunGong + "军功"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + addJunGong + "军功");
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            // fall through
        case 11:
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                + "</font><font color='#fffbcc'>" + silver + "银币"
                + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + silver + "银币");
            tvInfomation.setText(Html
                .fromHtml("<font color='#ffde92'>您击败了："
                    + "</font><font color='#fffbcc'>" + defensedName
                     + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            break;
        // Type 9 writes only the defender line here; its gain text is set later in
        // setResultDetail.
        case 9:
            tvInfomation.setText(Html
                    .fromHtml("<font color='#ffde92'>您击败了："
                            + "</font><font color='#fffbcc'>" + defensedName
                            + "</font>"));
            tvInfomationAfter.setText("您击败了：" + defensedName);
            break;
        }
    }

    /**
     * Plays the failure music and background, then grades by how much the defender lost. A low
     * defender ratio maps to the "perfect" loss grade and result code 5, and 0.8–1.0 maps to grade
     * 1. No stars are loaded.
     */
    private void fail(byte duelType) {
        GameMain.getInstance().getAudioManager()
                .playMusic(Musics.BGM_Fail);
        if (ClientConfig.isOver854x480()) {
            ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel_hd);
        } else {
            ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel);
        }

        if (defLostPercent >= 0.0f && defLostPercent <= 0.2f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_PERFECT][1]);
            ruseltMsg =5;
        } else if (defLostPercent > 0.2f && defLostPercent <= 0.4f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_GREAT][1]);
            ruseltMsg =4;
        } else if (defLostPercent > 0.4f && defLostPercent <= 0.6f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_NORMAL][1]);
            ruseltMsg =3;
        } else if (defLostPercent > 0.6f && defLostPercent <= 0.8f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_WELL][1]);
            ruseltMsg =2;
        } else if (defLostPercent > 0.8f && defLostPercent <= 1.0f) {
            tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_DANGEROUS][1]);
            ruseltMsg =1;
        }

        // This default defeat line is written for every type. Types 4, 5, 8 and 9 then replace it
        // with "lost to" wording.
        tvInfomation
                .setText(Html
                        .fromHtml("<font color='#ffde92'>您没能打败"
                                + defensedName + "</font>"));
        tvInfomationAfter.setText("您没能打败" + defensedName);
        switch (duelType) {
        case 1:
            // 攻打玩家
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + addWeiWang + "威望"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + addWeiWang + "威望");
            break;
        case 4:
            // 占领农田
            tvInfomation
                    .setText(Html
                            .fromHtml("<font color='#ffde92'>您败给了"
                                    + defensedName + "</font>"));
            tvInfomationAfter.setText("您败给了" + defensedName);
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>"
                    + "占领农田失败" + "</font>"));
            tvAttackedGetAfter.setText("占领农田失败");
            break;
        case 5:
            // 占领银矿
            tvInfomation
                    .setText(Html
                            .fromHtml("<font color='#ffde92'>您败给了"
                                    + defensedName + "</font>"));
            tvInfomationAfter.setText("您败给了" + defensedName);
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>"
                    + "占领银矿失败" + "</font>"));
            tvAttackedGetAfter.setText("占领银矿失败");
            break;
        case 7:
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + silver + "银币"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + silver + "银币");
            break;
        case 8:
            tvInfomation
                    .setText(Html
                            .fromHtml("<font color='#ffde92'>您败给了"
                                    + defensedName + "</font>"));
            tvInfomationAfter.setText("您败给了" + defensedName);
            // A type-8 loss removes the drop labels that setResultDetail may have just made
            // visible.
            tvDropItem.setVisibility(View.GONE);
            tvDropItemAfter.setVisibility(View.GONE);
            break;
        case 9:
             tvInfomation
               .setText(Html
                   .fromHtml("<font color='#ffde92'>您败给了"
                           + defensedName + "</font>"));
             tvInfomationAfter.setText("您败给了" + defensedName);
             break;
        }
    }

    /**
     * A draw always uses the failure music and background and result code 0, with no stars. Type 1
     * also opens both help panels, and the buy-troops panel depends on its own progress check.
     */
    private void draw(byte duelType) {
        GameMain.getInstance().getAudioManager()
                .playMusic(Musics.BGM_Fail);
        if (ClientConfig.isOver854x480()) {
            ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel_hd);
        } else {
            ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel);
        }

        tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_DRAW][1]);
        ruseltMsg =0;

        tvInfomation
                .setText(Html
                        .fromHtml("<font color='#ffde92'>您没能打败"
                                + defensedName + "</font>"));
        tvInfomationAfter.setText("您没能打败" + defensedName);
        switch (duelType) {
        case 1:
            // 攻打玩家
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + addWeiWang + "威望"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + addWeiWang + "威望");
            setFailViewVisible(true);
            setFailRightviewVisible(true);
            break;
        case 4:
            // 占领农田
            tvInfomation
                    .setText(Html
                            .fromHtml("<font color='#ffde92'>您败给了"
                                    + defensedName + "</font>"));
            tvInfomationAfter.setText("您败给了" + defensedName);
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>"
                    + "占领农田失败" + "</font>"));
            tvAttackedGetAfter.setText("占领农田失败");
            break;
        case 5:
            // 占领银矿
            tvInfomation
                    .setText(Html
                            .fromHtml("<font color='#ffde92'>您败给了"
                                    + defensedName + "</font>"));
            tvInfomationAfter.setText("您败给了" + defensedName);
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>"
                    + "占领银矿失败" + "</font>"));
            tvAttackedGetAfter.setText("占领银矿失败");
            break;
        case 7:
            tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
                    + "</font><font color='#fffbcc'>" + silver + "银币"
                    + "</font>"));
            tvAttackedGetAfter.setText("您获得了：" + silver + "银币");
            break;
        case 8:
            // A type-8 draw hides the drop labels with INVISIBLE, keeping their space, unlike the
            // GONE used for a type-8 loss.
            tvDropItem.setVisibility(View.INVISIBLE);
            tvDropItemAfter.setVisibility(View.INVISIBLE);
            break;
        case 9:
            tvInfomation
               .setText(Html
                   .fromHtml("<font color='#ffde92'>您败给了"
                           + defensedName + "</font>"));
            tvInfomationAfter.setText("您败给了" + defensedName);
            break;
        }
      
    }

    /**
     * 设置战斗结果的星级多少
     * 
     * @param number
     */
    private void loadStar(final int number) {
        // Rebuilds five empty stars each time, so repeated calls never stack extra children. The
        // number of filled stars is decided by the background thread below.
        layStar.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setBackgroundResource(R.drawable.star_back);
            layStar.addView(iv);
            // Size changes are applied after addView, because the LinearLayout gives the child its
            // default LayoutParams only when it is added.
            if (ClientConfig.isHighDefinitionMode()) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv
                        .getLayoutParams();
                lp.width = ClientConfig.dip2px(28);
                lp.height = ClientConfig.dip2px(27);
            }
        }

        // A new thread is started for each call. Before each star it checks isQuit, then sleeps
        // 500 ms and posts the star index and total to the handler, so the UI changes happen on
        // the handler's thread. With number 0 no message is sent.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < number; i++) {
                    if (!isQuit) {
                        try {
                            sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Bundle data = new Bundle();
                        data.putInt("starIndex", i);
                        data.putInt("starMax", number);
                        sendMessage(TAG_LOAD_STAR, data);
                    } else {
                        return;
                    }
                }
            }
        }.start();

    }

    /**
     * The three sendMessage overloads take a message from the handler's pool and fill the code,
     * and then either arg1 or a Bundle, before queueing it to the handler.
     */
    private void sendMessage(int what) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.sendToTarget();
    }

    private void sendMessage(int what, int arg1) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.sendToTarget();
    }

    private void sendMessage(int what, Bundle bundle) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    /**
     * Created when the instance is constructed, so it is bound to the looper of the thread that
     * builds the view. All UI updates from the star thread arrive here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int tag = msg.what;
            switch (tag) {
            case TAG_LOAD_STAR:
                int starIndex = msg.getData().getInt("starIndex");
                final int starMax = msg.getData().getInt("starMax");
                // The star index comes from loadStar and is always below five, so it matches one
                // of the five children added there.
                final ImageView iv = (ImageView) layStar.getChildAt(starIndex);

                iv.setBackgroundResource(R.drawable.duelresult_star);
                // The animation is started in a posted Runnable after the background is swapped.
                // Any run already in progress is stopped first, so the animation restarts from
                // frame one.
                iv.post(new Runnable() {

                    @Override
                    public void run() {
                        AnimationDrawable _animFlag = (AnimationDrawable) iv
                                .getBackground();
                        if (_animFlag.isRunning())
                            _animFlag.stop();

                        _animFlag.start();
                    }
                });

                // The new-record animation starts after the last filled star. With 0 stars no
                // message arrives, so it never starts.
                if (starIndex + 1 == starMax && isNewRecord) {
                    playNewAnimation();
                }
                break;
            case TAG_LOAD_ATT_LOSS:
                tvAttackedLoss.setText(String.format("我方损失：%s兵力", msg.arg1));
                tvAttackedLossAfter
                        .setText(String.format("我方损失：%s兵力", msg.arg1));
                break;
            case TAG_LOAD_DEF_LOSS:
                tvDefensedLoss.setText(String.format("敌方损失：%s兵力", msg.arg1));
                tvDefensedLossAfter
                        .setText(String.format("敌方损失：%s兵力", msg.arg1));
                break;
            // attGetType selects the prestige format for type 1: 1 shows plain prestige, and 0
            // adds the streak bonus from lianShengAddWeiWang. Types 0 and 6 show the value as
            // military merit.
            case TAG_LOAD_ATT_GET:
                int attGet = msg.getData().getInt("attGet");
                int attGetType = msg.getData().getInt("attGetType");
                if (Log.enable)
                    Log.i(TAG, "attGet:" + attGet + " attGetType:" + attGetType);
                switch (duelType) {
                case 0:
                    tvAttackedGet.setText(Html
                            .fromHtml("<font color='#ffde92'>您获得了："
                                    + "</font><font color='#fffbcc'>" + attGet
                                    + "军功" + "</font>"));
                    tvAttackedGetAfter.setText("您获得了：" + attGet + "军功");
                    break;
                case 1:
                    // 攻打玩家
                    if (attGetType == 1) {
                        tvAttackedGet.setText(Html
                                .fromHtml("<font color='#ffde92'>您获得了："
                                        + "</font><font color='#fffbcc'>"
                                        + attGet + "威望" + "</font>"));
                        tvAttackedGetAfter.setText("您获得了：" + attGet + "威望");
                    } else if (attGetType == 0) {
                        tvAttackedGet
                                .setText(Html
                                        .fromHtml(String
                                                .format("<font color='#ffde92'>您获得了："
                                                        + "</font><font color='#fffbcc'>%1$s威望（连胜%2$s）</font>",
                                                        attGet,
                                                        lianShengAddWeiWang)));
                        tvAttackedGetAfter
                                .setText(String
                                        .format("<font color='#ffde92'>您获得了："
                                                + "</font><font color='#fffbcc'>%1$s威望（连胜%2$s）</font>",
                                                attGet, lianShengAddWeiWang));
                    }
                    break;
                case 6:
                	tvAttackedGet.setText(Html
                            .fromHtml("<font color='#ffde92'>您获得了："
                                    + "</font><font color='#fffbcc'>" + attGet
                                    + "军功" + "</font>"));
                    tvAttackedGetAfter.setText("您获得了：" + attGet + "军功");
            	break;
                }
                break;
            }
        };
    };

    public boolean isClickReply() {
        return isClickReply;
    }

    /**
     * onDetachedFromWindow reads this flag. Setting it to true before detaching keeps the stage's
     * battle view and leaves the star thread running.
     */
    public void setClickReply(boolean isClickReply) {
        this.isClickReply = isClickReply;
    }


    /**
     * Looks up every child by id and sets up the stroke style, share link visibility and
     * return-button animation. It runs from onFinishInflate, before any result data has arrived.
     */
    private void setupViews() {
        _layContent = (RelativeLayout) findViewById(R.id.duel_result_layContent);
        _duelResult_parent =(RelativeLayout) findViewById(R.id.DuelResult_rlParent);
        _duelResult_llParent =(LinearLayout) findViewById(R.id.DuelResult_llParent);
 
        ivBg = (ImageView) findViewById(R.id.ResultPanel_ivBg);
        if (ClientConfig.isOver854x480()) {
            ivBg.setBackgroundResource(R.drawable.duel_result_panel_hd);
        }
        layStar = (LinearLayout) findViewById(R.id.DuelResult_layStar);
        tvResultLevel = (ImageView) findViewById(R.id.DuelResult_tvResultLevel);
        tvAttackedLoss = (TextView) findViewById(R.id.DuelResult_tvAttackedLoss);
        tvAttackedLossAfter = (TextView) findViewById(R.id.DuelResult_tvAttackedLoss_after);
        setViewStroke(tvAttackedLossAfter);
        tvDefensedLoss = (TextView) findViewById(R.id.ResultPanel_tvDefensedLoss);
        tvDefensedLossAfter = (TextView) findViewById(R.id.ResultPanel_tvDefensedLoss_after);
        setViewStroke(tvDefensedLossAfter);
        tvAttackedGet = (TextView) findViewById(R.id.ResultPanel_tvAttackedGet);
        tvAttackedGetAfter = (TextView) findViewById(R.id.ResultPanel_tvAttackedGet_After);
        setViewStroke(tvAttackedGetAfter);
        if (UnionSet.isKoreaVersion) {
        	tvAttackedGetAfter.setVisibility(View.GONE);//韩国版本不显示描边文字
        }
        tvResult = (TextView) findViewById(R.id.ResultPanel_tvResult);
        tvResultAfter = (TextView) findViewById(R.id.ResultPanel_tvResult_After);
        setViewStroke(tvResultAfter);
        tvDropItem = (TextView) findViewById(R.id.rp_tvDropItem);
        tvDropItemAfter = (TextView) findViewById(R.id.rp_tvDropItem_After);
        rlDropItemParent = (RelativeLayout) findViewById(R.id.rp_tvDropItem_parent);
        setViewStroke(tvDropItemAfter);
        btnReplay = (Button) findViewById(R.id.DuelResult_btnReplay);
        btnReturn = (Button) findViewById(R.id.DuelResult_btnReturn);
        tvShareBattleResult = (TextView) findViewById(R.id.DuelResult_tvShareBattlelog);
        tvShareBattleResult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvShareBattleResult.getPaint().setAntiAlias(true);
        // The share links are shown from level 31 upward, and the battle-result link also needs
        // CrossServerTeamUtil.isClickFightBattleReport to be false. setResultDetail may hide them
        // again later.
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                .getLevel() >= 31
                && !CrossServerTeamUtil.isClickFightBattleReport) {
            tvShareBattleResult.setVisibility(View.VISIBLE);
        }
        tvShareEmbattle = (TextView) findViewById(R.id.DuelResult_tvShareEmbattle);
        tvShareEmbattle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvShareEmbattle.getPaint().setAntiAlias(true);
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                .getLevel() >= 31) {
            tvShareEmbattle.setVisibility(View.VISIBLE);
        }
        ivNew = (ImageView) findViewById(R.id.DuelResult_ivNew);

        tvInfomation = (TextView) findViewById(R.id.ResultPanel_tvInfomation);
        tvInfomationAfter = (TextView) findViewById(R.id.ResultPanel_tvInfomation_after);
        tvDestroyInformation = (TextView) findViewById(R.id.ResultPanel_tvDestroyInfomation);
        tvDestroyInformationAfter = (TextView) findViewById(R.id.ResultPanel_tvDestroyInfomation_after);
        rlDestroyInformationParent = (RelativeLayout) findViewById(R.id.ResultPanel_tvDestroyInfomation_parent);
        rlDestroyInformationParent.setVisibility(View.GONE);
        setViewStroke(tvInfomationAfter);
        if (UnionSet.isKoreaVersion) {
        	tvInfomationAfter.setVisibility(View.GONE);//韩国版本不显示描边文字
        }
        setViewStroke(tvDestroyInformationAfter);
        
        _tvTipsBorder = (TextView)findViewById(R.id.DuelResult_tvTopsBorder);
        // The tip border label uses a wider stroke of 3 than the width of 1 set by setViewStroke,
        // so it draws a heavier outline behind the tip text.
        _tvTipsBorder.getPaint().setStrokeWidth(3); 
        _tvTipsBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvTipsBorder.getPaint().setFakeBoldText(true);
        
        _tvTips = (TextView) findViewById(R.id.DuelResult_tvTips);
        _btnReturn_parent = (LinearLayout) findViewById(R.id.DuelResult_btnReturn_parent);
      
        _duelFailView = (DuelFailView)findViewById(R.id.DuelResult_rlFail);//寻人帮忙
        _duelFailRight = (DuelFailRightView)findViewById(R.id.DuelResult_rlFail_right);//买部队

        /** 城防相关UI */
        _layCastle = (LinearLayout) findViewById(R.id.DuelResult_layCastle);
        _tvAtkLostDefVal = (TextView) findViewById(R.id.DuelResult_tvAtkLostDefVal);
        _tvDefLostDefVal = (TextView) findViewById(R.id.DuelResult_tvDefLostDefVal);
        _tvDuelScore = (TextView) findViewById(R.id.DuelResult_tvDuelScore);
        
        // Called during inflation, while duelType is still 0. The choice inside therefore depends
        // only on the player level.
        startRetrunAnim();
        
        //越南版本调整按钮位置和字体大小
        if (UnionSet.isVietnamVersion) {
        	/**
        	 * 重新设置按钮的位置
        	 */
        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnReplay.getLayoutParams();
        	lp.leftMargin += 10;
        	
        	lp = (LinearLayout.LayoutParams) btnReturn.getLayoutParams();
        	lp.leftMargin -= 13;
        	
        	if (ClientConfig.isHighDefinitionMode()) {
        		tvDefensedLoss.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                tvDefensedLossAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                tvAttackedLoss.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                tvAttackedLossAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                tvInfomation.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                tvInfomationAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                btnReplay.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
                btnReturn.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
			}else {
				tvDefensedLoss.setTextSize(TypedValue.COMPLEX_UNIT_PX,12f);
	        	tvDefensedLossAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX,12f);
	        	tvAttackedLoss.setTextSize(TypedValue.COMPLEX_UNIT_PX,12f);
	        	tvAttackedLossAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX,12f);
	        	tvInfomation.setTextSize(TypedValue.COMPLEX_UNIT_PX,12f);
	        	tvInfomationAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX,12f);
	        	btnReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX,14f);
	        	btnReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX,14f);
			}
		}
    }

    /**
     * Registers the return button with the guide widget manager under key 613, so a guide step can
     * point at it.
     */
    public void recordLocation() {
        GuideWidgetManager.getInstance().recordLocation(
                613, btnReturn);
    }

    /**
     * Puts the first new-record frames on the badge and makes the badge visible in a posted
     * Runnable. The shake listener, when the shake animation ends, replaces the background with
     * the second frame set and starts it from the beginning.
     */
    private void playNewAnimation() {

        Animation.AnimationListener l = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                final AnimationDrawable adRear = (AnimationDrawable) getResources()
                        .getDrawable(R.drawable.duelresult_new_part2);
                ivNew.setBackgroundDrawable(adRear);
                ivNew.post(new Runnable() {

                    @Override
                    public void run() {
                        if (Log.enable)
                            Log.d(TAG, "run");
                        if (adRear.isRunning()) {
                            adRear.stop();
                        }
                        adRear.start();
                    }
                });
            }
        };

        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        shake.setAnimationListener(l);

        final AnimationDrawable adFront = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.duelresult_new_part1);
        // The subclass only logs when the first frame set finishes. The switch to the second set
        // is driven by the shake listener, not by this override.
        ld = new ListenAnimationDrawable(adFront) {

            @Override
            protected void onAnimationEnd() {
                if (Log.enable)
                    Log.d(TAG, "onAnimationEnd");
            }
        };
        ivNew.setBackgroundDrawable(ld);
        ivNew.post(new Runnable() {

            @Override
            public void run() {
               if (Log.enable)
                    Log.d(TAG, "run");
                ivNew.setVisibility(View.VISIBLE);
            }
        });

    }
   
    
   /**
    * 开始返回按钮播放动画
    */
   private void startRetrunAnim() {
        if(Log.enable)   
        Log.i("duel_type", "getType()="+getType());
        // For type 0 above level 10, the button background is removed and the button is centered
        // with no margins. Otherwise the animated button background is set and started in a posted
        // Runnable, after any earlier run has been stopped.
        if (getType() == 0
                && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() > 10) {
            _btnReturn_parent.setBackgroundDrawable(null);
            LinearLayout.LayoutParams lpReturn = (LinearLayout.LayoutParams) btnReturn.getLayoutParams();
            lpReturn.gravity = Gravity.CENTER_VERTICAL;
            lpReturn.setMargins(0, 0, 0, 0);
        } else {
            _btnReturn_parent.setBackgroundResource(R.drawable.btn_minefight);
            if (returnBtnAnim != null && returnBtnAnim.isRunning()) {
                returnBtnAnim.stop();
            }
            // The cast assumes the btn_minefight resource inflates to an AnimationDrawable.
            returnBtnAnim = (AnimationDrawable)_btnReturn_parent.getBackground();
            _btnReturn_parent.post(new Runnable() {
                @Override
                public void run() {
                    returnBtnAnim.start();
                }
            });
        }
    }
   
   /**
    * 停止返回按钮播放动画
    */
   private void stopReturnAnim() {
       // Stops the button animation and clears its background only while it is running. A stopped
       // or never-started animation is left as it is.
       if (returnBtnAnim != null && returnBtnAnim.isRunning()) {
           returnBtnAnim.stop();
           _btnReturn_parent.setBackgroundResource(0);
       }
   }

   /**
    *  显示或隐藏寻人帮忙的界面
    */
    @Override
    public void setFailViewVisible(boolean visible) {
        // Opening the help panel stops the return-button animation first.
        if(visible == true) {
            stopReturnAnim();
            GameModel.getInstance().getModelDataRoot().getGeneralModelData();
            GameModel.getInstance().getModelDataRoot().getFormationModelData();
           _duelFailView.setVisibility(View.VISIBLE);
        } else {
           _duelFailView.setVisibility(View.INVISIBLE);
        }
        
    }

    /**
     *  显示或隐藏买部队的界面
     */
    @Override
    public void setFailRightviewVisible(boolean visible) {
        // The buy-troops panel opens only when the war-progress value is at least 2013. Otherwise
        // it is set to INVISIBLE even when visible is true.
        if(visible == true && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress()>=2013) {
            GameModel.getInstance().getModelDataRoot().getGeneralModelData();
            GameModel.getInstance().getModelDataRoot().getFormationModelData();
            _duelFailRight.setVisibility(View.VISIBLE);
        } else {
           _duelFailRight.setVisibility(View.INVISIBLE);
        }
    }
   
    /**
     * 给TextView设置描边
     * @param v 需要设置描边的TextView
     */
    private void setViewStroke(TextView v) {
    	// Sets the label's own paint to fill-and-stroke with a width of 1 and fake bold, so its
    	// text is drawn with an outline.
    	TextPaint tp = v.getPaint();
        tp.setStrokeWidth(1f); 
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setFakeBoldText(true);
	}

    public String getBattleUrl() {
        return _battleUrl;
    }

    @Override
    public void setBattleUrl(String _battleUrl) {
        this._battleUrl = _battleUrl;
    }
    

    /**
     * 战役失败时按游戏进度和出战武将数触发新手引导消息
     */
    @Override
    public void dealFailGuide() {
        // Sends a guide message only after a type-0 loss in which the player was the attacker.
        // Each step range has its own limit on the number of attacker troops: below 3 for steps
        // 1000–2000, below 4 for 2000–3000 and below 5 for 6000–7000. A step of exactly 2000 falls
        // in the first two ranges, so with fewer than three troops both messages are sent.
        int step= GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                .getGameStep();
        String playerNickName = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getNickName();
        if (attackerGenNum<3&&step >= 1000
                && step <= 2000
                && playerNickName.equals(attackerName)
                && getResult() == -1&&duelType==0) {
            if (Log.enable) {
                Log.i("DuelViewController", "在公孙瓒之前的地图失败了");
            }
            Message msg = MessageFactory
                    .creatMessage(-4728);
            GameMain.getInstance().sendMsgToMainThread(msg);
        }
        if (attackerGenNum<4&&step >= 2000
                && step <= 3000
                && playerNickName.equals(attackerName)
                && getResult() == -1&&duelType==0) {
            if (Log.enable) {
                Log.i("DuelViewController", "在公孙瓒之前的地图失败了");
            }
            Message msg = MessageFactory
                    .creatMessage(-4729);
            GameMain.getInstance().sendMsgToMainThread(msg);
        }
        if (attackerGenNum<5&&step >= 6000
                && step <= 7000
                && playerNickName.equals(attackerName)
                && getResult() == -1&&duelType==0) {
            if (Log.enable) {
                Log.i("DuelViewController", "在公孙瓒之前的地图失败了");
            }
            Message msg = MessageFactory
                    .creatMessage(-4730);
            GameMain.getInstance().sendMsgToMainThread(msg);
        }
    }
    
    /**
     * 获得当前战斗结果的编号
     * @return
     */
    @Override
    public int getRuselt(){
        // Returns the shared static grade code, not one kept per instance, so it shows whichever
        // panel graded a result last.
        return ruseltMsg;
    }
    
}
