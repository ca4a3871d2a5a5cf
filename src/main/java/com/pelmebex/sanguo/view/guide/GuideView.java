/*
 * Displays a tutorial overlay built from four dimmed panels around a see-through hole, an optional
 * arrow image and a speech box, all placed from a GuideDataRaw record passed to updateGuide. The
 * layout values live in shared fields (BackDrop, Hole*, Arrow*, Dialog*, Speaks, Arrows), which
 * the redraw methods changBack, changSpeaks, changArrow, moveHole, moveArrow and moveDialog read
 * and, in places, clamp. After startDebugMode, touches on the arrow, speech box, panels and action
 * bar set moveMode and go to one GestureDetector, whose onScroll and onFling callbacks edit those
 * fields and redraw. The edited values can be sent as a query string by a worker thread, which
 * posts the reply to the PropBkMsg handler, or reloaded by id through GuideGet. onFinishInflate
 * must run before anything else, because every other method uses the views it looks up.
 */
package com.pelmebex.sanguo.view.guide;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetWeb;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

/**
 * Acts as the IGuideView that its GuideViewController drives, and as the gesture listener for the
 * single detector shared by all debug-mode touch listeners.
 */
public class GuideView extends GameViewFrameLayoutBase<IGuideView> implements IGuideView,
        GestureDetector.OnGestureListener {
    /**
     * Starts false and is set true only by startDebugMode; while true, touches edit the layout
     * instead of closing the guide.
     */
    private boolean DebugMode = false;
    /**
     * Id of the record being shown; it is the default text in the save and load dialogs, the id
     * the refresh button reloads, and it is replaced by the id in a successful save reply.
     */
    private int GuideId = 0;
    /**
     * Passed by changClick to setClickable on the close layer and panels, and to the game stage;
     * it is saved as IsForce=1 or IsForce=0.
     */
    private boolean IsForce = true;
    /**
     * Index into both BackTList and circleList, so it must stay within 0..10; onFling clamps it to
     * that range.
     */
    private int BackDrop = 2;
    /**
     * Hole size in pixels; moveHole raises any value below 1 to 1 before building layout params.
     */
    private int HoleWidth = 91;
    private int HoleHeight = 91;
    /**
     * Axis flags read by ScreenDifference, where 1 shifts the hole offset by the screen's extra
     * size; updateGuide handles 2 and then resets it to 0.
     */
    private int HoleLR = 0;
    /**
     * Hole left offset; when both this and HoleY are -200 or less, moveHole hides the hole and the
     * left and top panels.
     */
    private int HoleX = 300;
    private int HoleTB = 0;
    private int HoleY = 200;
    /**
     * Arrow margins inside its parent, applied by moveArrow.
     */
    private int ArrowX = 380;
    private int ArrowY = 125;
    /**
     * Speech box margins inside its parent, applied by moveDialog.
     */
    private int DialogX = 100;
    private int DialogY = 100;
    /**
     * -1 hides the speech box, 0 shows the plain NPC layout, and 1..4 pick a SpeakBack background;
     * changSpeaks turns 5 or more into -1.
     */
    private int Speaks = 0;
    /**
     * 0 hides the arrow and 1..7 pick an ArrowList image; changArrow turns 8 or more into 0.
     */
    private int Arrows = 1;
    private byte Relatively = 0;
    /**
     * Defaults shown until a record is loaded; Content is rendered as HTML by changSpeaks.
     */
    private String Title = "王小蜜";
    private String Content = "古往今来，沙场名将无不利剑宝马相配！";
    /**
     * Panel background per BackDrop level; the final 0 makes setBackgroundResource clear the
     * background at level 10.
     */
    private int BackTList[] = {
            R.drawable.black,
            R.drawable.blackT1,
            R.drawable.blackT2,
            R.drawable.blackT3,
            R.drawable.blackT4,
            R.drawable.blackT5,
            R.drawable.blackT6,
            R.drawable.blackT7,
            R.drawable.blackT8,
            R.drawable.blackT9,
            0
    };
    /**
     * Hole frame per BackDrop level, with the same 11 entries as BackTList so index 0..10 is valid
     * in both.
     */
    private int circleList[] = {
            R.drawable.guide_circle5,
            R.drawable.guide_circle5,
            R.drawable.guide_circle5,
            R.drawable.guide_circle5,
            R.drawable.guide_circle5,
            R.drawable.guide_circle5,
            R.drawable.guide_circle5,
            R.drawable.guide_circle5,
            R.drawable.guide_circle10,
            R.drawable.guide_circle10,
            R.drawable.guide_circle10
    };
    /**
     * Slot 0 is never drawn because Arrows 0 means no arrow.
     */
    private int ArrowList[] = {
            0,
            R.drawable.guide_arrow1,
            R.drawable.guide_arrow2,
            R.drawable.guide_arrow3,
            R.drawable.guide_arrow4,
            R.drawable.guide_arrow5,
            R.drawable.guide_arrow6,
            R.drawable.guide_arrow7
    };
    /**
     * Slot 0 is never used because Speaks 0 shows the NPC layout; the array length of 5 is where
     * changSpeaks wraps to -1.
     */
    private int SpeakBack[] = {
            0,
            R.drawable.guide_speak1,
            R.drawable.guide_speak2,
            R.drawable.guide_speak3,
            R.drawable.guide_speak4

    };
    private TextView spkTitle;
    private TextView spkTexts;
    private TextView npcTexts;
    private TextView npcTextsNext;
    private TextView npcspkNext;
    private ImageView guideArrow;
    private RelativeLayout sigLayout;
    private RelativeLayout npcLayout;
    private RelativeLayout spkLayout;
    private RelativeLayout quoteLayout;
    private LinearLayout actionLayout;
    private LinearLayout btnLayout;
    private RelativeLayout backLeft;
    private RelativeLayout backRight;
    private RelativeLayout backTop;
    private RelativeLayout backBottom;
    private RelativeLayout HoleLayout;
    private FrameLayout guideLayout;
    private RelativeLayout closeLayout;
    private Button btnClose;
    private Button btnQuote;
    private Button btnArrow;
    private Button btnDialog;
    private Button btnSave;
    /**
     * Created in onFinishInflate with this view as listener, and fed by every debug-mode touch
     * listener.
     */
    private GestureDetector detector = null;
    /**
     * Set by the touch listener just before it forwards an event: 3 arrow, 4 speech box, 5 bottom
     * panel, 6 left panel, 7 right panel, 8 action bar.
     */
    private int moveMode = 0;
    /**
     * Last record passed to updateGuide; OpenGuide(false) hands it to GuideManager when the guide
     * closes outside debug mode.
     */
    GuideDataRaw _guideInfo;
    /**
     * Shown by saveDate before the worker starts and dismissed in the worker's finally block.
     */
    public ProgressDialog pgDialog = null;
    /**
     * Created on the thread that builds the view, so messages sent from the save worker are
     * handled there and can touch UI state.
     */
    private final Handler PropBkMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String bkText = bundle.getString("bkText");
            // split takes a regex, so the pipe is escaped to split on a literal '|'.
            String[] bkAry = bkText.split("\\|");
            switch (msg.what) {
                case 1:
                    // On what 1 the reply is "id|text", so "37|ok" sets GuideId to 37 and shows
                    // "ok"; a non-numeric first field throws here, where nothing catches it.
                    GuideId = Integer.parseInt(bkAry[0]);
                    ToastMgr.getInstance().showToast(bkAry[1]);
                    break;
                default:
                    ToastMgr.getInstance().showToast(bkText);
            }
            super.handleMessage(msg);
        }
    };

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While true, the close layer swallows touches without closing the guide; onFinishInflate sets
     * it false.
     */
    boolean isForceWaiting;


    /**
     * Sends the current layout as GET parameters; EdId 0 asks for a new record, as the save
     * dialog's prompt says. Screen=0 marks a screen over 800x480 and 1 a smaller one, matching the
     * first or second coordinate set that updateGuide reads. HoleLR, HoleTB and Relatively are not
     * sent.
     */
    private void saveDate(int EdId) {
        String IsForceB = "IsForce=0";
        if (IsForce) {
            IsForceB = "IsForce=1";
        }
        String strUrl = "GuideId=" + EdId + "&" + IsForceB;
        strUrl += "&BackDrop=" + BackDrop;
        strUrl += "&HoleWidth=" + HoleWidth;
        strUrl += "&HoleHeight=" + HoleHeight;
        strUrl += "&HoleX=" + HoleX;
        strUrl += "&HoleY=" + HoleY;
        strUrl += "&ArrowX=" + ArrowX;
        strUrl += "&ArrowY=" + ArrowY;
        strUrl += "&DialogX=" + DialogX;
        strUrl += "&DialogY=" + DialogY;
        strUrl += "&Speaks=" + Speaks;
        strUrl += "&Arrows=" + Arrows;
        strUrl += "&Screen=" + (ClientConfig.isOver800x480() ? "0" : "1");
        strUrl = "http://guide-tool.example/guide_save.asp?" + strUrl;
        final String saveUrl = strUrl;

        // The indeterminate dialog is shown before the worker starts and covers the whole request.
        pgDialog = ProgressDialog.show(getContext(), null, "正在保存...", true);
        // GetWeb.getWeb blocks, so it runs off the UI thread and reports back only through
        // PropBkMsg.
        new Thread() {
            public void run() {
                try {
                    // One-element array used as an out parameter that GetWeb.getWeb fills with the
                    // reply body.
                    String[] bkText = new String[1];
                    bkText[0] = "";
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    int GState = GetWeb.getWeb(saveUrl, bkText, 0, null);
                    // Only HTTP 200 is parsed; any other status becomes what 0 with the code in
                    // the toast text.
                    if (GState == 200) {
                        if (Log.enable) {
                            Log.i("TIGER", "GETWEB=" + bkText[0]);
                        }
                        // The reply must start with a four-character flag followed by one
                        // separator character. Anything shorter than 4 characters throws here, and
                        // a body of exactly 4 characters throws at substring(5). Either throw is
                        // caught below, which shows the error as a toast.
                        if ((bkText[0].substring(0, 4)).equals("true")) {
                            message.what = 1;
                        } else {
                            message.what = 2;
                        }
                        // Drops the four-character flag and its separator, so "true:12|done"
                        // becomes "12|done" for the handler to split.
                        bkText[0] = bkText[0].substring(5);
                        bundle.putString("bkText", bkText[0]);
                    } else {
                        message.what = 0;
                        bundle.putString("bkText", String.format("%s错误!", GState));
                    }
                    message.setData(bundle);
                    PropBkMsg.sendMessage(message);
                } catch (Exception e) {
                    // Any failure, including a short reply, becomes what 0, so the handler shows
                    // the exception text as a toast.
                    e.printStackTrace();
                    Message errMessage = new Message();
                    Bundle errBundle = new Bundle();
                    errMessage.what = 0;
                    errBundle.putString("bkText", String.format("%s错误!", e.toString()));
                    errMessage.setData(errBundle);
                    PropBkMsg.sendMessage(errMessage);
                } finally {
                    // Runs on success and failure alike, so the progress dialog never stays up
                    // after the worker ends.
                    pgDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Uses the shared MsgDialog, prefilled with the current GuideId. Input must match ^\d+$, so an
     * empty string is rejected and the dialog stays open with a toast; a valid id starts saveDate
     * and closes the dialog.
     */
    private void openSave() {
        final MsgDialog dialog = MsgDialog.getInstance();
        dialog.setMessage("保存:输入事件ID，0为新增");
        dialog.setEditText(GuideId + "");
        dialog.setEditType(InputType.TYPE_CLASS_PHONE);
        dialog.setConfirm("保存").setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String EditId = dialog.getEditString();
                if (!Common.chkStr(EditId, "^\\d+$")) {
                    ToastMgr.getInstance().showToast("请输入正确的事件ID");
                } else {
                    saveDate(Integer.parseInt(EditId));
                    dialog.close();
                }
            }
        });
        dialog.setCancel("取消").setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.close();
            }
        });
        dialog.showAuto();
    }

    /**
     * Same validation as openSave, but a valid id reloads a record through updateGuide(int), which
     * reads from GuideGet without any network call.
     */
    private void openQuote() {
        final MsgDialog dialog = MsgDialog.getInstance();
        dialog.setMessage("调取:输入事件ID");
        dialog.setEditText(GuideId + "");
        dialog.setEditType(InputType.TYPE_CLASS_PHONE);
        dialog.setConfirm("调用").setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String EditId = dialog.getEditString();
                if (!Common.chkStr(EditId, "^\\d+$")) {
                    ToastMgr.getInstance().showToast("请输入正确的事件ID");
                } else {
                    updateGuide(Integer.parseInt(EditId));
                    dialog.close();
                }
            }
        });
        dialog.setCancel("取消").setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.close();
            }
        });
        dialog.showAuto();
    }

    /**
     * true shows the overlay and the button row, and shows the close layer only outside debug
     * mode. false hides all three; in debug mode it turns off the game stage's beginners window
     * clickability, otherwise it tells GuideManager that the current record closed. The button
     * text switches to the action the next press performs.
     */
    private void OpenGuide(boolean open) {
        if (open) {
            guideLayout.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(DebugMode ? View.GONE : View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
            btnClose.setText("关闭");
        } else {
            guideLayout.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
            btnClose.setText("启动");
            if (DebugMode) {
                GameMain.getInstance().getGameStage().setBeginnersWindowClickable(false);
            } else if (_guideInfo != null) {
                GuideManager.getInstance().colseGuide(_guideInfo);
            }
        }
    }

    /**
     * Toggles on guideLayout's visibility, so the button opens the overlay when it is GONE and
     * closes it otherwise.
     */
    private void OpenGuide() {
        if (guideLayout.getVisibility() == View.GONE) {
            OpenGuide(true);
        } else {
            OpenGuide(false);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (Log.enable) {
            Log.i("TIGER", "onFinishInflate=====================");
        }
        this.setController(new GuideViewController(this));
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        backLeft = (RelativeLayout) findViewById(R.id.guide_back_left);
        backTop = (RelativeLayout) findViewById(R.id.guide_back_top);
        backRight = (RelativeLayout) findViewById(R.id.guide_back_right);
        backBottom = (RelativeLayout) findViewById(R.id.guide_back_bottom);
        HoleLayout = (RelativeLayout) findViewById(R.id.guide_layout_circle);
        guideArrow = (ImageView) findViewById(R.id.guide_iv_arrow);
        spkLayout = (RelativeLayout) findViewById(R.id.guide_layout_speak);
        npcLayout = (RelativeLayout) findViewById(R.id.guide_layout_npcspeak);
        sigLayout = (RelativeLayout) findViewById(R.id.guide_layout_sigspeak);
        spkTitle = (TextView) findViewById(R.id.guide_tv_title);
        npcTexts = (TextView) findViewById(R.id.guide_tv_npcspeak);
        // The Korean build shrinks the NPC text: 10 sp in high-definition mode, otherwise 18 raw
        // pixels.
        if (UnionSet.isKoreaVersion) {
            if (ClientConfig.isHighDefinitionMode()) {
                npcTexts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                npcTexts.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
            }
        }
        spkTexts = (TextView) findViewById(R.id.guide_tv_speak);
        npcTextsNext = (TextView) findViewById(R.id.guide_tv_npcspeak_next);
        npcspkNext = (TextView) findViewById(R.id.guide_tv_speak_next);
        guideLayout = (FrameLayout) findViewById(R.id.guide_layout);
        closeLayout = (RelativeLayout) findViewById(R.id.guide_layout_close);
        changClick();
        quoteLayout = (RelativeLayout) findViewById(R.id.guide_layout_quote);
        quoteLayout.setVisibility(GONE);
        actionLayout = (LinearLayout) findViewById(R.id.guide_layout_action);
        btnLayout = (LinearLayout) findViewById(R.id.guide_layout_button);
        btnClose = (Button) findViewById(R.id.guide_btn_close);
        btnQuote = (Button) findViewById(R.id.guide_btn_quote);
        btnArrow = (Button) findViewById(R.id.guide_btn_changarrow);
        btnDialog = (Button) findViewById(R.id.guide_btn_changdialog);
        btnSave = (Button) findViewById(R.id.guide_btn_save);
        OpenGuide(true);
        // Outside debug mode, ACTION_DOWN closes the guide unless isForceWaiting is set. Returning
        // false leaves the event to the view's own handling, which consumes it when changClick
        // made the layer clickable.
        closeLayout.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent ev) {
                if (DebugMode) {
                    return false;
                } else {
                    if (isForceWaiting) {
                        return true;
                    } else {
                        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                            OpenGuide(false);
                        }
                        return false;
                    }
                }
            }
        });
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                OpenGuide();
            }
        });
        // Each press moves to the next arrow style; changArrow wraps 8 back to 0, so 7 presses
        // pass through hidden and all seven images.
        btnArrow.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Arrows++;
                changArrow();// 重新绘制箭头
            }
        });
        // Cycles the speech style, e.g. Speaks 4 becomes 5, which changSpeaks turns into -1
        // (hidden); the next press gives 0 (NPC layout).
        btnDialog.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Speaks++;
                changSpeaks();// 重新绘制对话框
            }
        });
        btnSave.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                openSave();// 开启保存界面
            }
        });
        btnQuote.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                openQuote();// 开启调用界面
            }
        });
        // Reloads the current GuideId from GuideGet, discarding unsaved edits.
        findViewById(R.id.guide_btn_refresh).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        updateGuide(GuideId);
                    }
                });
        // Draws the default field values once so the overlay has content before any record is
        // loaded.
        changBack();// 重新绘制透明度
        moveHole();// 重新绘制透洞
        changSpeaks();// 重新绘制对话框
        // One detector serves every draggable piece; moveMode, set by each listener below, tells
        // the callbacks which piece is moving.
        detector = new GestureDetector(this);
        // Outside debug mode each listener returns false, so touches get normal handling; in debug
        // mode the detector's result is returned, and onDown returning true keeps the rest of the
        // gesture coming.
        guideArrow.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!DebugMode)
                    return false;
                moveMode = 3;
                return detector.onTouchEvent(ev);
            }
        });
        spkLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!DebugMode)
                    return false;
                moveMode = 4;
                return detector.onTouchEvent(ev);
            }
        });
        backBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!DebugMode)
                    return false;
                moveMode = 5;
                return detector.onTouchEvent(ev);
            }
        });
        backLeft.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!DebugMode)
                    return false;
                moveMode = 6;
                return detector.onTouchEvent(ev);
            }
        });
        backRight.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!DebugMode)
                    return false;
                moveMode = 7;
                return detector.onTouchEvent(ev);
            }
        });
        actionLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!DebugMode)
                    return false;
                moveMode = 8;
                return detector.onTouchEvent(ev);
            }
        });
        npcspkNext.setText("触屏继续");
        npcTextsNext.setText("触屏继续");
        isForceWaiting = false;
        // Each hint TextView gets its own loaded Animation instance rather than sharing one.
        Animation irotate = AnimationUtils.loadAnimation(getContext(),
                R.anim.guid_next_alpha);
        npcTextsNext.startAnimation(irotate);
        Animation drotate = AnimationUtils.loadAnimation(getContext(),
                R.anim.guid_next_alpha);
        npcspkNext.startAnimation(drotate);
    }

    @Override
    public void updateGuide(int Id) {
        GuideDataRaw gd = GuideGet.getGuide(Id);
        if (gd == null) {
            ToastMgr.getInstance().showToast("不存在的事件ID");
        } else {
            ToastMgr.getInstance().showToast("成功加载事件" + Id);
            updateGuide(gd);
        }
    }

    @Override
    public void startDebugMode() {
        if (DebugMode)
            return;
        actionLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.GONE);
        DebugMode = true;
    }

    @Override
    public void updateGuide(GuideDataRaw guideInfo) {
        if (guideInfo == null) {
            return;
        }
        _guideInfo = guideInfo;
        guideLayout.setVisibility(View.VISIBLE);
        GuideId = guideInfo.ID;
        if (guideInfo.Force == 1) {
            IsForce = true;// 强制触发
        } else {
            IsForce = false;// 可选触发
        }
        BackDrop = guideInfo.BackDrop;// 透明度
        HoleWidth = guideInfo.HoleWidth;// 宽
        HoleHeight = guideInfo.HoleHeight;// 高
        HoleLR = guideInfo.HoleLR;
        HoleTB = guideInfo.HoleTB;
        boolean isBig = ClientConfig.isOver800x480();
        if (!isBig) {
            if (HoleWidth > 10 && HoleHeight > 10) {
                HoleWidth = HoleWidth * 6 / 10;
                HoleHeight = HoleHeight * 6 / 10;
            }
        }
        HoleX = isBig ? guideInfo.HoleX : guideInfo.HoleX2;
        HoleY = isBig ? guideInfo.HoleY : guideInfo.HoleY2;
        ArrowX = isBig ? guideInfo.ArrowX : guideInfo.ArrowX2;
        ArrowY = isBig ? guideInfo.ArrowY : guideInfo.ArrowY2;
        DialogX = isBig ? guideInfo.DialogX : guideInfo.DialogX2;
        DialogY = isBig ? guideInfo.DialogY : guideInfo.DialogY2;
        Relatively = guideInfo.Relatively;// 事件相对位置
        // On screens over 854x480, LR or TB value 1 measures the dialog from the right or bottom
        // edge, e.g. width 1280, box 506, DialogX 20 gives 1280-506-20=754. Value 2 centres it
        // with an offset, (1280-506)/2+20=407, and is reset to 0 so ScreenDifference does not
        // shift the hole. High-definition mode measures the box as 337x126 dp instead of 506x190
        // pixels.
        if (ClientConfig.isOver854x480()) {
            int spkWidth = 506;
            int spkHeight = 190;
            if (ClientConfig.isHighDefinitionMode()) {
                spkWidth = ClientConfig.dip2px(337);
                spkHeight = ClientConfig.dip2px(126);
                switch (HoleLR) {
                    case 1:
                        DialogX = ClientConfig.getScreenWidth() - spkWidth - DialogX;
                        break;
                    case 2:
                        DialogX = (ClientConfig.getScreenWidth() - spkWidth) / 2 + DialogX;
                        HoleLR = 0;
                        break;
                }
                switch (HoleTB) {
                    case 1:
                        DialogY = ClientConfig.getScreenHeight() - spkHeight - DialogY;
                        break;
                    case 2:
                        DialogY = (ClientConfig.getScreenHeight() - spkHeight) / 2 + DialogY;
                        HoleTB = 0;
                        break;
                }
            } else {
                switch (HoleLR) {
                    case 1:
                        DialogX = ClientConfig.getScreenWidth() - spkWidth - DialogX;
                        break;
                    case 2:
                        DialogX = (ClientConfig.getScreenWidth() - spkWidth) / 2 + DialogX;
                        HoleLR = 0;
                        break;
                }
                switch (HoleTB) {
                    case 1:
                        DialogY = ClientConfig.getScreenHeight() - spkHeight - DialogY;
                        break;
                    case 2:
                        DialogY = (ClientConfig.getScreenHeight() - spkHeight) / 2 + DialogY;
                        HoleTB = 0;
                        break;
                }
            }
        } else {
            if (HoleLR == 2) {
                HoleLR = 0;
            }
            if (HoleTB == 2) {
                HoleTB = 0;
            }
        }
        Speaks = guideInfo.Speaks;
        Arrows = guideInfo.Arrows;
        Title = guideInfo.Title;
        // Appends a newline character (code 10) to the loaded content.
        Content = guideInfo.Content + (char) 10;
        // changClick runs first so clickability matches the new IsForce; the move methods run
        // after the change methods, which may have reset Arrows or Speaks.
        changClick();// 重新绘制点击区
        changBack();// 重新绘制透明度
        changSpeaks();// 重新绘制对话框
        changArrow();// 重新绘制箭头
        moveHole();
        moveArrow();
        moveDialog();
    }

    /**
     * In debug mode this overwrites IsForce itself, not just the clickability, so a later save
     * sends IsForce=1.
     */
    private void changClick() {
        if (DebugMode)
            IsForce = true;
        if (Log.enable) {
            Log.i("TIGER", "DebugMode=" + DebugMode + "/IsForceB=" + IsForce);
        }
        closeLayout.setClickable(IsForce);
        backLeft.setClickable(IsForce);
        backTop.setClickable(IsForce);
        backRight.setClickable(IsForce);
        backBottom.setClickable(IsForce);
        GameMain.getInstance().getGameStage().setBeginnersWindowClickable(IsForce);
    }

    /**
     * Sets the title and HTML content on both speech layouts before choosing which one is visible,
     * so switching style never shows stale text.
     */
    private void changSpeaks() { // 绘制 对话框
        if (Log.enable) {
            Log.e("guide", "speaks:" + Speaks);
        }
        if (Speaks >= SpeakBack.length) {
            Speaks = -1;
        }
        spkTitle.setText(Title);
        spkTexts.setText(Html.fromHtml(Content));
        npcTexts.setText(Html.fromHtml(Content));
        if (Speaks == -1) {
            spkLayout.setVisibility(View.GONE);
        } else {
            spkLayout.setVisibility(View.VISIBLE);
            if (Speaks == 0) {
                sigLayout.setVisibility(View.GONE);
                npcLayout.setVisibility(View.VISIBLE);
            } else {
                sigLayout.setVisibility(View.VISIBLE);
                npcLayout.setVisibility(View.GONE);
                sigLayout.setBackgroundResource(SpeakBack[Speaks]);
            }
        }
    }

    /**
     * On screens over 854x480 the arrow is always hidden and Arrows is set to 0, so a save from
     * such a screen stores 0.
     */
    private void changArrow() { // 绘制 箭头
        if (Arrows >= ArrowList.length) {
            Arrows = 0;
        }
        if (ClientConfig.isOver854x480()) {
            Arrows = 0;
        }
        if (Arrows > 0) {
            guideArrow.setVisibility(View.VISIBLE);
            guideArrow.setImageResource(ArrowList[Arrows]);
        } else {
            guideArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The resource name is logged only for levels 1..9. A BackDrop outside 0..10 would index past
     * the arrays below.
     */
    private void changBack() { // 绘制 透明度
        if ((BackDrop > 0) && (BackDrop < 10)) {
            if (Log.enable) {
                Log.i("TIGER", "透明度" + BackDrop + "="
                        + getResources().getString(BackTList[BackDrop]));
            } else if (Log.enable) {
                Log.i("TIGER", "透明度" + BackDrop);
            }
        }
        HoleLayout.setBackgroundResource(circleList[BackDrop]);
        backLeft.setBackgroundResource(BackTList[BackDrop]);
        backTop.setBackgroundResource(BackTList[BackDrop]);
        backRight.setBackgroundResource(BackTList[BackDrop]);
        backBottom.setBackgroundResource(BackTList[BackDrop]);
    }

    /**
     * Reuses the existing params when present; the cast shows the speech box's parent is a
     * FrameLayout, and setting params again triggers a relayout with the new margins.
     */
    private void moveDialog() {
        FrameLayout.LayoutParams params = (LayoutParams) spkLayout.getLayoutParams();
        if (spkLayout.getLayoutParams() == null) {// 如已经有参数类实例，则不用建立
            if (Log.enable) {
                Log.i("TIGER", "---new RelativeLayout.LayoutParams");
            }
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);// 建立新的参数类对象实例
        }
        params.setMargins(DialogX, DialogY, 0, 0);
        spkLayout.setLayoutParams(params);
    }

    /**
     * Same pattern as moveDialog, but the arrow sits in a RelativeLayout, so RelativeLayout params
     * are used.
     */
    private void moveArrow() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideArrow.getLayoutParams();
        if (guideArrow.getLayoutParams() == null) {// 如已经有参数类实例，则不用建立

            if (Log.enable) {
                Log.i("TIGER", "...new RelativeLayout.LayoutParams");
            }
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);// 建立新的参数类对象实例
        }
        params.setMargins(ArrowX, ArrowY, 0, 0);
        guideArrow.setLayoutParams(params);
    }

    /**
     * Only the hole and the left and top panels are sized here: the left panel's width and the top
     * panel's height equal the adjusted hole offsets, which places the hole. On screens over
     * 854x480 these three views are always hidden.
     */
    private void moveHole() { // 透洞
        if (((HoleX <= -200) && (HoleY <= -200)) || ClientConfig.isOver854x480()) { // 不绘制
            HoleLayout.setVisibility(View.GONE);
            backLeft.setVisibility(View.GONE);
            backTop.setVisibility(View.GONE);
        } else {
            HoleLayout.setVisibility(View.VISIBLE);
            backLeft.setVisibility(View.VISIBLE);
            backTop.setVisibility(View.VISIBLE);
            if (HoleHeight < 1) {
                HoleHeight = 1;
            }
            if (HoleWidth < 1) {
                HoleWidth = 1;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    HoleWidth, HoleHeight);
            HoleLayout.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(ScreenDifference(0, HoleX),
                    LayoutParams.FILL_PARENT);
            backLeft.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    ScreenDifference(1, HoleY));
            backTop.setLayoutParams(params);
        }
    }

    /**
     * When the axis flag is 1 the offset moves by the screen's extra size over an 800x480
     * baseline, e.g. axis 0, HoleX 300, 1024-wide screen gives 300+(1024-800)=524; any other flag
     * returns the offset unchanged.
     */
    private int ScreenDifference(int wh, int holexy) {// XY轴差距，0=水平，1=竖直；XY值
        int pixs;
        int[] norary = {800, 480};
        pixs = holexy;
        int[] holeSide = {HoleLR, HoleTB};
        if (holeSide[wh] == 1) {
            pixs = pixs + (ClientConfig.getScreenWH(wh) - norary[wh]);
        }
        return pixs;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int RawX = 0;
        int RawY = 0;
        switch (moveMode) {
            case 1:
                if ((e2.getRawX() - e1.getRawX()) > 100) {
                    HoleWidth += 1;
                }
                if ((e1.getRawX() - e2.getRawX()) > 100) {
                    HoleWidth -= 1;
                }
                moveHole();
                break;
            case 2:
                if ((e2.getRawY() - e1.getRawY()) > 100) {
                    HoleHeight += 1;
                }
                if ((e1.getRawY() - e2.getRawY()) > 100) {
                    HoleHeight -= 1;
                }
                moveHole();
                break;
            case 5:
                if ((e2.getRawX() - e1.getRawX()) > 100) {
                    RawX += 1;
                }
                if ((e1.getRawX() - e2.getRawX()) > 100) {
                    RawX -= 1;
                }
                if (RawX != 0) {
                    BackDrop += RawX;
                    if (BackDrop < 0) {
                        BackDrop = 0;
                    }
                    if (BackDrop > 10) {
                        BackDrop = 10;
                    }
                    changBack();
                }
                break;
            case 6:
            case 7:
                if ((e2.getRawX() - e1.getRawX()) > 30) {
                    RawX += 1;
                }
                if ((e1.getRawX() - e2.getRawX()) > 30) {
                    RawX -= 1;
                }
                if ((e2.getRawY() - e1.getRawY()) > 30) {
                    RawY += 1;
                }
                if ((e1.getRawY() - e2.getRawY()) > 30) {
                    RawY -= 1;
                }
                // RawY and RawX are only -1, 0 or 1, so each fling adjusts by exactly one pixel.
                if (RawY != 0) {
                    if (moveMode == 6) {
                        HoleY += RawY;
                    } else {
                        HoleHeight += RawY;
                    }
                    moveHole();
                } else if (RawX != 0) {
                    if (moveMode == 6) {
                        HoleX += RawX;
                    } else {
                        HoleWidth += RawX;
                    }
                    moveHole();
                }
                break;
            default:
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        switch (moveMode) {
            case 0:
                HoleX = (int) e2.getRawX();
                HoleY = (int) e2.getRawY();
                HoleX -= HoleWidth / 2;
                HoleY -= HoleHeight / 2;
                moveHole();
                break;
            case 1:
                HoleHeight -= (int) distanceY / 2;
                moveHole();
                break;
            case 2:
                HoleWidth -= (int) distanceX / 2;
                moveHole();
                break;
            case 3:
                ArrowX = (int) e2.getRawX();
                ArrowY = (int) e2.getRawY();
                ArrowX -= guideArrow.getWidth() / 2;
                ArrowY -= guideArrow.getHeight() / 2;
                moveArrow();
                break;
            case 6:
                HoleX -= (int) distanceX / 2;
                HoleY -= (int) distanceY / 2;
                moveHole();
                break;
            case 4:
                DialogX = (int) e2.getRawX();
                DialogY = (int) e2.getRawY();
                DialogX -= spkLayout.getWidth() / 2;
                DialogY -= spkLayout.getHeight() / 2;
                // Clamps only the right and bottom edges to guideLayout; the box may still go past
                // the left or top edge.
                if ((DialogX + spkLayout.getWidth()) > guideLayout.getWidth()) {
                    DialogX = guideLayout.getWidth() - spkLayout.getWidth();
                }
                if ((DialogY + spkLayout.getHeight()) > guideLayout.getHeight()) {
                    DialogY = guideLayout.getHeight() - spkLayout.getHeight();
                }
                moveDialog();
                break;
            case 8:
                // New params are built on each move; the bar is centred horizontally and clamped
                // on the right, and its top edge follows the finger.
                FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int actionX = (int) e2.getRawX();
                int actionY = (int) e2.getRawY();
                actionX -= actionLayout.getWidth() / 2;
                if ((actionX + actionLayout.getWidth()) > guideLayout.getWidth()) {
                    actionX = guideLayout.getWidth() - actionLayout.getWidth();
                }
                rl.setMargins(actionX, actionY, 0, 0);
                actionLayout.setLayoutParams(rl);
                break;
            default:
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
}
