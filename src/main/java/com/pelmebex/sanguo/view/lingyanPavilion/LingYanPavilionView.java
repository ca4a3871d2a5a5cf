/*
 * Shows a seven-slot reward screen: slot 0 is the emperor and slots 1 to 6 are named players, each
 * slot with a head image, and slots 1 to 6 also with a name label. init fills the slots from an
 * AwardModelData array indexed by slot number. It stores each slot's claimed-girl int array as the
 * view tag, and it decides from slot 0 whether the local player is the emperor. One click listener
 * reads the tapped slot and its tag, then either lets the emperor assign a player (message 5001),
 * sends message 407 with a label's text, posts a claimed girl's details (-5206) or claims the
 * slot's reward (5002). showGettedShowgirlImage plays an animation on claimSlot's head and, one
 * second later, showGotSuccessInfo puts the girl's head there and opens a message.
 */
package com.pelmebex.sanguo.view.lingyanPavilion;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.award.AwardModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

/**
 * 凌烟阁页面
 */
public class LingYanPavilionView extends GameViewBase<ILingYanPavilionView>
        implements
            ILingYanPavilionView
{

    /**
     * Set from slot 0 on every init. It gates the flow for assigning a player to a slot and the
     * "nothing to claim" toast.
     */
    private boolean isKing = false; // 是否是皇帝
    /**
     * Records the slot of the last tap: 1 to 6 are name labels and 0 to -6 are heads.
     * Math.abs(type) gives the slot index. showGettedShowgirlImage and showGotSuccessInfo use
     * claimSlot instead, which is recorded when the claim is sent.
     */
    private int type = -1; // 点击的位置：正数为名字，0及负数为头像

    /**
     * Starts at 0, the emperor's head, and changes only when a claim request is sent, so a reveal
     * targets the claimed slot even if other slots were tapped since.
     */
    private int claimSlot = 0; // 领取的位置

    /**
     * The unsuffixed head is slot 0 and head1 to head6 are slots 1 to 6; all of them are also
     * reached through lingyanPavilionHeads.
     */
    private ImageView lingyan_pavilion_head;
    private ImageView lingyan_pavilion_head1;
    private ImageView lingyan_pavilion_head2;
    private ImageView lingyan_pavilion_head3;
    private ImageView lingyan_pavilion_head4;
    private ImageView lingyan_pavilion_head5;
    private ImageView lingyan_pavilion_head6;

    /**
     * Name labels for slots 1 to 6 only; slot 0 has no label.
     */
    private TextView lingyan_pavilion_give1;
    private TextView lingyan_pavilion_give2;
    private TextView lingyan_pavilion_give3;
    private TextView lingyan_pavilion_give4;
    private TextView lingyan_pavilion_give5;
    private TextView lingyan_pavilion_give6;

    /**
     * Set by init and indexed by slot number. The click handler and isRepresent both read it, so
     * init must run before any tap is handled.
     */
    private AwardModelData[] awards = null;
    /**
     * The index equals the slot number, so awards[i], lingyanPavilionHeads[i] and
     * lingyanPavilionNames[i] describe the same slot.
     */
    private ImageView[] lingyanPavilionHeads = new ImageView[7];
    /**
     * Element 0 stays null because slot 0 has no label; init never writes a name for index 0.
     */
    private TextView[] lingyanPavilionNames = new TextView[7];

    /**
     * Shared by the waiting-slot animation in init and the reveal in showGettedShowgirlImage; only
     * the most recently started animation is referenced here.
     */
    private AnimationDrawable animationDrawable = null;

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * view. It is used only for the delayed reveal.
     */
    private Handler handler = new Handler();

    /**
     * The three constructors match the standard View constructors; all wiring waits for
     * onFinishInflate.
     */
    public LingYanPavilionView(Context context)
    {
        super(context);
    }

    public LingYanPavilionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LingYanPavilionView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // A null token matches everything queued on this handler, and the delayed reveal is the
        // only thing ever posted to it.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Child views exist only after inflation, so the lookups happen here rather than in the
        // constructors.
        lingyan_pavilion_head = (ImageView) this
                .findViewById(R.id.lingyan_pavilion_head);
        lingyan_pavilion_head1 = (ImageView) this
                .findViewById(R.id.lingyan_pavilion_head1);
        lingyan_pavilion_head2 = (ImageView) this
                .findViewById(R.id.lingyan_pavilion_head2);
        lingyan_pavilion_head3 = (ImageView) this
                .findViewById(R.id.lingyan_pavilion_head3);
        lingyan_pavilion_head4 = (ImageView) this
                .findViewById(R.id.lingyan_pavilion_head4);
        lingyan_pavilion_head5 = (ImageView) this
                .findViewById(R.id.lingyan_pavilion_head5);
        lingyan_pavilion_head6 = (ImageView) this
                .findViewById(R.id.lingyan_pavilion_head6);

        lingyan_pavilion_give1 = (TextView) this
                .findViewById(R.id.lingyan_pavilion_give1);
        lingyan_pavilion_give2 = (TextView) this
                .findViewById(R.id.lingyan_pavilion_give2);
        lingyan_pavilion_give3 = (TextView) this
                .findViewById(R.id.lingyan_pavilion_give3);
        lingyan_pavilion_give4 = (TextView) this
                .findViewById(R.id.lingyan_pavilion_give4);
        lingyan_pavilion_give5 = (TextView) this
                .findViewById(R.id.lingyan_pavilion_give5);
        lingyan_pavilion_give6 = (TextView) this
                .findViewById(R.id.lingyan_pavilion_give6);

        lingyanPavilionNames[0] = null;
        lingyanPavilionNames[1] = this.lingyan_pavilion_give1;
        lingyanPavilionNames[2] = this.lingyan_pavilion_give2;
        lingyanPavilionNames[3] = this.lingyan_pavilion_give3;
        lingyanPavilionNames[4] = this.lingyan_pavilion_give4;
        lingyanPavilionNames[5] = this.lingyan_pavilion_give5;
        lingyanPavilionNames[6] = this.lingyan_pavilion_give6;

        this.lingyanPavilionHeads[0] = this.lingyan_pavilion_head;
        this.lingyanPavilionHeads[1] = this.lingyan_pavilion_head1;
        this.lingyanPavilionHeads[2] = this.lingyan_pavilion_head2;
        this.lingyanPavilionHeads[3] = this.lingyan_pavilion_head3;
        this.lingyanPavilionHeads[4] = this.lingyan_pavilion_head4;
        this.lingyanPavilionHeads[5] = this.lingyan_pavilion_head5;
        this.lingyanPavilionHeads[6] = this.lingyan_pavilion_head6;

        ClickListener listener = new ClickListener();

        this.lingyan_pavilion_head.setOnClickListener(listener);
        this.lingyan_pavilion_head1.setOnClickListener(listener);
        this.lingyan_pavilion_head2.setOnClickListener(listener);
        this.lingyan_pavilion_head3.setOnClickListener(listener);
        this.lingyan_pavilion_head4.setOnClickListener(listener);
        this.lingyan_pavilion_head5.setOnClickListener(listener);
        this.lingyan_pavilion_head6.setOnClickListener(listener);

        this.lingyan_pavilion_give1.setOnClickListener(listener);
        this.lingyan_pavilion_give2.setOnClickListener(listener);
        this.lingyan_pavilion_give3.setOnClickListener(listener);
        this.lingyan_pavilion_give4.setOnClickListener(listener);
        this.lingyan_pavilion_give5.setOnClickListener(listener);
        this.lingyan_pavilion_give6.setOnClickListener(listener);

        // The controller is attached last, after every child is bound and has its listener.
        this.setController(new LingYanPavilionViewController(this));
    }

    /**
     * Must run after onFinishInflate, because it writes into the head and name arrays built there.
     * awards[i] drives slot i, so the array holds at most seven entries. An empty
     * getGettedWomanInfo() means the reward is unclaimed; a non-empty one starts with a girl id.
     */
    @Override
    public void init(AwardModelData[] awards)
    {
        this.awards = awards;
        int playerId = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getPlayerId();
        for (int index = 0; index < awards.length; index++)
        {
            AwardModelData award = awards[index];
            int[] gettedWomanInfo = award.getGettedWomanInfo();

            // The local player's own unclaimed slot gets a looping head animation. The bitmap
            // branches below run only when something was claimed, which this condition excludes,
            // so the animation keeps playing.
            if (award.getPlayerId() == playerId && gettedWomanInfo.length == 0)
            { // 自己尚未领取时头像动态闪动
                this.lingyanPavilionHeads[index]
                        .setImageResource(R.anim.co_optation_anim_head);
                animationDrawable = (AnimationDrawable) this.lingyanPavilionHeads[index]
                        .getDrawable();
                this.animationDrawable.setOneShot(false);
                animationDrawable.start(); // 循环播放
            }

            // isKing is reassigned on each init, so a new award list can also revoke it.
            if (index == 0) // 第一个是皇帝
            {
                if (playerId == award.getPlayerId())
                {
                    this.isKing = true;
                }
                else
                {
                    this.isKing = false;
                }

                if (gettedWomanInfo.length != 0)
                {
                    // Integer division turns the claimed id into a raw-data key: for example,
                    // 12003 / 1000 gives 12.
                    ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance()
                            .getData(gettedWomanInfo[0] / 1000);

                    this.lingyanPavilionHeads[index]
                            .setImageBitmap(ShowGirlHeadImageMgr.getInstance()
                                    .getData(showGirlRaw.getHeadId()));
                    // The tag holds the whole claim array. The click handler reads element 0 as
                    // the id and elements 1 to 3 as level, experience and sublimate.
                    this.lingyanPavilionHeads[index].setTag(gettedWomanInfo);
                }
                // For the emperor every label shows the reward prompt. Because slot 0 is processed
                // first, later iterations overwrite the labels of slots that have a player name.
                if (this.isKing)
                {
                    this.lingyan_pavilion_give1.setText("点击封赏");
                    this.lingyan_pavilion_give2.setText("点击封赏");
                    this.lingyan_pavilion_give3.setText("点击封赏");
                    this.lingyan_pavilion_give4.setText("点击封赏");
                    this.lingyan_pavilion_give5.setText("点击封赏");
                    this.lingyan_pavilion_give6.setText("点击封赏");
                }
            }
            else
            {
                String playerName = award.getPlayerName();
                // An empty name leaves the label's text and tag as they were, so a tap on it falls
                // back to the handler's default.
                if (!playerName.equals(""))
                {
                    this.lingyanPavilionNames[index].setText(playerName);
                    // A label's tag is the claim array even when that array is empty; a tap on a
                    // label with an empty array takes the 407 branch.
                    this.lingyanPavilionNames[index].setTag(gettedWomanInfo);
                }
                // A claim on a named slot replaces that slot's head with the girl's head bitmap,
                // looked up with the same id / 1000 key as slot 0.
                if (gettedWomanInfo.length != 0)
                {
                    ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance()
                            .getData(gettedWomanInfo[0] / 1000);

                    this.lingyanPavilionHeads[index]
                            .setImageBitmap(ShowGirlHeadImageMgr.getInstance()
                                    .getData(showGirlRaw.getHeadId()));
                    this.lingyanPavilionHeads[index].setTag(gettedWomanInfo);
                }
            }
        }
    }

    /**
     * Single listener for all thirteen slot views. It records the tapped slot in type, then picks
     * an action from type, isKing and the tapped view's tag.
     */
    class ClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {

            // A view whose id matches none of these leaves type at its previous value.
            if (view.getId() == R.id.lingyan_pavilion_give1)
            {
                LingYanPavilionView.this.type = 1;
            }
            else if (view.getId() == R.id.lingyan_pavilion_give2)
            {
                LingYanPavilionView.this.type = 2;
            }
            else if (view.getId() == R.id.lingyan_pavilion_give3)
            {
                LingYanPavilionView.this.type = 3;
            }
            else if (view.getId() == R.id.lingyan_pavilion_give4)
            {
                LingYanPavilionView.this.type = 4;
            }
            else if (view.getId() == R.id.lingyan_pavilion_give5)
            {
                LingYanPavilionView.this.type = 5;
            }
            else if (view.getId() == R.id.lingyan_pavilion_give6)
            {
                LingYanPavilionView.this.type = 6;
            }

            else if (view.getId() == R.id.lingyan_pavilion_head)
            {
                LingYanPavilionView.this.type = 0;
            }
            else if (view.getId() == R.id.lingyan_pavilion_head1)
            {
                LingYanPavilionView.this.type = -1;
            }
            else if (view.getId() == R.id.lingyan_pavilion_head2)
            {
                LingYanPavilionView.this.type = -2;
            }
            else if (view.getId() == R.id.lingyan_pavilion_head3)
            {
                LingYanPavilionView.this.type = -3;
            }
            else if (view.getId() == R.id.lingyan_pavilion_head4)
            {
                LingYanPavilionView.this.type = -4;
            }
            else if (view.getId() == R.id.lingyan_pavilion_head5)
            {
                LingYanPavilionView.this.type = -5;
            }
            else if (view.getId() == R.id.lingyan_pavilion_head6)
            {
                LingYanPavilionView.this.type = -6;
            }
            // {0} is the default used when the tag is the string "0", meaning no claim and no
            // assigned player.
            int[] gettedWomanInfo = {
                0
            };
            // Any tag other than the string "0" is cast to int[], which is the type init stores.
            if (!view.getTag().equals("0"))
            {
                gettedWomanInfo = (int[]) view.getTag();
            }

            // Name labels. The condition below reduces to "non-empty array whose first element is
            // 0", so it holds only for the {0} default; in that case only the emperor may assign
            // the slot.
            if (LingYanPavilionView.this.type > 0)
            {
                if (gettedWomanInfo.length != 0
                        && (gettedWomanInfo.length == 0 || gettedWomanInfo[0] == 0))
                {
                    if (LingYanPavilionView.this.isKing)
                    {
                        if (gettedWomanInfo.length != 0
                                && gettedWomanInfo[0] == 0)
                        { // 封赏战功之臣
                            // MsgDialog is a shared instance. This flow reuses it for both steps
                            // and replaces the message, edit text and confirm listener in place.
                            final MsgDialog msgDialog = MsgDialog.getInstance();
                            msgDialog.setMessage("请输入您要封赏的三国玩家名：");
                            msgDialog.setEditText("");
                            msgDialog.setConfirm("").setOnClickListener(
                                    new View.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(View view)
                                        {
                                            // The input is trimmed, so a name made only of spaces
                                            // counts as empty and gets the prompt toast.
                                            final String name = msgDialog
                                                    .getEditString().trim(); // 获取输入的名称
                                            if (name != null
                                                    && !name.equals(""))
                                            {
                                                // The emperor cannot enter their own nickname; the
                                                // comparison is exact and case-sensitive.
                                                if (name.equals(GameModel
                                                        .getInstance()
                                                        .getModelDataRoot()
                                                        .getPlayerInfoData()
                                                        .getNickName()))
                                                {
                                                    ToastMgr.getInstance()
                                                            .showToast("皇帝不能封赏自己");
                                                }
                                                else
                                                {
                                                    // Second step: clearing the edit field and rebinding
                                                    // confirm turns the same dialog into a confirmation
                                                    // for the captured name.
                                                    msgDialog
                                                            .setMessage("封赏成功后将不可更改，您确定封赏吗？");
                                                    msgDialog.setEditText(null);
                                                    msgDialog
                                                            .setConfirm("")
                                                            .setOnClickListener(
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(
                                                                                View view)
                                                                        {
                                                                            // Checked when the confirmation is pressed. A name
                                                                            // already on slots 1 to 6 is refused; isRepresent
                                                                            // never looks at slot 0.
                                                                            if (LingYanPavilionView.this
                                                                                    .isRepresent(name))
                                                                            {
                                                                                ToastMgr.getInstance()
                                                                                        .showToast("该玩家已被封赏过了");
                                                                            }
                                                                            else
                                                                            {
                                                                                msgDialog
                                                                                        .close();

                                                                                // The slot number comes from type when this button
                                                                                // is pressed, so it is the most recent tap, not the
                                                                                // value type had when the dialog opened.
                                                                                GameMain.getInstance()
                                                                                        .sendMsgToServer(
                                                                                                ProtocolDefine
                                                                                                        .makeProtocolMsg(
                                                                                                                5001,
                                                                                                                2,
                                                                                                                name,
                                                                                                                LingYanPavilionView.this.type),
                                                                                                15001);
                                                                            }
                                                                        }

                                                                    });

                                                }
                                            }
                                            else
                                            {
                                                ToastMgr.getInstance()
                                                        .showToast(
                                                                "请输入您要封赏的玩家名");
                                            }
                                        }
                                    });

                            // Cancel only closes the dialog; nothing is sent.
                            msgDialog.setCancel("").setOnClickListener(
                                    new View.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(View view)
                                        {
                                            msgDialog.close();

                                        }

                                    });
                            msgDialog.showAuto();
                        }
                    }
                    else
                    {
                        // A non-emperor tapping an unassigned label only gets this toast.
                        ToastMgr.getInstance().showToast("只有赢取国战的皇帝才能封赏");
                    }
                }
                else
                {
                    // Reached for a label whose claim array is empty or starts with a non-zero id.
                    // The label's current text is sent as the argument of message 407, paired with
                    // 10403.
                    TextView meritoriousStatesmanGive = (TextView) view;
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(
                                    407,
                                    meritoriousStatesmanGive.getText()
                                            .toString()),
                            10403);
                }
            }
            else if (LingYanPavilionView.this.type == 0
                    && !(LingYanPavilionView.this.isKing)
                    && gettedWomanInfo[0] <= 0)
            {
                // Heads from here on. A head tag set by init is never empty, and the default is
                // {0}, so element 0 exists. Tapping the emperor head with nothing claimed only
                // tells a non-emperor that the reward is not theirs.
                ToastMgr.getInstance().showToast("只有赢取国战的皇帝才可领取留牌秀女");
            }
            else if (gettedWomanInfo[0] > 0)
            {
                // Any head with a claimed girl: the claim array is unpacked into a ShowGirl and
                // posted to the main thread as message -5206. The array must hold at least four
                // elements.
                ShowGirl showGirl = new ShowGirl();
                showGirl.setId(gettedWomanInfo[0]);
                showGirl.setLevel(gettedWomanInfo[1]);
                showGirl.setExperience(gettedWomanInfo[2]);
                showGirl.setSublimate(gettedWomanInfo[3]);
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(
                                -5206,
                                showGirl));
            }
            else if (LingYanPavilionView.this.awards.length > 0)
            {
                // Unclaimed head: Math.abs(type) maps the tap back to its slot, e.g. head3 gives
                // type -3 and so awards[3]. Only the slot's own player can claim it.
                if (LingYanPavilionView.this.awards[Math
                        .abs(LingYanPavilionView.this.type)].getPlayerId() == GameModel
                        .getInstance().getModelDataRoot()
                        .getPlayerInfoData().getPlayerId())
                {
                    // Two gates come before a claim: player level 31 or above, and fewer than 80
                    // girls in the harem list.
                    if (GameModel.getInstance().getModelDataRoot()
                            .getPlayerInfoData().getLevel().shortValue() < 31)
                    {
                        ToastMgr.getInstance().showToast("主城等级达到31级才可领取秀女赏赐");
                    }
                    else if (GameModel.getInstance().getModelDataRoot()
                            .getShowGirlModelData().getShowGirlList()
                            .size() >= 80)
                    {
                        // At 80 or more the dialog's button closes it and opens the harem page so
                        // space can be made; no claim is sent.
                        final MsgDialog msgDialog = MsgDialog.getInstance();
                        msgDialog
                                .setMessage("后宫秀女已满，暂时无法领取秀女，请主公先到后宫收编或者遣散不需要的秀女");
                        msgDialog.setConfirm("收编").setOnClickListener(
                                new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View view)
                                    {
                                        msgDialog.close();
                                        HaremViewCreator.showPageCard(
                                                R.layout.harem_showgirl_upgrade);
                                    }

                                });
                        msgDialog.showAuto();
                    }
                    else
                    {
                        // claimSlot is fixed here, before the request goes out, so later taps that
                        // change type do not move where the claimed girl appears.
                        LingYanPavilionView.this.claimSlot = Math
                                .abs(LingYanPavilionView.this.type);
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(
                                        5002,
                                        2,
                                        Math.abs(LingYanPavilionView.this.type)),
                                15002);
                    }
                }
                else if (!LingYanPavilionView.this.isKing
                        && !LingYanPavilionView.this
                                .isRepresent(GameModel.getInstance()
                                        .getModelDataRoot()
                                        .getPlayerInfoData().getNickName()))
                {
                    // Another player's slot: a non-emperor who holds no named slot gets this
                    // toast. In every other case the tap does nothing.
                    ToastMgr.getInstance().showToast("您还未被封赏，无赏赐可领");
                }
            }
        }
    }

    /**
     * Clears the background of claimSlot's head and plays the red_veil animation on it. It then
     * schedules showGotSuccessInfo one second later through the handler, so the reveal animation
     * runs before the head changes.
     */
    @Override
    public void showGettedShowgirlImage(final int showgirlId)
    {
        this.lingyanPavilionHeads[this.claimSlot]
                .setBackgroundResource(0);
        this.lingyanPavilionHeads[this.claimSlot]
                .setImageResource(R.anim.red_veil);
        this.animationDrawable = (AnimationDrawable) this.lingyanPavilionHeads[this.claimSlot]
                .getDrawable();
        this.animationDrawable.start();

        // If the view is detached within the second, the pending runnable is removed.
        this.handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                LingYanPavilionView.this.showGotSuccessInfo(showgirlId);

            }
        }, 1000);
    }

    /**
     * Looks up the girl's raw data with the same id / 1000 key that init uses. It puts her head
     * bitmap on claimSlot's head, which ends the veil animation's display, and opens a dialog
     * whose text includes getColorName.
     */
    @Override
    public void showGotSuccessInfo(int showgirlId)
    {
        ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(
                showgirlId / 1000);

        this.lingyanPavilionHeads[this.claimSlot]
                .setImageBitmap(ShowGirlHeadImageMgr.getInstance().getData(
                        showGirlRaw.getHeadId()));

        String successInfo = String.format("领取成功，获得了%1$s",
                new Object[]{
                    showGirlRaw.getColorName()
                });

        MsgDialog.getInstance().OpenMessage(successInfo);
    }

    /**
     * Returns true when nickName exactly matches the player name on any of slots 1 to 6; starting
     * at 1 skips the emperor. Used both to block assigning a name twice and to tell whether the
     * local player holds a named slot.
     */
    private boolean isRepresent(String nickName)
    {
        for (int i = 1; i < this.awards.length; i++)
        {
            AwardModelData awardModelData = this.awards[i];
            if (awardModelData.getPlayerName().equals(nickName))
            {
                return true;
            }
        }
        return false;
    }

}
