/*
 * Lists the main targets up to the player's current one and shows the details of the selected
 * target. update_mainTargetList rebuilds the rows from the index array, highlights the current
 * target, scrolls to the bottom, fills in details and wires the row clicks. The controller calls
 * it again after each server reply. update_mainTarget_info fills in description, condition and
 * silver reward, and puts the reward button into a disabled, claimable or completed state. A
 * one-shot pre-draw listener starts a frame animation behind a claimable button, and detach
 * removes the listener and stops that animation.
 */
package com.pelmebex.sanguo.view.mainTargetPanel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.rawdata.MainTargetDataMgr;
import com.pelmebex.sanguo.rawdata.MainTargetIndexRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.MainTargetRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;

public class MainTargetPanelView extends GameViewBase<IMainTargetPanelView> implements IMainTargetPanelView, ViewTreeObserver.OnPreDrawListener{
    private LinearLayout layListLL = null;
    private TextView descriptionTV = null;
    private TextView conditionTV = null;
    private TextView rewardSilverTV = null;
    private Button rewardBT = null;
    /**
     * Re-read from GameModel on every list rebuild, and supplies the current id and state to every
     * other method.
     */
    MainTargetModelData mainTargetModelData = null;
    private LinearLayout mainTargen_reward_parent = null;
    ArrayList<LinearLayout> itemLayouts= new  ArrayList<LinearLayout>();
    /**
     * The highlighted row. Its Integer tag is the id returned by getCurTargetId.
     */
    LinearLayout lastLayout=null;
    LinearLayout curLayout=null;
    /**
     * Assigned only in onPreDraw, from the background of mainTargen_reward_parent.
     */
    AnimationDrawable btn_anim = null;
    ScrollView LayoutCotaint=null;
    /**
     * Target ids in display order, re-read on every list rebuild.
     */
    int[] index = null;
    public MainTargetPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
        if(btn_anim != null)
        {
            if ( btn_anim.isRunning())
            {
                btn_anim.stop();
            }
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
		layListLL = (LinearLayout) findViewById(R.id.mainTarget_layList);
        descriptionTV = (TextView) findViewById(R.id.mainTarget_tv_description);
        conditionTV = (TextView) findViewById(R.id.mainTarget_tv_condition);
        rewardSilverTV = (TextView) findViewById(R.id.mainTarget_tv_rewardSilver);
        rewardBT = (Button) findViewById(R.id.mainTarget_bt_reward);
        LayoutCotaint = (ScrollView)findViewById(R.id.mainTarget_svContain);
        mainTargen_reward_parent = (LinearLayout)findViewById(R.id.mainTargen_reward_parent);
        // The listener is registered before the first rebuild, so the first draw can start the
        // animation if the button ends up claimable.
        mainTargen_reward_parent.getViewTreeObserver().addOnPreDrawListener(this);
        update_mainTargetList();
        setController(new MainTargetPanelViewController(this));
    }

	public void update_mainTarget_info(int target_id){
        // An unknown id leaves every text and the button unchanged.
        MainTargetRaw mainTargetRaw = getTitleById(target_id);
        if(mainTargetRaw != null)
        {
            descriptionTV.setText(Html.fromHtml(mainTargetRaw.getDescription()));
            conditionTV.setText(Html.fromHtml(mainTargetRaw.getCondition()));
            rewardSilverTV.setText(String.format("%s银币", mainTargetRaw.getRewardSilver()));

            // 重置button指向
            for (int i = 0; i < index.length; i++) {
                // State 0 means the current target is not yet reached: the claim text is shown but
                // disabled, and any running animation is stopped and its background dropped.
                if(index[i] == mainTargetModelData.getId() && mainTargetModelData.getTargetState()==0){
                    rewardBT.setTextColor(getResources().getColor(R.drawable.color_over));
                    rewardBT.setBackgroundResource(R.drawable.btn_3_disable);
                    rewardBT.setText("领取奖励");
                    rewardBT.setEnabled(false);
                    if(btn_anim!=null){
                        if ( btn_anim.isRunning()) {
                            btn_anim.stop();
                            mainTargen_reward_parent.setBackgroundDrawable(null);
                            mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                    }
                    return;
                }else if(index[i] == mainTargetModelData.getId() && mainTargetModelData.getTargetState()==1){
                    rewardBT.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
                    rewardBT.setBackgroundResource(R.drawable.btn_3);
                    rewardBT.setText("领取奖励");
                    rewardBT.setEnabled(true);
                    // Re-adding the listener lets the next draw start the animation, because
                    // onPreDraw removes itself after each run.
                    mainTargen_reward_parent.getViewTreeObserver().addOnPreDrawListener(this);
                    return;
                }
                else if(index[i] == target_id){
                    if(btn_anim!=null){
                        if ( btn_anim.isRunning()) {
                            btn_anim.stop();
                            mainTargen_reward_parent.setBackgroundDrawable(null);
                            mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                    }
                    rewardBT.setTextColor(getResources().getColor(R.drawable.color_over));
                    rewardBT.setText("已完成");
                    rewardBT.setBackgroundResource(R.drawable.btn_3_disable);
                    rewardBT.setEnabled(false);
                    return;
                }
            }

        }
	}
    @Override
    public void update_mainTargetList(){
        mainTargetModelData = GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
        index = MainTargetIndexRawDataMgr.getInstance().getData();
        // Both the child views and itemLayouts are cleared, so click listeners are wired only to
        // the new rows.
        layListLL.removeAllViews();
        itemLayouts.clear();
        for (int i = 0; i < index.length; i++) {
                View v = this.inflate(getContext(), R.layout.main_target_item, null);
                ImageView imageView = (ImageView)v.findViewById(R.id.mainTarget_iv_state);
                TextView textView = (TextView)v.findViewById(R.id.mainTarget_tv_title);
                // Targets before the current one get the completed icon and are tagged with their
                // own id.
                if(index[i]!=mainTargetModelData.getId()){
                    textView.setText(getTitleById(index[i]).getTitle());
                    imageView.setImageResource(R.drawable.main_target_complete);
                    v.setTag(index[i]);
                    itemLayouts.add((LinearLayout)v);
                    layListLL.addView(v);
                }else{
                    textView.setText(getTitleById(mainTargetModelData.getId()).getTitle());
                    // Icon for the current target by state: 0, 1, or anything else shown as
                    // complete.
                    if (mainTargetModelData.getTargetState() == 0)
                        imageView.setImageResource(R.drawable.quest_conplete);
                    else if (mainTargetModelData.getTargetState() == 1)
                        imageView.setImageResource(R.drawable.quest_isconplete);
                    else
                    imageView.setImageResource(R.drawable.main_target_complete);
                    v.setTag(mainTargetModelData.getId());
                    lastLayout=(LinearLayout)v;
                    lastLayout.setBackgroundResource(R.drawable.btn_1_down);
                    itemLayouts.add((LinearLayout)v);
                    layListLL.addView(v);
                    // Ends the list at the current target. If the current id is not in index,
                    // every row is added as completed and lastLayout keeps its previous value.
                    break;
                }
            }
        // Posted so the scroll runs after the new rows have been laid out.
        LayoutCotaint.post(new Runnable() {
            @Override
            public void run() {
                LayoutCotaint.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        update_mainTarget_info(mainTargetModelData.getId());
        setListItemOnclick();
    }

    /**
     * Returns whatever MainTargetDataMgr holds for the id, or null when it holds none.
     */
    public MainTargetRaw getTitleById(int target_id){
        MainTargetRaw title = MainTargetDataMgr.getInstance().getData(target_id);
        if(title == null){
            return null;
        }
        return title;
    }
    @Override
	public void setRewardOnClick(View.OnClickListener l) {
        rewardBT.setOnClickListener(l);
	}
    @Override
	public int getTargetState() {
		return mainTargetModelData.getTargetState();
	}
    @Override
	public int getTargetId() {
		return mainTargetModelData.getId();
	}
    @Override
    public int getCurTargetId() {
        return (Integer) lastLayout.getTag();
    }
    public void setListItemOnclick(){
        if(layListLL!=null && layListLL.getChildCount()>0)
        {
            // The loop variable is final, so each listener highlights its own row.
            for(final LinearLayout ll : itemLayouts) {
                ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the highlight from the old row to the clicked one, then refreshes
                        // details from the clicked row's tag.
                        lastLayout.setBackgroundResource(R.drawable.btn_1);
                        ll.setBackgroundResource(R.drawable.btn_1_down);
                        lastLayout = ll;
                        update_mainTarget_info((Integer)v.getTag());
                    }
                });
            }
        }
    }
    @Override
    public boolean onPreDraw() {
            // Removes itself first, so the animation starts at most once per registration.
            mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
            // The disabled state-0 button has the same text, so the enabled check is what
            // restricts this to the claimable state.
            if (rewardBT.isEnabled() == true && rewardBT.getText().toString().equals("领取奖励")) {
                // 动画效果按钮
                mainTargen_reward_parent.setBackgroundResource(R.anim.open_movie_btnbg);
                btn_anim = (AnimationDrawable) mainTargen_reward_parent.getBackground();
                btn_anim.start();
            }
            // Returning true lets the current draw proceed.
            return true;
    }

}
