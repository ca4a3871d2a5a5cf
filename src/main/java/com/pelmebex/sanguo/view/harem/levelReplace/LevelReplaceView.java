/*
 * A screen for swapping level and experience between a first member and a second member that the
 * player picks from a grid of heads. The first member is set through showLevelReplaceShowgirlInfo.
 * init fills the member list and the set of formation ids, then initShowgirlList builds the grid.
 * Clicking a head fills the right-hand slot and the predicted levels, and repeat clicks on the
 * same head toggle that choice off and on. The swap button checks for a chosen member and for
 * gold, then opens a dialog that either confirms at once or, when one side would pass the other's
 * level cap, first asks the player to type OK; confirming sends request 4616 with both ids.
 * startReplaceSuccessAnim plays an animation, then opens a result dialog whose button closes the
 * window and posts message -5207.
 */
package com.pelmebex.sanguo.view.harem.levelReplace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to a LevelReplaceViewController that is created at the end of onFinishInflate. The
 * selection state lives in the fields below, which all listeners in this class share.
 */
public class LevelReplaceView extends GameViewBase<ILevelReplaceView> implements
        ILevelReplaceView {

    /**
     * 被置换的军团成员
     */
    private ShowGirl showGirl = null;

    /**
     * 用于显示军团成员列表的layout
     */
    private LinearLayout showgirlListParent;

    /**
     * 军团成员listview列表中的数据
     */
    private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();

    /**
     * 获得当前已结合的军团成员
     */
    private List<Integer> hasConferedShowgirlIds = new ArrayList<Integer>();

    /**
     * 前置按钮中军团成员的名字
     */
    private TextView showgirlNameFront;
    /**
     * 后置按钮中军团成员的名字
     */
    private TextView showgirlNameBehind;

    /**
     * 放置成员及相关信息的两个按钮
     */
    private ImageView showgirlHeadFront;
    /**
     * The right-hand slot for the chosen member. showGirlInfo and resetShowgirlInfo put the
     * unknown-member frame here while nothing is chosen.
     */
    private ImageView showgirlHeadBehind;

    /**
     * 被置换以及用来置换的两个军团成员等级
     */
    private TextView showgirlLevelReplaceLevelBefore1;
    /**
     * Before1 and After1 show the first member's current and post-swap level, and Before2 and
     * After2 show the chosen member's. showGirlInfo cuts each after value to the other member's
     * cap.
     */
    private TextView showgirlLevelReplaceLevelAfter1;
    private TextView showgirlLevelReplaceLevelBefore2;
    private TextView showgirlLevelReplaceLevelAfter2;

    /**
     * 置换按钮
     */
    private Button showgirlBtnLevelReplace;

    /**
     * 被置换军团成员的详细显示(包括立绘)
     */
    private ShowGirlView showGirlView;

    /**
     * 第二个军团成员的id
     */
    private int checkedShowgirlId;

    /**
     * 被选择的军团成员头像
     */
    private ImageView checkedShowgirl = null;

    /**
     * 置换军团成员
     */
    private ShowGirl replaceShowgirl = null;

    /**
     * Counts repeat clicks on the head that is currently chosen. An odd count leaves it
     * deselected, and an even count selects it again and resets the count to zero, so each repeat
     * click toggles the choice.
     */
    private int sameImageClickCount = 0;

    /**
     * 置换后等级会被上限截断，需要输入OK确认
     */
    private boolean isOverLimitedValue = false;

    /**
     * 置换成功的统一动画
     */
    private ImageView showgirlReplaceAnim;

    /**
     * The background of showgirlReplaceAnim from the last start, kept so a later call can stop a
     * run that is still going.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Bound to the looper of the thread that constructs the view, and used to delay the result
     * dialog until the animation has played.
     */
    private Handler handler = new Handler();

    public LevelReplaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelReplaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LevelReplaceView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Finds every child view in the inflated layout before the swap button is wired, because the
     * listener and later calls use them; the controller is attached last.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        showgirlHeadFront = (ImageView) findViewById(R.id.showgirl_head_front);
        showgirlHeadBehind = (ImageView) findViewById(R.id.showgirl_head_behind);
        showgirlNameFront = (TextView) findViewById(R.id.showgirl_name_front);
        showgirlNameBehind = (TextView) findViewById(R.id.showgirl_name_behind);

        showgirlLevelReplaceLevelBefore1 = (TextView) findViewById(R.id.showgirl_level_before1);
        showgirlLevelReplaceLevelAfter1 = (TextView) findViewById(R.id.showgirl_level_after1);
        showgirlLevelReplaceLevelBefore2 = (TextView) findViewById(R.id.showgirl_level_before2);
        showgirlLevelReplaceLevelAfter2 = (TextView) findViewById(R.id.showgirl_level_after2);

        showGirlView = (ShowGirlView) findViewById(R.id.harem_expreplace_showgirl);
        showgirlListParent = (LinearLayout) findViewById(R.id.harem_showgirlLevelReplace_showgirlList);
        showgirlBtnLevelReplace = (Button) findViewById(R.id.harem_btnExpReplace);

        showgirlReplaceAnim = (ImageView) findViewById(R.id.haremReplace_anim);

        // Each press rebuilds the whole dialog from the current pair, so the messages match
        // whichever member was chosen last.
        showgirlBtnLevelReplace.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset first so a value left from an earlier press cannot send this press down
                // the typed-OK path. Each branch below that opens the dialog sets it again.
                isOverLimitedValue = false;
                // A null here means nothing is chosen, or the chosen head was clicked again to
                // deselect it, since resetShowgirlInfo clears this field.
                if (replaceShowgirl == null) {
                    ToastMgr.getInstance().showToast("请选择被置换的秀女");
                } else if (GameModel.getInstance().getModelDataRoot()
                        .getPlayerInfoData().getGold() < 1) {
                    // Requires at least 1 gold, the cost the dialog text names. The balance is
                    // read from the local model.
                    ToastMgr.getInstance().showToast("金币不足");
                } else {

                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    // Check A: the first member fits under the chosen member's cap. It passes when
                    // the first member's level is below that cap, or equal to it with in-level
                    // experience not above the chosen member's. Example with a cap of 50: level 49
                    // passes, level 50 with 300 in-level experience against the chosen member's
                    // 200 fails, and level 51 fails.
                    if (showGirl.getLevel() <= ShowGirlUtil
                            .getFullLev(replaceShowgirl.getSublimate())
                            && (showGirl.getLevel() != ShowGirlUtil
                                    .getFullLev(replaceShowgirl.getSublimate())
                                    || !(showGirl.getExperience()
                                            - ShowGirlUtil
                                                    .getCurrentLevelTotalExp(showGirl
                                                            .getLevel()) > replaceShowgirl
                                            .getExperience()
                                            - ShowGirlUtil
                                                    .getCurrentLevelTotalExp(replaceShowgirl
                                                            .getLevel())))) {
                        // Check B mirrors A: the chosen member must fit under the first member's
                        // cap, with the same tie rule on in-level experience. B is tested only
                        // when A passed, so when both sides overflow, the first member's overflow
                        // decides the message.
                        if (replaceShowgirl.getLevel() <= ShowGirlUtil
                                .getFullLev(showGirl.getSublimate())
                                && (replaceShowgirl.getLevel() != ShowGirlUtil
                                        .getFullLev(showGirl.getSublimate())
                                        || !(replaceShowgirl.getExperience()
                                                - ShowGirlUtil
                                                        .getCurrentLevelTotalExp(replaceShowgirl
                                                                .getLevel()) > showGirl
                                                .getExperience()
                                                - ShowGirlUtil
                                                        .getCurrentLevelTotalExp(showGirl
                                                                .getLevel())))) {

                            // Both fit, so the preview is a plain swap. The chosen member's name
                            // is paired with the first member's level and in-level experience, and
                            // the reverse, with no clamping.
                            msgDialog
                                    .setMessage(
                                            String.format(
                                                    "确定要消耗1金币进行等级和经验的置换吗？\n置换之后%1$s变为%2$d级%3$d经验\n%4$s变为%5$d级%6$d经验",
                                                    replaceShowgirl
                                                            .getShowGirlRaw()
                                                            .getColorName(),
                                                    showGirl.getLevel(),
                                                    getCurrentLevelExperience(showGirl),
                                                    showGirl.getShowGirlRaw()
                                                            .getColorName(),
                                                    replaceShowgirl.getLevel(),
                                                    getCurrentLevelExperience(replaceShowgirl)));
                            isOverLimitedValue = false;
                        } else {
                            // Only the chosen member overflows. The message says the first member
                            // will stop at its own cap with 0 experience, and the player must type
                            // OK.
                            msgDialog
                                    .setMessage(
                                            String.format(
                                                    "由于%1$s的等级及经验高于%2$s的等级上限，%3$s最多只能变为%4$d级0经验，若要继续置换请输入<font color=\"#FFFF00\">OK</font>确认",
                                                    replaceShowgirl
                                                            .getShowGirlRaw()
                                                            .getColorName(),
                                                    showGirl.getShowGirlRaw()
                                                            .getColorName(),
                                                    showGirl.getShowGirlRaw()
                                                            .getColorName(),
                                                    ShowGirlUtil
                                                            .getFullLev(showGirl
                                                                    .getSublimate())));
                            // Empties the text entry so the typed confirmation starts blank for
                            // this dialog.
                            msgDialog.setEditText("");
                            isOverLimitedValue = true;
                        }

                    } else {
                        // The first member overflows the chosen member's cap, whatever check B
                        // would give. The message names the chosen member as the one that stops at
                        // its own cap with 0 experience.
                        msgDialog
                                .setMessage(
                                        String.format(
                                                "由于%1$s的等级及经验高于%2$s的等级上限，%3$s最多只能变为%4$d级0经验，若要继续置换请输入<font color=\"#FFFF00\">OK</font>确认",
                                                showGirl.getShowGirlRaw()
                                                        .getColorName(),
                                                replaceShowgirl
                                                        .getShowGirlRaw()
                                                        .getColorName(),
                                                replaceShowgirl
                                                        .getShowGirlRaw()
                                                        .getColorName(),
                                                ShowGirlUtil
                                                        .getFullLev(replaceShowgirl
                                                                .getSublimate())));
                        msgDialog.setEditText("");
                        isOverLimitedValue = true;
                    }

                    // One listener serves both paths. It reads isOverLimitedValue when clicked,
                    // not when created, so the value set just above decides its path.
                    msgDialog.setConfirm("置换").setOnClickListener(
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Typed-OK path: a valid first click only replaces the message
                                    // with a clamped preview and swaps in a new confirm listener.
                                    // The request goes out on the next click.
                                    if (isOverLimitedValue) {
                                        // 达到上限的时候

                                        String editString = msgDialog
                                                .getEditString().toLowerCase();
                                        // Lowercasing and trimming let "OK", "ok" and " Ok " all
                                        // match. Any other text leaves the dialog open and shows a
                                        // toast.
                                        editString = editString.trim();
                                        if ("ok".equals(editString)) {
                                            // 确认后显示置换结果并再次确认
                                            int showgirlCurrentExps = getCurrentLevelExperience(showGirl);
                                            // Starts from the plain swap values, as in the
                                            // no-overflow message, and then clamps one side.
                                            int rspShowgirlCurrentExps = getCurrentLevelExperience(replaceShowgirl);
                                            int editStringShowgirlLevel = showGirl
                                                    .getLevel();
                                            int editStringRspShowgirlLevel = replaceShowgirl
                                                    .getLevel();
                                            // Only one side is clamped: the first branch is tested
                                            // first, so if both sides exceed the other's cap, only
                                            // showGirl's values are clamped in this preview.
                                            // Clamping here uses the same tie check on experience
                                            // used to decide whether the prompt appears.
                                            if (showGirl.getLevel() > ShowGirlUtil
                                                    .getFullLev(replaceShowgirl
                                                            .getSublimate())
                                                    || (showGirl.getLevel() == ShowGirlUtil
                                                            .getFullLev(replaceShowgirl
                                                                    .getSublimate())
                                                            && showgirlCurrentExps > rspShowgirlCurrentExps)) {
                                                // 第一个到达等级上限

                                                showgirlCurrentExps = 0;
                                                // The first member's values go to the chosen member,
                                                // so they are cut to the chosen member's cap with 0
                                                // experience. Example: level 60 against a cap of 50
                                                // previews as level 50 with 0 experience.
                                                editStringShowgirlLevel = ShowGirlUtil
                                                        .getFullLev(replaceShowgirl
                                                                .getSublimate());

                                            } else if (replaceShowgirl
                                                    .getLevel() >= ShowGirlUtil
                                                    .getFullLev(showGirl
                                                            .getSublimate())) {
                                                // This branch tests level alone with >=. A chosen
                                                // member exactly at the first member's cap is
                                                // previewed at that cap with 0 experience, whatever
                                                // its in-level experience.
                                                rspShowgirlCurrentExps = 0;
                                                editStringRspShowgirlLevel = ShowGirlUtil
                                                        .getFullLev(showGirl
                                                                .getSublimate());
                                            }

                                            // Same layout as the plain preview: the chosen
                                            // member's name with the first member's values, which
                                            // may be clamped, then the reverse.
                                            msgDialog
                                                    .setMessage(
                                                            String.format(
                                                                    "确定要消耗1金币进行等级和经验的置换吗？\n置换之后%1$s变为%2$d级%3$d经验\n%4$s变为%5$d级%6$d经验",
                                                                    replaceShowgirl
                                                                            .getShowGirlRaw()
                                                                            .getColorName(),
                                                                    editStringShowgirlLevel,
                                                                    showgirlCurrentExps,
                                                                    showGirl.getShowGirlRaw()
                                                                            .getColorName(),
                                                                    editStringRspShowgirlLevel,
                                                                    rspShowgirlCurrentExps));

                                            // The second step no longer reads the typed text.
                                            msgDialog.setEditText(null);
                                            // Replaces the confirm listener so the next press
                                            // sends the swap instead of checking the text again.
                                            msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View arg0) {
                                                    // Sends request 4616 with the first member's id
                                                    // followed by the chosen member's id, with 14616 as
                                                    // the second argument to sendMsgToServer.
                                                    GameMain
                                                            .getInstance()
                                                            .sendMsgToServer(
                                                                    ProtocolDefine
                                                                            .makeProtocolMsg(
                                                                                    4616,
                                                                                    showGirl.getId(),
                                                                                    replaceShowgirl.getId()),
                                                                    14616);
                                                    // Closes the dialog once the request has been handed
                                                    // to sendMsgToServer.
                                                    msgDialog.close();
                                                }
                                            });

                                        } else {
                                            // 弹出错误 请重新输入
                                            ToastMgr.getInstance().showToast(
                                                    "输入错误，请重新输入");
                                        }
                                    } else {
                                        // 未达到上限
                                        GameMain
                                                .getInstance()
                                                .sendMsgToServer(
                                                        ProtocolDefine
                                                                .makeProtocolMsg(
                                                                        4616,
                                                                        showGirl.getId(),
                                                                        replaceShowgirl.getId()),
                                                        14616);
                                        // No overflow: a single press sends the same request as
                                        // the typed-OK path, then closes the dialog.
                                        msgDialog.close();
                                    }

                                }
                            });

                    msgDialog.showAuto();

                }

            }
        });

        // Attached after all views are found and the button listener is set, so the controller
        // receives a fully wired view.
        setController(new LevelReplaceViewController(this));
    }

    /**
     * Prepares the data for initShowgirlList, which must run afterwards because it iterates
     * showGirlList.
     */
    @Override
    public void init() {
        if (showGirlList != null) {
            showGirlList.clear();
        }

        // Appends each formation id to hasConferedShowgirlIds without clearing the list first, so
        // a repeated init adds duplicates. The contains checks that read the list give the same
        // answers either way.
        for (int i = 0; i < GameModel.getInstance().getModelDataRoot()
                .getShowGirlModelData().getFormation().length; i++) {
            hasConferedShowgirlIds.add(GameModel.getInstance().getModelDataRoot()
                    .getShowGirlModelData().getFormation()[i]);
        }

        // Replaces the list cleared above with the order from ShowGirlUtil.conferSort; the grid is
        // drawn in this order.
        showGirlList = ShowGirlUtil.conferSort();
    }

    /**
     * 设置被置换军团成员的信息
     *
     * @param showGirl
     */
    @Override
    public void showLevelReplaceShowgirlInfo(ShowGirl showGirl) {
        // Must run before initShowgirlList and before the swap button is pressed, since both read
        // this field without a null check.
        this.showGirl = showGirl;
        // Seeds the checked id with the first member's id. That id is left out of the grid, so the
        // first head clicked never matches it and takes the new-selection path.
        checkedShowgirlId = this.showGirl.getId();
        // Fills the left-hand slot and puts the unknown frame in the right-hand one.
        showGirlInfo(showGirl, true);
        showGirlView.setShowGirlInfo(showGirl);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initShowgirlList() {

        // Rebuilds from scratch, so calling this again replaces the whole grid instead of adding
        // to it.
        showgirlListParent.removeAllViews();
        // The current row. Each cell is added here, and the row is moved into showgirlListParent
        // once it holds five cells.
        LinearLayout linearLayoutH = new LinearLayout(getContext());
        // This one RelativeLayout params object is set on every cell. When a cell is added to the
        // row, LinearLayout converts it into its own LinearLayout.LayoutParams, which is why the
        // later cast works and why each cell gets separate margins.
        RelativeLayout.LayoutParams lpHead = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < showGirlList.size(); i++) {
            ShowGirl tempShowGirl = showGirlList.get(i);
            final int showgirlId = tempShowGirl.getId();
            // The first member cannot be swapped with itself, so it is skipped; showGirl must
            // already be set.
            if (showgirlId == showGirl.getId()) {
                continue;
            }
            LinearLayout linearLayoutSingle = new LinearLayout(getContext());
            linearLayoutSingle.setOrientation(LinearLayout.VERTICAL);
            // 成员头像
            final ImageView showGirlHead = new ImageView(getContext());
            // Head size in pixels: 74 by default, 50dp in high-definition mode, or 50 when
            // Common.getTypes() returns 1. The high-definition test wins when both conditions
            // hold.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(74, 74);
            if (ClientConfig.isHighDefinitionMode()) {
                layoutParams.width = ClientConfig.dip2px(50f);
                layoutParams.height = ClientConfig.dip2px(50f);
            } else if (Common.getTypes() == 1) {
                // 如果是480  * 320手机 则是之前的尺寸大小
                layoutParams.width = 50;
                layoutParams.height = 50;
            }

            showGirlHead.setLayoutParams(layoutParams);
            showGirlHead.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The tag carries the member id, which the click listener parses back to look the
            // member up.
            showGirlHead.setTag(showgirlId);
            // 成员名字
            final TextView showGirlName = new TextView(getContext());
            // 成员等级
            final TextView showGirlLevel = new TextView(getContext());

            // The head picture goes in the background so the foreground image can hold the frame
            // that marks formation members and the selection.
            showGirlHead.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr
                    .getInstance().getData(tempShowGirl.getShowGirlRaw().getHeadId())));
            // Formation members get the normal frame as their unselected look; other members show
            // no frame.
            if (hasConferedShowgirlIds.contains(showgirlId)) {
                showGirlHead.setImageResource(R.drawable.showgirl_new_frame_normal);
            }
            // Names are HTML-coloured strings from the raw data, so they go through Html.fromHtml.
            showGirlName.setText(Html.fromHtml(tempShowGirl.getShowGirlRaw()
                    .getColorName()));
            showGirlName.setTextColor(Color.parseColor("#fffbcc"));
            // Text size starts at 14px and is then overridden by the same high-definition and
            // type-1 rule used for the head size.
            showGirlName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
            if (ClientConfig.isHighDefinitionMode()) {
                showGirlName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ClientConfig.dip2px(9f));
            } else if (Common.getTypes() == 1) {
                // 如果是480  * 320手机 则是之前的尺寸大小
                showGirlName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9f);
            }

            showGirlName.setGravity(Gravity.CENTER);

            showGirlLevel.setText(String.format("LV:%s", tempShowGirl.getLevel()));
            showGirlLevel.setTextColor(Color.parseColor("#fffbcc"));
            showGirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
            if (ClientConfig.isHighDefinitionMode()) {
                showGirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ClientConfig.dip2px(9f));
            } else if (Common.getTypes() == 1) {
                // 如果是480  * 320手机 则是之前的尺寸大小
                showGirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9f);
            }
            showGirlLevel.setGravity(Gravity.CENTER);

            linearLayoutSingle.addView(showGirlHead);
            linearLayoutSingle.addView(showGirlName);
            linearLayoutSingle.addView(showGirlLevel);
            linearLayoutSingle.setLayoutParams(lpHead);
            linearLayoutH.addView(linearLayoutSingle);

            // Once the cell has been added, the head size is set again with the same three-way
            // rule on the params the head now holds.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) showGirlHead
                    .getLayoutParams();
            ll.width = 74;
            ll.height = 74;
            if (ClientConfig.isHighDefinitionMode()) {
                ll.width = ClientConfig.dip2px(50f);
                ll.height = ClientConfig.dip2px(50f);
            } else if (Common.getTypes() == 1) {
                // 如果是480  * 320手机 则是之前的尺寸大小
                ll.width = 50;
                ll.height = 50;
            }
            linearLayoutSingle.setGravity(Gravity.CENTER);
            // Margins leave 10px to the right of and 5px below each cell, or 5px to the right when
            // Common.getTypes() returns 1.
            LinearLayout.LayoutParams linearLayoutSingleParams = (LinearLayout.LayoutParams) linearLayoutSingle
                    .getLayoutParams();
            linearLayoutSingleParams.setMargins(0, 0, 10, 5);
            if (Common.getTypes() == 1) {
                // 如果是480  * 320手机 则是之前的尺寸大小
                linearLayoutSingleParams.setMargins(0, 0, 5, 5);
            }
            // Checked after adding, so a row moves into the grid as soon as it reaches five cells.
            // Example: 12 other members give rows of 5, 5 and 2.
            if (linearLayoutH.getChildCount() == 5) {
                showgirlListParent.addView(linearLayoutH);
                linearLayoutH = new LinearLayout(getContext());
                linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
            }

            // Every head's listener shares the selection state held in checkedShowgirl (the
            // highlighted head view), checkedShowgirlId and sameImageClickCount.
            showGirlHead.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView view = ((ImageView) v);
                    // Reads the id back from the tag set when the cell was built.
                    int viewId = Integer.parseInt(view.getTag().toString());

                    // The first click on any head only records the view, because there is no
                    // earlier highlight to clear.
                    if (checkedShowgirl == null) {

                        checkedShowgirl = view;
                    } else if (viewId != checkedShowgirlId) {
                        // 不是同一个秀女，改变原选中状态
                        if (hasConferedShowgirlIds.contains(checkedShowgirlId)) {
                            checkedShowgirl.setImageResource(R.drawable.showgirl_new_frame_normal);
                        } else {
                            checkedShowgirl.setImageDrawable(null);
                        }
                    }

                    // Same head as the current choice: each click first clears the highlight and
                    // the right-hand slot, then selects the head again on every second click.
                    if (viewId == checkedShowgirlId) {
                        // 同一个秀女点击两次则进行视图的变化
                        sameImageClickCount++;
                        // 去掉原选中状态
                        if (hasConferedShowgirlIds.contains(checkedShowgirlId)) {
                            checkedShowgirl.setImageResource(R.drawable.showgirl_new_frame_normal);
                        } else {
                            view.setImageDrawable(null);
                        }
                        resetShowgirlInfo();

                        // Trace: the first click selects A with the count at 0. A second click on
                        // A makes the count 1 and leaves A deselected. A third click makes it 2,
                        // selects A again and resets the count to 0.
                        if (sameImageClickCount % 2 == 0) {
                            if (hasConferedShowgirlIds.contains(viewId)) {
                                view.setImageResource(R.drawable.showgirl_new_frame_active);
                            } else {
                                view.setImageResource(R.drawable.showgirl_frame);
                            }
                            sameImageClickCount = 0;
                            // Looks the member up again in the model by id instead of reusing an
                            // older object.
                            replaceShowgirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(viewId);
                            showGirlInfo(replaceShowgirl, false);
                            showGirlView.setShowGirlInfo(replaceShowgirl);
                        }

                    } else {
                        // 选中新的秀女
                        if (hasConferedShowgirlIds.contains(viewId)) {
                            view.setImageResource(R.drawable.showgirl_new_frame_active);
                        } else {
                            view.setImageResource(R.drawable.showgirl_frame);
                        }

                        // New choice: highlight it, load it into the right-hand slot and the
                        // preview, and reset the repeat count so toggling starts fresh for this
                        // head.
                        ShowGirl selectShowGirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(viewId);
                        replaceShowgirl = selectShowGirl;
                        showGirlInfo(selectShowGirl, false);
                        showGirlView.setShowGirlInfo(selectShowGirl);
                        // Recorded after showGirlInfo, which reads the replaceShowgirl set just
                        // above.
                        checkedShowgirlId = viewId;
                        checkedShowgirl = view;
                        sameImageClickCount = 0;
                    }
                }
            });
        }

        // Adds the last, partly filled row. When the number of cells is a multiple of five, this
        // row is empty.
        showgirlListParent.addView(linearLayoutH);
    }

    /**
     * 设置左右两个 成员状态信息
     *
     * @param showGirl
     * @param isShowGirl
     *            是否是被置换的军团成员
     */
    @SuppressWarnings("deprecation")
    private void showGirlInfo(ShowGirl showGirl, boolean isShowGirl) {
        // true fills the left-hand slot for the first member and blanks the right-hand head. false
        // fills the right-hand slot and both after-swap levels and reads replaceShowgirl, which
        // callers set beforehand.
        if (isShowGirl) {
            showgirlHeadFront.setImageBitmap(ShowGirlHeadImageMgr.getInstance()
                    .getData(showGirl.getShowGirlRaw().getHeadId()));
            showgirlNameFront.setText(Html.fromHtml(showGirl.getShowGirlRaw().getColorName()));
            showgirlLevelReplaceLevelBefore1.setText(String.format(
                    "%1$d级", showGirl.getLevel()));
            // A new first member clears any earlier right-hand head image, though the right-hand
            // name and levels are not cleared here.
            showgirlHeadBehind
                    .setImageResource(R.drawable.showgirl_incorporate_unknown_frame);
        } else {
            showgirlHeadBehind.setImageBitmap(ShowGirlHeadImageMgr
                    .getInstance().getData(
                            showGirl.getShowGirlRaw().getHeadId()));
            showgirlNameBehind.setText(Html.fromHtml(showGirl.getShowGirlRaw()
                    .getColorName()));
            showgirlLevelReplaceLevelBefore2.setText(String.format(
                    "%1$d级", showGirl.getLevel()));

            // After1 is the first member's level after the swap: the chosen member's level cut to
            // the first member's cap. Example with that cap at 50: chosen level 55 shows 50级, and
            // level 40 shows 40级. Only levels are compared here.
            if (replaceShowgirl.getLevel() > ShowGirlUtil.getFullLev(this.showGirl
                    .getSublimate())) {
                showgirlLevelReplaceLevelAfter1.setText(String.format(
                        "%1$d级",
                        ShowGirlUtil.getFullLev(this.showGirl.getSublimate())));
            } else {
                showgirlLevelReplaceLevelAfter1
                        .setText(String.format("%1$d级", showGirl.getLevel()));
            }

            // After2 is the chosen member's level after the swap: the first member's level cut to
            // the chosen member's cap, using the same level-only rule.
            if (this.showGirl.getLevel() > ShowGirlUtil
                    .getFullLev(replaceShowgirl.getSublimate())) {
                showgirlLevelReplaceLevelAfter2.setText(String.format(
                        "%1$d级", ShowGirlUtil
                                .getFullLev(replaceShowgirl.getSublimate())));
            } else {
                showgirlLevelReplaceLevelAfter2.setText(String.format(
                        "%1$d级", this.showGirl.getLevel()));
            }
        }
    }

    /**
     * Returns the experience earned inside the current level: total experience minus what
     * getCurrentLevelTotalExp gives for that level. Example: 1250 total and 1000 for the level
     * give 250.
     */
    private int getCurrentLevelExperience(ShowGirl showGirl) {

        int currentLevelTotalExps = ShowGirlUtil
                .getCurrentLevelTotalExp(showGirl.getLevel());
        return showGirl.getExperience() - currentLevelTotalExps;
    }

    /**
     * 被置换的军团成员不变 只重置第二个军团成员信息 这是在再次点击同一个成员时需要重置的信息
     */
    private void resetShowgirlInfo() {
        // Clears the right-hand slot and both after-swap levels; Before1 keeps the first member's
        // level.
        showgirlHeadBehind
                .setImageResource(R.drawable.showgirl_incorporate_unknown_frame);
        showgirlNameBehind.setText("");
        showgirlLevelReplaceLevelBefore2.setText("");
        showgirlLevelReplaceLevelAfter1.setText("");
        showgirlLevelReplaceLevelAfter2.setText("");
        // With replaceShowgirl null, the swap button shows its choose-a-member toast until a head
        // is selected again.
        replaceShowgirl = null;

        // The detail panel goes back to showing the first member.
        showGirlView.setShowGirlInfo(showGirl);
    }

    /**
     * 显示经验置换动画
     */
    @Override
    public void startReplaceSuccessAnim() {
        // Sets the animation resource as the view's background, which is read back as an
        // AnimationDrawable below.
        showgirlReplaceAnim.setBackgroundResource(R.anim.co_optation_anim);
        // Stops a run left from an earlier call, if one is still going, before the new background
        // is started.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable = (AnimationDrawable) showgirlReplaceAnim
                .getBackground();
        animationDrawable.start();

        // The result dialog opens 860 ms after the animation starts, posted to the looper the
        // handler was created on.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showReplaceSuccessMsg();
            }
        }, 430 * 2);
    }

    @Override
    public void showReplaceSuccessMsg() {
        final MsgDialog msgDialog = MsgDialog.getInstance();

        // Recomputes the same values the preview used, from the current showGirl and
        // replaceShowgirl objects.
        int showgirlCurrentExps = getCurrentLevelExperience(showGirl);
        int rspShowgirlCurrentExps = getCurrentLevelExperience(replaceShowgirl);
        int editStringShowgirlLevel = showGirl.getLevel();
        int editStringRspShowgirlLevel = replaceShowgirl.getLevel();

        // Uses check A from the swap button. If the first member fits under the chosen member's
        // cap, only the chosen member can be clamped; otherwise the first member's values are
        // clamped. Unlike the typed-OK preview, the inner test here includes the tie rule on
        // in-level experience.
        if (showGirl.getLevel() <= ShowGirlUtil.getFullLev(replaceShowgirl
                .getSublimate())
                && (showGirl.getLevel() != ShowGirlUtil.getFullLev(replaceShowgirl
                        .getSublimate())
                        || !(showGirl.getExperience()
                                - ShowGirlUtil.getCurrentLevelTotalExp(showGirl
                                        .getLevel()) > replaceShowgirl
                                .getExperience()
                                - ShowGirlUtil
                                        .getCurrentLevelTotalExp(replaceShowgirl
                                                .getLevel())))) {
            // The chosen member is clamped when its level passes the first member's cap, or equals
            // that cap with more in-level experience than the first member has.
            if (replaceShowgirl.getLevel() > ShowGirlUtil.getFullLev(showGirl
                    .getSublimate())
                    || (replaceShowgirl.getLevel() == ShowGirlUtil
                            .getFullLev(showGirl.getSublimate()) && replaceShowgirl
                            .getExperience()
                            - ShowGirlUtil
                                    .getCurrentLevelTotalExp(replaceShowgirl
                                            .getLevel()) > showGirl.getExperience()
                            - ShowGirlUtil.getCurrentLevelTotalExp(showGirl
                                    .getLevel()))) {
                rspShowgirlCurrentExps = 0;
                editStringRspShowgirlLevel = ShowGirlUtil.getFullLev(showGirl
                        .getSublimate());
            }
        } else {
            // The first member overflowed, so the values the chosen member receives are cut to the
            // chosen member's own cap with 0 experience.
            showgirlCurrentExps = 0;
            editStringShowgirlLevel = ShowGirlUtil
                    .getFullLev(replaceShowgirl.getSublimate());
        }

        // Pairs names and values as the preview did: the chosen member's name with the first
        // member's values, and the reverse.
        msgDialog.setMessage(String.format(
                "置换成功，%1$s变为%2$d级%3$d经验，%4$s变为%5$d级%6$d经验！",
                replaceShowgirl.getShowGirlRaw().getColorName(),
                editStringShowgirlLevel, showgirlCurrentExps, showGirl
                        .getShowGirlRaw().getColorName(),
                editStringRspShowgirlLevel, rspShowgirlCurrentExps));

        // Reads replaceShowgirl when clicked, so the field must still be set at that point.
        msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                msgDialog.close();
                // 关闭经验置换的窗口

                GameMain.getInstance().getGameStage().setChildWindow(null, true);

                // After the window is closed, posts message -5207 with the chosen member's id to
                // the main thread.
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory
                                .creatMessageInt(
                                        -5207,
                                        replaceShowgirl.getId()));

            }
        });

        msgDialog.setCancel(null);

        msgDialog.show();
    }
}
