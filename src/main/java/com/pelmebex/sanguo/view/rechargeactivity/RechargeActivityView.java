/*
 * Shows a tiered recharge-reward activity as a scrollable row of columns, one per price tier, with
 * a progress bar under them and a countdown to the activity's close. The controller set in
 * onFinishInflate wires the buttons; init then stores the close time, the tier prices (with a
 * leading zero tier) and the rewards, and registers for server-time ticks.
 * loadChargeActivityPlayInfo takes the player's recharged total: getNextNeedRecharge finds the
 * reached tier (maxPriceIndex), which loadReward and setProgress then read, so that order must
 * hold. Each tick refreshes the countdown, switches to a one-day claim window after closing, and
 * unregisters once that window passes.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as both the view interface the controller drives and a server-time tick listener; all
 * countdown state lives in the fields below.
 */
public class RechargeActivityView extends GameViewBase<IRechargeActivityView>
        implements IRechargeActivityView,
        TimeTickTask.TimeTickListener {
    private Button rechargeActivityExplain = null;
    private Button rechargeActivity = null;
    private TextView rechargeActivityTime = null;
    private TextView rechargeActivityPast = null;
    private TextView rechargeActivityNext = null;
    private Button rechargeActivityGetReward = null;
    private TextView rechargeActivityCountdown = null;
    private HorizontalScrollView horizontalScrollView = null;
    private ProgressBar rechargeActivityProgress = null;
    private LinearLayout _rechargeActivityReward = null;
    /**
     * Close time in seconds on the same clock as the serverTime passed to onTimeTick, since the
     * countdown subtracts the two directly and multiplies by 1000 for milliseconds.
     */
    private long rechargeActivityEndTime;
    /**
     * Tier thresholds with an extra 0 at index 0, so index k is the price of tier k and tier 0
     * means nothing reached yet.
     */
    private int[] priceList = null;
    /**
     * Indexed [tier - 1][entry][field]; column k of the reward row reads rewardList[k - 1].
     */
    private int[][][] rewardList = null;
    /**
     * Total the player has recharged, set in loadChargeActivityPlayInfo before any tier or
     * progress math runs.
     */
    private int chargePoint = 0;
    private ColorMatrix colorMatrix = null;
    /**
     * Grayscale filter (saturation 0) applied to the icons of rewards already claimed.
     */
    private ColorMatrixColorFilter colorFilter = null;
    /**
     * One icon per tier from 1 upward, in order, so list index j is tier j + 1 and matches index j
     * of the claim-state arrays.
     */
    private List<ImageView> list = new ArrayList<ImageView>();
    /**
     * Only ever set to true by setGetRewardBtnClick; it is never cleared here.
     */
    private boolean isClickGetRewardBtn = false;
    /**
     * Set once the claim window after closing has also passed; reported by isRechargeActivityEnd.
     */
    private boolean rechargeActivityEnd = false;
    /**
     * Set on the first tick at or after the close time and never reset, which switches the
     * countdown texts to the claim-deadline wording.
     */
    private boolean rechargeActivityClose = false;
    /**
     * Index of the first unclaimed reward, used as the column count to skip when scrolling.
     */
    private int firstReward = 0;
    /**
     * Highest tier index reached by chargePoint; written only by getNextNeedRecharge.
     */
    private int maxPriceIndex = 0;
    // Per screen type: first column width, reward column width, progress bar height, reward icon size
    private int[][] pixels = {
            {99, 198, 34, 100},
            {60, 120, 22, 48}
    };
    /**
     * Row index into pixels, so it must be 0 or 1.
     */
    private int screenType = Common.getTypes();

    public RechargeActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in init so ticks stop reaching a view that is no longer
        // shown.
        GameMain.getInstance().removeTimeTickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rechargeActivityExplain = (Button) this
                .findViewById(R.id.recharge_activity_explain);
        rechargeActivity = (Button) this
                .findViewById(R.id.recharge_activity);
        rechargeActivityTime = (TextView) this
                .findViewById(R.id.recharge_activity_time);
        rechargeActivityPast = (TextView) this
                .findViewById(R.id.recharge_activity_past);
        rechargeActivityNext = (TextView) this
                .findViewById(R.id.recharge_activity_next);
        rechargeActivityGetReward = (Button) this
                .findViewById(R.id.recharge_activity_getreward);
        rechargeActivityCountdown = (TextView) this
                .findViewById(R.id.recharge_activity_countdown);
        horizontalScrollView = (HorizontalScrollView) this
                .findViewById(R.id.recharge_activity_scrollview);
        rechargeActivityProgress = (ProgressBar) this
                .findViewById(R.id.recharge_activity_progress);
        _rechargeActivityReward = (LinearLayout) this
                .findViewById(R.id.recharge_activity_reward);
        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        colorFilter = new ColorMatrixColorFilter(colorMatrix);
        // Only the column widths of row 0 change; the pixels array is created per instance, so
        // this affects this view alone.
        if (ClientConfig.isOver1920X1080()) {
            pixels[0][0] = 198;
            pixels[0][1] = 396;
        }
        // The listener setters dereference the button fields, so the controller is attached only
        // after every view above has been looked up.
        this.setController(new RechargeActivityViewController(this));
    }

    @Override
    public void setOnExplainClickListener(View.OnClickListener listener) {
        rechargeActivityExplain.setOnClickListener(listener);
    }

    @Override
    public void setOnRechargeClickListener(View.OnClickListener listener) {
        rechargeActivity.setOnClickListener(listener);
    }

    @Override
    public void setOnGetRewardClickListener(View.OnClickListener listener) {
        rechargeActivityGetReward.setOnClickListener(listener);
    }

    @Override
    public void init(RechargeActivityModelData data) {
        // Must run before loadChargeActivityPlayInfo, since getNextNeedRecharge, loadReward and
        // setProgress all read priceList and rewardList. For prices [100,300,600], priceList
        // becomes [0,100,300,600].
        rechargeActivityEndTime = data.getActivityCloseTime();
        int priceLength = data.getActivityPriceList().length;
        // Index 0 holds the zero starting point; the activity prices follow it
        priceList = new int[priceLength + 1];
        for (int i = 0; i <= priceLength; i++) {
            if (i == 0) {
                priceList[i] = 0;
            } else {
                priceList[i] = data.getActivityPriceList()[i - 1];
            }
        }
        rewardList = data.getActivityRewardList();
        // The open-close range is written only while the close time is still ahead of the server
        // clock; otherwise the text is left as laid out until onTimeTick replaces it.
        if (data.getActivityCloseTime()
                - GameModel.getInstance().getModelDataRoot()
                .getGameInfoModelData()
                .getCurrentServerTime() > 0) {
            rechargeActivityTime
                    .setText(String.format("%1$s-%2$s",
                            formatTime(data.getActivityOpenTime()),
                            formatTime(data.getActivityCloseTime())));
        }
        // Each reward tier spans 100 progress units, so three tiers give a maximum of 300, and the
        // bar's width is one reward column per tier so its segments line up under the columns.
        rechargeActivityProgress.setMax(rewardList.length * 100);
        rechargeActivityProgress.setLayoutParams(new LinearLayout.LayoutParams(
                pixels[screenType][1] * rewardList.length,
                pixels[screenType][2]));
        // From here on onTimeTick runs until detach or until the claim window ends.
        GameMain.getInstance().addTimeTickListener(this);
    }

    /**
     * Returns how much more must be recharged to reach the next tier, or 0 when none remains, and
     * as a side effect sets maxPriceIndex. Calling it twice with the same chargePoint gives the
     * same result.
     */
    public int getNextNeedRecharge() {
        int neededRecharge = 0;
        for (int i = 0; i < priceList.length - 1; i++) {
            // An exact hit on a tier price counts that tier as reached; prices [0,100,300] with
            // chargePoint 100 give maxPriceIndex 1 and return 200. An exact hit on the last price
            // falls through every check, leaving maxPriceIndex at the last tier and returning 0.
            if (chargePoint == priceList[i + 1]) {
                maxPriceIndex = i + 1;
                if (maxPriceIndex < priceList.length - 1) {
                    return priceList[i + 2] - chargePoint;
                }
            }
            // Example: prices [0,100,300] and chargePoint 150 give maxPriceIndex 1 and a return of
            // 150. If chargePoint is above the last price, no range matches, neededRecharge stays 0 and
            // maxPriceIndex is set to the last tier after the loop.
            if (chargePoint >= priceList[i] && chargePoint < priceList[i + 1]) {
                maxPriceIndex = i;
                neededRecharge = priceList[i + 1] - chargePoint;

                break;
            }
        }
        // Above the top price no range matched, so the last tier is marked reached and 0 is
        // returned, which the caller shows as the cap being reached.
        if (chargePoint > priceList[priceList.length - 1]) {
            maxPriceIndex = priceList.length - 1;
        }
        return neededRecharge;
    }

    /**
     * Reads maxPriceIndex, so getNextNeedRecharge must have run first for the current chargePoint.
     */
    public void setProgress() {
        int nextProgress;
        // At the top tier there is no next gap to divide by, so the bar shows full tiers only.
        if (maxPriceIndex + 1 == priceList.length) {
            nextProgress = 0;
        } else {
            nextProgress = (int) ((float) (chargePoint - priceList[maxPriceIndex])
                    / (float) (priceList[maxPriceIndex + 1] - priceList[maxPriceIndex]) * 100);
        }
        // Prices [0,100,300] with chargePoint 150 and maxPriceIndex 1 give nextProgress
        // (150-100)/(300-100)*100 = 25 and a total of 125 out of 200.
        int totalProgress = maxPriceIndex * 100 + nextProgress;
        rechargeActivityProgress.setProgress(totalProgress);
    }

    /**
     * Appends one column per priceList entry to the reward row and one icon per paid tier to list.
     * The claim-state array, when given, is indexed by tier minus one.
     */
    public void loadReward(int[] chargeGiftGetArray) {
        for (int i = 0; i < priceList.length; i++) {
            LinearLayout ll = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER_HORIZONTAL);
            // Column 0 carries only the 0 label, is left-aligned and uses the narrower first
            // width, so the first tier's column starts one first-column width in.
            if (i == 0) {
                ll.setLayoutParams(new LinearLayout.LayoutParams(pixels[screenType][0],
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                ll.setGravity(Gravity.LEFT);
            } else {
                ll.setLayoutParams(new LinearLayout.LayoutParams(pixels[screenType][1],
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            TextView chargePlayMoney = new TextView(getContext());
            chargePlayMoney.setLayoutParams(lp);
            // Later settings win: 18 px by default, 12 sp in high-definition mode, and 12 px
            // whenever the screen type is 1, even in high-definition mode.
            chargePlayMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
            if (ClientConfig.isHighDefinitionMode()) {
                chargePlayMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            if (Common.getTypes() == 1) {
                chargePlayMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
            }
            chargePlayMoney.setTextColor(Color.parseColor("#fffbcc"));
            chargePlayMoney.setText(priceList[i] + "");
            ll.addView(chargePlayMoney);
            if (i > 0) {
                ImageView chargePlayImage = new ImageView(getContext());
                LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
                        pixels[screenType][3],
                        pixels[screenType][3]);
                // The icon size set from pixels is replaced at once: 74 px by default, 50 dp in
                // high-definition mode, otherwise 48 px when the screen type is 1.
                lp.topMargin = 5;
                imageLp.topMargin = 5;
                imageLp.width = 74;
                imageLp.height = 74;
                chargePlayImage.setPadding(7, 7, 7, 7);
                if (ClientConfig.isHighDefinitionMode()) {
                    imageLp.width = ClientConfig.dip2px(50);
                    imageLp.height = ClientConfig.dip2px(50);
                    imageLp.topMargin = ClientConfig.dip2px(4);
                    imageLp.bottomMargin = ClientConfig.dip2px(4);
                    chargePlayImage.setPadding(ClientConfig.dip2px(7), ClientConfig.dip2px(7),
                            ClientConfig.dip2px(7), ClientConfig.dip2px(7));
                } else if (Common.getTypes() == 1) {
                    imageLp.topMargin = 3;
                    imageLp.bottomMargin = 3;
                    imageLp.width = 48;
                    imageLp.height = 48;
                    chargePlayImage.setPadding(8, 8, 8, 8);
                }
                chargePlayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                chargePlayImage.setLayoutParams(imageLp);
                Bitmap img = null;
                String value;
                // Green stays only when the reward type is not one of the listed cases; every
                // listed case sets its own colour.
                int valueColor = Color.GREEN;
                TextView chargePlayValue = new TextView(getContext());
                chargePlayValue.setLayoutParams(lp);
                chargePlayValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
                if (ClientConfig.isHighDefinitionMode()) {
                    chargePlayValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                if (Common.getTypes() == 1) {
                    chargePlayValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                }
                // Reward entry: [type, id or amount, extra such as level]
                switch (rewardList[i - 1][0][0]) {
                    // Only entry 0 of each tier's reward is shown: field 0 selects the case, field
                    // 1 is an amount or a data id, and the showgirl case also reads field 2 as a
                    // level.
                    case RewardType.SILVER:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.giftbag_silver);
                        value = rewardList[i - 1][0][1] + "银币";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.GOLD:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.giftbag_gold);
                        value = rewardList[i - 1][0][1] + "金币";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.POWER:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.giftbag_jg);
                        value = rewardList[i - 1][0][1] + "军功";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.ORDER:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.giftbag_order);
                        value = rewardList[i - 1][0][1] + "军令";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.PRESTIGE:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.giftbag_ww);
                        value = rewardList[i - 1][0][1] + "威望";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.SOULSTONE:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.consumption_hunshi);
                        value = rewardList[i - 1][0][1] + "魂石";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.WARPATHSOUL: {
                        img = BitmapFactory.decodeResource(
                                getResources(),
                                GemConstant.getGemDownResourceId(rewardList[i - 1][0][1]));
                        value = rewardList[i - 1][0][1] + "级战魂";
                        valueColor = Color.parseColor("#f7cd09");
                    }
                    break;
                    case RewardType.SHOWGIRL: {
                        // Head image, name and colour come from the showgirl data looked up by
                        // this id, and the tap handler below captures the id and level.
                        final int showgirlRawId = rewardList[i - 1][0][1];
                        ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlRawId);
                        img = ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId());
                        final int level = rewardList[i - 1][0][2];
                        value = String.format("%1$d级%2$s", level, showGirlRaw.getName());
                        valueColor = showGirlRaw.getShowgirlColor();
                        chargePlayImage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // The message carries a new ShowGirl with id showgirlRawId * 1000
                                // and the tier's level; non-positive ids send nothing.
                                if (showgirlRawId > 0) {
                                    ShowGirl showGirl = new ShowGirl();
                                    showGirl.setId(showgirlRawId * 1000);
                                    showGirl.setLevel(level);
                                    GameMain.getInstance()
                                            .sendMsgToMainThread(
                                                    MessageFactory.creatMessage(
                                                            -5206, showGirl));
                                }
                            }
                        });
                    }
                    break;
                    case RewardType.FRAGMENT:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.beauty_show_fragment);
                        value = rewardList[i - 1][0][1] + "个仕女图";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.HONOUR: {
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.honour);
                        value = String.format("%s荣誉", rewardList[i - 1][0][1]);
                        valueColor = Color.parseColor("#f7cd09");
                    }
                    break;
                    case RewardType.RECORD:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.war_record);
                        value = String.format("%s战绩", rewardList[i - 1][0][1]);
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.BLUELIFESOUL:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.blue_lifesoul);
                        value = String.format("%s蓝命魂", rewardList[i - 1][0][1]);
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.PURPLELIFESOUL:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.purple_lifesoul);
                        value = String.format("%s紫命魂", rewardList[i - 1][0][1]);
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.FEATHER:
                        img = BitmapFactory
                                .decodeResource(
                                        getResources(),
                                        R.drawable.material_collection_feather_reward);
                        value = rewardList[i - 1][0][1] + "兽羽";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.SHELL:
                        img = BitmapFactory
                                .decodeResource(
                                        getResources(),
                                        R.drawable.material_collection_shell_reward);
                        value = rewardList[i - 1][0][1] + "珠贝";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.WOOD:
                        img = BitmapFactory
                                .decodeResource(
                                        getResources(),
                                        R.drawable.material_collection_wood_reward);
                        value = rewardList[i - 1][0][1] + "森木";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.JEWEL:
                        img = BitmapFactory
                                .decodeResource(
                                        getResources(),
                                        R.drawable.material_collection_jade_reward);
                        value = rewardList[i - 1][0][1] + "美玉";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.COPPER:
                        img = BitmapFactory
                                .decodeResource(
                                        getResources(),
                                        R.drawable.material_collection_copper_reward);
                        value = rewardList[i - 1][0][1] + "赤铜";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.SHENWU: {
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.shenwu_icon);
                        value = rewardList[i - 1][0][1] + "神武点";
                        valueColor = Color.parseColor("#f7cd09");
                    }
                    break;
                    case RewardType.HUIZHANG:
                        // Field 1 is a badge data id; image, name and colour all come from its
                        // badge record, and tapping sends that id to the main thread.
                        final int huizhang = rewardList[i - 1][0][1];
                        img = BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance()
                                .getData(huizhang).getPictureId());
                        value = BadgeRawDataMgr.getInstance().getData(huizhang).getName();
                        valueColor = BadgeRawDataMgr.getInstance().getData(huizhang).getColor();
                        chargePlayImage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(-7302, Integer.valueOf(huizhang)));
                            }
                        });
                        break;
                    case RewardType.HUIZHANG_CHIP:
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.badge_chip);
                        value = rewardList[i - 1][0][1] + "徽章碎片";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.EQUIPMENT:
                        // Field 1 is an equipment data id, used for the icon, the name, the colour
                        // and the tap message.
                        final int equipmentRawId = rewardList[i - 1][0][1];
                        img = EquipmentImageMgr.getInstance().getData(equipmentRawId);
                        value = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(equipmentRawId)).getName();
                        valueColor = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(equipmentRawId))
                                .getEquipmentColor();
                        chargePlayImage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(-309, Integer.valueOf(equipmentRawId)));
                            }
                        });
                        break;
                    case RewardType.GENERAL:
                        // Field 1 is a general data id; the tap handler looks the record up again
                        // when tapped and sends the record itself.
                        final int genRawId = rewardList[i - 1][0][1];
                        img = GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(genRawId).getHeadId());
                        value = GeneralRawDataMgr.getInstance().getData(genRawId).getName();
                        valueColor = GeneralRawDataMgr.getInstance().getData(genRawId).getGeneralColor();
                        chargePlayImage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(genRawId);
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(-713, genRaw));
                            }
                        });
                        break;
                    case RewardType.HIGH_LEV_FRAGMENT: {
                        int highlevfragment = rewardList[i - 1][0][1];
                        img = BitmapFactory.decodeResource(getResources(),
                                R.drawable.beauty_show_high_fragment);
                        value = highlevfragment + "个高级图";
                        valueColor = Color.parseColor("#f7cd09");
                    }
                    break;
                    case RewardType.JUN_TUN_GONG_XUN:
                        int juntuangongxun = rewardList[i - 1][0][1];
                        img = BitmapFactory.decodeResource(getResources(), R.drawable.jun_tuan_gong_xun);
                        value = juntuangongxun + "军团功勋";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.TIAN_XIA_BI:
                        int tian_xia_bi = rewardList[i - 1][0][1];
                        img = BitmapFactory.decodeResource(getResources(), R.drawable.tian_xia_bi);
                        value = tian_xia_bi + "天下币";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.REFINING_MATRIX_STONE:
                        int freedom_stone = rewardList[i - 1][0][1];
                        img = BitmapFactory.decodeResource(getResources(), R.drawable.freedom_stone);
                        value = freedom_stone + "炼阵石";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    case RewardType.JING_JUANG:
                        int jing_juang = rewardList[i - 1][0][1];
                        img = BitmapFactory.decodeResource(getResources(), R.drawable.jing_juang);
                        value = jing_juang + "金券";
                        valueColor = Color.parseColor("#f7cd09");
                        break;
                    // Unknown types show no icon and empty text.
                    default:
                        img = null;
                        value = "";
                        break;
                }

                chargePlayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                chargePlayImage.setImageBitmap(img);
                // A null array draws every icon plainly. Otherwise 0 with the tier reached (or the
                // total above the top price) gets the animated background, 1 gets the grayscale
                // filter, and an unclaimed tier not yet reached stays plain.
                if (chargeGiftGetArray != null) {
                    // The label holds priceList[i] as text, so parsing it gives this tier's price
                    // for comparison with the highest reached price.
                    if (chargeGiftGetArray[i - 1] == 0
                            && (Integer.parseInt(chargePlayMoney.getText()
                            .toString()) <= priceList[maxPriceIndex]
                            || (chargePoint > priceList[priceList.length - 1]))) {

                        chargePlayImage
                                .setBackgroundResource(R.anim.first_charge_anim);
                        final AnimationDrawable chargeActivityAnim = (AnimationDrawable) chargePlayImage
                                .getBackground();
                        // Starting is posted so it runs after the icon is attached; a running
                        // animation is stopped first so start restarts it.
                        chargePlayImage.post(new Runnable() {
                            @Override
                            public void run() {
                                if (chargeActivityAnim.isRunning()) {
                                    chargeActivityAnim.stop();
                                }
                                chargeActivityAnim.start();
                            }
                        });
                    } else if (chargeGiftGetArray[i - 1] == 1) {
                        chargePlayImage.getDrawable().setColorFilter(colorFilter);

                    }
                }
                chargePlayValue.setTextColor(valueColor);
                chargePlayValue.setText(value);
                // Added in tier order, keeping list index i - 1 aligned with chargeGiftGetArray[i
                // - 1].
                list.add(chargePlayImage);
                ll.addView(chargePlayImage);
                ll.addView(chargePlayValue);

            }
            _rechargeActivityReward.addView(ll);
        }
    }

    /**
     * Shows days, hours, minutes and seconds to the close time. After closing it counts down a
     * further 86400 seconds of claim time, and once that is also past it disables claiming and
     * unregisters itself.
     */
    @Override
    public void onTimeTick(long serverTime) {
        long rechargeEndTime = rechargeActivityEndTime - serverTime;
        // Zero remaining already counts as closed; the target moves to one day after the close
        // time.
        if (rechargeEndTime <= 0) {
            // After the activity closes, rewards can still be claimed for one more day
            rechargeActivityClose = true;
            rechargeEndTime = rechargeActivityEndTime + 24L * 3600L - serverTime;
        }
        // Remaining 90061 s becomes 90061000 ms, giving day 1, hour 25 - 24 = 1, minute 1501 -
        // 1440 - 60 = 1 and second 90061 - 86400 - 3600 - 60 = 1, shown as 1天1时01分01秒.
        if (rechargeEndTime >= 0) {
            rechargeEndTime = rechargeEndTime * 1000L;
            long day = rechargeEndTime / (24 * 3600000L);
            long hour = rechargeEndTime / (3600000L)
                    - (day * 24L);
            String minText;
            long min = rechargeEndTime / (60000L)
                    - (day * 24L * 60L) - (hour * 60L);
            if (min <= 9L) {
                minText = "0" + min;
            } else {
                minText = String.valueOf(min);
            }
            String secText;
            long s = rechargeEndTime / 1000L
                    - (day * 24L * 60L * 60L) - (hour * 60L * 60L) - (min * 60L);
            if (s <= 9L) {
                secText = "0" + s;
            } else {
                secText = String.valueOf(s);
            }
            rechargeActivityCountdown.setText(String.format(
                    "活动倒计时:%1$d天%2$d时%3$s分%4$s秒", day, hour, minText,
                    secText));
            // Under one day both texts turn red. In the claim window the remainder is at most
            // 86400 s, so from the second tick onward day is 0 and the claim-deadline texts
            // replace the normal ones.
            if (day < 1L) {
                rechargeActivityTime.setTextColor(Color.RED);
                rechargeActivityCountdown.setTextColor(Color.RED);
                if (rechargeActivityClose) {
                    rechargeActivityTime.setText("充值活动已结束，请及时领取奖励");
                    rechargeActivityCountdown.setText(String.format(
                            "领取终止倒计时:%1$d天%2$d时%3$s分%4$s秒", day, hour,
                            minText, secText));
                }
            }
        } else {
            // Reached only after the claim window has run out; the flag lets isRechargeActivityEnd
            // report it.
            rechargeActivityEnd = true;
            rechargeActivityGetReward
                    .setBackgroundResource(R.drawable.btn_3_disable);
            rechargeActivityTime.setTextColor(Color.RED);
            rechargeActivityTime.setText("充值活动已结束,无法领取奖励");
            // Posts message -211 with 8 to the main thread, then stops ticking, so this branch
            // runs once.
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211, 8));
            GameMain.getInstance().removeTimeTickListener(this);
        }

    }

    /**
     * Order matters: getNextNeedRecharge sets maxPriceIndex, which loadReward and setProgress both
     * read. Then the first unclaimed reward is found and the row scrolls to it once the first tier
     * is reached.
     */
    @Override
    public void loadChargeActivityPlayInfo(int[] chargeGiftGetArray,
                                           int haschargeDiamond) {
        chargePoint = haschargeDiamond;
        rechargeActivityPast.setText(Html.fromHtml(String.format(
                "已充<font color='#f7cd09'>%1$s金</font>", haschargeDiamond + "")));
        // A return of 0 means the top tier has been reached or passed, because the range check
        // only fails above the last price or on an exact hit of it.
        if (getNextNeedRecharge() == 0) {
            rechargeActivityNext.setText("已达本次活动充值积分上限");
        } else {
            rechargeActivityNext.setText(Html.fromHtml(String.format(
                    "再充<font color='#f7cd09'>%1$s金</font>获得下一奖励",
                    getNextNeedRecharge() + "")));
        }
        loadReward(chargeGiftGetArray);
        setProgress();
        // Stops at the first 0; for [1,1,0] it gives 2. While no 0 has been seen and the last
        // entry is 1, it gives the array length, so all-claimed [1,1,1] gives 3 and the scroll
        // goes past the last column.
        for (int i = 0; i < chargeGiftGetArray.length; i++) {
            if (chargeGiftGetArray[i] == 0) {
                firstReward = i;
                break;
            } else {
                if (chargeGiftGetArray[chargeGiftGetArray.length - 1] == 1) {
                    firstReward = chargeGiftGetArray.length;
                }
            }
        }
        // Below the first tier's price the row stays at its start, since no reward can be claimed
        // yet.
        if (haschargeDiamond >= priceList[1]) {
            scrollToFirstReward();
        }
    }

    /**
     * Refreshes only the reached tiers: list indices 0 to maxPriceIndex - 1 are tiers 1 to
     * maxPriceIndex. Unclaimed ones start animating directly, claimed ones are grayed, and the row
     * scrolls to firstReward.
     */
    @Override
    public void updateChargeActivityPlayInfo(int[] chargeGiftGetArray) {
        for (int i = 0; i < maxPriceIndex; i++) {
            if (chargeGiftGetArray != null) {
                if (chargeGiftGetArray[i] == 0) {
                    list.get(i).setBackgroundResource(R.anim.first_charge_anim);
                    final AnimationDrawable chargeActivityAnim = (AnimationDrawable) list
                            .get(i).getBackground();
                    chargeActivityAnim.start();
                } else if (chargeGiftGetArray[i] == 1) {
                    list.get(i).getDrawable().setColorFilter(colorFilter);
                }
            }

        }
        scrollToFirstReward();
    }

    /**
     * Takes a list index, which is tier index + 1; it removes the claimable animation and grays
     * the icon to mark that reward claimed.
     */
    @Override
    public void setImageViewFilter(int i) {
        list.get(i).setBackgroundDrawable(null);
        list.get(i).getDrawable().setColorFilter(colorFilter);
    }

    @Override
    public boolean isClickGetRewardBtn() {
        return isClickGetRewardBtn;
    }

    /**
     * Lets the controller record that the claim button was pressed, read back through
     * isClickGetRewardBtn.
     */
    @Override
    public void setGetRewardBtnClick() {
        isClickGetRewardBtn = true;
    }

    /**
     * Converts seconds to milliseconds and formats in the device's default time zone as month,
     * day, and 24-hour hour and minute.
     */
    private String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        java.util.Date date = new Date(time * 1000);
        calendar.setTime(date);
        DateFormat df = new SimpleDateFormat("M月d日HH:mm");
        return df.format(calendar.getTime());
    }

    /**
     * Whole days left before closeTime, rounded down, and 0 once closeTime is not ahead; a
     * difference of 200000 s gives 2.
     */
    private long getActivityEndDays(long serverNowTime, long closeTime) {
        long day = 0;
        if (closeTime - serverNowTime > 0) {
            day = ((closeTime - serverNowTime) / (24L * 3600L));
        }
        return day;
    }

    /**
     * Moves the scroll target one column to the right for the next scrollToFirstReward.
     */
    @Override
    public void changeFirstReward() {
        firstReward++;
    }

    /**
     * Scroll x is the first column width plus one reward column per skipped reward; with screen
     * type 1 and firstReward 2 that is 60 + 120 * 2 = 300. Posting lets freshly added columns be
     * laid out before the scroll runs.
     */
    private void scrollToFirstReward() {
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.smoothScrollTo(pixels[screenType][0] + pixels[screenType][1] * firstReward, 0);
            }
        });
    }

    /**
     * Only changes the button's background to the disabled look; its click listener stays
     * attached.
     */
    @Override
    public void setGetRewardButtonFilter() {
        rechargeActivityGetReward.setBackgroundResource(R.drawable.btn_3_disable);
    }

    /**
     * True only after the post-close claim window has passed in onTimeTick.
     */
    @Override
    public boolean isRechargeActivityEnd() {
        return rechargeActivityEnd;
    }

}
