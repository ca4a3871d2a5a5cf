/*
 * Drives a tutorial overlay: it slides a finger image toward an on-screen target, flashes a
 * one-shot click effect there, and after a short delay carries out the step. The step is done by
 * posting a main-thread message, sending a server protocol message or opening a page, and the
 * popup is usually closed as well. showGuideAnim routes a guide event id either to a locally
 * played equipment, clothes or general animation, or to a main-thread message. Each tap method
 * takes target coordinates, stores the effect position with setNextAnimXY before starting the
 * slide, and its end listener reads that position through startClickPointAnim. currentType,
 * hasStartAnim, the step counters, warToMainCityAnimIsRuning and getCoordsSuccess carry state from
 * one call to the next.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import org.json.JSONArray;

public class GenAnimView extends GameViewBase<IGenAnimView> implements IGenAnimView {
    /**
     * Image that plays the equipment, clothes or general slide; it is looked up in onFinishInflate
     * and recycled by recycleEquipmentImage.
     */
    private ImageView genAnimImage = null;
    /**
     * Pointer image that every tap method translates; its on-screen location is the origin from
     * which all translation deltas are computed.
     */
    private ImageView guideFinger = null;
    /**
     * Last animation loaded for genAnimImage; startEqAnim reuses it unchanged when eqType is
     * neither 0 nor 1.
     */
    private Animation guideGenAnim = null;
    /**
     * Last animation loaded for guideFinger by startMoveFinger; an id outside 1 to 4 starts
     * whatever is stored here.
     */
    private Animation guideFingerAnim = null;
    /**
     * Toggled by startEqAnim: it is true after a slide plays, and the next call only clears it
     * instead of playing, so successive calls alternate between playing and skipping.
     */
    private boolean hasStartAnim = false;
    /**
     * Selects the equipment path that finger animation 1 leads to: 1 from event 80, 0 from event
     * 802, and -1 after GuideEqAnimationListener resets it. GuideFingerAnimationListener passes it
     * to startEqAnim.
     */
    private int currentType = -1;
    /**
     * Duration in ms forced on both the clothes slide and finger animation 3, so both run for the
     * same 1000 ms.
     */
    long clothesAnimTime = 1000;
    /**
     * Position for the click effect, written by setNextAnimXY in each tap method before its slide
     * starts and read when the slide ends.
     */
    private float nextAnimX = 0;
    private float nextAnimY = 0;
    int curStep = 1;
    /**
     * Taps completed in the upgrade guide; startClickBetterUpgradeAnim and startHorseUpgradeAnim
     * share it, and nothing in this class resets it.
     */
    int betterUpgradeCurStrp = 0;
    /**
     * Taps completed in the TuFei guide; from 1 on, the finger only slides vertically.
     */
    int trainTufeiCurStep = 0;
    /**
     * Taps completed in the science upgrade guide; the popup closes once the count reaches 5.
     */
    int scienceUpgradeStep = 0;
    int horseId = 0;
    /**
     * Milliseconds the click effect stays visible, also used as the delay before each tap's
     * follow-up action, so the action fires as the effect is hidden.
     */
    long clickPointTime = 250;
    /**
     * Child view created in onFinishInflate that hosts the click-point frame animation.
     */
    ImageView img = null;
    /**
     * Set by event 11 and cleared when the back-to-main-city tap finishes; while it is true, the
     * back key is swallowed without closing the popup.
     */
    boolean warToMainCityAnimIsRuning = false;
    /**
     * Set through setgetCoordsSuccess; closeIfGetCoordsFail reads it one second after being armed
     * and closes the popup if it is still false. Nothing in this class sets it back to false.
     */
    private boolean getCoordsSuccess = false;

    public GenAnimView(Context context) {
        super(context);
    }

    public GenAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GenAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the layout is inflated. Focus is requested so that key events, including back,
     * reach onKeyDown, and both guide images are looked up by id, so the animation methods depend
     * on this having run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setController(new GenAnimViewController(this));
        this.genAnimImage = (ImageView) this.findViewById(R.id.guide_gen);
        this.guideFinger = (ImageView) this.findViewById(R.id.guide_big_finger);
        // The click-effect view is added last with default layout params; startClickPointAnim
        // replaces them with sized, margin-positioned RelativeLayout params on each use.
        img = new ImageView(this.getContext());
        this.addView(img);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Log.enable)
            Log.i("GenAnimView", "页面关掉");
    }

    /**
     * The back key always returns true, so it is consumed here, and it closes the popup only when
     * the back-to-main-city slide is not in progress. Other keys fall through to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Log.enable)
                Log.i("GenAnimView", "点击返回，此时回主城动画是否在运行?" + warToMainCityAnimIsRuning);
            if (!warToMainCityAnimIsRuning) {
                GameMain.getInstance().getGameStage().setPopupWindow(null, false);
            }

            flag = true;
        } else {
            if (Log.enable)
                Log.i("GenAnimView", "点击返回,调用父类方法处理");
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Loads finger animation 1 to 4, then shows the finger and starts the animation. Id 1 chains
     * into startEqAnim through GuideFingerAnimationListener. Ids 2 and 3 accompany the equipment
     * and clothes slides with no listener. Id 4 closes the popup when it ends. Any other id skips
     * loading and starts what guideFingerAnim already holds.
     */
    private void startMoveFinger(int fingerAnimId) {
        if (fingerAnimId == 1) {
            this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim01);
            // The normal resource is loaded first and then replaced, so when Common.getTypes()
            // returns 1 the small variant is the one kept, here and in the branches below.
            if (Common.getTypes() == 1) {
                this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim01_small);
            }
            this.guideFingerAnim.setAnimationListener(new GuideFingerAnimationListener());
        } else if (fingerAnimId == 2) {
            this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim02);
            if (Common.getTypes() == 1) {
                this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim02_small);
            }
        } else if (fingerAnimId == 3) {
            this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim03);
            if (Common.getTypes() == 1) {
                this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim03_small);
            }
            // Matches the 1000 ms and zero repeats set on the clothes slide in startEqAnim, so
            // both animations run for the same length.
            this.guideFingerAnim.setDuration(this.clothesAnimTime);
            this.guideFingerAnim.setRepeatCount(0);
        } else if (fingerAnimId == 4) {
            this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim04);
            if (Common.getTypes() == 1) {
                this.guideFingerAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_finger_anim04_small);
            }
            // Closing the popup when this finger animation ends is how event 84 finishes; the
            // general slide started alongside it has its own end listener that sends the
            // formation.
            this.guideFingerAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                }
            });
        }

        // With fillAfter false, the finger returns to its laid-out position when the animation
        // ends.
        this.guideFingerAnim.setFillAfter(false);
        this.guideFinger.setVisibility(View.VISIBLE);
        this.guideFinger.startAnimation(this.guideFingerAnim);
    }

    /**
     * Plays the equipment slide (eqType 1, type 2, eq_anim_img) or the clothes slide (eqType 0,
     * type 3, guide_clothes) together with finger animation 2 or 3. Any other eqType leaves the
     * background and guideGenAnim unchanged and passes 0 to startMoveFinger.
     */
    private void startEqAnim(int eqType) {
        // A call made while hasStartAnim is true only clears the flag and plays nothing, so the
        // call after that plays again.
        if (this.hasStartAnim) {
            this.hasStartAnim = false;
            if (Log.enable)
                Log.i("GenAnimView", "装备动画已经播过了，要退出");
        } else {
            int type = 0;
            if (eqType == 1) {
                type = 2;
                this.genAnimImage.setBackgroundResource(R.drawable.eq_anim_img);
                this.guideGenAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_eq_anim);
                if (Common.getTypes() == 1) {
                    this.guideGenAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_eq_anim_small);
                }
            } else if (eqType == 0) {
                type = 3;
                this.genAnimImage.setBackgroundResource(R.drawable.guide_clothes);
                this.guideGenAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_clothes_anim);
                if (Common.getTypes() == 1) {
                    this.guideGenAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_clothes_anim_small);
                }
                this.guideGenAnim.setDuration(this.clothesAnimTime);
                this.guideGenAnim.setRepeatCount(0);
            }
            // GuideEqAnimationListener fires when this slide ends; it closes the popup and, for
            // currentType 1, sends the two 804 messages.
            this.guideGenAnim.setAnimationListener(new GuideEqAnimationListener());
            this.guideGenAnim.setFillAfter(false);
            this.startMoveFinger(type);
            this.genAnimImage.startAnimation(this.guideGenAnim);
            this.hasStartAnim = true;
        }
    }

    /**
     * Dispatches a guide event id. Ids 80 and 802 start the finger-to-equipment chain with
     * currentType 1 or 0, id 84 plays the general slide with finger animation 4, and id 42
     * schedules the recruit page-card tap. The remaining branches post a main-thread message, and
     * several of them also arm closeIfGetCoordsFail. Ids with no branch do nothing.
     */
    @Override
    public void showGuideAnim(int guideEventId) {
        if (Log.enable)
            Log.i("GenAnimView", "showGuideAnim_guideEventId=" + guideEventId);
        // on larger screens the event ids may arrive offset by 90000
        if ((ClientConfig.isOver854x480() || ClientConfig.isOver480x320()) && guideEventId >= 90000) {
            guideEventId = guideEventId - 90000;
        }
        // Example: event 802 sets currentType 0; when finger animation 1 ends,
        // GuideFingerAnimationListener calls startEqAnim(0), and the clothes slide plays with
        // finger animation 3.
        if (guideEventId == 80) {
            this.currentType = 1;
            this.startMoveFinger(1);
        } else if (guideEventId == 802) {
            this.currentType = 0;
            this.startMoveFinger(1);
        } else if (guideEventId == 84) {
            this.genAnimImage.setBackgroundResource(R.drawable.gen_anim_img);
            this.guideGenAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_gen_anim);
            if (Common.getTypes() == 1) {
                this.guideGenAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_gen_anim_small);
            }
            this.guideGenAnim.setAnimationListener(new GuideGenAnimationListener());
            // fillAfter true keeps the general image at its end position after the slide instead
            // of snapping it back.
            this.guideGenAnim.setFillAfter(true);
            this.genAnimImage.startAnimation(this.guideGenAnim);
            this.startMoveFinger(4);
        } else if (guideEventId == 806) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4700));
        } else if (guideEventId == 807) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4702));
            // After this message, closeIfGetCoordsFail closes the popup one second later unless
            // setgetCoordsSuccess(true) has been called by then. Events 87, 78, 820 and 82 use the
            // same pairing.
            closeIfGetCoordsFail();
        } else if (guideEventId == 40) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4706));
        } else if (guideEventId == 87) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4708));
            closeIfGetCoordsFail();
        } else if (guideEventId == 42) {
            // The page-card tap is posted 100 ms later on this thread's Handler, so the finger
            // position is read after the current call returns rather than inside it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startClickRecruitPageCard();
                }
            }, 100);
        } else if (guideEventId == 78) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4710));
            closeIfGetCoordsFail();
        } else if (guideEventId == 820) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4712));
            closeIfGetCoordsFail();
        } else if (guideEventId == 82) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4714));
            closeIfGetCoordsFail();
        } else if (guideEventId == 11) {
            // Raised before the message is posted, so the back key cannot close the popup until
            // the delayed action in startBackToMainCityAnim clears it.
            warToMainCityAnimIsRuning = true;
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4718));
        } else if (guideEventId == -1) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4724));
        }
    }

    private void resetCurrentType() {
        this.currentType = -1;
    }

    /**
     * Slides the finger 50 px diagonally onto the target over 500 ms; ClickFireAnimationListener
     * then shows the click effect and runs the follow-up.
     */
    @Override
    public void startClickWarAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        this.guideFinger.setVisibility(View.VISIBLE);
        int frX = location[0];
        int frY = location[1];
        // ABSOLUTE translation values are pixel offsets from the finger's laid-out position, so
        // subtracting the finger's screen location turns the target into an offset. Example:
        // finger at (100, 200), 60 by 90 px, target (300, 400): toX = 200 + 60*2/5 = 224, fromX =
        // 174, toY = 200 + 90/3 = 230, fromY = 180. Width and height use int division, so 61*2/5
        // is still 24.
        float fromXDeltaVal = x - frX + this.guideFinger.getWidth() * 2 / 5 - 50;
        float toXDeltaVal = x - frX + this.guideFinger.getWidth() * 2 / 5;
        float fromYDeltaVal = y - frY + this.guideFinger.getHeight() / 3 - 50;
        float toYDeltaVal = y - frY + this.guideFinger.getHeight() / 3;
        // In high-definition mode, the fixed 50 px lead-in becomes dip2px(33.3f) on both axes.
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX + this.guideFinger.getWidth() * 2 / 5 - ClientConfig.dip2px(33.3f);
            toXDeltaVal = x - frX + this.guideFinger.getWidth() * 2 / 5;
            fromYDeltaVal = y - frY + this.guideFinger.getHeight() / 3 - ClientConfig.dip2px(33.3f);
            toYDeltaVal = y - frY + this.guideFinger.getHeight() / 3;
        }
        // This check comes after the high-definition branch, so when Common.getTypes() returns 1
        // this end X wins and lies 10 px further right.
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + this.guideFinger.getWidth() * 2 / 5 + 10;
        }
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(500);
        tranLlateAnim.setFillAfter(true);
        // The click effect is placed 2 px left of the target, or dip2px(1.3f) left in
        // high-definition mode; y is used unchanged.
        float ajustXval = 2 + 0.0f;
        if (ClientConfig.isHighDefinitionMode()) {
            ajustXval = ClientConfig.dip2px(1.3f);
        }
        setNextAnimXY(x - ajustXval, y);

        tranLlateAnim.setAnimationListener(new ClickFireAnimationListener());
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * End listener for startClickWarAnim. It shows the click effect, then after clickPointTime
     * closes the popup, posts messages -400 and -401 and triggers guide event 80000, in that
     * order.
     */
    private class ClickFireAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startClickPointAnim();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
                    GuideManager.getInstance().triggerGuidEvent(80000);
                }
            }, clickPointTime);
        }
    }

    // plays the one-shot click effect at the position set by setNextAnimXY
    private void startClickPointAnim() {
        // Clearing the background first detaches the previous run's frame animation before a new
        // one is loaded.
        img.setBackgroundDrawable(null);
        img.setVisibility(View.VISIBLE);
        // The effect is 38 by 38 px and offset by (30, 19) from the stored point; in
        // high-definition mode the size is dip2px(25.3f) and the offsets are dip2px(20.26f) and
        // dip2px(12.6f). Margins are measured from this layout's top-left corner, so a stored
        // point of (298, 400) gives margins (328, 419).
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(38, 38);
        rl.setMargins((int) (nextAnimX + 30), (int) (nextAnimY + 19), 0, 0);
        if (ClientConfig.isHighDefinitionMode()) {
            rl.width = ClientConfig.dip2px(25.3f);
            rl.height = ClientConfig.dip2px(25.3f);
            rl.setMargins((int) (nextAnimX + ClientConfig.dip2px(20.26f)), (int) (nextAnimY + ClientConfig.dip2px(12.6f)), 0, 0);
        }
        img.setLayoutParams(rl);
        // The cast on the next line requires R.anim.guide_click_point to be a frame-animation
        // resource; a background of any other drawable type would throw ClassCastException.
        img.setBackgroundResource(R.anim.guide_click_point);
        AnimationDrawable anim = (AnimationDrawable) img.getBackground();
        // One-shot plays the frames once and stops on the last one; the view is then hidden after
        // clickPointTime.
        anim.setOneShot(true);
        anim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                img.setVisibility(View.INVISIBLE);
            }
        }, clickPointTime);
    }

    /**
     * This only stores the point. It takes effect when startClickPointAnim runs at the end of the
     * slide, so a later call made before then moves the effect.
     */
    private void setNextAnimXY(float x, float y) {
        this.nextAnimX = x;
        this.nextAnimY = y;
    }

    /**
     * Upgrade tap guide: the finger slides up onto the button, and each completed slide counts as
     * one tap. The first slide starts 100 px below and lasts 500 ms; later ones start 30 px below
     * and take 200 ms.
     */
    @Override
    public void startClickBetterUpgradeAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        if (Log.enable)
            Log.i("GenAnimView", "强化按钮坐标：" + "(" + x + "," + y + ")");
        // The X offset is 50 (30 when Common.getTypes() returns 1) and the end Y offset is 25
        // (16). Example: target (400, 300), finger at (380, 200): on the first tap the slide runs
        // from (70, 200) to (70, 125).
        float fromXDeltaVal = x - frX + 50;
        float toXDeltaVal = x - frX + 50;
        float fromYDeltaVal = y - frY + 100;
        if (Common.getTypes() == 1) {
            fromXDeltaVal = x - frX + 30;
            toXDeltaVal = x - frX + 30;
        }
        long animTime = 500;
        if (this.betterUpgradeCurStrp >= 1) {
            fromYDeltaVal = y - frY + 30;
            animTime = 200;
        }
        float toYDeltaVal = y - frY + 25;
        if (Common.getTypes() == 1) {
            toYDeltaVal = y - frY + 16;
        }
        // This branch comes after the step check and replaces all four values, so in
        // high-definition mode the slide always starts dip2px(66.6f) below, while the 200 ms
        // duration from the step check still applies.
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX + ClientConfig.dip2px(33.3f);
            toXDeltaVal = x - frX + ClientConfig.dip2px(33.3f);
            fromYDeltaVal = y - frY + ClientConfig.dip2px(66.6f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(16.6f);
        }
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(animTime);
        tranLlateAnim.setFillAfter(true);
        float ajustXval = 19;
        float ajustYval = 10;
        if (ClientConfig.isHighDefinitionMode()) {
            ajustXval = ClientConfig.dip2px(12.6f);
            ajustYval = ClientConfig.dip2px(6.6f);
        }
        setNextAnimXY(x + ajustXval, y - ajustYval);

        // When Common.getTypes() returns 1, this second call replaces the position set just above.
        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 10, y - 30);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The tap is counted before the delayed action, so the action sees the updated count.
            // Example: on the first tap the count goes 0 to 1 and only -4704 is posted; on the
            // second it goes 1 to 2, the message is posted and the popup closes.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable) {
                    Log.i("GenAnimView", "本次动画结束,通知强化界面升级");
                }
                betterUpgradeCurStrp++;
                startClickPointAnim();
                if (Log.enable) {
                    Log.i("GenAnimView", "已经强化次数:" + betterUpgradeCurStrp);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4704));
                        if (betterUpgradeCurStrp >= 2) {
                            GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        }
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Slides the finger 50 px diagonally from just above and left of the general icon onto it,
     * then after clickPointTime closes the popup and posts message -703.
     */
    @Override
    public void startClikcGenIconAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        if (Log.enable)
            Log.i("GenAnimView", "武将按钮坐标：" + "(" + x + "," + y + ")");
        float fromXDeltaVal = x - frX - 10;
        float toXDeltaVal = x - frX + 40;
        float fromYDeltaVal = y - frY - 10;
        float toYDeltaVal = y - frY + 40;
        // When Common.getTypes() returns 1, the end offset shrinks to (24, 30); high-definition
        // mode, checked later, replaces all four values with dip2px distances.
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + 24;
            toYDeltaVal = y - frY + 30;
        }
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX - ClientConfig.dip2px(6.6f);
            toXDeltaVal = x - frX + ClientConfig.dip2px(26.6f);
            fromYDeltaVal = y - frY - ClientConfig.dip2px(6.6f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(26.6f);
        }
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(500);
        tranLlateAnim.setFillAfter(true);
        // The click effect sits at the raw target, moved 16 px left when Common.getTypes() returns
        // 1.
        setNextAnimXY(x, y);
        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 16, y);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable) {
                    Log.i("GenAnimView", "移动至武将动画结束,通知强化界面升级");
                }
                startClickPointAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-703));
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Recruit button guide: a diagonal slide onto the button, then after clickPointTime it sends
     * server protocol 807 with 14 under code 10811 and closes the popup.
     */
    @Override
    public void startClickRecruitBtnAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        if (Log.enable)
            Log.i("GenAnimView", "招募按钮坐标：" + "(" + x + "," + y + ")");
        float fromXDeltaVal = x - frX;
        float toXDeltaVal = x - frX + 50;
        float fromYDeltaVal = y - frY - 20;
        float toYDeltaVal = y - frY + 30;
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + 32;
            toYDeltaVal = y - frY + 20;
        }
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX;
            toXDeltaVal = x - frX + ClientConfig.dip2px(33.3f);
            fromYDeltaVal = y - frY - ClientConfig.dip2px(13.3f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(20f);
        }
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(500);
        tranLlateAnim.setFillAfter(true);
        float ajustXval = 15;
        float ajustYval = 5;
        if (ClientConfig.isHighDefinitionMode()) {
            ajustXval = ClientConfig.dip2px(10f);
            ajustYval = ClientConfig.dip2px(3.3f);
        }
        // The effect goes at (x + 15, y - 5), or dip2px(10f) and dip2px(3.3f) in high-definition
        // mode; when Common.getTypes() returns 1 it goes at (x - 5, y - 15), which overrides both.
        setNextAnimXY(x + ajustXval, y - ajustYval);

        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 5, y - 15);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable) {
                    Log.i("GenAnimView", "移动至动画结束,通知招募界面招募张梁");
                }
                startClickPointAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(807, 14), 10811);
                        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Targets a fixed spot near the horizontal centre of the screen instead of passed coordinates,
     * and is reached through event 42. The finger slides 50 px upward and, because fillAfter is
     * false, snaps back when done; then the popup closes and the formation page cards open.
     */
    public void startClickRecruitPageCard() {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        // Example: on a screen 800 px wide with the finger at (300, 150), the X offset stays 400 -
        // 300 - 15 = 85, and Y runs from 67 - 150 = -83 to 17 - 150 = -133.
        float fromXDeltaVal = ClientConfig.getScreenWidth() / 2 - frX - 15;
        float toXDeltaVal = ClientConfig.getScreenWidth() / 2 - frX - 15;
        float fromYDeltaVal = 67 - frY;
        float toYDeltaVal = 17 - frY;
        // Above 854x480, the target is placed relative to a 480 px band centred vertically.
        // Example: a height of 720 gives (720 - 480) / 2 = 120, so toY = 140 - frY and fromY is 50
        // px lower.
        if (ClientConfig.isOver854x480()) {
            toYDeltaVal = (ClientConfig.getScreenHeight() - 480) / 2 - frY + 20;
            fromYDeltaVal = toYDeltaVal + 50;
        }
        // High-definition mode, checked last, replaces all four values with fixed dip2px positions
        // and ignores the screen width.
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = ClientConfig.dip2px(255.5f) + ClientConfig.dip2px(6f) - frX - ClientConfig.dip2px(10f);
            toXDeltaVal = ClientConfig.dip2px(255.5f) + ClientConfig.dip2px(6f) - frX - ClientConfig.dip2px(10f);
            fromYDeltaVal = ClientConfig.dip2px(44.6f) - frY;
            toYDeltaVal = ClientConfig.dip2px(11.5f) + ClientConfig.dip2px(4f) - frY;
        }
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(500);
        tranLlateAnim.setFillAfter(false);
        float ajustXval = ClientConfig.getScreenWidth() / 2 - 50;
        float ajustYval = -10;
        // The effect position follows the same order: base value, then the 854x480 centring, then
        // high-definition. Example: width 800 gives (350, -10); with height 720 above 854x480 it
        // becomes (350, 110).
        setNextAnimXY(ajustXval, ajustYval);

        if (ClientConfig.isOver854x480()) {
            setNextAnimXY(ClientConfig.getScreenWidth() / 2 - 50, (ClientConfig.getScreenHeight() - 480) / 2 - 10);
        }
        if (ClientConfig.isHighDefinitionMode()) {
            ajustXval = ClientConfig.dip2px(255.5f) + ClientConfig.dip2px(6f);
            ajustYval = ClientConfig.dip2px(11.5f) + ClientConfig.dip2px(4f);
            setNextAnimXY(ajustXval, ajustYval);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable) {
                    Log.i("GenAnimView", "点击布阵页卡动画结束，打开布阵");
                }
                startClickPointAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        TrainCreator.showPageCards(R.layout.general_formation);
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Start-training guide: slides the finger diagonally onto the button, then sends server
     * protocol 816 for the first active general and closes the popup.
     */
    @Override
    public void startClickTrainBeginBtnAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        if (Log.enable)
            Log.i("GenAnimView", "开始训练按钮坐标：" + "(" + x + "," + y + ")");
        float fromXDeltaVal = x - frX - 5;
        float toXDeltaVal = x - frX + 45;
        float fromYDeltaVal = y - frY - 30;
        float toYDeltaVal = y - frY + 20;
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + 30;
            toYDeltaVal = y - frY + 14;
        }
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX - ClientConfig.dip2px(3.3f);
            toXDeltaVal = x - frX + ClientConfig.dip2px(30f);
            fromYDeltaVal = y - frY - ClientConfig.dip2px(20f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(13.3f);
        }
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(500);
        tranLlateAnim.setFillAfter(true);
        // High-definition mode replaces this position, and a Common.getTypes() value of 1 then
        // replaces that, so the later check wins.
        setNextAnimXY(x + 10, y - 10);

        if (ClientConfig.isHighDefinitionMode()) {
            setNextAnimXY(x + ClientConfig.dip2px(6.6f), y - ClientConfig.dip2px(6.6f));
        }

        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 5, y - 16);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable) {
                    Log.i("GenAnimView", "移动至开始训练动画结束,发消息开始训练");
                }
                startClickPointAnim();
                // The first active general is read when the slide ends, not when the tap starts,
                // so the active list needs at least one entry at that moment. The id is captured
                // as final for the delayed runnable.
                final int genId = ((General) GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().get(0)).getGeneralRaw().getId();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(816, genId, 0), 10821);
                        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * TuFei guide: each call is one tap that, after clickPointTime, sends protocol 819 for the
     * first active general and closes the popup.
     */
    @Override
    public void startClickTuFeiBtnAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        if (Log.enable)
            Log.i("GenAnimView", "突飞猛进按钮坐标：" + "(" + x + "," + y + ")");
        float fromXDeltaVal = x - frX + 45 - 5;
        float toXDeltaVal = x - frX + 45;
        float fromYDeltaVal = y - frY - 30;
        float toYDeltaVal = y - frY + 20;
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX + ClientConfig.dip2px(26.6f);
            toXDeltaVal = x - frX + ClientConfig.dip2px(30f);
            fromYDeltaVal = y - frY - ClientConfig.dip2px(30f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(13.3f);
        }
        // This check comes after the high-definition branch, so a Common.getTypes() value of 1
        // overrides even a high-definition end X.
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + 30;
        }
        // From the second tap on, the start X equals the end X and the start Y sits 10 px below
        // (dip2px(6.6f) in high-definition mode), so the finger moves straight up. Example: toY
        // 120 gives fromY 130.
        if (this.trainTufeiCurStep >= 1) {
            fromXDeltaVal = toXDeltaVal;
            fromYDeltaVal = toYDeltaVal + 10;

            if (ClientConfig.isHighDefinitionMode()) {
                fromYDeltaVal = toYDeltaVal + ClientConfig.dip2px(6.6f);
            }
        }

        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(500);
        tranLlateAnim.setFillAfter(true);
        setNextAnimXY(x + 10, y - 10);

        if (ClientConfig.isHighDefinitionMode()) {
            setNextAnimXY(x + ClientConfig.dip2px(6.6f), y - ClientConfig.dip2px(6.6f));
        }

        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 10, y - 10);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable) {
                    Log.i("GenAnimView", "突飞猛进动画结束,发消息突飞猛进张梁");
                }
                // Incremented before the delayed action is posted, so the action reads the new
                // count.
                trainTufeiCurStep++;
                startClickPointAnim();
                final int genId = ((General) GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().get(0)).getGeneralRaw().getId();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(819, genId, false), 10826);
                        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        if (trainTufeiCurStep >= 3) {
                            GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        }
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Science upgrade guide: the first tap slides diagonally for 500 ms, and later taps move 10 px
     * straight up in 200 ms. Every tap posts message -712, and the popup closes once five taps are
     * done.
     */
    @Override
    public void startClickScienceUpgradeAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        if (Log.enable)
            Log.i("GenAnimView", "科技升级按钮坐标：" + "(" + x + "," + y + ")");
        float fromXDeltaVal = x - frX - 5;
        float toXDeltaVal = x - frX + 45;
        float fromYDeltaVal = y - frY - 30;
        float toYDeltaVal = y - frY + 20;
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + 30;
        }
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX - ClientConfig.dip2px(3.3f);
            toXDeltaVal = x - frX + ClientConfig.dip2px(30f);
            fromYDeltaVal = y - frY - ClientConfig.dip2px(20f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(13.3f);
        }
        long animTime = 500;
        if (this.scienceUpgradeStep >= 1) {
            fromXDeltaVal = toXDeltaVal;
            fromYDeltaVal = toYDeltaVal + 10;

            if (ClientConfig.isHighDefinitionMode()) {
                fromYDeltaVal = toYDeltaVal + ClientConfig.dip2px(6.6f);
            }
            animTime = 200;
        }
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(animTime);
        tranLlateAnim.setFillAfter(true);
        setNextAnimXY(x + 10, y - 10);

        if (ClientConfig.isHighDefinitionMode()) {
            setNextAnimXY(x + ClientConfig.dip2px(6.6f), y - ClientConfig.dip2px(6.6f));
        }

        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 10, y - 10);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable)
                    Log.i("GenAnimView", "升级科技");
                scienceUpgradeStep++;
                startClickPointAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-712));

                        // Example: taps 1 to 4 only post -712; the fifth raises scienceUpgradeStep
                        // to 5 and also closes the popup.
                        if (scienceUpgradeStep >= 5) {
                            GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        }
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Slides the finger diagonally onto the target, then clears warToMainCityAnimIsRuning, closes
     * the popup and posts message -650, ending the sequence begun by event 11.
     */
    @Override
    public void startBackToMainCityAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        float fromXDeltaVal = x - frX - 15;
        float toXDeltaVal = x - frX + 35;
        float fromYDeltaVal = y - frY - 15;
        float toYDeltaVal = y - frY + 35;
        // This is logged before the Common.getTypes() and high-definition overrides, so the logged
        // values can differ from the ones animated.
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal);
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + 24;
            toYDeltaVal = y - frY + 24;
        }
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX - ClientConfig.dip2px(10f);
            toXDeltaVal = x - frX + ClientConfig.dip2px(23.3f);
            fromYDeltaVal = y - frY - ClientConfig.dip2px(10f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(23.3f);
        }

        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(500);
        tranLlateAnim.setFillAfter(true);
        // The effect position has no high-definition adjustment; only a Common.getTypes() value of
        // 1 shifts it 11 px up and left.
        setNextAnimXY(x, y);

        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 11, y - 11);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startClickPointAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Log.enable) {
                            Log.i("GenAnimView", "动画结束，该回主城");
                        }
                        // Cleared before the popup closes, so the back key closes popups normally
                        // again.
                        warToMainCityAnimIsRuning = false;
                        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Plays a 70 px upward slide from y + 105 to y + 35 three times, then shows the click effect
     * and closes the popup; no message is sent.
     */
    @Override
    public void startClickWorldBtnAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        float fromXDeltaVal = x - frX + 20;
        float toXDeltaVal = x - frX + 20;
        float fromYDeltaVal = y - frY + 105;
        float toYDeltaVal = y - frY + 35;
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal);
        if (Common.getTypes() == 1) {
            toXDeltaVal = x - frX + 24;
            toYDeltaVal = y - frY + 24;
        }
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        // A repeat count of 2 means three runs of 250 ms, about 750 ms in all; onAnimationEnd
        // fires once, after the last run.
        tranLlateAnim.setRepeatCount(2);
        tranLlateAnim.setDuration(250);
        tranLlateAnim.setFillAfter(true);
        // This method has no high-definition branch; the effect sits 15 px left of the target, or
        // 11 px up and left when Common.getTypes() returns 1.
        setNextAnimXY(x - 15, y);

        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 11, y - 11);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startClickPointAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }

    /**
     * Recycles the bitmaps behind all three guide views; a recycled bitmap cannot be drawn again,
     * so this fits only after the views stop being shown.
     */
    private void recycleImage() {
        recycleEquipmentImage();
        recycleFingerImage();
        recycleClickPointImage();
    }

    private void recycleEquipmentImage() {
        if (this.genAnimImage != null) {
            if (Log.enable)
                Log.i("GenAnimView", "调用回收装备图片方法");
            Drawable d = this.genAnimImage.getBackground();
            // Only a BitmapDrawable background has a single bitmap to recycle, so other drawable
            // types are skipped; the instanceof test is also false for null.
            if (d != null && d instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (Log.enable)
                    Log.i("GenAnimView", "装备图片被回收了");
            }
        }
    }

    private void recycleFingerImage() {
        if (this.guideFinger != null) {
            if (Log.enable)
                Log.i("GenAnimView", "调用回收手指图片方法");
            Drawable d = this.guideFinger.getBackground();
            if (d != null && d instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (Log.enable)
                    Log.i("GenAnimView", "手指图片被回收了");
            }
        }
    }

    private void recycleClickPointImage() {
        if (this.img != null) {
            if (Log.enable)
                Log.i("GenAnimView", "调用回收点击图片方法");
            Drawable d = this.img.getBackground();
            // After startClickPointAnim, the background is a frame animation rather than a
            // BitmapDrawable, so this branch skips it.
            if (d != null && d instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (Log.enable)
                    Log.i("GenAnimView", "点击图片被回收了");
            }
        }
    }


    /**
     * End listener for the equipment and clothes slides started by startEqAnim.
     */
    private class GuideEqAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            Log.i("guideAnim", "动画开始");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            Log.i("guideAnim", "动画重复");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            GameMain.getInstance().getGameStage().setPopupWindow(null, false);
            // The two 804 messages are sent only for currentType 1, the event 80 path; the clothes
            // path from event 802 only closes the popup.
            if (currentType == 1) {
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(804, 399, 1), 0);
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(804, 399, 7), 0);
            }

            // Reset to -1, where it stays until event 80 or 802 sets it again.
            GenAnimView.this.resetCurrentType();
            Log.i("guideAnim", "发消息了2");
        }
    }

    /**
     * End listener for the event 84 general slide: it closes the popup and sends protocol 810 with
     * a JSON array built from defForamtion.
     */
    private class GuideGenAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            if (Log.enable)
                Log.i("guideAnim", "动画开始");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (Log.enable)
                Log.i("guideAnim", "动画重复");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (Log.enable)
                Log.i("guideAnim", "动画结束");
            // The array has nine slots, -1 everywhere except index 1 (399) and index 3 (14),
            // copied in order into the JSON array.
            int[] defForamtion = { -1, 399, -1, 14, -1, -1, -1, -1, -1 };
            GameMain.getInstance().getGameStage().setPopupWindow(null, false);
            JSONArray arry_tmp = new JSONArray();
            for (int i = 0; i < defForamtion.length; i++) {
                arry_tmp.put(defForamtion[i]);
            }
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(810, 0, arry_tmp), 0);
            if (Log.enable)
                Log.i("guideAnim", "发消息了3");
        }
    }

    /**
     * End listener for finger animation 1; it starts the equipment or clothes slide chosen by
     * currentType.
     */
    private class GuideFingerAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            Log.i("guideFingerAnim", "动画开始");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            Log.i("guideFingerAnim", "动画重复");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            GenAnimView.this.startEqAnim(GenAnimView.this.currentType);
            Log.i("guideFingerAnim", "发消息了1");
        }
    }

    /**
     * Stores the flag that closeIfGetCoordsFail reads when its one-second delay expires; a true
     * value must arrive before then to keep the popup open.
     */
    @Override
    public void setgetCoordsSuccess(boolean getCoordsSuccess) {
        this.getCoordsSuccess = getCoordsSuccess;
        if (Log.enable) {
            Log.i("GenView", "收到升级训练突飞是否成功取得坐标this.getCoordsSuccess：" + this.getCoordsSuccess);
        }
    }

    /**
     * Posts a check 1000 ms ahead. The flag is read when the runnable runs, not when it is posted,
     * so a setgetCoordsSuccess(true) arriving within that second prevents the close.
     */
    public void closeIfGetCoordsFail() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Log.enable) {
                    Log.i("GenView", "升级训练突飞是否成功取得坐标getCoordsSuccess=" + getCoordsSuccess);
                }
                if (!getCoordsSuccess) {
                    GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                }
            }
        }, 1000);
    }

    /**
     * Only posts message -4733; no animation is played here.
     */
    @Override
    public void showHorseGuide() {
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4733));
    }

    /**
     * Same slide as startClickBetterUpgradeAnim, with the same offsets and the shared
     * betterUpgradeCurStrp: 500 ms from 100 px below on the first tap, 200 ms from 30 px below
     * afterwards. Each tap posts message -4735, and this method never closes the popup.
     */
    @Override
    public void startHorseUpgradeAnim(int x, int y) {
        int[] location = new int[2];
        this.guideFinger.getLocationOnScreen(location);
        int frX = location[0];
        int frY = location[1];
        if (Log.enable)
            Log.i("GenAnimView", "强化按钮坐标：" + "(" + x + "," + y + ")");
        float fromXDeltaVal = x - frX + 50;
        float toXDeltaVal = x - frX + 50;
        float fromYDeltaVal = y - frY + 100;
        if (Common.getTypes() == 1) {
            fromXDeltaVal = x - frX + 30;
            toXDeltaVal = x - frX + 30;
        }
        long animTime = 500;
        // Because the counter is shared, taps already made in the upgrade guide make even the
        // first horse tap use the short 200 ms slide.
        if (this.betterUpgradeCurStrp >= 1) {
            fromYDeltaVal = y - frY + 30;
            animTime = 200;
        }
        float toYDeltaVal = y - frY + 25;
        if (Common.getTypes() == 1) {
            toYDeltaVal = y - frY + 16;
        }
        if (ClientConfig.isHighDefinitionMode()) {
            fromXDeltaVal = x - frX + ClientConfig.dip2px(33.3f);
            toXDeltaVal = x - frX + ClientConfig.dip2px(33.3f);
            fromYDeltaVal = y - frY + ClientConfig.dip2px(66.6f);
            toYDeltaVal = y - frY + ClientConfig.dip2px(16.6f);
        }
        if (Log.enable)
            Log.i("GenAnimView", "fromXValue=" + fromXDeltaVal + ",toXValue=" + toXDeltaVal + "," + "fromYValue=" + fromYDeltaVal + ",toYValue" + toYDeltaVal + "," + "fingerX=" + frX + ",fingerY=" + frY);
        TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXDeltaVal, Animation.ABSOLUTE, toXDeltaVal, Animation.ABSOLUTE, fromYDeltaVal, Animation.ABSOLUTE, toYDeltaVal);
        tranLlateAnim.setDuration(animTime);
        tranLlateAnim.setFillAfter(true);
        float ajustXval = 19;
        float ajustYval = 10;
        if (ClientConfig.isHighDefinitionMode()) {
            ajustXval = ClientConfig.dip2px(12.6f);
            ajustYval = ClientConfig.dip2px(6.6f);
        }
        setNextAnimXY(x + ajustXval, y - ajustYval);

        if (Common.getTypes() == 1) {
            setNextAnimXY(x - 10, y - 30);
        }

        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Log.enable) {
                    Log.i("GenAnimView", "本次动画结束,通知强化界面升级");
                }
                betterUpgradeCurStrp++;
                startClickPointAnim();
                if (Log.enable) {
                    Log.i("GenAnimView", "已经强化次数:" + betterUpgradeCurStrp);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4735));
                    }
                }, clickPointTime);
            }
        });
        this.guideFinger.startAnimation(tranLlateAnim);
    }
}
