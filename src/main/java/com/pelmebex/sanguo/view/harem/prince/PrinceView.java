/*
 * Drives the prince study screen: it shows the prince's stats and mental state from the shared
 * game model, lets the player pick one of eleven books, previews that book's next-level bonus and
 * cost, and sends a study request once the player confirms. Each book image's tag gives a display
 * slot, and sendToServerIndex turns that slot into the model index. The model index is used for
 * model arrays, book names and the request, while book images, descriptions and stat names are
 * indexed by slot. After a successful study, sit, study and stand animations are chained through
 * Handler delays, and isStudying stays true from sit until stand so the study button refuses new
 * requests in the meantime.
 */
package com.pelmebex.sanguo.view.harem.prince;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.prince.CostItem;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 
 * @class PrinceView
 * @descripion 太子研习界面
 * 
 */
public class PrinceView extends GameViewBase<IPrinceView> implements
        IPrinceView {

    /** 没有太子时的界面 */
    private LinearLayout hasnoPrinceLayout = null;

    /** 显示太子信息页面 */
    private LinearLayout hasPrinceLayout = null;

    /** 书籍图片的父控件 */
    private RelativeLayout bookLayout = null;

    /** 太子说明文字 */
    private TextView princeGuWuStr = null;

    /** 太子专注 */
    private TextView princeConcentrationTV = null;

    /** 太子心情状态 */
    private TextView mentalStateTV = null;

    /** 太子研修消耗倍数 */
    private TextView studyCostTimesTV = null;

    /** 太子普攻 */
    private TextView physicalAttackTV = null;

    /** 太子战攻 */
    private TextView warAttackTV = null;

    /** 太子策攻 */
    private TextView attackStrategiesTV = null;

    /** 太子兵力 */
    private TextView soldierNumTV = null;

    /** 太子普防 */
    private TextView physicalDefendTV = null;

    /** 太子战防 */
    private TextView warDefendTV = null;

    /** 太子策防 */
    private TextView strategiesDefendTV = null;

    /** 太子暴击 */
    private TextView baojiTV = null;

    /** 太子伤害 */
    private TextView zengshangTV = null;

    /** 太子反击 */
    private TextView fanjiTV = null;

    /** 太子命中 */
    private TextView mingzhongTV = null;

    /** 研习按钮 */
    private Button studyBtn = null;

    /** 当前选中书籍的tag值 */
    private int currentImgId = 0;

    /** 当前书籍效果说明 */
    private TextView bookDescriptionTV = null;

    /** 当前书籍图标 */
    private ImageView currentBookImage = null;

    /** 当前书籍名称 */
    private TextView currentBookName = null;

    /** 当前书籍等级 */
    private TextView currentBookLevel = null;

    /** 研修消耗 */
    private LinearLayout studyBookCostLayout = null;

    /** 太子动画图片控件 */
    private ImageView princeAnimImg = null;

    /** 若要研习之前书籍的提示 */
    private TextView frontBookNeedLevTv = null;

    /** 研习消耗的描述条件 **/
    private TextView studyCostConditionTV = null;

    /** 站立动画 */
    private AnimationDrawable standAnim = null;

    /** 研习动画 */
    private AnimationDrawable studyAnim = null;

    /** 坐下动画 */
    private AnimationDrawable sitAnim = null;

    /** 用于初始进入的站立动画 */
    boolean isFirstEnter = true;

    /** 标志是否正在研习 */
    boolean isStudying = false;

    /** 此handle用于各个动画之间切换 */
    private Handler handle = new Handler();

    /**
     * 书籍显示位置对应的数据模型下标，研习请求也发送此下标
     * */
    int[] sendToServerIndex = {
              0,
              2,
              4,
              1,
              3,
              5,
              6,
              7,
              8,
              9,
              10
       };

    /** 书籍图片 */
    int[] booksImgArray = {
             R.drawable.prince_book_taixue,
             R.drawable.prince_book_lunyu,
             R.drawable.prince_book_sijing,
             R.drawable.prince_book_zhongyong,
             R.drawable.prince_book_megnzi,
             R.drawable.prince_book_yijing,
             R.drawable.prince_book_shangshu,
             R.drawable.prince_book_chunqiu,
             R.drawable.prince_book_liji,
             R.drawable.prince_book_mingzhong,
             R.drawable.prince_book_shiji
       };

    /**
     * Indexed by model index (sendToServerIndex[slot]), not by display slot, unlike booksImgArray,
     * bookDescription and valueNameArray; e.g. slot 1 maps to model index 2, which gives 《论语》 to
     * match the lunyu image at booksImgArray[1].
     */
    String[] bookNameArray = {"《大学》", "《中庸》",
             "《论语》", "《孟子》", "《诗经》",
             "《易经》", "《尚书》", "《春秋》",
             "《礼记》", "《汉书》", "《史记》"
             };

    /** 书籍效果说明 **/
    String[] bookDescription = {
             "升级提升普通攻击力%s点",
             "升级提升战法攻击力%s点",
             "升级提升策略攻击力%s点",
             "升级提升普通防御力%s点",
             "升级提升战法防御力%s点",
             "升级提升策略防御力%s点",
             "升级提升%s暴击",
             "升级提升%s伤害",
             "升级提升%s反击",
             "升级提升%s命中",
             "升级增加%s兵力"
       };

    /**
     * Indexed by display slot, like bookDescription, so showStudySuccessTips turns the model index
     * it receives back into a slot before reading this array.
     */
    String[] valueNameArray = {"普攻", "战攻",
             "策攻", "普防",
             "战防", "策防",
             "暴击", "伤害",
             "反击", "命中",
             "兵力"
       };

    /** 上次点击的书籍图片 */
    private ImageView lastBookImage;

    /**
     * Child views are only looked up in onFinishInflate, so every view field stays null until
     * inflation has finished.
     */
    public PrinceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be found before the click listeners are attached, because setOnClickListeners
        // dereferences studyBtn and bookLayout straight away.
        initViews();
        setController(new PrinceViewController(this));
        setOnClickListeners();

    }

    /**
     * Each lookup assumes the inflated layout has these ids with these widget types; a missing id
     * leaves the field null, and a wrong widget type throws ClassCastException at the cast.
     */
    public void initViews() {
        hasnoPrinceLayout = (LinearLayout) this
                .findViewById(R.id.prince_hasnoPrinceLayout);
        hasPrinceLayout = (LinearLayout) this
                .findViewById(R.id.prince_hasPrinceLayout);
        bookLayout = (RelativeLayout) this.findViewById(R.id.prince_bookLayout);
        princeGuWuStr = (TextView) this.findViewById(R.id.princeGuWuStr);
        princeConcentrationTV = (TextView) this
                .findViewById(R.id.princeConcentrationTV);
        mentalStateTV = (TextView) this.findViewById(R.id.prince_mentalState);
        studyCostTimesTV = (TextView) this
                .findViewById(R.id.prince_studyCostTimesTV);
        physicalAttackTV = (TextView) this
                .findViewById(R.id.prince_physicalattackTV);
        warAttackTV = (TextView) this.findViewById(R.id.prince_warattackTV);
        attackStrategiesTV = (TextView) this
                .findViewById(R.id.prince_attackstrategiesTV);
        soldierNumTV = (TextView) this.findViewById(R.id.prince_soldierNumTV);
        physicalDefendTV = (TextView) this
                .findViewById(R.id.prince_physicalDefendTV);
        warDefendTV = (TextView) this.findViewById(R.id.prince_warDefendTV);
        strategiesDefendTV = (TextView) this
                .findViewById(R.id.prince_strategiesDefendTV);
        studyBtn = (Button) this.findViewById(R.id.study_btn);

        currentBookImage = (ImageView) this
                .findViewById(R.id.prince_currentBookImage);
        currentBookName = (TextView) this
                .findViewById(R.id.prince_currentBookName);
        currentBookLevel = (TextView) this
                .findViewById(R.id.prince_currentBookLevel);
        studyBookCostLayout = (LinearLayout) this
                .findViewById(R.id.prince_studyBookCostLayout);
        bookDescriptionTV = (TextView) this
                .findViewById(R.id.prince_bookDescription);
        princeAnimImg = (ImageView) this.findViewById(R.id.prince_anim);

        baojiTV = (TextView) this.findViewById(R.id.prince_baojiTV);
        zengshangTV = (TextView) this.findViewById(R.id.prince_zengshangTV);
        fanjiTV = (TextView) this.findViewById(R.id.prince_fanjiTV);
        mingzhongTV = (TextView) this.findViewById(R.id.prince_mingzhongTV);
        frontBookNeedLevTv = (TextView) this
                .findViewById(R.id.prince_showFrontBookNeedLev);
        studyCostConditionTV = (TextView) this
                .findViewById(R.id.prince_studyBookCostStr);
    }

    public void setOnClickListeners() {

        studyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 点击研习按钮时，判断该书籍是否为满级，满级时直接弹窗提示
                String nextLevelAdd = GameModel.getInstance().getModelDataRoot()
                        .getPrinceModelData().getNextLevelAddArr()[sendToServerIndex[currentImgId]];

                // Next-level bonus entries must be numeric strings, and a negative value marks a
                // maxed book. The checks run in order (max level, study in progress, prince
                // owned), so only the first condition that blocks the study shows a toast.
                if (Float.parseFloat(nextLevelAdd) < 0) {
                    ToastMgr.getInstance().showToast("该门功课已达满级");
                } else if (isStudying) {
                    ToastMgr.getInstance().showToast("太子研习中，请稍候");
                } else {// 判断是否有太子，没有时给出提示
                    boolean hasPrince = GameModel.getInstance()
                            .getModelDataRoot().getPrinceModelData()
                            .getIsHasPrince();
                    if (!hasPrince) {
                        ToastMgr.getInstance().showToast("您还没有太子，无法研习");
                    } else {
                        // Only opens the confirmation dialog; the request itself is sent from the
                        // dialog's confirm button.
                        showStudyMsg();

                    }
                }

            }
        });

        /**
         * 此for循环用来切换各个书籍图片选中时的显示图片
         * */
        for (int i = 0; i < bookLayout.getChildCount(); i++) {
            // Every child of bookLayout is cast to ImageView and must carry a String tag holding
            // its display slot 0..10.
            ImageView bookIV = (ImageView) bookLayout.getChildAt(i);
            // The first child starts as the previous selection, so the first click on another book
            // clears its image, even though this loop never draws the frame on it.
            if (i == 0) {
                lastBookImage = bookIV;
            }

            bookIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View currentIV = v;
                    if (lastBookImage != null) {
                        // Clearing the old image drawable removes the previous selection frame;
                        // only the image is touched, and the view's background is left as it is.
                        lastBookImage.setImageDrawable(null);
                    }

                    lastBookImage = (ImageView) currentIV;
                    lastBookImage.setImageResource(R.drawable.kuan_inside);

                    // The tag becomes currentImgId, the slot read later by the study button,
                    // showStudyMsg and updateViews; a tag that is not a number throws
                    // NumberFormatException here.
                    int currentTag = Integer.parseInt((String) lastBookImage
                            .getTag());
                    currentImgId = currentTag;
                    if (Log.enable) {
                        Log.i("princeView", "tag = " + currentTag);
                    }

                    /** 显示已选中书籍的对应的数据:书籍图片，名字，等级，研修消耗，书籍说明 */
                    showCurrentBookInfo(currentTag);
                }
            });
        }

    }

    /** 显示研习弹窗 */
    public void showStudyMsg() {
        // MsgDialog is obtained through getInstance, so the message, buttons and listeners set
        // below replace whatever the instance held before.
        final MsgDialog msg = MsgDialog.getInstance();

        CostItem studyBookCost = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getCostItemArray()[sendToServerIndex[currentImgId]];

        // Each cost part is included only when positive, and the parts are joined without
        // separators; e.g. 2000 silver, 0 military merit, 50 prestige and no soul stones give
        // "2000银币50威望" in the prompt.
        String costSilverStr = "";
        if (studyBookCost.getCostSilver() > 0) {
            costSilverStr = String.format("%s银币",
                    studyBookCost.getCostSilver());
        }
        String costJunGongStr = "";
        if (studyBookCost.getCostJunGong() > 0) {
            costJunGongStr = String.format("%s军功",
                    studyBookCost.getCostJunGong());
        }
        String costVactionStr = "";
        if (studyBookCost.getCostWeiWang() > 0) {
            costVactionStr = String.format("%s威望",
                    studyBookCost.getCostWeiWang());
        }
        String costSoulVal = "";
        if (studyBookCost.getSoulStoneNum() > 0) {
            costSoulVal = String.format("%s魂石",
                    studyBookCost.getSoulStoneNum());
        }
        // Positional specifiers fill the four cost parts and then the book name, which is looked
        // up through the model index.
        msg.setMessage(String.format("是否要消耗%1$s%2$s%3$s%4$s聘请名师教导太子研习%5$s？",
                costSilverStr, costJunGongStr, costVactionStr, costSoulVal, bookNameArray[sendToServerIndex[currentImgId]]));
        msg.setCloseIcon(8);
        msg.setConfirm("研习").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                msg.close();
                // The payload carries the model index, not the display slot; for slot 3 the server
                // receives 1. The dialog is closed before the request is sent.
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(5101,
                                new Object[] { sendToServerIndex[currentImgId] }),
                        15101);
            }
        });
        // The cancel button gets an empty label and only closes the dialog, without sending
        // anything.
        msg.setCancel("").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                msg.close();
            }
        });
        msg.show();
    }

    /**
     * 当前展开的的现显示数据，如效果说明，名称，等级，研修消耗，图片
     * <p>
     * 并且处理当前展开的数据点的各种展开条件的处理 如：满级
     */
    public void showCurrentBookInfo(int currentTag) {
        /** 获取下一等级的加成 */
        String nextLevelAdd = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getNextLevelAddArr()[sendToServerIndex[currentTag]];

        String desc = "";
        // The wording depends on the slot: slots 0..5 show the raw number, 6..9 convert it with
        // getPercent, and 10 shows the raw troop count. A negative bonus overrides all of these
        // with the max-level text; e.g. slot 7 with bonus "150" shows 升级提升1.5%伤害.
        if (Float.parseFloat(nextLevelAdd) < 0) {
            desc = "该门功课已达满级";
        } else if (currentTag < 6) {
            desc = String.format(bookDescription[currentTag], nextLevelAdd);
        } else if (currentTag >= 6 && currentTag < 10) {
            desc = String.format(bookDescription[currentTag],
                    getPercent(Float.parseFloat(nextLevelAdd)));
        } else if (10 == currentTag) {
            desc = String.format(bookDescription[currentTag], nextLevelAdd);
        }

        bookDescriptionTV.setText(desc);

        // Level and cost are read through the model index, while the image below is chosen by
        // slot.
        int currentBookLev = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getLevelArray()[sendToServerIndex[currentTag]];
        CostItem studyBookCost = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getCostItemArray()[sendToServerIndex[currentTag]];

        currentBookImage.setBackgroundResource(booksImgArray[currentTag]);
        currentBookName.setText(bookNameArray[sendToServerIndex[currentTag]]);
        currentBookLevel.setText(Html.fromHtml(String.format("当前等级：%s级",
                currentBookLev)));

        // The hint, the row label and the cost list are reset before the prerequisite check,
        // because ifFrontBookLevEnough may show the hint and relabel the row; without the reset, a
        // previously selected locked book's hint would stay on screen.
        frontBookNeedLevTv.setVisibility(View.GONE);
        studyCostConditionTV.setText("研习消耗：");
        studyBookCostLayout.removeAllViews();

        // Because of the short-circuit, ifFrontBookLevEnough runs only for slots 6 and up. When it
        // returns false the cost list stays empty and only the requirement text shows.
        if (currentTag <= 5 || ifFrontBookLevEnough(currentTag)) {
            if (studyBookCost.getCostSilver() > 0) {
                TextView tv_silver = new TextView(getContext());
                tv_silver.setTextColor(Color.parseColor("#fffbcc"));
                // The last setTextSize call wins: 15px by default, 10sp in high-definition mode,
                // and 9px whenever Common.getTypes() returns 1, even in high-definition mode.
                tv_silver.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
                if (ClientConfig.isHighDefinitionMode()) {
                    tv_silver.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
                if (Common.getTypes() == 1) {
                    tv_silver.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
                }
                tv_silver.setText(String.format("%s银币",
                        studyBookCost.getCostSilver()));
                studyBookCostLayout.addView(tv_silver);
            }
            // The same styling and positive-only rule apply to every cost entry, and entries are
            // appended in fixed order: silver, military merit, prestige, soul stones.
            if (studyBookCost.getCostJunGong() > 0) {
                TextView tv_JunGong = new TextView(getContext());
                tv_JunGong.setTextColor(Color.parseColor("#fffbcc"));
                tv_JunGong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
                if (ClientConfig.isHighDefinitionMode()) {
                    tv_JunGong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
                if (Common.getTypes() == 1) {
                    tv_JunGong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
                }
                tv_JunGong.setText(String.format("%s军功",
                        studyBookCost.getCostJunGong()));
                studyBookCostLayout.addView(tv_JunGong);
            }
            if (studyBookCost.getCostWeiWang() > 0) {
                TextView tv_VactionVal = new TextView(getContext());
                tv_VactionVal.setTextColor(Color.parseColor("#fffbcc"));
                tv_VactionVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
                if (ClientConfig.isHighDefinitionMode()) {
                    tv_VactionVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
                if (Common.getTypes() == 1) {
                    tv_VactionVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
                }
                tv_VactionVal.setText(String.format("%s威望",
                        studyBookCost.getCostWeiWang()));
                studyBookCostLayout.addView(tv_VactionVal);
            }
            if (studyBookCost.getSoulStoneNum() > 0) {
                TextView tv_SoulVal = new TextView(getContext());
                tv_SoulVal.setTextColor(Color.parseColor("#fffbcc"));
                tv_SoulVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
                if (ClientConfig.isHighDefinitionMode()) {
                    tv_SoulVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
                if (Common.getTypes() == 1) {
                    tv_SoulVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
                }
                tv_SoulVal.setText(String.format("%s魂石",
                        studyBookCost.getSoulStoneNum()));
                studyBookCostLayout.addView(tv_SoulVal);
            }
        }
    }

    /** 判断前一门功课等级是否达到 */
    private boolean ifFrontBookLevEnough(int clickBookIndex) {
        // Starts false, so a slot above 10 matches no case and returns false.
        boolean isFrontBookLevEnough = false;
        // Slots 0..5 have no prerequisite book.
        if (clickBookIndex < 6) {
            return true;
        }

        int fontbookLev;
        String bookName;
        switch (clickBookIndex) {
        // Slots 6, 7 and 8 each need the book in slot 0, 1 or 2 (model index 0, 2 or 4) to reach
        // level 180. E.g. with 《大学》 at 179, slot 6 shows "《大学》达到180级方可研习", relabels the row to
        // 研习条件 and returns false.
        case 6:
            fontbookLev = GameModel.getInstance().getModelDataRoot()
                    .getPrinceModelData().getLevelArray()[sendToServerIndex[0]];
            bookName = bookNameArray[sendToServerIndex[0]];
            if (Log.enable) {
                Log.i("ifFrontBookLevEnough", "bookName=" + bookName
                        + ",fontbookLev=" + fontbookLev);
            }
            if (fontbookLev < 180) {
                frontBookNeedLevTv.setVisibility(View.VISIBLE);
                frontBookNeedLevTv.setText(String.format("%s达到180级方可研习",
                        bookName));
                studyCostConditionTV.setText("研习条件：");
                isFrontBookLevEnough = false;
            } else {
                frontBookNeedLevTv.setVisibility(View.GONE);
                isFrontBookLevEnough = true;
            }
            break;
        case 7:
            fontbookLev = GameModel.getInstance().getModelDataRoot()
                    .getPrinceModelData().getLevelArray()[sendToServerIndex[1]];
            bookName = bookNameArray[sendToServerIndex[1]];
            if (Log.enable) {
                Log.i("ifFrontBookLevEnough", "bookName=" + bookName
                        + ",fontbookLev=" + fontbookLev);
            }

            if (fontbookLev < 180) {
                frontBookNeedLevTv.setVisibility(View.VISIBLE);
                frontBookNeedLevTv.setText(String.format("%s达到180级方可研习",
                        bookName));
                studyCostConditionTV.setText("研习条件：");
                isFrontBookLevEnough = false;
            } else {
                frontBookNeedLevTv.setVisibility(View.GONE);
                isFrontBookLevEnough = true;
            }
            break;
        case 8:
            fontbookLev = GameModel.getInstance().getModelDataRoot()
                    .getPrinceModelData().getLevelArray()[sendToServerIndex[2]];
            bookName = bookNameArray[sendToServerIndex[2]];
            if (Log.enable) {
                Log.i("ifFrontBookLevEnough", "bookName=" + bookName
                        + ",fontbookLev=" + fontbookLev);
            }
            if (fontbookLev < 180) {
                frontBookNeedLevTv.setVisibility(View.VISIBLE);
                frontBookNeedLevTv.setText(String.format("%s达到180级方可研习",
                        bookName));
                studyCostConditionTV.setText("研习条件：");
                isFrontBookLevEnough = false;
            } else {
                frontBookNeedLevTv.setVisibility(View.GONE);
                isFrontBookLevEnough = true;
            }
            break;
        // Slots 9 and 10 pass with no level check and leave the hint hidden.
        case 9:
            isFrontBookLevEnough = true;
            break;
        case 10:
            isFrontBookLevEnough = true;
            break;
        }

        return isFrontBookLevEnough;
    }

    @Override
    public void updateViews() {

        // The selected book is refreshed first, so its bonus, level and cost follow the model even
        // when there is no prince.
        showCurrentBookInfo(currentImgId);
        boolean hasPrince = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getIsHasPrince();

        // This concentration value drives both the concentration label and the mental-state label
        // from getMentalState.
        int mentalState = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getConcentration();

        float studyCostTimes = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getStudyCostTimes();

        int physicalAttackNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getPhysicalattack();
        int warAttackNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getWarattack();
        int attackStrategyNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getAttackstrategies();
        int solderNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getSoldierNum();
        int physicalDefendNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().physicaldefense;
        int warDefendNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getWardefense();
        int strategyDefendNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getDefendstrategies();

        /** 太子暴击 */
        float baojiNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getCritical();
        /** 太子反击 */
        float fanjiNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getFanjiNum();
        /** 太子命中 */
        float mingzhongNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getHitrateNum();
        /** 太子伤害 */
        float zengshangNum = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getAddhitNum();

        // Visibility is set before the labels are filled; with no prince the stat labels keep
        // their last text and are only hidden. The four percentage labels are not toggled by
        // showNoPrince.
        showNoPrince(hasPrince);
        if (hasPrince) {
            String concentrationText = "";
            // A positive value shows as value/100. Zero or below shows a fixed 0/100 with the
            // daily recovery note, so a negative value never appears in this label.
            if (mentalState > 0) {
                concentrationText = String.format(
                        "太子专注力：<font color= '#fffbcc'>%s/100</font>", mentalState);
            } else {
                concentrationText = "太子专注力：<font color= '#fffbcc'>0/100</font>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp"
                        + "(专注力每天凌晨5:00恢复5点)";
            }
            princeConcentrationTV.setText(Html.fromHtml(concentrationText));
            mentalStateTV.setText(Html.fromHtml(getMentalState(mentalState)));
            // studyCostTimes is a float formatted with %s, so 1.5 shows as 1.5倍 and 2 as 2.0倍.
            studyCostTimesTV.setText(Html.fromHtml(String.format(
                    "研习消耗：<font color = '#fffbcc'>%s倍</font>", studyCostTimes)));
            physicalAttackTV.setText(String.format("普攻：%s", physicalAttackNum));
            warAttackTV.setText(String.format("战攻：%s", warAttackNum));
            attackStrategiesTV
                    .setText(String.format("策攻：%s", attackStrategyNum));
            soldierNumTV.setText(String.format("兵力：%s", solderNum));
            physicalDefendTV
                    .setText(String.format("普防：%s", physicalDefendNum));
            warDefendTV.setText(String.format("战防：%s", warDefendNum));
            strategiesDefendTV.setText(String.format("策防：%s", strategyDefendNum));

            // These four stats are stored in ten-thousandths and shown as percentages through
            // getPercent.
            baojiTV.setText(String.format("暴击：%s", getPercent(baojiNum)));
            zengshangTV.setText(String.format("伤害：%s", getPercent(zengshangNum)));
            fanjiTV.setText(String.format("反击：%s", getPercent(fanjiNum)));
            mingzhongTV.setText(String.format("命中：%s", getPercent(mingzhongNum)));
        }
    }

    /** 没有太子时，显示无太子界面并隐藏太子信息；有太子时反之 */
    public void showNoPrince(boolean hasPrince) {
        // Stat labels use INVISIBLE, so they keep their space while hidden, whereas the two
        // layouts swap using GONE.
        int labelVisibility = hasPrince ? View.VISIBLE : View.INVISIBLE;
        hasnoPrinceLayout.setVisibility(hasPrince ? View.GONE : View.VISIBLE);
        hasPrinceLayout.setVisibility(hasPrince ? View.VISIBLE : View.GONE);
        princeGuWuStr.setVisibility(labelVisibility);
        princeConcentrationTV.setVisibility(labelVisibility);
        mentalStateTV.setVisibility(labelVisibility);
        studyCostTimesTV.setVisibility(labelVisibility);
        physicalAttackTV.setVisibility(labelVisibility);
        warAttackTV.setVisibility(labelVisibility);
        attackStrategiesTV.setVisibility(labelVisibility);
        soldierNumTV.setVisibility(labelVisibility);
        physicalDefendTV.setVisibility(labelVisibility);
        warDefendTV.setVisibility(labelVisibility);
        strategiesDefendTV.setVisibility(labelVisibility);
    }

    /**
     * Any positive value collapses to case 1, so only 0 down to -3 get their own labels. E.g. 80
     * shows 精神饱满 in green, -2 shows 心思散漫, and -5 or lower falls to the red 无心向学 default. The
     * result is HTML meant for Html.fromHtml.
     */
    public String getMentalState(int mentalState) {
        int tempInt;
        String mentalStateStr = "";
        if (mentalState <= 0) {
            tempInt = mentalState;
        } else {
            tempInt = 1;
        }

        switch (tempInt) {
        case 1:
            mentalStateStr = String.format("太子状态：<font color = '%s'>精神饱满</font>",
                    "#1eff00");
            break;
        case 0:
            mentalStateStr = String.format("太子状态：<font color = '%s'>精神欠佳</font>",
                    "#ffeb00");
            break;
        case -1:
            mentalStateStr = String.format("太子状态：<font color = '%s'>三心两意</font>",
                    "#ffeb00");
            break;
        case -2:
            mentalStateStr = String.format("太子状态：<font color = '%s'>心思散漫</font>",
                    "#ffeb00");
            break;
        case -3:
            mentalStateStr = String.format("太子状态：<font color = '%s'>疲惫不堪</font>",
                    "#ffeb00");
            break;
        default:
            mentalStateStr = String.format("太子状态：<font color = '%s'>无心向学</font>",
                    "#ff0000");
        }
        return mentalStateStr;
    }

    // 太子动画切换：研习成功后 坐下--研习--站立

    /** 开始站立动画 */
    @Override
    public void startStandAnim() {
        // Any running animation is stopped first. isStudying is cleared even when there is no
        // prince, which always ends the lock set by startSitAnim.
        stopAllAnim();
        // 设置标志，标志当前不是研习动画在执行
        isStudying = false;
        // 判断有没有太子，有的话，执行站立动画，没有太子的话隐藏太子动画控件
        boolean hasPrince = GameModel.getInstance().getModelDataRoot()
                .getPrinceModelData().getIsHasPrince();
        if (hasPrince) {
            princeAnimImg.setVisibility(View.VISIBLE);
            // setBackgroundResource installs a new drawable, so the field is read again from
            // getBackground; the resource must be an animation-list or the cast fails.
            princeAnimImg.setBackgroundResource(R.anim.prince_stand_anim);
            standAnim = (AnimationDrawable) princeAnimImg.getBackground();
            standAnim.setOneShot(false);
            standAnim.start();
            // Cleared only once a stand animation actually starts, so isFirstEnter() keeps
            // returning true for as long as there is no prince.
            isFirstEnter = false;

        } else {
            princeAnimImg.setVisibility(View.INVISIBLE);
        }

    }

    /** 开始研习动画 */
    @Override
    public void startStudyAnim() {
        // Reached from the delayed runnable in studySuccess; isStudying stays true through this
        // phase.
        stopAllAnim();
        princeAnimImg.setBackgroundResource(R.anim.prince_study_anim);
        studyAnim = (AnimationDrawable) princeAnimImg.getBackground();
        studyAnim.start();

        // 研习动画结束后切换为站立动画
        afterStudyAnim();

    }

    /** 研习动画播放完毕以后，转换为站立动画 */
    public void afterStudyAnim() {
        // 1.获取研习动画时间
        long studyTime = 0;
        // Total play time is the sum of the frame durations; e.g. 8 frames of 120 ms schedule the
        // stand animation after 960 ms. studyAnim must already be set by startStudyAnim.
        for (int i = 0; i < studyAnim.getNumberOfFrames(); i++) {
            studyTime += studyAnim.getDuration(i);
        }
        // 研习动画播放完后执行站立动画
        handle.postDelayed(new Runnable() {

            @Override
            public void run() {
                startStandAnim();
            }
        }, studyTime);

    }

    /** 开始坐下动画 */
    @Override
    public void startSitAnim() {
        // Set before anything else, so the study button rejects clicks from here until
        // startStandAnim clears the flag.
        isStudying = true;
        stopAllAnim();
        princeAnimImg.setBackgroundResource(R.anim.prince_sit_anim);
        sitAnim = (AnimationDrawable) princeAnimImg.getBackground();
        sitAnim.start();

    }

    /** 停止所有动画 */
    public void stopAllAnim() {
        // The null checks cover animations that have never been started.
        if (standAnim != null && standAnim.isRunning()) {
            standAnim.stop();
        }
        if (sitAnim != null && sitAnim.isRunning()) {
            sitAnim.stop();
        }
        if (studyAnim != null && studyAnim.isRunning()) {
            studyAnim.stop();
        }
    }

    /** 研习成功后的提示 */
    @Override
    public void showStudySuccessTips(int frontBookIndex, int currentLev,
            String value) {

        String finalValue = value;
        // frontBookIndex is a model index: 6..9 are percentage stats converted with getPercent,
        // while 0..5 and 10 (troops) show the raw value.
        if (frontBookIndex >= 6 && 10 != frontBookIndex) {
            finalValue = getPercent(Float.parseFloat(value));
        } else {
            finalValue = value;
        }

        // A reverse lookup in sendToServerIndex finds the display slot whose stat name to use,
        // keeping currentImgId if nothing matches. E.g. model index 2 gives slot 1, so the toast
        // reads 《论语》 and 战攻.
        int studiedSlot = currentImgId;
        for (int i = 0; i < sendToServerIndex.length; i++) {
            if (sendToServerIndex[i] == frontBookIndex) {
                studiedSlot = i;
            }
        }

        ToastMgr.getInstance().showToast(
                String.format("太子成功研习%1$s，%2$s + %3$s", bookNameArray[frontBookIndex],
                        valueNameArray[studiedSlot], finalValue));

    }

    /**
     * True until a stand animation has started with a prince present.
     */
    @Override
    public boolean isFirstEnter() {
        return isFirstEnter;
    }

    /** 研习成功后，依次播放坐下、研习动画 */
    @Override
    public void studySuccess() {
        // Runs in sequence: sit now, study after the sit duration plus 50 ms, then stand after the
        // study duration, which afterStudyAnim schedules.
        startSitAnim();

        // Starts at 50 ms, so the study animation begins just after the sit frames end; e.g. 5 sit
        // frames of 100 ms give a 550 ms delay.
        long sitTime = 50;
        for (int i = 0; i < sitAnim.getNumberOfFrames(); i++) {
            sitTime += sitAnim.getDuration(i);
        }
        // 坐下动画播放完后执行研习动画
        handle.postDelayed(new Runnable() {

            @Override
            public void run() {
                startStudyAnim();
            }
        }, sitTime);
    }

    /**
     * Takes a value in ten-thousandths and returns a percentage string with up to two decimals,
     * e.g. 1234 gives 12.34%.
     */
    public String getPercent(float value) {

        float floatNum = value / 10000;
        // The percent pattern multiplies by 100 and keeps at most two fraction digits, dropping
        // trailing zeros.
        DecimalFormat df = new DecimalFormat("##.##%");
        String strFloatNum = String.valueOf(floatNum);
        if (Log.enable) {
            Log.i("getPercent", "floatNum=" + floatNum);
        }
        String result = "";
        // A string of six or more characters is cut to six before formatting, which truncates
        // rather than rounds: 1234.5 becomes 0.12345, is cut to "0.1234" and shows as 12.34%.
        // Shorter strings are formatted directly, so 500 gives 0.05 and shows as 5%.
        if (strFloatNum.length() >= 6) {

            BigDecimal bd = new BigDecimal(strFloatNum.substring(0, 6));

            if (Log.enable) {
                Log.i("getPercent", "bd=" + bd.toString());
            }

            result = df.format(bd);
        } else {
            result = df.format(floatNum);
        }
        return result;
    }

    /** 研习失败后的提示 */
    @Override
    public void studyFail(int frontBookIndex, int frontBookNeedLev) {
        // frontBookIndex indexes bookNameArray, so it is a model index; the required level comes
        // from the caller, not from the fixed 180 used in ifFrontBookLevEnough.
        String frontBook = bookNameArray[frontBookIndex];
        ToastMgr.getInstance().showToast(
                String.format("%1$s达到%2$s级方可研习", frontBook, frontBookNeedLev));
    }
}
