/*
 * Shows one match of a multi-stage knockout event: both players, score, current game, stage title,
 * winner reward, flower counts, a countdown and each player's battle log list. onFinishInflate
 * binds every widget, builds the two log adapters and hands a new BattleNetPromotionViewController
 * to setController. The interface methods below let a caller attach click handlers and push fresh
 * model data into the widgets. Model values come from the GameModel singleton. Between attach and
 * detach onTimeTick refreshes the countdown and polls flowers, while DownloadLogTask fetches
 * reports off the main thread and files the rows under the left or right side by player id.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetPromotionModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.BattleNetRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BattleNetPromotionView extends GameViewBase<IBattleNetPromotionView> implements IBattleNetPromotionView, IOnKeyBackDown,
        TimeTickTask.TimeTickListener {
    private static final String TAG = BattleNetPromotionView.class.getSimpleName();

    TextView _tvTitleBorder = null; //标题文字边界
    TextView _tvTitle = null; //标题文字
    RelativeLayout _layLeftLog = null;//战斗日志布局
    RelativeLayout _layRightLog = null;//战斗日志布局
    ImageView _ivFormation = null; //阵型图标
    Button _btnSync = null; //应援按钮
    Button _btnProgress = null; //赛程按钮
    LinearLayout _layFormation = null; //布阵图标+应援栏
    Button _btnHelp = null; //帮助按钮
    TextView _tvReward = null; //胜者奖励文字
    ImageView _ivPk = null; //战斗状态图片
    TextView _tvLeftServerName = null; //左边 服务器名称
    TextView _tvLeftNickName = null; //左边 昵称
    TextView _tvLeftLevel = null; //左边 等级
    TextView _tvLeftHistory = null; //左边 历史战报
    ImageView _ivLeftHead = null; //左边 头像
    ListView _lvLeftLog = null; //左边 列表
    TextView _tvLeftFlowers = null; //左边 鲜花数
    Button _btnLeftFlower = null; //左边 购买鲜花
    LinearLayout _layLeftFlowers = null; //左边 鲜花布局
    /**
     * Passed to _leftLogAdapter at inflate time; DownloadLogTask clears and refills this same
     * object and then notifies the adapter, so the reference must not be swapped while the view is
     * alive.
     */
    List<HashMap<String, String>> _leftList = null;
    BattleNetLogAdapter _leftLogAdapter = null;
    TextView _tvLeftLoading = null;

    TextView _tvRightServerName = null; //右边 服务器名称
    TextView _tvRightNickName = null; //右边 昵称
    TextView _tvRightLevel = null; //右边 等级
    TextView _tvRightHistory = null; //右边 历史战报
    ImageView _ivRightHead = null; //右边 头像
    ListView _lvRightLog = null; //右边 列表
    TextView _tvRightFlowers = null; //右边 鲜花数
    Button _btnRightFlower = null; //右边 购买鲜花
    LinearLayout _layRightFlowers = null; //右边 鲜花布局
    /**
     * Right-side counterpart of _leftList, refilled in place by DownloadLogTask in the same way.
     */
    List<HashMap<String, String>> _rightList = null;
    BattleNetLogAdapter _rightLogAdapter = null;
    TextView _tvRightLoading = null;

    TextView _tvTime = null; //时间
    TextView _tvNextTime = null; //下次战斗时间
    ImageView _ivNextTime = null; //剧中图片
    AnimationDrawable _adNextTime = null; //走动图
    TextView _tvScore = null; //比分
    Button _btnExit = null; //退出按钮
    TextView _tvRoundBorder = null; //第几场文字边界
    TextView _tvRound = null; //第几场文字

    /**
     * Read once when the view is constructed; update compares it with both player names to decide
     * whether the formation bar is shown.
     */
    String _nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();

    BattleNetPromotionViewController _controller = null;

    /**
     * Only the newest task per side is referenced. destroy clears these without cancelling, so a
     * task already running still reaches onPostExecute.
     */
    DownloadLogTask taskLoadLeftLog = null;
    DownloadLogTask taskLoadRightLog = null;

    public BattleNetPromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BattleNetPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BattleNetPromotionView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks arrive only while the view is attached; the matching removal on detach stops
        // onTimeTick for a detached view.
        GameMain.getInstance().addTimeTickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GameMain.getInstance().removeTimeTickListener(this);
        // destroy runs after unregistering and clears the references that pending log tasks check
        // before writing.
        destroy();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every widget is looked up here, so the other methods assume onFinishInflate has already
        // run and the fields are non-null.
        _tvTitleBorder = (TextView) this.findViewById(R.id.battleNetPromotion_tvTitleBorder);
        _tvTitle = (TextView) this.findViewById(R.id.battleNetPromotion_tvTitle);
        _layLeftLog = (RelativeLayout) this.findViewById(R.id.battleNetPromotion_layLeftLog);
        _layRightLog = (RelativeLayout) this.findViewById(R.id.battleNetPromotion_layRightLog);
        _tvTime = (TextView) this.findViewById(R.id.battleNetPromotion_tvTime);
        _tvNextTime = (TextView) this.findViewById(R.id.battleNetPromotion_tvNextTime);
        _tvScore = (TextView) this.findViewById(R.id.battleNetPromotion_tvScore);
        _btnExit = (Button) this.findViewById(R.id.battleNetPromotion_btnExit);
        _tvRoundBorder = (TextView) this.findViewById(R.id.battleNetPromotion_tvNumberBorder);
        _tvRound = (TextView) this.findViewById(R.id.battleNetPromotion_tvNumber);
        _ivFormation = (ImageView) this.findViewById(R.id.battleNetPromotion_ivFormation);
        _btnSync = (Button) this.findViewById(R.id.battleNetPromotion_btnSync);
        _btnProgress = (Button) this.findViewById(R.id.battleNetPromotion_btnProgress);
        _layFormation = (LinearLayout) this.findViewById(R.id.battleNetPromotion_layFormation);
        _btnHelp = (Button) this.findViewById(R.id.battleNetPromotion_btnHelp);
        _tvReward = (TextView) this.findViewById(R.id.battleNetPromotion_tvReward);
        _ivPk = (ImageView) this.findViewById(R.id.battleNetPromotion_ivPk);
        //走动箭头图标
        _ivNextTime = (ImageView) this.findViewById(R.id.battleNetPromotion_ivNextTime);
        // The arrow's background is set to an animation resource and read back as an
        // AnimationDrawable; onTimeTick starts it only on a tick after the arrow has been made
        // visible.
        _ivNextTime.setBackgroundResource(R.drawable.battlenet_arrow);
        _adNextTime = (AnimationDrawable) _ivNextTime.getBackground();
        // For pixel type 2 the battle-state image's top margin is set to -15, lifting it. On
        // screens over 2048x1080 it then gets new fixed 440x380 params, which replace the edited
        // ones, so the margin is lost when both conditions hold.
        if (ClientConfig.getPixelsType() == 2) {
            RelativeLayout.LayoutParams lpPk = (RelativeLayout.LayoutParams) _ivPk.getLayoutParams();
            lpPk.setMargins(0, -15, 0, 0);
        }
        if (ClientConfig.isOver2048X1080()) {
            _ivPk.setLayoutParams(new RelativeLayout.LayoutParams(440, 380));
        }

        //left
        _tvLeftServerName = (TextView) this.findViewById(R.id.battleNetPromotion_tvLeftServerName);
        _tvLeftNickName = (TextView) this.findViewById(R.id.battleNetPromotion_tvLeftNickName);
        _tvLeftLevel = (TextView) this.findViewById(R.id.battleNetPromotion_tvLeftLevel);
        _tvLeftHistory = (TextView) this.findViewById(R.id.battleNetPromotion_tvLeftHistory);
        _ivLeftHead = (ImageView) this.findViewById(R.id.battleNetPromotion_ivLeftHead);
        _lvLeftLog = (ListView) this.findViewById(R.id.battleNetPromotion_lvLeftBattleLog);
        _tvLeftFlowers = (TextView) this.findViewById(R.id.battleNetPromotion_tvLeftFlowers);
        _btnLeftFlower = (Button) this.findViewById(R.id.battleNetPromotion_btnLeftFlower);
        _layLeftFlowers = (LinearLayout) this.findViewById(R.id.battleNetPromotion_layLeftFlowers);
        _tvLeftLoading = (TextView) this.findViewById(R.id.battleNetPromotion_tvLeftLogLoading);
        //right
        _tvRightServerName = (TextView) this.findViewById(R.id.battleNetPromotion_tvRightServerName);
        _tvRightNickName = (TextView) this.findViewById(R.id.battleNetPromotion_tvRightNickName);
        _tvRightLevel = (TextView) this.findViewById(R.id.battleNetPromotion_tvRightLevel);
        _tvRightHistory = (TextView) this.findViewById(R.id.battleNetPromotion_tvRightHistory);
        _ivRightHead = (ImageView) this.findViewById(R.id.battleNetPromotion_ivRightHead);
        _lvRightLog = (ListView) this.findViewById(R.id.battleNetPromotion_lvRightBattleLog);
        _tvRightFlowers = (TextView) this.findViewById(R.id.battleNetPromotion_tvRightFlowers);
        _btnRightFlower = (Button) this.findViewById(R.id.battleNetPromotion_btnRightFlower);
        _layRightFlowers = (LinearLayout) this.findViewById(R.id.battleNetPromotion_layRightFlowers);
        _tvRightLoading = (TextView) this.findViewById(R.id.battleNetPromotion_tvRightLogLoading);

        //设置文字
        _tvTitleBorder.getPaint().setStrokeWidth(3);
        _tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvTitleBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvTitleBorder.getPaint().setFakeBoldText(true);

        // The history labels are underlined through HTML; what a tap does comes from
        // setLeftHistoryOnClickListener and setRightHistoryOnClickListener.
        _tvLeftHistory.setText(Html.fromHtml("<u>" + "历史战报" + "</u>"));
        _tvRightHistory.setText(Html.fromHtml("<u>" + "历史战报" + "</u>"));
        //listview
        //left
        _leftList = new ArrayList<HashMap<String, String>>();
        _leftLogAdapter = new BattleNetLogAdapter(_leftList, this.getContext());
        // Both lists share listener l. It is an instance field, so its initialiser has already run
        // during construction, before onFinishInflate uses it.
        _lvLeftLog.setOnItemClickListener(l);
        _lvLeftLog.setAdapter(_leftLogAdapter);
        //right
        _rightList = new ArrayList<HashMap<String, String>>();
        _rightLogAdapter = new BattleNetLogAdapter(_rightList, this.getContext());
        _lvRightLog.setOnItemClickListener(l);
        _lvRightLog.setAdapter(_rightLogAdapter);

        // Created only after all widgets are bound and both adapters exist.
        _controller = new BattleNetPromotionViewController(this);
        setController(_controller);
    }

    /**
     * A tap on a game row opens that game: it shows waiting panel -506 and posts message -507,
     * built from 700 and the report JSON, with the report URL in the Bundle. Separator and divider
     * rows carry cuttingLine "true" and are ignored; a missing key would give
     * Boolean.valueOf(null), which is false.
     */
    AdapterView.OnItemClickListener l = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
            boolean cuttingLine = Boolean.valueOf(item.get("cuttingLine"));
            if (cuttingLine == false) {
                String jsonStr = item.get("jsonStr");
                String url = item.get("url");
                GameMain.getInstance().showWaitingPanel(-506);
                Message msg = MessageFactory.creatMessage(-507, 700, jsonStr);
                Bundle b = new Bundle();
                b.putString("url", url);
                msg.setData(b);
                GameMain.getInstance().sendMsgToMainThread(msg);
            }
        }
    };

    /**
     * These setters only forward to the bound widgets, so they must be called after
     * onFinishInflate, when the widgets are non-null.
     */
    @Override
    public void setProgressButtonOnClickListener(OnClickListener l) {
        _btnProgress.setOnClickListener(l);
    }

    @Override
    public void setExitButtonOnClickListener(OnClickListener l) {
        _btnExit.setOnClickListener(l);
    }

    @Override
    public void setLeftHistoryOnClickListener(OnClickListener l) {
        _tvLeftHistory.setOnClickListener(l);
    }

    @Override
    public void setRightHistoryOnClickListener(OnClickListener l) {
        _tvRightHistory.setOnClickListener(l);
    }

    @Override
    public void setSyncButtonOnClickListener(OnClickListener l) {
        _btnSync.setOnClickListener(l);
    }

    @Override
    public void setFormationOnClickListener(OnClickListener l) {
        _ivFormation.setOnClickListener(l);
    }

    @Override
    public void setLeftFlowerOnClickListener(OnClickListener l) {
        _btnLeftFlower.setOnClickListener(l);
    }

    @Override
    public void setRightFlowerOnClickListener(OnClickListener l) {
        _btnRightFlower.setOnClickListener(l);
    }

    @Override
    public void setHelpButtonOnClickListener(OnClickListener l) {
        _btnHelp.setOnClickListener(l);
    }

    @Override
    public void leftLogTrigger() {
        // Flips the panel between VISIBLE and INVISIBLE. A panel that is GONE counts as not
        // INVISIBLE and so becomes INVISIBLE on the first call.
        if (_layLeftLog.getVisibility() == View.INVISIBLE) {
            _layLeftLog.setVisibility(View.VISIBLE);
        } else {
            _layLeftLog.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void rightLogTrigger() {
        // Same toggle for the right log panel.
        if (_layRightLog.getVisibility() == View.INVISIBLE) {
            _layRightLog.setVisibility(View.VISIBLE);
        } else {
            _layRightLog.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void update() {
        BattleNetPromotionModelData newValue = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData();
        BattleNetStateModelData battleNetStateModelData = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
        byte pcr = battleNetStateModelData.getBattleNetPreliminaryCurrentRound();
        battleNetStateModelData.getBattleNetPreliminaryMaxRound();
        byte state = battleNetStateModelData.getBattleNetState();
        int atkLevel = newValue.getAtkLevel();
        int defLevel = newValue.getDefLevel();
        int atkWinNum = newValue.getAtkWinNum();
        int defWinNum = newValue.getDefWinNum();
        String atkName = newValue.getAtkName();
        String defName = newValue.getDefName();
        String atkServerName = newValue.getAtkServerName();
        String defServerName = newValue.getDefServerName();
        int atkHeadId = newValue.getAtkHeadId();
        int defHeadId = newValue.getDefHeadId();
        //设置比分
        _tvScore.setText(atkWinNum + ":" + defWinNum);

        //设置第几场
        _tvRoundBorder.setText(String.format("第%1$s局", pcr + 1));
        _tvRound.setText(String.format("第%1$s局", pcr + 1));

        //设置图片显示
        findViewById(R.id.battleNetPromotion_ivLeftBlank).setVisibility(View.GONE);
        findViewById(R.id.battleNetPromotion_ivRightBlank).setVisibility(View.GONE);
        // In any finished stage except the final, the side with more wins gets the win badge, and
        // a tie goes to the right side. The winner's win count is committed to preferences under
        // BATTLENET_VIEWID, e.g. atkWinNum 3 and defWinNum 2 store 3.
        switch (state) {
            case BattleNetConstant.Promotion32_FINISH:
            case BattleNetConstant.Promotion16_FINISH:
            case BattleNetConstant.Promotion8_FINISH:
            case BattleNetConstant.Promotion4_FINISH:
                // 设置场次为5场
                _tvRoundBorder.setText(String.format("第%1$s局", 5));
                _tvRound.setText(String.format("第%1$s局", 5));
                if (atkWinNum > defWinNum) {
                    findViewById(R.id.battleNetPromotion_ivLeftBlank).setBackgroundResource(R.drawable.battlenet_win);
                    findViewById(R.id.battleNetPromotion_ivLeftBlank).setVisibility(View.VISIBLE);
                    SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
                    e.putInt(BattleNetConstant.BATTLENET_VIEWID, atkWinNum);
                    e.commit();
                } else {
                    findViewById(R.id.battleNetPromotion_ivRightBlank).setBackgroundResource(R.drawable.battlenet_win);
                    findViewById(R.id.battleNetPromotion_ivRightBlank).setVisibility(View.VISIBLE);
                    SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
                    e.putInt(BattleNetConstant.BATTLENET_VIEWID, defWinNum);
                    e.commit();
                }
                break;
            // The final follows the same rules but shows the champion image instead of the win
            // image.
            case BattleNetConstant.PromotionFinal_FINISH:
                // 设置场次为5场
                _tvRoundBorder.setText(String.format("第%1$s局", 5));
                _tvRound.setText(String.format("第%1$s局", 5));
                if (atkWinNum > defWinNum) {
                    findViewById(R.id.battleNetPromotion_ivLeftBlank).setBackgroundResource(R.drawable.battlenet_champion);
                    findViewById(R.id.battleNetPromotion_ivLeftBlank).setVisibility(View.VISIBLE);
                    SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
                    e.putInt(BattleNetConstant.BATTLENET_VIEWID, atkWinNum);
                    e.commit();
                } else {
                    findViewById(R.id.battleNetPromotion_ivRightBlank).setBackgroundResource(R.drawable.battlenet_champion);
                    findViewById(R.id.battleNetPromotion_ivRightBlank).setVisibility(View.VISIBLE);
                    SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
                    e.putInt(BattleNetConstant.BATTLENET_VIEWID, defWinNum);
                    e.commit();
                }
                break;
        }

        //根据状态设置 标题、奖励
        String battleName = BattleNetConstant.battleNetName;
        BattleNetRewardRaw raw = null;
        switch (state) {
            case BattleNetConstant.Promotion32_START:
            case BattleNetConstant.Promotion32_FINISH:
                battleName += "32进16强赛";
                raw = BattleNetConstant.getBattleNetRewardRaw(BattleNetConstant.Promotion32_START);
                break;
            case BattleNetConstant.Promotion16_START:
            case BattleNetConstant.Promotion16_FINISH:
                battleName += "16进8强赛";
                raw = BattleNetConstant.getBattleNetRewardRaw(BattleNetConstant.Promotion16_START);
                break;
            case BattleNetConstant.Promotion8_START:
            case BattleNetConstant.Promotion8_FINISH:
                battleName += "8进4强赛";
                raw = BattleNetConstant.getBattleNetRewardRaw(BattleNetConstant.Promotion8_START);
                break;
            case BattleNetConstant.Promotion4_START:
            case BattleNetConstant.Promotion4_FINISH:
                battleName += "半决赛";
                raw = BattleNetConstant.getBattleNetRewardRaw(BattleNetConstant.Promotion4_START);
                break;
            case BattleNetConstant.PromotionFinal_START:
            case BattleNetConstant.PromotionFinal_FINISH:
                battleName += "决赛";
                raw = BattleNetConstant.getBattleNetRewardRaw(BattleNetConstant.PromotionFinal_START);
                break;
        }
        _tvTitleBorder.setText(battleName);
        _tvTitle.setText(battleName);
        // Only the first fight-reward entry is shown, as gem level and gem count.
        _tvReward.setText(String.format("胜者奖励：\n%1$s级战魂x%2$s",
                raw.getFightReward()[0].getGemLevel(),
                raw.getFightReward()[0].getGemNum()));

        //移除’新服‘
        if (atkLevel != 0) {
            atkServerName = atkServerName.replace("(新服)", "");
            atkServerName = atkServerName.replace("（新服）", "");
            atkServerName = atkServerName.replace("（新服)", "");
            atkServerName = atkServerName.replace("(新服）", "");
            // The literal text "null" is skipped too, which leaves whatever server name the
            // TextView held before.
            if ((atkServerName != null) && !"null".equals(atkServerName)) {
                _tvLeftServerName.setText(atkServerName);
            }
            _tvLeftNickName.setText(atkName);
            _tvLeftLevel.setText(String.format("%1$s级", atkLevel));
            // The filled branch sets the head as background and the empty branch sets the
            // foreground image resource; neither clears the other layer.
            _ivLeftHead.setBackgroundDrawable(new BitmapDrawable(getResources(), GeneralHeadImageMgr.getInstance().getData(atkHeadId)));
            _tvLeftServerName.setVisibility(View.VISIBLE);
            _tvLeftNickName.setVisibility(View.VISIBLE);
            _tvLeftLevel.setVisibility(View.VISIBLE);
            _ivLeftHead.setVisibility(View.VISIBLE);
            _tvLeftHistory.setVisibility(View.VISIBLE);
            _layLeftFlowers.setVisibility(View.VISIBLE);
        } else {
            _tvLeftServerName.setVisibility(View.INVISIBLE);
            _tvLeftNickName.setVisibility(View.INVISIBLE);
            _tvLeftLevel.setVisibility(View.INVISIBLE);
            _ivLeftHead.setImageResource(R.drawable.battlenet_playerhead_bg);
            _ivLeftHead.setVisibility(View.VISIBLE);
            _tvLeftHistory.setVisibility(View.INVISIBLE);
            _layLeftFlowers.setVisibility(View.INVISIBLE);
            findViewById(R.id.battleNetPromotion_ivLeftBlank).setBackgroundResource(R.drawable.battlenet_blank);
            findViewById(R.id.battleNetPromotion_ivLeftBlank).setVisibility(View.VISIBLE);
        }
        // Mirror of the attacker branch for the right side, with the same level-0 rule for an
        // empty slot.
        if (defLevel != 0) {
            defServerName = defServerName.replace("(新服)", "");
            defServerName = defServerName.replace("（新服）", "");
            defServerName = defServerName.replace("（新服)", "");
            defServerName = defServerName.replace("(新服）", "");
            if ((defServerName != null) && !"null".equals(defServerName)) {
                _tvRightServerName.setText(defServerName);
            }
            _tvRightNickName.setText(defName);
            _tvRightLevel.setText(String.format("%1$s级", defLevel));
            _ivRightHead.setBackgroundDrawable(new BitmapDrawable(getResources(), GeneralHeadImageMgr.getInstance().getData(defHeadId)));
            _tvRightServerName.setVisibility(View.VISIBLE);
            _tvRightNickName.setVisibility(View.VISIBLE);
            _tvRightLevel.setVisibility(View.VISIBLE);
            _ivRightHead.setVisibility(View.VISIBLE);
            _tvRightHistory.setVisibility(View.VISIBLE);
            _layRightFlowers.setVisibility(View.VISIBLE);
        } else {
            _tvRightServerName.setVisibility(View.INVISIBLE);
            _tvRightNickName.setVisibility(View.INVISIBLE);
            _tvRightLevel.setVisibility(View.INVISIBLE);
            _ivRightHead.setImageResource(R.drawable.battlenet_playerhead_bg);
            _ivRightHead.setVisibility(View.VISIBLE);
            _tvRightHistory.setVisibility(View.INVISIBLE);
            _layRightFlowers.setVisibility(View.INVISIBLE);
            findViewById(R.id.battleNetPromotion_ivRightBlank).setBackgroundResource(R.drawable.battlenet_blank);
            findViewById(R.id.battleNetPromotion_ivRightBlank).setVisibility(View.VISIBLE);
        }

        //布阵图标显示判断
        if (!(atkName.equals(_nickName) || defName.equals(_nickName))) {
            _layFormation.setVisibility(View.INVISIBLE);
        } else {
            _layFormation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateFormation(FormationModelData newValue) {
        int defaultFormation = newValue.getDefaultFormationId();
        _ivFormation.setImageBitmap(BattleNetConstant.getFormationImage(defaultFormation));
        _ivFormation.setScaleType(ImageView.ScaleType.CENTER);
        if (ClientConfig.isHighDefinitionMode()) {
            _ivFormation.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (ClientConfig.isOver2048X1080()) {
            _ivFormation.setLayoutParams(new LinearLayout.LayoutParams(213, 213));
        }
    }

    @Override
    public void updateLog() {
        BattleNetStateModelData battleNetStateModelData = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
        int battleNetState = battleNetStateModelData.getBattleNetState();

        int atkId = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData().getAtkId();
        int defId = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData().getDefId();

        if (atkId != 0) {
            _tvLeftLoading.setVisibility(View.VISIBLE);
            taskLoadLeftLog = new DownloadLogTask();
            taskLoadLeftLog.execute(BattleNetConstant.urlPromotionReport, atkId, battleNetState);
        }
        if (defId != 0) {
            _tvRightLoading.setVisibility(View.VISIBLE);
            taskLoadRightLog = new DownloadLogTask();
            taskLoadRightLog.execute(BattleNetConstant.urlPromotionReport, defId, battleNetState);
        }
    }

    @Override
    public void updateFlowers(int atkFlowers, int defFlowers) {
        if (atkFlowers == -1) {
            atkFlowers = 0;
        }
        if (defFlowers == -1) {
            defFlowers = 0;
        }
        _tvLeftFlowers.setText(String.valueOf(atkFlowers));
        _tvRightFlowers.setText(String.valueOf(defFlowers));
    }

    @Override
    public void requestFlowers() {
        int atkId = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData().getAtkId();
        int defId = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData().getDefId();
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        4708,
                        atkId,
                        defId),
                0);
    }

    @Override
    public void destroy() {
        _controller = null;

        taskLoadLeftLog = null;
        taskLoadRightLog = null;
        _leftList = null;
        _tvLeftLoading = null;
        _leftLogAdapter = null;
        _lvLeftLog = null;
        _rightList = null;
        _tvRightLoading = null;
        _rightLogAdapter = null;
        _lvRightLog = null;
        taskLoadLeftLog = null;
        taskLoadRightLog = null;
    }

    @Override
    public void onTimeTick(long currentServerTime) {
        long finishTime = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetStateFinishTime();
        int battleNetState = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
        String timeStr = BattleNetConstant.getDateStr(currentServerTime, finishTime);
        String timeStr2 = BattleNetConstant.getDateStr2(currentServerTime, finishTime);
        switch (battleNetState) {
            case BattleNetConstant.Promotion32_START:
            case BattleNetConstant.Promotion16_START:
            case BattleNetConstant.Promotion8_START:
            case BattleNetConstant.Promotion4_START:
            case BattleNetConstant.PromotionFinal_START:
                if (finishTime - currentServerTime <= 0) {
                    _tvTime.setText(Html.fromHtml("<font color=\"#ff0000\">" + "加载中" + "</font>"));
                } else {
                    _tvTime.setText(timeStr);
                    //刷新鲜花数
                    if (currentServerTime % 10 == 0) {
                        requestFlowers();
                    }
                }
                // The next-stage line is cleared while a stage is running.
                _tvNextTime.setText("");
                break;
            case BattleNetConstant.Promotion32_FINISH:
                _tvTime.setText("32进16强赛已结束");
                _tvNextTime.setText(Html.fromHtml("<font color=\"#ffff00\">" + String.format("离16进8强赛：%1$s", timeStr2) + "</font>"));
                break;
            case BattleNetConstant.Promotion16_FINISH:
                _tvTime.setText("16进8强赛已结束");
                _tvNextTime.setText(Html.fromHtml("<font color=\"#ffff00\">" + String.format("离8进4强赛：%1$s", timeStr2) + "</font>"));
                break;
            case BattleNetConstant.Promotion8_FINISH:
                _tvTime.setText("8进4强赛已结束");
                _tvNextTime.setText(Html.fromHtml("<font color=\"#ffff00\">" + String.format("离半决赛：%1$s", timeStr2) + "</font>"));
                break;
            case BattleNetConstant.Promotion4_FINISH:
                _tvTime.setText("半决赛已结束");
                _tvNextTime.setText(Html.fromHtml("<font color=\"#ffff00\">" + String.format("离决赛：%1$s", timeStr2) + "</font>"));
                break;
            case BattleNetConstant.PromotionFinal_FINISH:
                _tvTime.setText("决赛已结束");
                _tvNextTime.setText(Html.fromHtml("<font color=\"#ffff00\">" + BattleNetConstant.battleNetName + "已结束" + "</font>"));
                break;
        }
        
        // The arrow stays visible only when the wait is over, the state is even, and the state
        // lies between Promotion32_FINISH and Promotion4_FINISH inclusive. Any odd state, or any
        // state outside that range, hides it.
        if (finishTime - currentServerTime > 0 || battleNetState < BattleNetConstant.Promotion32_FINISH || battleNetState > BattleNetConstant.Promotion4_FINISH || battleNetState % 2 != 0) {
            _ivNextTime.setVisibility(View.GONE);
        }
        // When the wait after a finished stage is over, the next stage can be entered. The text
        // links to request 4703. The arrow is shown on the first such tick and animated after.
        if (finishTime - currentServerTime <= 0) {
            switch (battleNetState) {
                case BattleNetConstant.Promotion32_FINISH:
                    _tvNextTime.setText(Html.fromHtml("<font color=\"#ffdab1\">" + "16进8强赛已开始" + "</font> <u>" + "<font color=\"#ffdab1\">" + "点击进入" + "</font></>"));
                    // A fresh listener is installed on every tick after the wait. Nothing here
                    // removes it, so it stays on _tvNextTime in later states.
                    _tvNextTime.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),
                                    0);
                        }
                    });
                    if (_ivNextTime.getVisibility() == View.GONE) {
                        _ivNextTime.setVisibility(View.VISIBLE);
                    } else {
                        _adNextTime.start();
                    }
                    break;
                case BattleNetConstant.Promotion16_FINISH:
                    // Same behaviour for the next stage, with its own started text.
                    _tvNextTime.setText(Html.fromHtml("<font color=\"#ffdab1\">" + "8进4强赛已开始" + "</font> <u>" + "<font color=\"#ffdab1\">" + "点击进入" + "</font></>"));
                    _tvNextTime.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),
                                    0);
                        }
                    });
                    if (_ivNextTime.getVisibility() == View.GONE) {
                        _ivNextTime.setVisibility(View.VISIBLE);
                    } else {
                        _adNextTime.start();
                    }
                    break;
                case BattleNetConstant.Promotion8_FINISH:
                    // Same behaviour for the semi-final.
                    _tvNextTime.setText(Html.fromHtml("<font color=\"#ffdab1\">" + "半决赛已开始" + "</font> <u>" + "<font color=\"#ffdab1\">" + "点击进入" + "</font></>"));
                    _tvNextTime.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),
                                    0);
                        }
                    });
                    if (_ivNextTime.getVisibility() == View.GONE) {
                        _ivNextTime.setVisibility(View.VISIBLE);
                    } else {
                        _adNextTime.start();
                    }
                    break;
                case BattleNetConstant.Promotion4_FINISH:
                    // Same behaviour for the final.
                    _tvNextTime.setText(Html.fromHtml("<font color=\"#ffdab1\">" + "决赛已开始" + "</font> <u>" + "<font color=\"#ffdab1\">" + "点击进入" + "</font></>"));
                    _tvNextTime.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),
                                    0);
                        }
                    });
                    if (_ivNextTime.getVisibility() == View.GONE) {
                        _ivNextTime.setVisibility(View.VISIBLE);
                    } else {
                        _adNextTime.start();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyBackDown() {
        // 关闭此界面的返回功能
        return true;
    }

    /**
     * Downloads and parses one player's reports on a worker thread and delivers the rows on the
     * main thread. params are the base URL, player id and state; id is kept so onPostExecute knows
     * which side the rows belong to.
     */
    private class DownloadLogTask extends AsyncTask<Object, Void, List<HashMap<String, String>>> {
        int id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Object... params) {
            // id is written here on the worker thread and read in onPostExecute; AsyncTask orders
            // these two calls, so the main thread sees the value.
            id = Integer.parseInt(params[1].toString());
            return getData(params);
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);
            final int atkId = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData().getAtkId();
            final int defId = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData().getDefId();
            if (id == atkId) {
                if (_leftList != null) {
                    _leftList.clear();
                    if (result.size() != 0) {
                        // Rows are copied in reverse so the newest entry comes first, e.g. game1,
                        // game2, separator becomes separator, game2, game1.
                        for (int i = result.size() - 1; i >= 0; i--) {
                            _leftList.add(result.get(i));
                        }
                    }
                    if (_leftLogAdapter != null) {
                        _leftLogAdapter.notifyDataSetChanged();
                    }

                    if (_tvLeftLoading != null) {
                        _tvLeftLoading.setVisibility(View.GONE);
                    }
                }
            }
            if (id == defId) {
                if (_rightList != null) {
                    _rightList.clear();
                    if (result.size() != 0) {
                        for (int i = result.size() - 1; i >= 0; i--) {
                            _rightList.add(result.get(i));
                        }
                    }
                    if (_rightLogAdapter != null) {
                        _rightLogAdapter.notifyDataSetChanged();
                    }
                    if (_tvRightLoading != null) {
                        _tvRightLoading.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Builds log rows for every stage up to the given state. The loop stops at the first stage
         * value above state. A stage before state reads 5 games; the stage equal to state reads
         * round games, where round is the current preliminary round, or the max round when current
         * is -1. If state equals Promotion16_START, Promotion32_START is lower and round is 2,
         * that gives five games of the first stage then games 0 and 1.
         */
        private List<HashMap<String, String>> getData(Object... params) {
            String _battleUrl = params[0].toString();
            int playerId = Integer.parseInt(params[1].toString());
            int battleNetState = Integer.parseInt(params[2].toString());
            BattleNetStateModelData battleNetStateModelData = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
            byte pcr = battleNetStateModelData.getBattleNetPreliminaryCurrentRound();
            byte pmr = battleNetStateModelData.getBattleNetPreliminaryMaxRound();
            byte session = battleNetStateModelData.getBattleNetSession();
            int round = 0;
            if (pcr != -1) {
                round = pcr;
            } else {
                round = pmr;
            }
            int[] battleNetStates = new int[]{BattleNetConstant.Promotion32_START, BattleNetConstant.Promotion16_START, BattleNetConstant.Promotion8_START, BattleNetConstant.Promotion4_START, BattleNetConstant.PromotionFinal_START};
            List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            for (int s = 0; s < battleNetStates.length; s++) {
                if (battleNetStates[s] > battleNetState) {
                    break;
                }
                // l is the number of games read for stage s.
                int l = (battleNetStates[s] != battleNetState) ? 5 : round;
                String atkNameT = "";
                String defNameT = "";
                int atkWin = 0;
                int defWin = 0;
                for (int i = 0; i < l; i++) {
                    int state = battleNetStates[s];
                    // An even state value is lowered by one before the file is named. The name
                    // joins "n", state, game index and player id as text, e.g. state 5, game 2,
                    // player 1001 gives n521001, appended to the base URL, the session and a
                    // slash.
                    if (state % 2 == 0) {
                        state--;
                    }
                    String fileName = "n" + state + i + playerId;
                    String url = _battleUrl + session + "/" + fileName;
                    // Reports are cached in the shared battleNetReports map keyed by full URL.
                    // Only a non-empty reply without "<html>" is stored, so an HTML reply is
                    // fetched again next time.
                    String jsonStr = BattleNetConstant.battleNetReports.get(url);
                    if (jsonStr == null || "".equals(jsonStr)) {
                        jsonStr = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url, null);
                    }
                    Log.e(BattleNetPromotionView.TAG, "jsonStr:\n" + jsonStr + "");
                    if (jsonStr != null && !"".equals(jsonStr) && !jsonStr.contains("<html>")) {
                        BattleNetConstant.battleNetReports.put(url, jsonStr);
                    }

                    // A null or non-JSON response leaves duelData null, and that game is skipped.
                    DuelData duelData = null;
                    try {
                        duelData = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, DuelData.class);
                    } catch (RuntimeException e) {
                        Log.e(BattleNetPromotionView.TAG, "report parse failed: " + url);
                    }
                    if (duelData == null) {
                        continue;
                    }
                    byte duelResult = duelData.duelResult();
                    short atkLevel = duelData.getAttackerArmyData().getLevel();
                    short defLevel = duelData.getDefenderArmyData().getLevel();
                    String atkName = duelData.getAttackerArmyData().getName();
                    String defName = duelData.getDefenderArmyData().getName();
                    String winName = "";
                    String failName = "";
                    HashMap<String, String> item = new HashMap<String, String>();
                    // A level of 0 on either side marks a bye. The row is flagged empty, winName
                    // holds the full bye sentence for the present player, failName stays empty and
                    // the win tally is not touched.
                    if (atkLevel == 0 || defLevel == 0) {
                        item.put("empty", "true");
                        String nickName = "";
                        if (atkLevel != 0) {
                            nickName = atkName;
                        } else {
                            nickName = defName;
                        }
                        winName = String.format("%1$s无对手可战，自动轮空，获得本局胜利。", nickName);
                    } else {
                        item.put("empty", "false");
                        // 1: attacker wins
                        if (duelResult == 1) {
                            winName = atkName;
                            failName = defName;
                        } else {
                            winName = defName;
                            failName = atkName;
                        }
                        // Names from game 0 decide which player counts as attacker in the tally.
                        // Later games credit wins by name, so a game with the roles swapped still
                        // counts for the right player. A bye at game 0 leaves these names empty.
                        if (i == 0) {
                            atkNameT = atkName;
                            defNameT = defName;
                            atkWin = 0;
                            defWin = 0;
                        }
                        if (duelResult == 1) {
                            if (atkName.equals(atkNameT)) {
                                atkWin++;
                            } else {
                                defWin++;
                            }
                        } else {
                            if (defName.equals(defNameT)) {
                                defWin++;
                            } else {
                                atkWin++;
                            }
                        }
                    }
                    // Each game row carries its URL and JSON for the click handler, and
                    // cuttingLine "false" so a tap on it is handled.
                    item.put("url", url);
                    item.put("jsonStr", jsonStr);
                    item.put("winName", winName);
                    item.put("failName", failName);
                    item.put("cuttingLine", "false");
                    list.add(item);

                    // After the fifth game, index 4, a separator row names the player who advances
                    // and the label of the next stage. For a bye this is the present player;
                    // otherwise it is the side with more wins, and a tie goes to the defender
                    // name. If game 4 was skipped for missing data, no separator is added.
                    if (i == 4) {
                        String nickName = "";
                        if (atkLevel == 0 || defLevel == 0) {
                            if (atkLevel != 0) {
                                nickName = atkName;
                            } else {
                                nickName = defName;
                            }
                        } else {
                            if (atkWin > defWin) {
                                nickName = atkNameT;
                            } else {
                                nickName = defNameT;
                            }
                        }
                        HashMap<String, String> separatorItem = new HashMap<String, String>();
                        separatorItem.put("nickName", nickName);
                        separatorItem.put("battleNetStateName", getString(battleNetStates[s]));
                        separatorItem.put("battleNetState", String.valueOf(battleNetStates[s]));
                        separatorItem.put("cuttingStr", "true");
                        separatorItem.put("cuttingLine", "true");
                        list.add(separatorItem);

                        // Stages before the current one also get a plain divider row, with
                        // cuttingStr "false".
                        if (battleNetStates[s] < battleNetState) {
                            HashMap<String, String> dividerItem = new HashMap<String, String>();
                            dividerItem.put("cuttingStr", "false");
                            dividerItem.put("cuttingLine", "true");
                            list.add(dividerItem);
                        }
                    }
                }
            }
            return list;
        }

        /**
         * Maps a stage to the red HTML label of what its winner reaches next, e.g. the 32 stage
         * gives the 16-to-8 label and the final gives the champion line; an unlisted state gives
         * an empty string.
         */
        private String getString(int state) {
            String str = "";
            switch (state) {
                case BattleNetConstant.Promotion32_START:
                case BattleNetConstant.Promotion32_FINISH:
                    str = "<font color=\"#ff0000\">" + "16进8强赛" + "</font>";
                    break;
                case BattleNetConstant.Promotion16_START:
                case BattleNetConstant.Promotion16_FINISH:
                    str = "<font color=\"#ff0000\">" + "8进4强赛" + "</font>";
                    break;
                case BattleNetConstant.Promotion8_START:
                case BattleNetConstant.Promotion8_FINISH:
                    str = "<font color=\"#ff0000\">" + "半决赛" + "</font>";
                    break;
                case BattleNetConstant.Promotion4_START:
                case BattleNetConstant.Promotion4_FINISH:
                    str = "<font color=\"#ff0000\">" + "决赛" + "</font>";
                    break;
                case BattleNetConstant.PromotionFinal_START:
                case BattleNetConstant.PromotionFinal_FINISH:
                    str = "<font color=\"#ff0000\">" + "冠军，称霸跨服战！" + "</font>";
                    break;
            }
            return str;
        }
    }
}
