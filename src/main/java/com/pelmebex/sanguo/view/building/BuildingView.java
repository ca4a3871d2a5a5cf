/*
 * Drives the popup for one city building. addMsgToDialogBoard fills it from a BuildingShow
 * message, takes the building's function buttons from getWorldCityId, and passes each button's
 * position to OnClickDealwith, which forwards the click as a main-thread or server message.
 * BuildingUpgrade and showMarketMsg decide locally whether an upgrade request may be sent, while
 * RefreshBuildingLeven, flickerUpgradeBtn and stopBuildingUpgradeAnim keep the level text and the
 * pulsing upgrade highlight in step with the model. For building 11, a time-tick listener added on
 * attach and removed on detach updates a countdown from finishTime, which CDInfoChange must set
 * first. imgList and imgAnimList hold the created buttons and their highlight slots in matching
 * order, and showButton and show_conscription_result address them by position.
 */
package com.pelmebex.sanguo.view.building;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.mcSubsystem.Conscription;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.util.ArrayList;

/**
 * Implements IBuildingView for the building popup, with BuildingViewController installed as its
 * controller in onFinishInflate. It also receives time ticks for the conscription countdown and
 * answers onKeyBackDown with true.
 */
public class BuildingView extends GameViewBase<IBuildingView> implements
        IBuildingView, TimeTickTask.TimeTickListener, IOnKeyBackDown {
        /**
         * Raw building ids. They are compared with BuildingId and passed to getBuildingLevelById.
         * Several methods also test the literals 0, 10, 11, 15 and 19, which equal
         * BUILDING_MAINCITY, BUILDING_MARKET, BUILDING_BARRACK, BUILDING_ACCOUNTANT and
         * BUILDING_WORKSHOP, so a changed constant must be changed in those literal checks as
         * well.
         */
        public static final int BUILDING_MAINCITY = 0;	//主城
        public static final int BUILDING_FARMERS_HOUSE = 2; //农田
        public static final int BUILDING_SHOP = 6;	//铁匠铺
        public static final int BUILDING_SCHOOL_FIELD = 7;	//校场
        public static final int BUILDING_ARMY = 8;	//兵营
        public static final int BUILDING_BARRACK = 11;	//军营
        public static final int BUILDING_MARKET = 10;	//市场
        public static final int BUILDING_ACCOUNTANT = 15;	//账房
        public static final int BUILDING_WORKSHOP = 19;  //马厩

        // 间距
        private int leftMargin = 31;

        // 按钮的容器ImageView的容器
        private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
        // 放按钮动画容器的容器imageView的容器
        private ArrayList<ImageView> imgAnimList = new ArrayList<ImageView>();
        // 筛选，当前开启的是那个建筑
        private int BuildingId = -1;

        /**
         * Stays null until addMsgToDialogBoard looks it up. It shares the building_tv_prompt view
         * id with tvPrompt, so both names reach the same TextView. upCenterInfo writes to it only
         * after that first lookup.
         */
        private TextView prompt = null;
        // 兵营显示文字的容器
        private LinearLayout yibingLL = null;
        // 征召提示
        private FlickerText stateTV = null;
        // 征召次数
        private TextView remainTimeTV = null;
        // 升级按钮
        private ImageView ivUpgrade = null;

        // 升级按钮动画
        private AnimationDrawable titleUpAnimationDrawable = null;
        // 弹框显示建筑等级
        private FlickerText tvBuildingLevel = null;
        // 建筑等级
        private short CurrentLevel = 0;

        // 建筑名称
        private BorderText tvBuildingName = null;

        // 市场交易铺
        private BorderText tvBuildingNamej = null;
        // 市场名字
        private BorderText tvBuildingNamess = null;
        // 建筑信息简介
        private TextView tvBuildingIntro = null;
        // 弹出框人头像
        private ImageView ivHeadImage = null;
        // 提示
        private TextView tvPrompt = null;
        // 升级特效
        private ImageView upgradeEffect = null;
        // 问号按钮
        private ImageView helpIV = null;

        // 建筑按钮背景动画
        private ImageView upgradeBtnAnim = null;
        //动画
        private AnimationDrawable upgradeAnim = null;
        //建筑升级动画
        private AnimationDrawable buildingUpgradeAnim = null;
        // 征召cd是否锁
        private boolean isCdLocked = false;
        /**
         * Player data fetched once in onFinishInflate. showButton reads the official level from
         * this cached reference instead of going back to the model root.
         */
        PlayerInfoData playData = null;
        //变灰
        ColorMatrix colorMatrix = new ColorMatrix();
        /**
         * Built in onFinishInflate from colorMatrix after its saturation is set to 0. It draws the
         * barrack's second button in grey while that button is disabled.
         */
        ColorMatrixColorFilter colorMatrixFilter = null;
        // 世界城池建筑弹框的征召状态显示容器
        private RelativeLayout building_rl_state = null;
        /**
         * One dialog shared by every BuildingUpgrade call. It is created during field
         * initialization with getContext(), which is already set because field initializers run
         * after the View superclass constructor returns.
         */
        MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(getContext());

        /**
         * Inflation constructor. The child views do not exist yet at this point, so every child
         * lookup waits for onFinishInflate.
         */
        public BuildingView(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        /**
         * Runs once the layout's children exist. It caches each child view the popup later
         * changes, wires the close button, builds the grey filter, reads the player data, installs
         * BuildingViewController and registers two guide positions.
         */
        @Override
        public void onFinishInflate() {
                super.onFinishInflate();
                building_rl_state = (RelativeLayout) findViewById(R.id.building_rl_state);
                yibingLL = (LinearLayout) findViewById(R.id.building_layout_yibing);
                // 征召提示
                stateTV = (FlickerText) findViewById(R.id.building_tvstate);
                remainTimeTV = (TextView) findViewById(R.id.building_tv_remaintime);
                // 升级按钮
                ivUpgrade = (ImageView) findViewById(R.id.maincity_iv_upgrade);
                // 建筑等级
                tvBuildingLevel = (FlickerText) findViewById(R.id.building_tv_leven);
                // 建筑名字
                tvBuildingName = (BorderText) findViewById(R.id.building_tv_name);

                // 市场交易铺
                tvBuildingNamej = (BorderText) findViewById(R.id.building_tv_namej);
                // 市场名字
                tvBuildingNamess = (BorderText) findViewById(R.id.building_tv_namess);
                // 建筑信息简介
                tvBuildingIntro = (TextView) findViewById(R.id.building_tv_intro);
                // 弹出框人头像
                ivHeadImage = (ImageView) findViewById(R.id.building_iv_head);
                // 提示
                tvPrompt = (TextView) findViewById(R.id.building_tv_prompt);
                // 问号
                helpIV = (ImageView) findViewById(R.id.building_iv_help);
                // 升级按钮动画
                upgradeBtnAnim = (ImageView) findViewById(R.id.maincity_iv_upgradeAnim);

                // 事件监听
                ImageView ivClose = (ImageView) findViewById(R.id.building_iv_close);
                // The default close action replaces the main window with null.
                // setCloseOnClickListener can later swap this listener for one supplied by the
                // controller.
                ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                GameMain.getInstance().getGameStage()
                                                .setMainWindow(null, true);
                        }
                });

                // 征召按钮变灰用
                colorMatrix.setSaturation(0);
                // Saturation 0 removes all colour, so this single filter draws any image grey. It
                // is shared by every place that disables the volunteer button.
                colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
                // Screens not larger than 800x480 use a margin of 20 instead of the default 31.
                if (!ClientConfig.isOver800x480()) {
                        leftMargin = 20;
                }
                playData = GameModel.getInstance().getModelDataRoot()
                                .getPlayerInfoData();
                // The controller gets this view, and the IBuildingView methods below are what it
                // can call back. This step comes after playData and the child fields are set.
                setController(new BuildingViewController(this));
                // 越南版调整文字大小
                if (UnionSet.isVietnamVersion) {
                        // High-definition mode sizes text in sp, and the other mode uses raw
                        // pixels. The values 8 and 10 therefore give different on-screen sizes
                        // depending on density.
                        if (ClientConfig.isHighDefinitionMode()) {
                                stateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                                remainTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                                tvBuildingIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                                // This local variable shadows the prompt field. The field itself
                                // stays null until addMsgToDialogBoard assigns it.
                                TextView prompt = (TextView) findViewById(R.id.building_tv_prompt);
                                prompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                        } else {
                                stateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                                remainTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                                tvBuildingIntro.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                                TextView prompt = (TextView) findViewById(R.id.building_tv_prompt);
                                prompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                        }
                }
                // 新手引导记录关闭按钮位置
                GuideWidgetManager.getInstance().recordLocation(318, ivClose);

                // The close button above is registered with the newbie guide at once, under id
                // 318. The upgrade button has no valid position until layout, so a global layout
                // listener records it under id 301 after layout.
                ivUpgrade.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                                // The listener removes itself before recording. This
                                                // way it fires once, and later layout passes do not
                                                // record the location again.
                                                ivUpgrade.getViewTreeObserver()
                                                                .removeGlobalOnLayoutListener(this);
                                                Log.i("location", "301坐标");
                                                GuideWidgetManager.getInstance()
                                                                .recordLocation(301, ivUpgrade);
                                        }
                                });
        }

        /**
         * 闪烁建筑升级按钮
         *
         * @param buildingRawId
         */
        public void flickerUpgradeBtn(int buildingRawId) {
                // Decides whether the upgrade button should pulse for the building just shown. It
                // uses the player level as the main-city level, and every match ends in
                // startBuildingUpgradeAnim. No branch here stops an animation.
                if (Log.enable) {
                        Log.i("BuildingView", "按钮闪动buildingRawId=" + buildingRawId);
                }
                // Gathers everything the rules need before branching: the current city, the target
                // building's level, the player level, and the levels of five buildings that gate
                // each other.
                int curCityRawId = GameModel.getInstance().getModelDataRoot()
                                .getPlayerInfoData().getCurrentCityRawId();
                // Per-city caps. City raw id 1 uses 9 and city raw id 2 uses 15. A building at or
                // above its city's cap never pulses through the city rules.
                int pingyuanTopLev = 9;
                int luoyangTopLev = 15;
                int curBuildingLev = GameModel.getInstance().getModelDataRoot()
                                .getMainCastleModelData().getBuildingLevelById(buildingRawId);
                int mainCityLev = GameModel.getInstance().getModelDataRoot()
                                .getPlayerInfoData().getLevel();
                int schoolLev = GameModel.getInstance().getModelDataRoot()
                                .getMainCastleModelData().getBuildingLevelById(
                                                BUILDING_SCHOOL_FIELD);
                int shopLev = GameModel.getInstance().getModelDataRoot()
                                .getMainCastleModelData()
                                .getBuildingLevelById(BUILDING_SHOP);
                int farmerHouseLev = GameModel.getInstance().getModelDataRoot()
                                .getMainCastleModelData().getBuildingLevelById(
                                                BUILDING_FARMERS_HOUSE);
                int armyScienceLev = GameModel.getInstance().getModelDataRoot()
                                .getMainCastleModelData()
                                .getBuildingLevelById(BUILDING_ARMY);
                int barrackLev = GameModel.getInstance().getModelDataRoot()
                                .getMainCastleModelData().getBuildingLevelById(
                                                BUILDING_BARRACK);

                // Two building-specific rules come first and apply in any city. Building 19 pulses
                // while the main city is 34 to 40 and the building is below 9. Building 15 pulses
                // while the main city is 61 to 65 and the building is below 61.
                if (buildingRawId == 19 && (mainCityLev >= 34 && mainCityLev <= 40)
                                && curBuildingLev < 9) {
                        startBuildingUpgradeAnim();
                } else if (buildingRawId == 15
                                && curBuildingLev < 61
                                && (mainCityLev >= 61 && mainCityLev <= 65)) {
                        startBuildingUpgradeAnim();
                } else if (curCityRawId <= 2) {
                        // Only city raw ids 1 and 2 have rules. Ids 0 or below pass the outer test
                        // but match neither branch, so nothing pulses for them.
                        if (curCityRawId == 1) {
                                // 当城池为平原的时候
                                if (curBuildingLev < pingyuanTopLev) {
                                        // In city 1, buildings are raised in a chain. The main
                                        // city pulses below 9. The school field pulses once the
                                        // main city is exactly 9, then the shop, farm and
                                        // accountant, each once every earlier one is exactly 9.
                                        // Example: main 9, school 9, shop 8 makes the shop pulse,
                                        // but not the farm.
                                        switch (buildingRawId) {
                                                case BUILDING_MAINCITY:
                                                        if (mainCityLev < pingyuanTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_SCHOOL_FIELD:
                                                        if (mainCityLev == pingyuanTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_SHOP:
                                                        if (mainCityLev == pingyuanTopLev
                                                                        && schoolLev == pingyuanTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_FARMERS_HOUSE:
                                                        if (mainCityLev == pingyuanTopLev
                                                                        && schoolLev == pingyuanTopLev
                                                                        && shopLev == pingyuanTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_ACCOUNTANT:
                                                        if (mainCityLev == pingyuanTopLev
                                                                        && schoolLev == pingyuanTopLev
                                                                        && shopLev == pingyuanTopLev
                                                                        && farmerHouseLev == pingyuanTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                        }
                                }
                        } else if (curCityRawId == 2) {
                                // 当城池为洛阳的时候
                                if (curBuildingLev < luoyangTopLev) {
                                        // City 2 uses the same chain with >= 15 tests and a longer
                                        // order: main city, army, school field, shop, farm,
                                        // barrack, accountant. Example: main 15, army 15, school
                                        // 12 makes the school field pulse, and the shop waits
                                        // until the school reaches 15.
                                        switch (buildingRawId) {
                                                case BUILDING_MAINCITY:
                                                        if (mainCityLev < luoyangTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_ARMY:
                                                        if (mainCityLev >= luoyangTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_SCHOOL_FIELD:
                                                        if (mainCityLev >= luoyangTopLev
                                                                        && armyScienceLev >= luoyangTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_SHOP:
                                                        if (mainCityLev >= luoyangTopLev
                                                                        && armyScienceLev >= luoyangTopLev
                                                                        && schoolLev >= luoyangTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_FARMERS_HOUSE:
                                                        if (mainCityLev >= luoyangTopLev
                                                                        && armyScienceLev >= luoyangTopLev
                                                                        && schoolLev >= luoyangTopLev
                                                                        && shopLev >= luoyangTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_BARRACK:
                                                        if (mainCityLev >= luoyangTopLev
                                                                        && armyScienceLev >= luoyangTopLev
                                                                        && schoolLev >= luoyangTopLev
                                                                        && shopLev >= luoyangTopLev
                                                                        && farmerHouseLev >= luoyangTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                                case BUILDING_ACCOUNTANT:
                                                        if (mainCityLev >= luoyangTopLev
                                                                        && armyScienceLev >= luoyangTopLev
                                                                        && schoolLev >= luoyangTopLev
                                                                        && shopLev >= luoyangTopLev
                                                                        && farmerHouseLev >= luoyangTopLev
                                                                        && barrackLev >= luoyangTopLev) {
                                                                startBuildingUpgradeAnim();
                                                        }
                                                        break;
                                        }
                                }
                        }
                }
        }

        /**
         * 开始升级按钮的闪动
         */
        @Override
        public void startBuildingUpgradeAnim() {
                // 直接用原来的btn_highlight,原来的动画封装在Drawable里面了
                upgradeBtnAnim.setBackgroundResource(R.drawable.btn_highlight);
                // Layout type 1 sets the button row's margins to 10 left and -15 top each time an
                // animation starts. Repeated calls set the same values again, so they do not add
                // up.
                if (Common.getTypes() == 1) {
                        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) findViewById(
                                        R.id.building_layout_button).getLayoutParams();
                        rl.setMargins(10, -15, 0, 0);
                        findViewById(R.id.building_layout_button).setLayoutParams(rl);
                }
                // The start is posted to the view's message queue, so the background just set is
                // read and started after the current work, not inside this call.
                upgradeBtnAnim.post(new Runnable() {
                        @Override
                        public void run() {
                                // The cast relies on btn_highlight being an AnimationDrawable. A
                                // running instance is stopped first so that start() begins a fresh
                                // run.
                                buildingUpgradeAnim = (AnimationDrawable) upgradeBtnAnim
                                                .getBackground();
                                if (buildingUpgradeAnim.isRunning()) {
                                        buildingUpgradeAnim.stop();
                                }
                                // Looping is forced on whatever the drawable's own oneshot setting
                                // is. The reference is kept in buildingUpgradeAnim so
                                // stopBuildingUpgradeAnim can halt it later.
                                buildingUpgradeAnim.setOneShot(false);
                                buildingUpgradeAnim.start();
                        }
                });
        }

        /**
         * Replaces the close listener installed in onFinishInflate. onDetachedFromWindow clears
         * whichever listener is set at that time.
         */
        @Override
        public void setCloseOnClickListener(OnClickListener listener) {
                findViewById(R.id.building_iv_close).setOnClickListener(listener);
        }

        /**
         * The level text and CurrentLevel change only when the refreshed building is the one on
         * screen. The button image choice and the level-21 main-city request below run for every
         * refresh, whichever building changed.
         */
        @Override
        public void RefreshBuildingLeven(int RefreshId, short newLeven) {
                if (tvBuildingLevel != null && BuildingId == RefreshId) {
                        CurrentLevel = newLeven;
                        tvBuildingLevel.setFlicker(newLeven + "");
                        // Passes the new level so the pulsing highlight can stop once a non-main
                        // building catches up with the player level.
                        stopBuildingUpgradeAnim(RefreshId, newLeven);
                }
                PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(playerInfoData.getCurrentCityRawId());
                Log.i("kestrel", "" + playerInfoData.getLevel() + "   " + cityRaw.getLevelLimit() + "");
                // The image changes to btn_move when the refreshed level equals the current city's
                // level limit. Example: with a limit of 9, newLeven 9 shows btn_move and newLeven
                // 8 shows btn_levelup.
                if (newLeven == cityRaw.getLevelLimit()) {
                        ivUpgrade.setImageResource(R.drawable.btn_move);
                } else {
                        ivUpgrade.setImageResource(R.drawable.btn_levelup);
                }
                //如果主城等级21级,产生自己的野外世界块
                if (RefreshId == BUILDING_MAINCITY && newLeven == 21) {
                        GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
                        // Builds protocol message 900 and sends it paired with code 10900. This
                        // happens only when the main city reaches exactly 21, not on later levels.
                        Message msgObj = ProtocolDefine.makeProtocolMsg(900);
                        GameMain.getInstance().sendMsgToServer(msgObj, 10900);
                }
        }

        /**
         * Makes the same btn_move or btn_levelup choice as RefreshBuildingLeven, but compares the
         * player's level with the current city's level limit.
         */
        @Override
        public void RefreshBuildingCity() {
                PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(playerInfoData.getCurrentCityRawId());
                Log.i("kestrel", "" + playerInfoData.getLevel() + "   " + cityRaw.getLevelLimit() + "");
                // Example: player level 15 in a city whose limit is 15 shows btn_move, and level
                // 14 shows btn_levelup.
                if (playerInfoData.getLevel().shortValue() == cityRaw.getLevelLimit()) {
                        ivUpgrade.setImageResource(R.drawable.btn_move);
                } else {
                        ivUpgrade.setImageResource(R.drawable.btn_levelup);
                }
        }

        /**
         * Checks locally before any request is sent. A building other than the main city may not
         * pass the player level, so one already at or above it is refused without contacting the
         * server, and the refusal is logged with record values 2 and 2.
         */
        @Override
        public void BuildingUpgrade() {
                if (BuildingId != 0 && CurrentLevel >= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()) {
                        // 建筑等级已达主城等级，记录埋点
                        recordBuildingUpgrade(BuildingId, 2, 2);
                        // Players at level 20 or below get the dialog offering a jump to the main
                        // city. Higher levels get only a short toast.
                        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 20) {
                                msgShowGirlDialog.setCancel("暂不升级");
                                msgShowGirlDialog.setMessage("升级没成功呢，主公，<font color='#ff4115'>城中所有建筑等级不能超过主城等级</font>哟，要先去<font color='#ff4115'>升级主城</font>么？");
                                // Confirming closes the dialog and the world city windows, then
                                // posts main-thread message -4722 carrying the main city id 0.
                                msgShowGirlDialog.setConfirm("升级主城").setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                msgShowGirlDialog.close();
                                                Common.CloseWorldCityWindows();
                                                int id = BUILDING_MAINCITY;
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722, id));
                                        }
                                });
                                // The shared dialog may still be open from an earlier refusal.
                                // Closing it before forceStartAnim and show reopens it with the
                                // text just set.
                                if (msgShowGirlDialog.isShowing()) {
                                        msgShowGirlDialog.close();
                                }
                                msgShowGirlDialog.forceStartAnim();
                                msgShowGirlDialog.show();
                        } else {
                                ToastMgr.getInstance().showToast("等级不可超过主城等级");
                        }
                } else {
                        // The upgrade request carries BuildingId. It is built before the branch
                        // because the level-60 main-city case hands it to a confirmation dialog
                        // instead of sending it.
                        Message msgObj = ProtocolDefine.makeProtocolMsg(1001, BuildingId);
                        // A main city at exactly 60 asks for confirmation first. msgObj and code
                        // 11003 go to OpenConfirm, and nothing is sent from here.
                        if (BuildingId == 0 && CurrentLevel == 60) {
                                MsgDialog dialog = MsgDialog.getInstance();
                                dialog.OpenConfirm("升级到61级，征战失败将会扣除军令，您确定升级吗",
                                                msgObj, 11003);
                        } else {
                                // 为得到市场的升级情况的判断
                                short playerLev = GameModel.getInstance()
                                                .getModelDataRoot().getPlayerInfoData()
                                                .getLevel();
                                // A market at level 9 or more, while the player is at most 30,
                                // sends protocol 1303 with code 11303 instead of the 1001 upgrade
                                // request.
                                if (BuildingId == 10 && playerLev <= 30
                                                && CurrentLevel >= 9) {
                                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1303), 11303);
                                } else {
                                        if (BuildingId == 0
                                                        && (playerLev == 24 || playerLev == 38)) {
                                                GameModel.getInstance()
                                                                .getModelDataRoot().getRecommendModelData();
                                        }
                                        // The upgrade goes out through the waiting-check send,
                                        // followed by a separate 2100 request with code 12100.
                                        // recordUpgradeInfo then marks the guide state.
                                        GameMain.getInstance()
                                                        .sendMsgToServerCheckWaiting(msgObj, 11003);
                                        GameMain.getInstance().sendMsgToServer(
                                                        ProtocolDefine.makeProtocolMsg(2100), 12100);
                                        //引导开始
                                        recordUpgradeInfo(BuildingId);
                                }
                        }
                }
        }

        /**
         * 记录引导信息
         *
         * @param buildingId buildingId=0 表示为主城升级
         */
        private void recordUpgradeInfo(int buildingId) {
                // Both values go into static fields of GuideRecordUtil, so they outlive this view
                // and are shared with any other reader of that class.
                GuideRecordUtil.buildingId = buildingId;
                GuideRecordUtil.hasReqBuildingUpgrate = true;
        }

        /**
         * Builds a three-string list in a fixed order: building id, reason code, building level.
         * The level is read from the model at call time. The list is sent as guide record 22
         * together with the player id.
         */
        @Override
        public void recordBuildingUpgrade(int cityId, int recordType, int reasonCode) {
                int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
                ArrayList<String> info = new ArrayList<String>();
                // cityId is used as a building id. BuildingUpgrade passes BuildingId here.
                int cityLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(cityId);
                info.add(cityId + ""); // 记录的建筑id
                info.add(reasonCode + "");    // 记录的原因码
                info.add(cityLev + "");    // 记录建筑等级
                if (Log.enable) Log.i("recordBuildingUpgrade", "110建筑升级新手引导调用");
                GuideRecordUtil.recordGuideInfo(22, playerId, info);
        }

        /**
         * 显示市场的弹出框
         */
        @Override
        public void showMarketMsg(int marketId) {
                // The leftover trading volume and the market level decide whether the upgrade is
                // interrupted by a reminder dialog.
                int tradingVolume = GameModel.getInstance()
                                .getModelDataRoot().getMcSubSystemModelData()
                                .getFoodMarketData().getTradingVolume();
                int marketLev = GameModel.getInstance().getModelDataRoot()
                                .getMainCastleModelData()
                                .getBuildingLevelById(BUILDING_MARKET);
                if (Log.enable) {
                        Log.i("BuildingView", "当前建筑ID是：" + BuildingId + ",marketId="
                                        + marketId + ",剩余交易量：" + tradingVolume);
                }
                // The upgrade request for marketId is built once. It is either sent at once or
                // captured by the dialog's second button, which is why it must stay effectively
                // final.
                Message msg = ProtocolDefine.makeProtocolMsg(1001, marketId);

                // Both conditions must hold. A volume of 0, or a market below level 9, skips the
                // dialog and sends the upgrade at once.
                if (tradingVolume > 0 && marketLev >= 9) {
                        final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(getContext());
                        girlMsg.setMessage("主公，市场<font color='#ff4115'>有银币交易量没使用</font>哟，要先用完交易量么？<font color='#ff4115'>升级主城了刷新交易量</font>的！");
                        // The confirm button abandons the upgrade, closes the world city windows
                        // and posts -603 on the main thread.
                        girlMsg.setConfirm("交易银币").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        girlMsg.close();
                                        Common.CloseWorldCityWindows();
                                        GameMain.getInstance()
                                                        .sendMsgToMainThread(
                                                                        MessageFactory.creatMessage(-603));
                                }
                        });
                        // The cancel button still performs the upgrade. It sends the same 1001 and
                        // 2100 pair as the direct path below.
                        girlMsg.setCancel("升级主城").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        girlMsg.close();
                                        GameMain.getInstance().sendMsgToServer(msg, 11003);
                                        GameMain.getInstance().sendMsgToServer(
                                                        ProtocolDefine.makeProtocolMsg(2100), 12100);
                                }
                        });
                        girlMsg.show();
                } else {
                        GameMain.getInstance().sendMsgToServer(msg, 11003);
                        GameMain.getInstance().sendMsgToServer(
                                        ProtocolDefine.makeProtocolMsg(2100), 12100);
                }
        }

        /**
         * Fills the popup for the BuildingShow carried in message.obj. BuildingId is updated first
         * because every later step depends on it, including the click listeners that read it only
         * when tapped.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void addMsgToDialogBoard(android.os.Message message) {
                BuildingShow buildingShow = (BuildingShow) message.obj;

                BuildingId = buildingShow.getId();

                // The market hides the level, name, state, upgrade controls, head image and intro.
                // It shows only its separate name label.
                if (BuildingId == 10) {
                        // 如果当前是市场
                        tvBuildingLevel.setVisibility(View.GONE);
                        tvBuildingName.setVisibility(View.GONE);
                        tvBuildingNamess.setVisibility(View.VISIBLE);
                        tvBuildingNamess.setText(buildingShow.getName());
                        building_rl_state.setVisibility(View.GONE);
                        ivUpgrade.setVisibility(View.GONE);
                        upgradeBtnAnim.setVisibility(View.GONE);
                        tvBuildingNamej.setVisibility(View.GONE);
                        ivHeadImage.setVisibility(View.GONE);
                        tvBuildingIntro.setVisibility(View.GONE);
                        if (GameModel.getInstance().getModelDataRoot()
                                        .getPlayerInfoData().getLevel() >= 81) {
                                GameModel.getInstance().getModelDataRoot()
                                                .getCastleCastleWorldModelData();
                        }
                } else {
                        // 如果不是市场
                        tvBuildingIntro.setVisibility(View.VISIBLE);
                        ivHeadImage.setVisibility(View.VISIBLE);
                        // 显示市场交易铺
                        tvBuildingNamej.setVisibility(View.VISIBLE);
                        ivUpgrade.setVisibility(View.VISIBLE);
                        upgradeBtnAnim.setVisibility(View.VISIBLE);
                        building_rl_state.setVisibility(View.VISIBLE);
                        tvBuildingNamess.setVisibility(View.GONE);
                        // 显示建筑等级
                        tvBuildingLevel.setVisibility(View.VISIBLE);
                        // 显示建筑名字
                        tvBuildingName.setVisibility(View.VISIBLE);
                        // Uses the two-argument setFlicker with false, while RefreshBuildingLeven
                        // uses the one-argument form for live level changes.
                        tvBuildingLevel.setFlicker(buildingShow.getLevel() + "", false);
                        // CurrentLevel is the value BuildingUpgrade compares with the player
                        // level, so it must describe the building now shown. The market branch
                        // leaves it unchanged.
                        CurrentLevel = buildingShow.getLevel();
                        tvBuildingName.setText(buildingShow.getName());
                }

                // 功能描述
                tvBuildingIntro.setText(buildingShow.getIntro());
                // The head image from BuildingShow is overridden just below for building ids 0 and
                // 10.
                ivHeadImage.setImageResource(buildingShow.getHeadId());

                // 根据弹窗id，开启相应引导任务，没有则开启主引导
                startMainGuideByBuildingId();
                // The help listener reads BuildingId when tapped, not when set. It therefore
                // reports whichever building is on screen, sending -3900 with a bundle of help
                // type and building id.
                helpIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                                if (Log.enable) {
                                        Log.e("help", "help" + BuildingId);
                                }

                                Bundle bundle = new Bundle();
                                bundle.putInt("type", HelpToView.HELP_TYPE_BUILDING);
                                bundle.putInt("buildingId", BuildingId);
                                GameMain.getInstance().sendMsgToMainThread(
                                                MessageFactory.creatMessage(-3900, bundle));
                        }
                });
                // 如果当前是主城
                if (BuildingId == 0) {
                        // 设置图片
                        ivHeadImage.setImageResource(R.drawable.city_iv_build27_small);
                }
                if (BuildingId == 10) {
                        ivHeadImage.setImageResource(R.drawable.city_iv_build5_small);
                }
                // 判断等级
                if (BuildingId == 0) {
                        // tvPrompt and prompt are both looked up by building_tv_prompt, so the
                        // assignment further down sets the same text on the same view again.
                        tvPrompt.setText(buildingShow.getPrompt());
                } else {
                        tvPrompt.setText("该建筑等级与主城等级保持一致");
                }
                // For the Korea build flag, the prompt text is sp 12 in high-definition mode and
                // 18 raw pixels otherwise.
                if (UnionSet.isKoreaVersion) {
                        if (ClientConfig.isHighDefinitionMode()) {
                                tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        } else {
                                tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
                        }
                }
                // Only building 11 shows the free-conscription counter, which is read from the
                // model once when the popup opens.
                if (BuildingId == 11) {
                        // 将存有士兵的数据取出
                        Conscription conscription = GameModel.getInstance()
                                        .getModelDataRoot().getMcSubSystemModelData()
                                        .getConscriptionData();
                        remainTimeTV.setText("今日剩余次数："
                                        + conscription.getFreeConscriptionTimes());
                        yibingLL.setVisibility(View.VISIBLE);
                } else {
                        yibingLL.setVisibility(View.GONE);
                }
                LinearLayout btnLayout = (LinearLayout) findViewById(R.id.building_layout_button);
                LinearLayout btnLayouts = (LinearLayout) findViewById(R.id.building_layout_buttons);
                prompt = (TextView) findViewById(R.id.building_tv_prompt);

                // 判断等级
                if (BuildingId == 0) {
                        // This block decides the final visibility of the upgrade button and its
                        // highlight. They are visible for the main city and invisible for every
                        // other building, overriding the VISIBLE and GONE states set earlier.
                        prompt.setText(buildingShow.getPrompt());
                        ivUpgrade.setVisibility(View.VISIBLE);
                        upgradeBtnAnim.setVisibility(View.VISIBLE);
                } else {
                        prompt.setText("该建筑等级与主城等级保持一致");
                        ivUpgrade.setVisibility(View.INVISIBLE);
                        upgradeBtnAnim.setVisibility(View.INVISIBLE);
                }

                // 判断升级按钮还是迁城按钮
                PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(playerInfoData.getCurrentCityRawId());
                Log.i("kestrel", "" + playerInfoData.getLevel() + "   " + cityRaw.getLevelLimit() + "");
                // Repeats RefreshBuildingCity's image choice so that a newly opened popup starts
                // with the matching button image.
                if (playerInfoData.getLevel().shortValue() == cityRaw.getLevelLimit()) {
                        ivUpgrade.setImageResource(R.drawable.btn_move);
                } else {
                        ivUpgrade.setImageResource(R.drawable.btn_levelup);
                }

                // 添加升级事件
                ivUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // A click always goes to BuildingUpgrade, whichever of the two
                                // images is shown.
                                BuildingUpgrade();
                        }
                });
                // 升级按钮是否闪动
                flickerUpgradeBtn(BuildingId);

                // 判断世界城池id，按钮功能一一匹配
                int[] wcArray = getWorldCityId(BuildingId);

                // A null array creates no function buttons and skips showButton. Examples are the
                // accountant below building level 65, or the school field before war progress
                // 1013.
                if (wcArray != null) {

                        // The button slot defaults to 84x84 pixels with margins 9, 6, 12, 0.
                        // High-definition mode replaces it with dp conversions of 56, and layout
                        // type 1 finally forces 48 pixels.
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                                        84, 84);

                        btnParams.setMargins(9, 6, 12, 0);
                        if (ClientConfig.isHighDefinitionMode()) {
                                btnParams = new LinearLayout.LayoutParams(
                                                ClientConfig.dip2px(56),
                                                ClientConfig.dip2px(56));
                                btnParams.setMargins(ClientConfig.dip2px(6),
                                                ClientConfig.dip2px(4),
                                                ClientConfig.dip2px(8), 0);
                        }

                        // Each button gets a 102x102 highlight slot in a parallel row, larger than
                        // the button itself. It becomes dp 68 in high-definition mode and 60
                        // pixels for layout type 1.
                        LinearLayout.LayoutParams btnAnimParams = new LinearLayout.LayoutParams(
                                        102, 102);
                        btnAnimParams.setMargins(0, 0, 3, 0);// 为了左右的间距
                        if (ClientConfig.isHighDefinitionMode()) {
                                btnAnimParams = new LinearLayout.LayoutParams(
                                                ClientConfig.dip2px(68),
                                                ClientConfig.dip2px(68));
                                btnAnimParams.setMargins(0, 0,
                                                ClientConfig.dip2px(2), 0);
                        }

                        // Applied last, so layout type 1 takes precedence over the high-definition
                        // sizes. It edits the same params objects that every button in the loop
                        // shares.
                        if (Common.getTypes() == 1) {
                                btnParams.width = 48;
                                btnParams.height = 48;
                                btnParams.setMargins(6, 4, 8, 0);
                                btnAnimParams.width = 60;
                                btnAnimParams.height = 60;
                                btnAnimParams.setMargins(0, 0, 2, 0);
                        }

                        LinearLayout btnLayoutAnim = (LinearLayout) findViewById(R.id.building_layout_buttonAnim);

                        LinearLayout btnLayoutAnims = (LinearLayout) findViewById(R.id.building_layout_buttonAnims);

                        // 市场使用单独的按钮容器
                        if (BuildingId == 10) {
                                // The market fills its own pair of rows and hides the default
                                // pair. Other buildings hide the market pair and leave the default
                                // rows as the layout set them.
                                btnLayouts.setVisibility(View.VISIBLE);
                                btnLayoutAnims.setVisibility(View.VISIBLE);
                                btnLayout.setVisibility(View.GONE);
                                btnLayoutAnim.setVisibility(View.GONE);
                        } else {
                                btnLayouts.setVisibility(View.GONE);
                                btnLayoutAnims.setVisibility(View.GONE);
                        }

                        // Button i gets click index i + 1. The order of getWorldCityId's array
                        // must therefore match the cases in OnClickDealwith, and the fixed
                        // positions used by showButton.
                        for (int i = 0; i < wcArray.length; i++) {
                                // Each pass creates one button and one highlight view. Both go
                                // into imgList and imgAnimList in the same order, so index k in
                                // one list pairs with index k in the other.
                                final ImageView btn = new ImageView(getContext());
                                ImageView btnAnim = new ImageView(getContext());

                                btn.setImageResource(wcArray[i]);
                                btn.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                btn.setLayoutParams(btnParams);
                                btnAnim.setLayoutParams(btnAnimParams);
                                final int index = i + 1;
                                btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                OnClickDealwith(BuildingId, index);
                                        }
                                });
                                final int upResId = wcArray[i];
                                // The pressed image name is derived from the normal one.
                                // getResourceName gives package:type/name; the part after '/'
                                // loses its last character and gets '3' appended. Example:
                                // maincity_training1 becomes maincity_training3.
                                String downImage = getResources().getResourceName(upResId);
                                downImage = downImage.substring(downImage.indexOf("/") + 1,
                                                downImage.length() - 1);
                                downImage = downImage + "3";
                                // getIdentifier returns 0 when no drawable has that name. In that
                                // case no touch listener is attached and the button never swaps
                                // images.
                                final int downResId = getResources().getIdentifier(downImage,
                                                "drawable", getContext().getPackageName());

                                // 点击按钮对应图像变换
                                if (downResId > 0) {
                                        btn.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {
                                                        // 市场按钮按下时不切换图片
                                                        if (BuildingId == 10) {
                                                                // Market buttons show their normal image on both
                                                                // press and release, so they never display a pressed
                                                                // variant.
                                                                switch (event.getAction()) {
                                                                        case MotionEvent.ACTION_DOWN:
                                                                                btn.setImageResource(upResId);
                                                                                break;
                                                                        case MotionEvent.ACTION_UP:
                                                                                btn.setImageResource(upResId);
                                                                                break;
                                                                        default:
                                                                                break;
                                                                }
                                                        } else {
                                                                switch (event.getAction()) {
                                                                        case MotionEvent.ACTION_DOWN:
                                                                                btn.setImageResource(downResId);
                                                                                break;
                                                                        case MotionEvent.ACTION_UP:
                                                                                btn.setImageResource(upResId);
                                                                                break;
                                                                        default:
                                                                                break;
                                                                }
                                                        }

                                                        // Returning false leaves the event unconsumed, so
                                                        // the click listener still runs and OnClickDealwith
                                                        // is reached.
                                                        return false;
                                                }
                                        });
                                }

                                if (BuildingId == 10) {
                                        imgList.add(btn);
                                        btnLayouts.addView(btn);
                                        btnLayoutAnims.addView(btnAnim);
                                        imgAnimList.add(btnAnim);
                                } else {
                                        imgList.add(btn);
                                        btnLayout.addView(btn);
                                        btnLayoutAnim.addView(btnAnim);
                                        imgAnimList.add(btnAnim);
                                }
                                // 新手引导记录按钮位置
                                if (BuildingId == BUILDING_SHOP && i == 2) {
                                        // Guide positions for newly created buttons go through
                                        // upgradeLocation, which waits for layout because the
                                        // button has no position yet.
                                        upgradeLocation(309, btn);
                                }
                                //把武将突破按钮坐标传给新手引导类
                                if (BuildingId == BUILDING_SHOP && i == 3) {
                                        upgradeLocation(310, btn);
                                }
                                //账房查税坐标定义
                                if (BuildingId == BUILDING_ACCOUNTANT && i == 0) {
                                        upgradeLocation(307, btn);
                                }
                                //主城养马
                                if (BuildingId == BUILDING_WORKSHOP && i == 0) {
                                        upgradeLocation(314, btn);
                                }
                                //铁匠铺
                                if (BuildingId == BUILDING_SHOP && i == 1) {
                                        upgradeLocation(308, btn);
                                }
                                //兵营技能
                                if (BuildingId == BUILDING_ARMY && i == 0) {
                                        upgradeLocation(302, btn);
                                }
                                //校场 教官
                                if (BuildingId == BUILDING_SCHOOL_FIELD && i == 1) {
                                        upgradeLocation(312, btn);
                                }
                                //校场武将
                                if (BuildingId == BUILDING_SCHOOL_FIELD && i == 0) {
                                        upgradeLocation(311, btn);
                                }
                                //主城情报
                                if (BuildingId == BUILDING_MAINCITY && i == 1) {
                                        upgradeLocation(304, btn);
                                }

                        }
                        // Runs after every button exists, because showButton reads imgList and
                        // imgAnimList by fixed index.
                        showButton();
                }
        }

        /**
         * 按钮的坐标获取
         *
         * @param focusId 主要是获取id
         * @param view    按钮的view
         */
        public void upgradeLocation(final int focusId, final View view) {
                // Uses the same one-shot pattern as the upgrade button in onFinishInflate. The
                // listener removes itself on the first layout and records the laid-out view under
                // focusId.
                view.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                                view.getViewTreeObserver()
                                                                .removeGlobalOnLayoutListener(this);

                                                GuideWidgetManager.getInstance()
                                                                .recordLocation(focusId, view);
                                        }
                                });
        }

        /**
         * 主引导开启
         */
        private void startMainGuideByBuildingId() {
                // -1 is BuildingId's starting value and means no building has been shown. Any real
                // id starts the main guide.
                switch (BuildingId) {
                        case -1:
                                break;
                        default:
                                // 主引导任务开启
                                NewBieGuideManager.getIncetance().startMainGuide();
                }
        }

        /**
         * 根据是否有权限而显示按钮
         */
        @Override
        public void showButton() {
                // Applies per-building highlights and enabled states to the buttons just created.
                // Each case reads fixed positions, so it depends on getWorldCityId's ordering for
                // the same level.
                switch (BuildingId) {

                        case BUILDING_SHOP: // 铁匠铺
                                // Leaves early when the shop has fewer than three buttons, which
                                // getWorldCityId produces below level 31, or when the player is
                                // above 40.
                                int btnListSize = imgList.size();
                                // 主城40级以上不再闪烁
                                if (btnListSize < 3) {
                                        return;
                                } else if (GameModel.getInstance().getModelDataRoot()
                                                .getPlayerInfoData().getLevel() > 40) {
                                        return;
                                }
                                int playerId = GameModel.getInstance().getModelDataRoot()
                                                .getPlayerInfoData().getPlayerId();
                                int mainCityLev = GameModel.getInstance().getModelDataRoot()
                                                .getPlayerInfoData().getLevel();
                                SharedPreferences sp = PreferenceManager.getInstance();
                                // Each preference key combines the connected server id, a fixed
                                // name and the player id. A highlight is shown only while its key
                                // is absent from the preferences.
                                String buyKey = ServerInfo.connectedServerInfo.getId() + "_flicker_shop_buy_button_" + playerId;// 服务器+key+玩家id
                                String weipaiKey = ServerInfo.connectedServerInfo.getId() + "_flicker_shop_weipai_button_" + playerId;// 服务器+key+玩家id
                                // With three buttons the last one is index 2. With four it is
                                // index 3, and index 2 becomes the second highlight target.
                                int buyIndex = (btnListSize == 3) ? 2 : 3; // 突破按钮的索引
                                int weipaiIndex = 2; //威望按钮索引
                                // The first highlight also needs a player level above 20. It
                                // explicitly makes its slot visible before starting.
                                if (!sp.contains(buyKey) && mainCityLev > 20) {
                                        imgAnimList.get(buyIndex).setVisibility(View.VISIBLE);
                                        imgAnimList.get(buyIndex).setBackgroundResource(R.drawable.btn_highlight);
                                        imgAnimList.get(buyIndex).setScaleType(ImageView.ScaleType.CENTER);
                                        // The cast assumes btn_highlight is an AnimationDrawable.
                                        // A running one is stopped so that start() begins again.
                                        AnimationDrawable anim = (AnimationDrawable) imgAnimList.get(buyIndex).getBackground();
                                        if (anim.isRunning()) {
                                                anim.stop();
                                        }
                                        anim.start();
                                }
                                if (btnListSize == 4 && !sp.contains(weipaiKey)) {
                                        imgAnimList.get(weipaiIndex).setBackgroundResource(R.drawable.btn_highlight);
                                        imgAnimList.get(weipaiIndex).setScaleType(ImageView.ScaleType.CENTER);
                                        AnimationDrawable anim = (AnimationDrawable) imgAnimList.get(weipaiIndex).getBackground();
                                        if (anim.isRunning()) {
                                                anim.stop();
                                        }
                                        anim.start();
                                }
                                break;
                        case BUILDING_MAINCITY: // 主城
                                // 得到用户等级
                                int myLeven = GameModel.getInstance().getModelDataRoot()
                                                .getPlayerInfoData().getLevel();
                                // 判断用户等级
                                if (imgList.size() < 2) {
                                        // With fewer than two buttons there is no second slot to
                                        // address.
                                        return;
                                }
                                // From level 21 the second button is shown and may get a
                                // highlight. Below 21 the button is removed from layout and its
                                // slot hidden.
                                if (myLeven >= 21) {
                                        imgList.get(1).setVisibility(View.VISIBLE);
                                        // 如果官职未升级到头
                                        if (playData.getOfficialLevel() < 68) {
                                                // 取出当前所对应的等级所需要的威望
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgList
                                                                .get(1).getLayoutParams();
                                                // Looks up the next official rank with index
                                                // officialLevel + 1, and the < 68 guard keeps that
                                                // index at most 68. Example: official level 10 reads
                                                // entry 11 and compares its required prestige with
                                                // the player's.
                                                OfficeRaw.OfficeLevelData officeRaws = OfficeRaw
                                                                .getOfficeLevelDatas()[playData.getOfficialLevel() + 1];
                                                // 檢查當前威望和需要的威望
                                                int playerWeiwang = GameModel.getInstance()
                                                                .getModelDataRoot().getPlayerInfoData()
                                                                .getWeiwang();
                                                // Enough prestige starts a looping highlight.
                                                // Otherwise any earlier highlight is stopped and the
                                                // slot background cleared. upgradeAnim is shared
                                                // with UpgradeEffect, which also reassigns it.
                                                if (playerWeiwang >= officeRaws
                                                                .getRequireWeiWang()) {
                                                        // 直接用原来的btn_highlight,
                                                        // 原来的动画封装在Drawable里面了
                                                        imgAnimList.get(1).setBackgroundResource(
                                                                        R.drawable.btn_highlight);
                                                        imgAnimList.get(1).setScaleType(ImageView.ScaleType.CENTER);
                                                        // 开启动画
                                                        upgradeAnim = (AnimationDrawable) imgAnimList
                                                                        .get(1).getBackground();
                                                        upgradeAnim.setOneShot(false);
                                                        upgradeAnim.start();
                                                } else {
                                                        if (upgradeAnim != null) {
                                                                upgradeAnim.stop();
                                                        }
                                                        upgradeAnim = null;
                                                        imgAnimList.get(1)
                                                                        .setBackgroundDrawable(null);
                                                }
                                        }

                                } else {
                                        imgList.get(1).setVisibility(View.GONE);
                                        imgAnimList.get(1).setVisibility(View.INVISIBLE);
                                }

                                break;
                        // The barrack's second button is greyed and disabled when no free
                        // conscriptions remain, or when the cooldown end is still ahead of the
                        // current server time.
                        case BUILDING_BARRACK: // 兵营
                                // 将存有士兵的数据取出
                                Conscription conscription = GameModel.getInstance()
                                                .getModelDataRoot().getMcSubSystemModelData()
                                                .getConscriptionData();
                                // 判断是否有正常征召兵的次数
                                if (conscription.getFreeConscriptionTimes() <= 0
                                                || conscription.getFreeConscriptionCdFinishTime() > GameModel
                                                .getInstance()
                                                .getModelDataRoot()
                                                .getGameInfoModelData()
                                                .getCurrentServerTime()) {
                                        // 游戏按钮不可用
                                        imgList.get(1).setEnabled(false);
                                        imgList.get(1).setColorFilter(colorMatrixFilter);
                                } else {
                                        imgList.get(1).setEnabled(true);
                                        // Enabling sets the image back to maincity_volunteer1
                                        // through the deprecated getDrawable call, which the
                                        // method's SuppressWarnings covers.
                                        imgList.get(1).setImageDrawable(
                                                        getResources().getDrawable(
                                                                        R.drawable.maincity_volunteer1));
                                }
                                break;
                        case BUILDING_ACCOUNTANT: // 账房
                                // The accountant's first highlight appears only for player levels
                                // 61 to 65, and only while its preference key is absent.
                                int mainCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
                                // 判断当前主城等级是否在61到65等级之间
                                if (mainCityLevel >= 61 && mainCityLevel <= 65) {
                                        int myId = GameModel.getInstance().getModelDataRoot()
                                                        .getPlayerInfoData().getPlayerId();
                                        SharedPreferences sps = PreferenceManager.getInstance();
                                        String tradeKey = ServerInfo.connectedServerInfo.getId() + "_flicker_zhagnfang_trade_button_" + myId;// 服务器+key+玩家id
                                        if (!sps.contains(tradeKey)) {
                                                imgAnimList.get(0).setBackgroundResource(R.drawable.btn_highlight);
                                                imgAnimList.get(0).setScaleType(ImageView.ScaleType.CENTER);
                                                AnimationDrawable anim = (AnimationDrawable) imgAnimList.get(0).getBackground();
                                                if (anim.isRunning()) {
                                                        anim.stop();
                                                }
                                                anim.start();
                                        }
                                }
                                break;
                        default:
                                break;
                }

        }

        /**
         * Writes to the prompt only after addMsgToDialogBoard has looked the view up. Earlier
         * calls are dropped.
         */
        @Override
        public void upCenterInfo(String str) {
                if (Log.enable) {
                        Log.i("FALCON", "WORLDCITY_CENTERINFO=B=" + str);
                }
                if (null != prompt) {
                        prompt.setText(str);
                }

        }

        private ArrayList<Integer> functionImage = new ArrayList<Integer>();

        /**
         * Undoes what attach and addMsgToDialogBoard set up. It stops tick delivery, clears
         * listeners on the fixed and created buttons, removes every child view and empties both
         * lists.
         */
        @Override
        public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                if (tvBuildingLevel != null) {
                        tvBuildingLevel.remove();
                }
                // 移除监听
                GameMain.getInstance().removeTimeTickListener(this);
                // 移除点击事件
                findViewById(R.id.building_iv_close).setOnClickListener(null);
                findViewById(R.id.maincity_iv_upgrade).setOnClickListener(null);
                findViewById(R.id.maincity_iv_upgrade).setOnTouchListener(null);
                for (ImageView iv : imgList) {
                        iv.setOnClickListener(null);
                        iv.setOnTouchListener(null);
                }
                removeAllViews();
                // addMsgToDialogBoard only appends to these lists. Clearing them keeps the next
                // attachment's indexes starting at 0, which showButton and
                // show_conscription_result rely on.
                imgList.clear();
                imgAnimList.clear();
        }

        @Override
        public void onAttachedToWindow() {
                // CDInfoChange runs before the tick listener is added, so finishTime and
                // isCdLocked are already set when the first onTimeTick arrives.
                super.onAttachedToWindow();
                CDInfoChange();
                GameMain.getInstance().addTimeTickListener(this);
        }

        /**
         * Shows a tip that splits the barrack's total recruit count between soldiers sent to
         * active generals and the remainder credited to the city. Example: a total of 500 with
         * addActiveGenSolder 320 shows 320 and 180.
         */
        @Override
        public void show_conscription_result(int addActiveGenSolder) {
                final int addCitySolider = conscriptionData() - addActiveGenSolder;
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View Viewlayout = inflater.inflate(R.layout.conscription_tips, null);
                final LinearLayout layout = (LinearLayout) Viewlayout.findViewById(R.id.layout_parent);
                TextView costTV = (TextView) Viewlayout.findViewById(R.id.cost);
                TextView zhengzhaoTV = (TextView) Viewlayout.findViewById(R.id.zhengzhao);
                TextView bcwujiangTV = (TextView) Viewlayout.findViewById(R.id.bcwujiang);
                TextView bczhuchengTV = (TextView) Viewlayout.findViewById(R.id.bczhucheng);
                if (Log.enable) {
                        Log.i("tips", "招募的总兵力conNumber()=" + conscriptionData());
                }
                if (Log.enable) {
                        Log.i("tips", "补充阵上武将兵力addActiveGenSolder=" + addActiveGenSolder);
                }
                if (Log.enable) {
                        Log.i("tips", "补充主城兵力addCitySolider=" + addCitySolider);
                }

                // The cost field always shows 0.
                costTV.setText("0");
                zhengzhaoTV.setText("" + conscriptionData());
                bcwujiangTV.setText("" + addActiveGenSolder);
                bczhuchengTV.setText("" + addCitySolider);
                // Any touch on the tip closes it. Returning false lets the click listener below
                // run as well, and it closes the popup window again.
                Viewlayout.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                if (Log.enable) {
                                        Log.i("onTouch", "onTouch按下去了");
                                }
                                if (Log.enable) {
                                        Log.i("onTouch", "onTouch计算好了：Left:" + layout.getLeft() + " Right:" + layout.getRight());
                                }
                                GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                                return false;
                        }
                });
                Viewlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (Log.enable) {
                                        Log.i("onClick", "onClick按下去了");
                                }
                                GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        }
                });
                GameMain.getInstance().getGameStage().setPopupWindow(Viewlayout, true);

        }

        /**
         * Reads an int array from the bundled JSON file and indexes it by barrack level minus one.
         * The loader is called on each call. A level of 0 or below returns 0 without reading.
         * Example: barrack level 3 returns element 2.
         */
        public int conscriptionData() {//根据兵营等级计算总兵力
                int buildingLV = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_BARRACK);
                int conscriptionData = 0;
                if (buildingLV > 0) {
                        int[] solider = AssetsFileLoader.getInstance().loadFromJsonFile(
                                        int[].class,
                                        "common/max_limit_params/volunteer_solider_num_limit.json");
                        conscriptionData = solider[buildingLV - 1];
                }
                return conscriptionData;
        }

        /**
         * Recomputes the enabled state of the barrack's second button from the model. onTimeTick
         * calls it every tick while building 11 is shown, so imgList must already hold at least
         * two buttons.
         */
        @Override
        public void show_conscription_result(boolean isCDLocked) {
                //将存有士兵的数据取出
                GameModel.getInstance()
                                .getModelDataRoot()
                                .getMcSubSystemModelData()
                                .getConscriptionData();
                Conscription conscription = GameModel.getInstance()
                                .getModelDataRoot().getMcSubSystemModelData()
                                .getConscriptionData();
                //征召cd变灰
                if (isCDLocked) {
                        // A locked call first refreshes finishTime and the state colour from the
                        // CD model.
                        CDInfoChange();
                }
                //判断征召状态，是否要开启CD cd变灰
                if (conscription.getFreeConscriptionTimes() == 0
                                && conscription.getFreeConscriptionCdFinishTime() <= GameModel.getInstance()
                                .getModelDataRoot()
                                .getGameInfoModelData()
                                .getCurrentServerTime()) {
                        // Three cases, each checked against current server time. No free uses with
                        // the cooldown over disables the button and blanks the state text. Uses
                        // left with the cooldown over enables it. A cooldown still running
                        // disables it. The filter is set on the drawable itself.
                        imgList.get(1).setEnabled(false);
                        imgList.get(1).getDrawable().setColorFilter(colorMatrixFilter);
                        stateTV.setText("");
                } else if ((conscription.getFreeConscriptionTimes() > 0)
                                && conscription.getFreeConscriptionCdFinishTime() <= GameModel.getInstance()
                                .getModelDataRoot()
                                .getGameInfoModelData()
                                .getCurrentServerTime()) {
                        imgList.get(1).setEnabled(true);
                        imgList.get(1).getDrawable().clearColorFilter();
                } else {
                        imgList.get(1).setEnabled(false);
                        imgList.get(1).getDrawable().setColorFilter(colorMatrixFilter);
                }
                //判断今日是否还有机会征召
                if (conscription.getFreeConscriptionTimes() > 0) {
                        // Separately from the cases above, zero remaining uses always disables the
                        // button, greys it and replaces the counter with the used-up text.
                        remainTimeTV.setText("今日剩余次数：" + conscription.getFreeConscriptionTimes());
                } else {
                        remainTimeTV.setText("今日招募义兵次数已用完");
                        imgList.get(1).setEnabled(false);
                        imgList.get(1).getDrawable().setColorFilter(colorMatrixFilter);
                        stateTV.setText("");
                }
        }

        @Override
        public void listenerUpGrage() {
                // Shows the recruit count for the current barrack level as flickering text, but
                // only while the cooldown is not locked.
                if (!isCdLocked) {
                        stateTV.mustFlicker(String.format("可招募%s义兵", conscriptionData()));
                }
        }

        @Override
        public void onTimeTick(long currentServerTime) {
                // Only building 11 reacts to ticks. Each tick either reports that today's uses are
                // gone or compares finishTime with the tick time.
                if (BuildingId == 11) {
                        // 将存有士兵的数据取出
                        Conscription conscription = GameModel.getInstance()
                                        .getModelDataRoot().getMcSubSystemModelData()
                                        .getConscriptionData();
                        if (conscription.getFreeConscriptionTimes() == 0) {
                                stateTV.setText("今日招募义兵次数已用完");
                        } else {
                                // finishTime is already scaled by 1000, and currentServerTime is
                                // multiplied by 1000 here, so both sides are in milliseconds.
                                // Example: a finish of 1000 and a tick at 940 give dTime 60,000,
                                // shown as 01:00.
                                long dTime = (finishTime - (currentServerTime * 1000));
                                if (dTime > 0) {
                                        stateTV.setText("离下次招募义兵  " + ReciprocalTime(dTime));
                                        // While counting down, isCdLocked stays true, so
                                        // listenerUpGrage does not overwrite the countdown text.
                                        show_conscription_result(true);
                                        isCdLocked = true;
                                } else {
                                        // Once the time has passed, the flicker text and colour
                                        // switch to the free state and the button state is
                                        // recomputed.
                                        stateTV.setFlicker(String.format("可招募%s义兵", conscriptionData()));
                                        show_conscription_result(false);
                                        stateTV.setTextColor(getResources().getColor(R.drawable.conscriptionFree_font));
                                        isCdLocked = false;
                                }
                        }
                }
        }


        /**
         * Cooldown end scaled to milliseconds. Only CDInfoChange sets it, and onTimeTick reads it
         * every tick.
         */
        private long finishTime;

        @Override
        public void CDInfoChange() {
                // Reads the CD entry requested with type 6 and 0, and multiplies its finish time
                // by 1000 to match onTimeTick's arithmetic. It marks the lock and colours the
                // state text red while the entry is locked.
                CdInfo cdinfo = GameModel.getInstance().getModelDataRoot()
                                .getCdModelData().getCdInfo((byte) 6,
                                                0);
                finishTime = cdinfo.getFinishTime() * 1000L;
                if (cdinfo.isLocked()) {
                        isCdLocked = true;
                        stateTV.setTextColor(getContext().getResources().getColor(R.drawable.cd_red));
                } else {
                        isCdLocked = false;
                        stateTV.setTextColor(getResources().getColor(R.drawable.conscriptionFree_font));
                }
        }

        /**
         * Divides a millisecond span by an hour, a minute and a second in turn, pads each part to
         * two digits, then keeps characters 3 to 7. For non-negative input those are minutes and
         * seconds. Example: 3,725,000 ms builds 01:02:05 and returns 02:05.
         */
        public String ReciprocalTime(long tl) {

                String Result = "";
                // A negative span is made positive and prefixed with '-' before the parts are
                // appended.
                if (tl < 0) {
                        tl = Math.abs(tl);
                        Result = "-";
                }

                long[] numAry = {
                                60 * 60 * 1000, 60 * 1000, 1000
                };
                for (long num : numAry) {
                        if (num != numAry[0]) {
                                Result += ":";
                        }
                        // A part smaller than its unit is written as 00. The remainder carries on
                        // to the next smaller unit.
                        if (tl >= num) {
                                long Resint = tl / num;
                                if (Resint < 10) {
                                        Result += "0" + Resint;
                                } else {
                                        Result += "" + Resint;
                                }
                                tl = tl % num;
                        } else {
                                Result += "00";
                        }
                }
                return Result.substring(3, 8);
        }

        /**
         * 得到城内按钮资源id
         *
         * @param id
         * @return
         */
        public int[] getWorldCityId(int id) {
                // Returns drawable ids for the function buttons in click order. It returns null
                // when the building has no buttons at the player's level or war progress, or when
                // the id is not handled.
                int[] wcId = null;
                int myLevel = GameModel.getInstance().getModelDataRoot()
                                .getPlayerInfoData().getLevel();

                switch (id) {
                        // Main city: two buttons below 21, three from 21 with invest third, and
                        // four from 40 with harem third and invest fourth. OnClickDealwith's case
                        // 3 checks the level because of this shift.
                        case BUILDING_MAINCITY:// 主城
                                wcId = new int[] {
                                                R.drawable.maincity_collection1,
                                                R.drawable.maincity_promoted1
                                };
                                if (myLevel >= 21) {
                                        wcId = new int[] {
                                                        R.drawable.maincity_collection1,
                                                        R.drawable.maincity_promoted1,
                                                        R.drawable.btn_invest
                                        };

                                }
                                if (myLevel >= 40)//美女开放
                                {
                                        wcId = new int[] {
                                                        R.drawable.maincity_collection1,
                                                        R.drawable.maincity_promoted1,
                                                        R.drawable.maincity_harem1,
                                                        R.drawable.btn_invest
                                        };
                                }
                                break;
                        case BUILDING_SHOP:// 铁匠铺

                                // Shop: two buttons, a third from 31 and a fourth from 51. Each
                                // later if replaces the earlier array as a whole.
                                wcId = new int[] {
                                                R.drawable.maincity_warehouse1,
                                                R.drawable.maincity_better1
                                };
                                if (myLevel >= 31) {
                                        wcId = new int[] {
                                                        R.drawable.maincity_warehouse1,
                                                        R.drawable.maincity_better1,
                                                        R.drawable.maincity_appoint1
                                        };
                                }
                                if (myLevel >= 51) {
                                        wcId = new int[] {
                                                        R.drawable.maincity_warehouse1,
                                                        R.drawable.maincity_better1,
                                                        R.drawable.maincity_appoint1, R.drawable.maincity_buy1
                                        };
                                }

                                break;
                        // War progress is checked first. At 5018 or more the culture button can
                        // appear. From 1013 to 5017 it does not, so the arena and inherit buttons
                        // move one position left. Below 1013 the array stays null.
                        case BUILDING_SCHOOL_FIELD:// 校场
                                // 根据战役进度开启校场功能
                                if (GameModel.getInstance().getModelDataRoot()
                                                .getPlayerInfoData().getWarProgress() >= 5018) {
                                        if (myLevel >= 40) {
                                                wcId = new int[] {
                                                                R.drawable.maincity_training1,
                                                                R.drawable.maincity_culture1,
                                                                R.drawable.btn_arena,
                                                                R.drawable.btn_inherit
                                                };
                                        }
                                        else if (myLevel >= 30) {
                                                wcId = new int[] {
                                                                R.drawable.maincity_training1,
                                                                R.drawable.maincity_culture1,
                                                                R.drawable.btn_arena
                                                };
                                        }
                                        else {
                                                wcId = new int[] {
                                                                R.drawable.maincity_training1
                                                };
                                        }
                                }
                                else if (GameModel
                                                .getInstance()
                                                .getModelDataRoot()
                                                .getPlayerInfoData()
                                                .getWarProgress() >= 1013) {
                                        if (myLevel >= 40) {
                                                wcId = new int[] {
                                                                R.drawable.maincity_training1,
                                                                R.drawable.btn_arena,
                                                                R.drawable.btn_inherit
                                                };
                                        }
                                        else if (myLevel >= 30) {
                                                wcId = new int[] {
                                                                R.drawable.maincity_training1,
                                                                R.drawable.btn_arena
                                                };
                                        } else {
                                                wcId = new int[] {
                                                                R.drawable.maincity_training1
                                                };
                                        }
                                }
                                break;
                        case BUILDING_ARMY:// 兵营
                                wcId = new int[] {
                                                R.drawable.maincity_tech1
                                };
                                break;
                        case BUILDING_MARKET://市场
                                // The number of market buttons grows with level: one below 81, two
                                // from 81, three from 120.
                                int Level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
                                if (Level >= 120) {
                                        wcId = new int[] {
                                                        R.drawable.battleground3,
                                                        R.drawable.battleground2, R.drawable.battleground1
                                        };
                                } else {
                                        if (GameModel.getInstance().getModelDataRoot()
                                                        .getPlayerInfoData().getLevel() >= 81) {
                                                wcId = new int[] {
                                                                R.drawable.battleground3,
                                                                R.drawable.battleground2
                                                };
                                        } else {
                                                wcId = new int[] {
                                                                R.drawable.battleground3
                                                };
                                        }
                                }
                                break;
                        case BUILDING_BARRACK:
                                wcId = new int[] {
                                                R.drawable.maincity_draft1,
                                                R.drawable.maincity_volunteer1
                                };
                                break;
                        case BUILDING_WORKSHOP: // 马厩
                                wcId = new int[] {
                                                R.drawable.btn_production
                                };
                                break;
                        case BUILDING_ACCOUNTANT: // 账房
                                // The accountant gets a button only once the accountant building
                                // itself, not the player, reaches level 65.
                                if (GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_ACCOUNTANT) >= 65) {
                                        wcId = new int[] {
                                                        R.drawable.btn_business
                                        };
                                }
                                break;
                }
                return wcId;
        }

        /**
         * 按钮点击事件分发
         *
         * @param BuildId 当前建筑的id
         * @param clickId 当前点击按钮的id
         */

        private void OnClickDealwith(int BuildId, int clickId) {
                // Maps the button index back to an action for each building, mostly by posting
                // negative message codes to the main thread. The building id passed in is
                // BuildingId, read at click time.
                switch (BuildId) {
                        case BUILDING_MAINCITY:  //	主城
                                PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                                // cityRaw is looked up before the inner switch because the invest
                                // action passes it with -602.
                                CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(playerInfoData.getCurrentCityRawId());
                                switch (clickId) {
                                        case 1:
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
                                                break;
                                        case 2:
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1300));
                                                break;
                                        case 3:
                                                if (Log.enable) {
                                                        Log.i("FALCON", "内政" + clickId);
                                                }
                                                // Below level 40 the third button is invest, so it
                                                // closes the main window and behaves like case 4.
                                                // From 40 the third button is the harem one and
                                                // posts -5200.
                                                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 40) {
                                                        GameMain.getInstance().getGameStage().setMainWindow(null, true);
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-602, cityRaw));
                                                } else {
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5200));
                                                }
                                                break;
                                        case 4:
                                                GameMain.getInstance().getGameStage().setMainWindow(null, true);
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-602, cityRaw));
                                                break;
                                        default:

                                                if (Log.enable) {
                                                        Log.i("FALCON", "主城=" + clickId);
                                                }
                                                break;
                                }
                                break;
                        case BUILDING_SHOP:// 铁匠铺
                                switch (clickId) {
                                        case 1: //仓库
                                                GameMain.getInstance().sendMsgToMainThread(
                                                                MessageFactory.creatMessageInt(-301, R.layout.warehouse));
                                                break;
                                        case 2://资质
                                                GameMain.getInstance().sendMsgToMainThread(
                                                                MessageFactory.creatMessageInt(-301, R.layout.better));
                                                break;
                                        case 3:
                                                GameMain.getInstance().sendMsgToMainThread(
                                                                MessageFactory.creatMessageInt(-301, R.layout.item_appoint));
                                                break;
                                        case 4:
                                                GameMain.getInstance().sendMsgToMainThread(
                                                                MessageFactory.creatMessageInt(-301, R.layout.item_shop));
                                                break;
                                        default:
                                                break;
                                }
                                break;
                        // Must use the same war-progress thresholds as getWorldCityId. Index 2
                        // means culture at 5018 or more and arena below it, and index 3 shifts the
                        // same way.
                        case BUILDING_SCHOOL_FIELD:// 校场
                                // 根据战役进度分发校场按钮
                                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 5018) {
                                        switch (clickId) {
                                                case 1: //培养
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
                                                        break;
                                                case 2:
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-702));
                                                        break;
                                                case 3: //竞技场
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
                                                        break;
                                                case 4:// 传承
                                                        // Posts -306 with 0 and the number of active
                                                        // generals, counted from the general model when
                                                        // clicked.
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-306, 0, GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().size()));
                                                        break;
                                                default:
                                                        break;
                                        }
                                }
                                else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 1013) {
                                        switch (clickId) {
                                                case 1: //培养
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
                                                        break;
                                                case 2: //竞技场
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
                                                        break;
                                                case 3: //传承
                                                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-306, 0, GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().size()));
                                                        break;
                                        }
                                }
                                break;
                        case BUILDING_ARMY://兵营
                                switch (clickId) {
                                        case 1: // 医馆
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
                                                break;
                                }
                                break;
                        case BUILDING_MARKET: //市场
                                switch (clickId) {
                                        case 1: //交易银币
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-655));
                                                break;
                                        case 2:  //交易粮草
                                                // Market cases 2 and 3 close the main window with
                                                // false before posting. Case 1 leaves it open.
                                                GameMain.getInstance().getGameStage().setMainWindow(null, false);
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, Integer.valueOf(1)));
                                                break;
                                        case 3: //古玩交易所
                                                GameMain.getInstance().getGameStage().setMainWindow(null, false);
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7700));
                                                break;
                                }
                                break;
                        case BUILDING_BARRACK:
                                switch (clickId) {
                                        case 1:
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
                                                break;
                                        case 2:
                                                // The barrack's second button sends protocol 1302
                                                // with code 11302 through the waiting-check path
                                                // instead of posting a local message.
                                                GameMain
                                                                .getInstance()
                                                                .sendMsgToServerCheckWaiting(
                                                                                ProtocolDefine
                                                                                                .makeProtocolMsg(1302),
                                                                                11302);
                                                break;
                                }
                                break;
                        case BUILDING_ACCOUNTANT:  //账房
                                switch (clickId) {
                                        case 1:
                                                //查税
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4100));
                                                break;
                                }
                                break;
                        case BUILDING_WORKSHOP: //马厩 养马
                                switch (clickId) {
                                        case 1:
                                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
                                                break;
                                }
                                break;
                        default:
                                // Unrecognised building ids only open a message dialog, and
                                // clickId 0 chooses the first text.
                                if (clickId == 0) {
                                        MsgDialog.getInstance().OpenMessage("英雄，升级成功！");
                                } else {
                                        MsgDialog.getInstance().OpenMessage("英雄，你要干嘛？" + BuildId);
                                }
                                break;
                }
        }

        /**
         * 升级的时候转动界面
         */
        @Override
        public void UpgradeEffect() {
                // Plays the level-up sound and then runs the effect's frame animation. The effect
                // is hidden again after the summed frame time.
                GameMain.getInstance().getAudioManager()
                                .playSoundEffect(SoundEffects.UI_Level_up);
                upgradeEffect = (ImageView) findViewById(R.id.building_iv_upgrade);
                // Only screens larger than 854x480 move the effect over the head image. Other
                // screens keep the position from the layout.
                if (ClientConfig.isOver854x480()) {
                        int[] animXy = getLocationXY(ivHeadImage);
                        int UfWidth = upgradeEffect.getWidth();
                        int UfHeight = upgradeEffect.getHeight();
                        // Zero sizes or positions from views not yet laid out fall back to fixed
                        // numbers, so the centring below still gives a usable point.
                        if (animXy[0] < 1) {// 参数x
                                animXy[0] = 172;
                        }
                        if (animXy[1] < 1) {// 参数y
                                animXy[1] = 90;
                        }
                        if (animXy[2] < 1) {// 参数w
                                animXy[2] = 150;
                        }
                        if (animXy[3] < 1) {// 参数h
                                animXy[3] = 100;
                        }
                        if (UfWidth < 1) {// 特效宽度
                                UfWidth = 165;
                        }
                        if (UfHeight < 1) {// 特效高度
                                UfHeight = 152;
                        }
                        // Centres the effect horizontally and aligns it to the bottom. Example
                        // with the fallbacks: x 172, width 150, effect width 165 give (150 - 165)
                        // / 2 = -7 in integer division, plus 172 = 165. y 90, height 100, effect
                        // height 152 give -52 + 90 = 38.
                        animXy[0] = ((animXy[2] - UfWidth) / 2) + animXy[0];// （图片的总宽度-行走动画的宽度）/2+动画的左顶点坐标
                        animXy[1] = (animXy[3] - UfHeight) + animXy[1];// （图片的总高度-行走动画的高度）+动画的左顶点坐标
                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) upgradeEffect
                                        .getLayoutParams();
                        rlParams.leftMargin = animXy[0];
                        rlParams.topMargin = animXy[1];
                }

                // Replaces whatever upgradeAnim held before, including a highlight animation
                // stored by showButton, with the effect's background.
                upgradeAnim = (AnimationDrawable) upgradeEffect.getBackground();

                if (upgradeAnim != null) {
                        if (Log.enable) {
                                Log.e("building",
                                                "isvisible" + upgradeAnim.isVisible() + "");
                        }
                        // The effect is made visible only when the drawable reports itself
                        // visible. The delayed task below sets that flag back with
                        // setVisible(true, true).
                        if (upgradeAnim.isVisible()) {
                                upgradeEffect.setVisibility(View.VISIBLE);
                        }

                        if (upgradeAnim.isRunning()) {
                                upgradeAnim.stop();
                        }
                        upgradeAnim.start();
                        // The total run time is the sum of the frame durations, so the hide task
                        // fires when one pass of the animation would end.
                        int duration = 0;
                        for (int i = 0; i < upgradeAnim.getNumberOfFrames(); i++) {
                                duration += upgradeAnim.getDuration(i);
                        }
                        final int du = duration;
                        postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        // The task reads the field when it runs, so it acts on
                                        // whatever drawable upgradeAnim holds at that moment.
                                        if (upgradeAnim.isRunning()) {
                                                upgradeAnim.stop();
                                        }
                                        upgradeEffect.setVisibility(View.GONE);
                                        upgradeAnim.setVisible(true, true);

                                        if (Log.enable) {
                                                Log.i("FALCON", du + "毫秒后隐藏");
                                        }
                                }
                        }, duration);// milliseconds
                }
        }

        /**
         * Returns x, y, width and height, with x and y summed through the chain of LinearLayout
         * and RelativeLayout parents. The walk stops at the first parent of any other type, and
         * that parent's offset and those above it are not added.
         */
        private int[] getLocationXY(View view) {
                int x = view.getLeft();
                int y = view.getTop();
                int w = view.getWidth();
                int h = view.getHeight();
                ViewParent viewObject = view.getParent();
                while (viewObject != null) {
                        if (viewObject instanceof android.widget.LinearLayout) {
                                LinearLayout lLayout = (LinearLayout) viewObject;
                                x += lLayout.getLeft();
                                y += lLayout.getTop();
                                viewObject = lLayout.getParent();
                        } else if (viewObject instanceof android.widget.RelativeLayout) {
                                RelativeLayout rLayout = (RelativeLayout) viewObject;
                                x += rLayout.getLeft();
                                y += rLayout.getTop();
                                viewObject = rLayout.getParent();
                        } else {
                                break;
                        }
                }
                //参数x、y、w、h
                int[] arr = new int[4];
                arr[0] = x;
                arr[1] = y;
                arr[2] = w;
                arr[3] = h;
                return arr;
        }

        /**
         * 停止建筑按钮的闪动
         */
        @Override
        public void stopBuildingUpgradeAnim(int buildingId, int newLevel) {
                //不是主城 且当前等级就是主城等级 说明是重新刷新等级 而不是弹出弹窗
                int curCityRawId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
                // Stops only in cities 1 and 2, only while the highlight is running, and only for
                // a non-main building whose new level equals the player level. Example: the shop
                // reaching 9 at player level 9 stops it, while any main-city refresh leaves it
                // running.
                if (curCityRawId <= 2 && buildingUpgradeAnim != null
                                && buildingUpgradeAnim.isRunning()) {
                        if (buildingId != 0
                                        && newLevel == GameModel.getInstance()
                                        .getModelDataRoot().getPlayerInfoData()
                                        .getLevel()) {
                                buildingUpgradeAnim.stop();
                                upgradeBtnAnim.setBackgroundDrawable(null);
                        }
                }
        }

        /**
         * Returns -1 until addMsgToDialogBoard has shown a building.
         */
        @Override
        public int getCurBuildingId() {
                return BuildingId;
        }

        /**
         * Copies the list by unboxing each element, so a null element would throw
         * NullPointerException.
         */
        private int[] changeArrayListToArr(
                        ArrayList<Integer> list) {
                int[] wl = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                        wl[i] = list.get(i);
                }
                return wl;
        }

        // 屏蔽返回键
        @Override
        public boolean onKeyBackDown() {
                return true;
        }

}
