/*
 * Android dialog view that shows one enemy army on the war path, with a second mode for the
 * pass-gate kill-general map, where a guard (master) slot can be challenged or held. After
 * inflation the view fields are bound and a WarpathDialogViewController is attached; listeners
 * reach the buttons through the set...OnClickListener methods. setDetail or setDetail2 then fills
 * the widgets from a string map of army details plus game model state, and records flags the
 * controller reads back through the getters. setDetail2 and refresh register the view for time
 * ticks while the 600-second challenge cooldown runs. onTimeTick updates the countdown and the
 * clear cost, and unregisters itself once the cooldown ends; leaving the window also unregisters
 * it.
 */
package com.pelmebex.sanguo.view.warpath.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralMapInfoModelData;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralPlayerInfoModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterNameRawMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.WarpathUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class WarpathDialogView extends GameViewBase<IWarpathDialogView> implements IWarpathDialogView, TimeTickTask.TimeTickListener {
    private static final String TAG = WarpathDialogView.class.getSimpleName();
    /**
     * Kept so getDetail can hand back the same map that either setDetail or setDetail2 last
     * received.
     */
    private HashMap<String, String> _detail; // 军团的详细信息
    private TextView _tvName1, _tvName2, _tvType1, _tvType2;
    private ImageView _ivHead, _ivAttacked, _ivAbandon;
    private TextView _tvLevel, _tvJunGong; // 军团的等级、军功
    private TextView _tvAttackGet, _tvDrop, _tvDropRate;
    private TextView _ivTip;
    private LinearLayout _layDrop;
    private TextView _tvViewRewards;
    private LinearLayout _challengeCoolingParent;
    private TextView _tvChallengeCooling;
    private ImageView _ivClearChallengeCd;
    private LinearLayout challengeTimesParent;
    private TextView _tvChallengeTimes;
    private ImageView _ivBuyChallengeTimes;

    private TextView _btnConversation;
    private ImageView _ivRaiders, _ivClose, _ivHelp, _ivembattle;
    private ImageView _ivPeriodOfTime;
    private TextView _tvPeriodOfTime, _tvPeriodOfTimeDescription;
    private ImageView _ivBorder, _ivBg;

    private RelativeLayout _viewRewardsParent;
    private TextView _tvRewardName, _tvRewardContent;

    private String name;
    private String words;
    private String level;
    private String rewardJungong;
    private int leaderGeneralRawId;
    private String rewardSilver;

    private int id;
    private int dropItemId;
    /**
     * Boxed value parsed from the "dropRate" entry; only setDetail fills it.
     */
    private Float dropItemRate;
    /**
     * Index into armyType, so setDetail needs a value from 0 to 3; the value 3 also switches the
     * dialog into the timed team layout.
     */
    private int type;

    /**
     * Written only by onTimeTick: true while time remains on the guard challenge cooldown, false
     * once it runs out.
     */
    private boolean isAttackCd = false;
    private boolean isPassGate = false;
    private int challengeTimes = 0;
    /**
     * Cost to clear the cooldown, recomputed each tick by onTimeTick and read by the controller
     * through getChallengeCdSpend.
     */
    private int challengeCdSpend = 0;
    /**
     * Copied from the map model in setDetail2 and exposed through getMapLastUpdateTime.
     */
    private long mapLastUpdateTime = 0;
    private boolean attackableBool;
    /**
     * Set to true when the formation button is shown greyed out because the army cannot be
     * attacked yet; read through getShowFamtion.
     */
    private boolean showFamtion = false;
    private boolean isMaster;
    private boolean isSelfMaster;
    private boolean isCurrentGateMaster;

    /**
     * Labels picked by the numeric "type" detail: index 0 normal, 1 elite, 2 leader, 3 team.
     */
    private String armyType[] = { "(普通)", "(精英)", "(主将)", "(组队)" };

    /**
     * Frame animation taken from the attack button's parent background while the flicker hint is
     * shown; it is stopped and the background cleared when the army is not attackable.
     */
    private AnimationDrawable attack_anim = null;
    private LinearLayout ivattack_parent = null;
    private boolean isPassGateKillGeneral = false;
    /**
     * Reason shown when the army cannot be attacked in pass-gate mode; it stays empty unless
     * setDetail2 takes the blocked branch.
     */
    private String attackTips = "";
    /**
     * Starts false; setIsembattle changes it and toggles the formation button's visibility at the
     * same time.
     */
    private Boolean isembattle = false;

    public WarpathDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 引导事件：打开攻打军团界面
        GuideManager.getInstance().triggerGuidEvent(2);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops countdown ticks once the dialog leaves the window, so onTimeTick no longer updates
        // widgets of a detached view.
        GameMain.getInstance().removeTimeTickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The view fields must be bound before the controller is attached; a listener setter
        // called before setupViews would dereference a null field.
        this.setupViews();
        this.setController(new WarpathDialogViewController(this));
    }

    /**
     * 设置军团的详细信息
     * 
     * @param detail
     */
    @Override
    public void setDetail(HashMap<String, String> detail) {
        if (Log.enable) {
            Log.d(WarpathDialogView.TAG, "编号[" + detail.get("id") + "]," + "名称[" + detail.get("name") + "]," + "类型[" + detail.get("type") + "]," + "攻击前提编号[" + detail.get("attackableId") + "]," + "攻击前提名称["
                    + detail.get("attackableName") + "]," + "是否已打过[" + detail.get("defeated") + "]," + "是否可攻击["
                    + detail.get("attackableBool") + "]," + "星级[" + detail.get("startLevel") + "]," + "可获军功["
                    + detail.get("rewardJunGong") + "]," + "头像编号[" + detail.get("leaderGeneralRawId") + "]," + "掉落物品["
                    + detail.get("dropItemId") + "]," + "物品掉落率[" + detail.get("dropRate") + "]," + "小台词["
                    + detail.get("tips") + "]");
        }
        // Integer.parseInt and Float.valueOf below throw if the entries "leaderGeneralRawId",
        // "type", "dropItemId" or "dropRate" are missing or not numeric, so the caller must supply
        // all four.
        _detail = detail;
        attackableBool = Boolean.valueOf(detail.get("attackableBool"));
        this.name = detail.get("name");
        this.words = detail.get("words");
        this.level = detail.get("level");
        this.rewardJungong = detail.get("rewardJunGong");

        this.leaderGeneralRawId = Integer.parseInt(detail.get("leaderGeneralRawId"));

        this.type = Integer.parseInt(detail.get("type"));
        this.dropItemId = Integer.parseInt(detail.get("dropItemId"));
        this.dropItemRate = Float.valueOf(detail.get("dropRate"));

        _tvName1.setText(name);
        _tvName2.setText(name);
        _btnConversation.setText(WarpathUtils.stringFilter(WarpathUtils.ToDBC(words)));
        _tvLevel.setText(String.format("%s级", level));
        _tvJunGong.setText(String.format("%s军功", rewardJungong));
        // 头像
        int avatarId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
        _ivHead.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(avatarId)));
        _ivHead.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(avatarId));
        // 兵级对应的兵种
        _tvType1.setText(armyType[this.type]);
        _tvType2.setText(armyType[this.type]);

        // Game step gate for the formation button; branches below may hide it again for
        // non-attackable or team armies.
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 400) {
            // 阵型按钮
            _ivembattle.setVisibility(View.VISIBLE);
        } else {
            _ivembattle.setVisibility(View.GONE);
        }
        // Attackable armies get the normal attack image with any earlier grey filter removed from
        // both buttons, since the same view can be refilled.
        if (attackableBool) {
            // 攻击按钮（可攻击）
            _ivTip.setText("当前可攻击");
            _ivAttacked.setImageResource(R.drawable.btn_attack);
            _ivAttacked.clearColorFilter();
            _ivembattle.clearColorFilter();

            // 引导
            if (Integer.parseInt(detail.get("id")) / 1000 == 1 && attackableBool) {

                ivattack_parent.setBackgroundResource(R.drawable.btn_flicker);
                attack_anim = (AnimationDrawable) ivattack_parent.getBackground();
                // Posted so the animation starts after the new background drawable is attached;
                // any running instance is stopped first so start restarts it from the first frame.
                ivattack_parent.post(new Runnable() {

                    @Override
                    public void run() {
                        if (attack_anim != null && attack_anim.isRunning()) {
                            attack_anim.stop();
                        }
                        attack_anim.start();
                    }
                });
            }

        } else {
            _ivTip.setText(String.format("必须先击败[%s]才可攻击", detail.get("attackableName")));
            // A saturation of 0 turns the attack button greyscale to mark it as unavailable.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            _ivAttacked.setColorFilter(filter);

            // Below the game step gate the formation button is removed outright instead of being
            // shown greyed.
            if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 400) {
                _ivembattle.setImageResource(R.drawable.btn_formation);
                _ivembattle.setColorFilter(filter);
                showFamtion = true;
            } else {
                _ivembattle.setVisibility(View.GONE);
            }
            if (attack_anim != null && attack_anim.isRunning()) {
                attack_anim.stop();
            }
            ivattack_parent.setBackgroundDrawable(null);
        }

        // A dropItemId of 0 means no drop; the drop row then stays in the layout but is invisible.
        // Any other id is looked up by its absolute value, so a negative id resolves to the same
        // equipment.
        if (dropItemId != 0) {
            // 掉落信息
            String dropName = EquipmentRawDataMgr.getInstance().getData(Math.abs(dropItemId)).getName();
            if (dropItemId < 0) {

            }
            // The rate threshold is inclusive: 0.3 gets the small-chance label, while 0.31 gets
            // the large-chance label.
            String ratePercent = dropItemRate <= 0.3 ? "（小概率）" : "（大概率）";

            _tvDrop.setText(dropName);
            _tvDropRate.setText(ratePercent);

            EquipmentRaw equi = EquipmentRawDataMgr.getInstance().getData(Math.abs(dropItemId));
            // The drop name takes its color from the equipment's own color.
            _tvDrop.setTextColor(equi.getEquipmentColor());
        } else {
            _layDrop.setVisibility(View.INVISIBLE);
        }

        // 精英攻打军团的特殊时间段转变成时间日期
        if (type == 3) // 活动类型是组队，显示时间段
        {
            // The server time is in seconds, hence the multiplication by 1000. It is formatted in
            // UnionSet.TIMEZONE, then the time part from the first space onward is swapped for
            // fixed clock times, giving today's window bounds in the same zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
            long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() * 1000L;
            Date server = new Date(currentTime);
            String text = sdf.format(server);
            String s_date1 = text.replace(text.substring(text.indexOf(" ")), " 12:30:00");
            String s_date2 = text.replace(text.substring(text.indexOf(" ")), " 14:00:00");
            String s_date3 = text.replace(text.substring(text.indexOf(" ")), " 20:00:00");
            String s_date4 = text.replace(text.substring(text.indexOf(" ")), " 23:00:00");


            Date startTime1 = null;
            Date endTime1 = null;
            Date startTime2 = null;
            Date endTime2 = null;
            try {
                startTime1 = sdf.parse(s_date1);
                endTime1 = sdf.parse(s_date2);
                startTime2 = sdf.parse(s_date3);
                endTime2 = sdf.parse(s_date4);

                // Between 14:00 and 23:00 (exclusive bounds) the evening window 20:00-23:00 is
                // shown; at any other time, including after 23:00, the midday window is shown as
                // the next or current one.
                if(server.after(endTime1) && server.before(endTime2)){
                    _tvPeriodOfTime.setText("20:00-23:00");
                }else{
                    _tvPeriodOfTime.setText("12:30-14:00");
                }

                // A pattern of "0%" multiplies by 100 and rounds to a whole percent, so a setting
                // of 0.2 shows as 20%.
                DecimalFormat fnum = new DecimalFormat("0%");
                String per = fnum.format(GameSetting.getInstance().getLegionJungongSpecialTime());
                _tvPeriodOfTimeDescription.setText(String.format("精英时间内攻打兵团军功+%s", per));


                // Inside either window the panel switches to the highlighted background and a gold
                // color, and both labels pulse with the same alpha animation; outside a window
                // they are white on the plain background.
                if((server.after(startTime1) && server.before(endTime1)) || (server.after(startTime2) && server.before(endTime2)))
                {
                    _ivPeriodOfTime.setBackgroundResource(R.drawable.isecsoftime);
                    _tvPeriodOfTime.setTextColor(Color.parseColor("#d6a274"));
                    _tvPeriodOfTimeDescription.setTextColor(Color.parseColor("#d6a274"));
                    Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
                    _tvPeriodOfTime.startAnimation(alphaAnimation);
                    _tvPeriodOfTimeDescription.startAnimation(alphaAnimation);
                }else
                {
                    _ivPeriodOfTime.setBackgroundResource(R.drawable.isnescoftime);
                    _tvPeriodOfTime.setTextColor(Color.parseColor("#ffffff"));
                    _tvPeriodOfTimeDescription.setTextColor(Color.parseColor("#ffffff"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The team layout replaces the attack tip with the time window and hides the raiders
            // and formation buttons; the else branch restores them for the other types.
            _ivTip.setVisibility(View.GONE);
            _ivPeriodOfTime.setVisibility(View.VISIBLE);
            _tvPeriodOfTime.setVisibility(View.VISIBLE);
            _tvPeriodOfTimeDescription.setVisibility(View.VISIBLE);
            _ivRaiders.setVisibility(View.GONE);
            _ivembattle.setVisibility(View.GONE);
        } else {
            _ivTip.setVisibility(View.VISIBLE);
            _ivPeriodOfTime.setVisibility(View.GONE);
            _tvPeriodOfTime.setVisibility(View.GONE);
            _tvPeriodOfTimeDescription.setVisibility(View.GONE);
            _ivRaiders.setVisibility(View.VISIBLE);
            if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 400) {
                _ivembattle.setVisibility(View.VISIBLE);
            }
        }

        // The help button is made INVISIBLE, not GONE, below this game step, so it still takes up
        // its space in the layout.
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 200) {
            _ivHelp.setVisibility(View.VISIBLE);
        } else {
            _ivHelp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置军团的详细信息
     * 
     * @param detail
     */
    @Override
    public void setDetail2(HashMap<String, String> detail, PassGateKillGeneralMapInfoModelData map) {
        // Pass-gate variant. Unlike setDetail it needs "id", "leaderGeneralRawId" and "headId" as
        // integers, and it reads the head image id directly from the map.
        _detail = detail;
        _layDrop.setVisibility(View.GONE);
        // Marks the dialog as being in pass-gate mode for the controller; setDetail never sets it
        // back.
        isPassGateKillGeneral = true;

        mapLastUpdateTime = map.getMapSysLastUpdateTime();

        attackableBool = Boolean.valueOf(detail.get("attackableBool"));
        boolean isDefeated = Boolean.valueOf(detail.get("defeated"));

        this.id = Integer.parseInt(detail.get("id"));
        this.name = detail.get("name");
        this.words = detail.get("words");
        this.level = detail.get("level");
        this.rewardSilver = detail.get("rewardSilver");
        this.isMaster = Boolean.valueOf(detail.get("isMaster"));
        this.isSelfMaster = Boolean.valueOf(detail.get("isSelfMaster"));
        this.isCurrentGateMaster = Boolean.valueOf(detail.get("isCurrentGateMaster"));
        this.isPassGate = Boolean.valueOf(detail.get("isPassGate"));
        this.leaderGeneralRawId = Integer.parseInt(detail.get("leaderGeneralRawId"));

        PassGateKillGeneralPlayerInfoModelData player = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();

        // A guard slot shows the rewards link and hides the level, merit, raiders and formation
        // widgets. Its name gets a guard prefix before _tvName2 is filled below.
        if (isMaster) {
            _tvViewRewards.setVisibility(View.VISIBLE);

            _tvLevel.setVisibility(View.GONE);

            _ivRaiders.setVisibility(View.GONE);
            _ivembattle.setVisibility(View.GONE);
            name = "守将 ● " + name;
            _tvJunGong.setVisibility(View.GONE);
            _tvAttackGet.setText("");

            // Abandon replaces attack only when the detail marks the guard as the player's own and
            // the map's guard player id matches the logged-in player.
            if (isSelfMaster && map.getMasterPlayerId() == GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()) {
                _ivAttacked.setVisibility(View.GONE);
                _ivembattle.setVisibility(View.GONE);
                _ivAbandon.setVisibility(View.VISIBLE);
            }
        }

        _tvName1.setVisibility(View.GONE);
        _tvName2.setText(this.name);
        _tvName2.setTextColor(Color.RED);
        _tvType1.setText("");
        _tvType2.setText("");
        _layDrop.setVisibility(View.INVISIBLE);

        _btnConversation.setText(WarpathUtils.stringFilter(WarpathUtils.ToDBC(this.words)));
        _tvLevel.setText(String.format("%s级", level));
        _tvJunGong.setText(String.format("%s银币", rewardSilver));

        // 头像
        int avatarId = Integer.parseInt(detail.get("headId"));
        _ivHead.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(avatarId)));
        _ivHead.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(avatarId));

        _ivTip.setVisibility(View.VISIBLE);

        // The player who currently holds this gate's guard slot sees only their own win count; the
        // challenge count and attack state are skipped.
        if (isCurrentGateMaster && isMaster) {
            _ivTip.setText(Html.fromHtml(String.format("主公您已击败了<font color='#ff0000'>%s</font>名挑战者!", map.getMasterWinTime())));
        } else {
            // 挑战次数
            this.challengeTimes = player.getAttackMasterMaxNumber() - player.getAttackMasterNumnerToday();
            _tvChallengeTimes.setText(String.format("可挑战守将次数：%s", this.challengeTimes));
            if (isMaster) {
                challengeTimesParent.setVisibility(View.VISIBLE);
            }

            if (player.getAttackMasterMaxNumber() - player.getAttackMasterNumnerToday() < 3) {
                _ivBuyChallengeTimes.setVisibility(View.VISIBLE);
            }

            // The attack button is enabled for an attackable army not yet defeated, or for a guard
            // on a passed gate. A guard whose slot is held, with a player id above 0, shows that
            // holder's win count instead of the plain tip.
            if ((attackableBool && !isDefeated) || (isMaster && isPassGate)) {
                if (isMaster && map.getMasterPlayerId() > 0) {
                    _ivTip.setText(Html.fromHtml(String.format("该守将已击败了<font color='#ff0000'>%s</font>名挑战者！", map.getMasterWinTime())));
                } else {
                    _ivTip.setText("当前可攻击");
                }
                _ivAttacked.setImageResource(R.drawable.btn_attack);
                _ivAttacked.clearColorFilter();
                _ivembattle.clearColorFilter();
            } else {
                // The prerequisite message is the default; an already defeated army overrides it.
                // The stored text is also returned by getAttackTips.
                attackTips = String.format("必须先击败[%s]才可攻击", detail.get("attackableName"));
                if (isDefeated) {
                    attackTips = "该敌军已被讨伐，不可再次攻击";
                }
                _ivTip.setText(attackTips);
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                _ivAttacked.setColorFilter(filter);

                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 400) {
                    _ivembattle.setImageResource(R.drawable.btn_formation);
                    _ivembattle.setColorFilter(filter);
                    showFamtion = true;
                } else {
                    _ivembattle.setVisibility(View.GONE);
                }

                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 200) {
                    _ivHelp.setVisibility(View.VISIBLE);
                } else {
                    _ivHelp.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (isMaster) {
            // 600 is in server seconds (onTimeTick splits it into minutes). Ticks start only while
            // less than 10 minutes have passed since the last guard challenge.
            if (GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getAttackMasterLastTime() + 600 > GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
                    .getCurrentServerTime()) {
                // 挑战冷却
                GameMain.getInstance().addTimeTickListener(this);
            }
        }

        _tvRewardName.setText(WarstoryMasterNameRawMgr.getInstance().getData(map.getMapId()));
        // The reward table is a list of reward arrays, one per map, indexed from 0, so map ids are
        // expected to start at 1. For map id 1 the first entry is used.
        int[][] rewardArr[] = AssetsFileLoader.getInstance().loadFromJsonFile(int[][][].class, "common/warstory_master_reward/day_master_player_reward.json");
        int[][] array = rewardArr[map.getMapId() - 1];
        _tvRewardContent.setText(RewardType.getRewardContent(array));
    }

    @Override
    public void setBuyChallengeTimesButtonOnClickListener(View.OnClickListener l) {
        _ivBuyChallengeTimes.setOnClickListener(l);
    }

    @Override
    public void setClearCdButtonOnClickListener(View.OnClickListener l) {
        _ivClearChallengeCd.setOnClickListener(l);
    }

    @Override
    public void setAttackedButtonOnClickListener(View.OnClickListener l) {
        _ivAttacked.setOnClickListener(l);
    }

    @Override
    public void setAbondonButtonOnClickListener(View.OnClickListener l) {
        _ivAbandon.setOnClickListener(l);
    }

    @Override
    public void setCloseButtonOnClickListener(View.OnClickListener l) {
        _ivClose.setOnClickListener(l);
    }

    @Override
    public void setRaidersButtonOnClickListener(View.OnClickListener l) {
        _ivRaiders.setOnClickListener(l);
    }

    @Override
    public void setHelpButtonOnClickListener(View.OnClickListener l) {
        _ivHelp.setOnClickListener(l);
    }

    @Override
    public void setEmbatterButtonOnClickListener(View.OnClickListener l) {
        _ivembattle.setOnClickListener(l);
    }

    @Override
    public Boolean getShowFamtion() {
        return showFamtion;
    }

    @Override
    public HashMap<String, String> getDetail() {
        return _detail;
    }

    private void setupViews() {
        _tvName1 = (TextView) findViewById(R.id.warpath_tvarmy_name1); // TextView
        _tvName2 = (TextView) findViewById(R.id.warpath_tvarmy_name2); // TextView
        _ivHead = (ImageView) findViewById(R.id.warpath_ivhead); // ImageView
        _tvLevel = (TextView) findViewById(R.id.warpath_tvlevel); // TextView
        _tvJunGong = (TextView) findViewById(R.id.warpath_tvjungong); // TextView
        _ivAttacked = (ImageView) findViewById(R.id.warpath_ivattack); // ImageView
        _ivAbandon = (ImageView) findViewById(R.id.warpath_ivabandon); // ImageView
        _tvAttackGet = (TextView) findViewById(R.id.warpath_tvAttackGet); // TextView
        _ivTip = (TextView) findViewById(R.id.warpath_ivTip); // TextView
        _tvType1 = (TextView) findViewById(R.id.warpath_tvgrade1);
        _tvType2 = (TextView) findViewById(R.id.warpath_tvgrade2);
        _tvDrop = (TextView) findViewById(R.id.warpath_tvDrop); // 掉落文本
        _layDrop = (LinearLayout) findViewById(R.id.warpath_layDrop); // 掉落区域
        _challengeCoolingParent = (LinearLayout) findViewById(R.id.warpath_challangeCoolingParent); // 挑战冷却区域
        _tvViewRewards = (TextView) findViewById(R.id.warpath_tvViewRewards); // 查看奖励TextView
        // Underlining the link's paint marks it as clickable text.
        _tvViewRewards.getPaint().setUnderlineText(true);
        _tvDropRate = (TextView) findViewById(R.id.warpath_tvDropRate); // 掉落率
        _btnConversation = (TextView) findViewById(R.id.warpathArmyPanel_btnConversation);
        _ivRaiders = (ImageView) findViewById(R.id.warpath_ivRaiders);
        _ivembattle = (ImageView) findViewById(R.id.warpath_ivembattle);
        _ivClose = (ImageView) findViewById(R.id.warpathArmyPanel_close);
        _ivHelp = (ImageView) findViewById(R.id.warpathArmyPanel_help);
        _ivPeriodOfTime = (ImageView) findViewById(R.id.warpathArmyPanel_ivPeriodOfTime);
        _tvPeriodOfTime = (TextView) findViewById(R.id.warpathArmyPanel_tvPeriodOfTime);
        _tvPeriodOfTimeDescription = (TextView) findViewById(R.id.warpathArmyPanel_tvPeriodOfTimeDescription);
        _ivBg = (ImageView) findViewById(R.id.warpathArmyPanel_bg);
        _ivBorder = (ImageView) findViewById(R.id.warpathArmyPanel_ivBorder);
        ivattack_parent = (LinearLayout) findViewById(R.id.warpath_ivattack_parent);

        challengeTimesParent = (LinearLayout) findViewById(R.id.warpath_challengeTimesParent);
        _tvChallengeCooling = (TextView) findViewById(R.id.warpath_tvChallengeCooling);
        _ivClearChallengeCd = (ImageView) findViewById(R.id.warpath_ivClearChallengeCD);
        _tvChallengeTimes = (TextView) findViewById(R.id.warpath_ivChallengeTimes);
        _ivBuyChallengeTimes = (ImageView) findViewById(R.id.warpath_ivBuyChallengeTimes);

        _viewRewardsParent = (RelativeLayout) findViewById(R.id.warpath_rewardsParent); // 奖励父控件
        _tvRewardName = (TextView) findViewById(R.id.warpath_rewardsName); // 奖励名
        _tvRewardContent = (TextView) findViewById(R.id.warpath_rewardsContent); // 奖励内容

        // Stroking the fill with a width of 3 thickens the glyphs of the first name and type
        // labels; _tvName2 and _tvType2 keep the plain paint.
        _tvName1.getPaint().setStrokeWidth(3f); // 设置画笔宽度
        _tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); // 设置画笔风格
        _tvName1.getPaint().setFakeBoldText(true); // 加粗

        _tvType1.getPaint().setStrokeWidth(3f); // 设置画笔宽度
        _tvType1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); // 设置画笔风格
        _tvType1.getPaint().setFakeBoldText(true); // 加粗

        // The border is sized from the panel background bitmap only in non-high-definition mode,
        // and is then pinned to the top-left of _ivBg.
        Bitmap bgBitmap = TypeConvert.Drawable2Bitmap(getResources().getDrawable(R.drawable.function_panel_bg));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) _ivBorder.getLayoutParams();
        if (!ClientConfig.isHighDefinitionMode()) {
            lp.width = bgBitmap.getWidth();
            lp.height = bgBitmap.getHeight();
        }
        lp.addRule(RelativeLayout.ALIGN_TOP, _ivBg.getId());
        lp.addRule(RelativeLayout.ALIGN_LEFT, _ivBg.getId());
        // Example on a larger screen in non-high-definition mode: a 400x300 background gives a
        // 420x360 border, offset 10 px left and 50 px up. Smaller screens always add 10x40 and use
        // a -5,-33 offset.
        if (ClientConfig.isOver800x480()) {
            if (!ClientConfig.isHighDefinitionMode()) {
                lp.height += 60;
                lp.width += 20;
            }
            lp.setMargins(-10, -50, 0, 0);
        } else {
            lp.height += 40;
            lp.width += 10;
            lp.setMargins(-5, -33, 0, 0);
        }

        // With the UnionSet locale flag set, the window labels shrink: to 8 sp in high-definition
        // mode, otherwise to 10 raw pixels.
        if (UnionSet.isVietnamVersion) {
            if (ClientConfig.isHighDefinitionMode()) {
                _tvPeriodOfTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                _tvPeriodOfTimeDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else {
                _tvPeriodOfTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                _tvPeriodOfTimeDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
            }
        }

        // The rewards popup is opened only from INVISIBLE; onTouchEvent hides it again on the next
        // touch down on the dialog.
        _tvViewRewards.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (_viewRewardsParent.getVisibility() == View.INVISIBLE) {
                    _viewRewardsParent.setVisibility(View.VISIBLE);
                }
            }
        });

        // 阵型
        GuideWidgetManager.getInstance().recordLocation(611, _ivembattle);
        // 攻打按钮
        GuideWidgetManager.getInstance().recordLocation(612, _ivAttacked);
    }

    @Override
    public boolean isPassGateKillGeneral() {
        return isPassGateKillGeneral;
    }

    @Override
    public boolean isAttackCd() {
        return isAttackCd;
    }

    @Override
    public boolean isSelfMaster() {
        // True only when the slot is a guard slot and the detail marked it as the player's own;
        // the flag alone is not enough.
        return isMaster && isSelfMaster;
    }

    @Override
    public boolean isMaster() {
        return isMaster;
    }

    /**
     * 是否有已排阵型的名将 true 有 false 没有
     */
    @Override
    public boolean hasGeneral() {
        // The default formation id is used directly as a row index into the formation list. A slot
        // value of -1 is empty, so the first other value ends the scan with true; a row of only -1
        // gives false.
        int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
        int defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
        boolean hasGeneral = false;
        for (int i = 0; i < formationList[defaultFormationId].length; i++) {
            // -1 表示空位
            if (formationList[defaultFormationId][i] != -1) {
                hasGeneral = true;
                break;
            }
        }
        return hasGeneral;
    }

    @Override
    public String getAttackTips() {
        return attackTips;
    }

    @Override
    public int getChallengeCdSpend() {
        return challengeCdSpend;
    }

    @Override
    public long getMapLastUpdateTime() {
        return mapLastUpdateTime;
    }

    @Override
    public void refresh(boolean isBuyChallangeTimes) {
        // Only guard slots react. The shown count is the challengeTimes stored by setDetail2, plus
        // one after a purchase or minus one after a challenge made against a guard that is not the
        // player's own; the field itself is not changed.
        if (isMaster) {
            if (isBuyChallangeTimes) {
                _tvChallengeTimes.setText(String.format("可挑战守将次数：%s", challengeTimes + 1));
            } else {
                if (!isSelfMaster) {
                    _tvChallengeTimes.setText(String.format("可挑战守将次数：%s", challengeTimes - 1));
                }
                // After a challenge, ticks restart if the new cooldown is still running, which
                // brings the countdown back.
                if (GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getAttackMasterLastTime() + 600 > GameModel.getInstance().getModelDataRoot()
                        .getGameInfoModelData().getCurrentServerTime()) {
                    // 挑战冷却
                    GameMain.getInstance().addTimeTickListener(this);
                }
            }
        }
    }

    @Override
    public void onTimeTick(long currentServerTime) {
        // Remaining cooldown in seconds: the last challenge time plus 600, minus the current
        // server time.
        long cd = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getAttackMasterLastTime() + 600 - currentServerTime;
        if (cd > 0) {
            isAttackCd = true;
            long min = cd / 60;
            long remaindSec = cd - min * 60;
            // Clearing costs 2 per started minute. Example: 125 s left gives min 2 and 5 seconds,
            // so it rounds up to 3 minutes, costs 6 and shows "02:05". Exactly 120 s costs 4, and
            // anything under a minute costs 2.
            challengeCdSpend = min == 0 ? 2 : (int) (remaindSec == 0 ? min : min + 1) * 2;
            String m = min <= 9 ? "0" + min : String.valueOf(min);
            String s = remaindSec <= 9 ? "0" + remaindSec : String.valueOf(remaindSec);

            // The countdown row is revealed on the first tick but never for the player's own guard
            // slot; the label text is still updated either way.
            if (_challengeCoolingParent.getVisibility() == View.GONE && !isSelfMaster) {
                _challengeCoolingParent.setVisibility(View.VISIBLE);
            }
            _tvChallengeCooling.setText(String.format("挑战冷却 %s", m + ":" + s));
        } else {
            // Once the time runs out the row hides and the listener removes itself, so ticks stop
            // until refresh or setDetail2 registers it again.
            isAttackCd = false;
            _challengeCoolingParent.setVisibility(View.GONE);
            GameMain.getInstance().removeTimeTickListener(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch down on the dialog closes an open rewards popup; the event is still passed on
        // to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (_viewRewardsParent.getVisibility() == View.VISIBLE) {
                _viewRewardsParent.setVisibility(View.INVISIBLE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setInspireNumberToday(int inspireNumberToday) {
        // Example layer counts: 0 inspirations give 0 layers, 1 gives 5, and each extra one adds
        // one more, so 3 give 7. The attack and defense bonus shown is the layer count as a
        // percent.
        if (isMaster) {
            int layers = 0;
            if (inspireNumberToday == 1) {
                layers = 5;
            } else if (inspireNumberToday > 1) {
                layers = 5 + inspireNumberToday - 1;
            }

            _tvAttackGet.setText(Html.fromHtml(String.format("鼓舞层数:<font color='#ff9422'>%1$s(攻防+%2$s)</font>", layers, layers + "%")));
            _tvAttackGet.setTextColor(Color.parseColor("#d4c883"));
        }
    }

    @Override
    public Boolean getIsembattle() {
        return isembattle;
    }

    public void setIsembattle(Boolean isembattle) {
        this.isembattle = isembattle;
        // False makes the formation button INVISIBLE rather than GONE, so the layout keeps its
        // space.
        if (this.isembattle) {
            _ivembattle.setVisibility(View.VISIBLE);
        } else {
            _ivembattle.setVisibility(View.INVISIBLE);
        }
    }
}
