/*
 * Shows a gem grid and a panel where the player picks a gem stack, chooses how many results to
 * make, and watches a merge animation. updateGems rebuilds the grid list from GameModel's gem
 * counts and selects the first entry when there is one. selected() then lays out the panel: index
 * 0 converts ten stones into one level-1 gem, and any higher index combines two gems of that level
 * into one of the next. sub, plus and updateNumber move the count field toward the range 1 to the
 * largest affordable amount and switch the button images to match. playMergeAnim chains timed
 * overlays through playAnimBottom and playNumAnim, and the shared _isRunning flag lets a later
 * selected() cut that chain short.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.battleNet.ImageUtil;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 宝石合成View
 *
 */
public class GemMergeView  extends GameViewBase<IGemMergeView> implements IGemMergeView{

    /**
     * All three constructors defer to GameViewBase; child views are looked up only in
     * onFinishInflate, so every view field stays null until inflation finishes.
     */
    public GemMergeView(Context context) {
        super(context);
    }
    public GemMergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GemMergeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private GridView _gvMerge = null;
    /**
     * Backing list for the grid adapter, with one map per gem index whose count is nonzero: the
     * index is stored under gemId, the count under gemNum, and "true" or "false" under selected.
     * The same list object is cleared and refilled, never replaced, because the adapter was built
     * around it.
     */
    private List<HashMap<String, String>> _data = null;
    private GemAdapter _adapter = null;
    private ImageView _ivBg = null;
    private TextView _tvInput = null;
    private EditText _tvNumber = null;
    private ImageView _btnSub = null;
    private ImageView _btnPlus = null;
    private Button _btnMerge = null;
    private LinearLayout _layNumber = null;
    private ImageView _ivGem1 = null;
    private ImageView _ivGem2 = null;
    private ImageView _ivGem3 = null;
    private ImageView _ivGemDes = null;
    private RelativeLayout _layMerge = null;
    private TextView _tvBlank = null;
    private TextView _tvGemNameBorder1 = null;
    private TextView _tvGemName1 = null;
    private TextView _tvGemNumBorder1 = null;
    private TextView _tvGemNum1 = null;
    private TextView _tvGemDesNameBorder = null;
    private TextView _tvGemDesName = null;
    private TextView _tvGemDesNumBorder = null;
    private TextView _tvGemDesNum = null;
    private TextView _tvGemDesLvBorder = null;
    private TextView _tvGemDesLv = null;
    private TextView _tvGemLvBorder2 = null;
    private TextView _tvGemLv2 = null;
    private TextView _tvGemLvBorder3 = null;
    private TextView _tvGemLv3 = null;
    
    /**
     * Set at the start of playMergeAnim and cleared when the number animation ends or when
     * selected() interrupts. Each delayed step checks it, so a cancelled run stops showing views
     * and stops chaining further stages.
     */
    private boolean _isRunning = false;
    /*(non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    /*(non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    /*(non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        // Views are bound before the controller is created, so the controller receives a view
        // whose fields are already set.
        super.onFinishInflate();
        setupViews();
        setController(new GemMergeViewController(this));
    }

    private void setupViews(){
        // The adapter is given the shared _data list here, so later updates only change that list
        // and call notifyDataSetChanged.
        _gvMerge = (GridView) findViewById(R.id.gemMerge_gvGem);
        _data = new ArrayList<HashMap<String, String>>();
        _adapter = new GemAdapter(_data,getContext());
        _gvMerge.setAdapter(_adapter);
        _ivBg = (ImageView) findViewById(R.id.gemMerge_ivBg);
        _tvInput = (TextView) findViewById(R.id.gemMerge_tvInput);
        _tvNumber = (EditText) findViewById(R.id.gemMerge_tvNumber);
        _btnSub = (ImageView) findViewById(R.id.gemMerge_btnSub);
        _btnPlus = (ImageView) findViewById(R.id.gemMerge_btnPlus);
        _btnMerge = (Button) findViewById(R.id.gemMerge_btnMerge);
        _layNumber = (LinearLayout) findViewById(R.id.gemMerge_layNumber);
        
        _ivGem1 = (ImageView) findViewById(R.id.gemMerge_ivGem1);
        _ivGem2 = (ImageView) findViewById(R.id.gemMerge_ivGem2);
        _ivGem3 = (ImageView) findViewById(R.id.gemMerge_ivGem3);
        _ivGemDes = (ImageView) findViewById(R.id.gemMerge_ivGemDes);
        
        _layMerge = (RelativeLayout) findViewById(R.id.gemMerge_layMerge);
        // The hint text is set in code and is shown only when the game-step check at the end of
        // this method hides the merge panel.
        _tvBlank = (TextView) findViewById(R.id.gemMerge_tvBlank);
        _tvBlank.setText("1.击败吕布后开放合成功能。\n\n2.魂石可以转化为战魂，战魂可镶嵌在装备上额外提升装备的副属性，但不会改变装备的原副属性。");
        
        // Each Border text view is paired with a plain one that gets the same text. The thick
        // fill-and-stroke paint makes the border copy draw an outline, which is why every label
        // update in this class is done twice.
        _tvGemNameBorder1 = (TextView) findViewById(R.id.gemMerge_tvGemNameBorder1);
        _tvGemNameBorder1.getPaint().setStrokeWidth(3);
        _tvGemNameBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvGemNameBorder1.getPaint().setFakeBoldText(true);
        _tvGemName1 = (TextView) findViewById(R.id.gemMerge_tvGemName1);
        _tvGemNumBorder1 = (TextView) findViewById(R.id.gemMerge_tvGemNumBorder1);
        _tvGemNumBorder1.getPaint().setStrokeWidth(3);
        _tvGemNumBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvGemNumBorder1.getPaint().setFakeBoldText(true);
        _tvGemNum1 = (TextView) findViewById(R.id.gemMerge_tvGemNum1);
        
        _tvGemDesNameBorder = (TextView) findViewById(R.id.gemMerge_tvGemDesNameBorder);
        _tvGemDesNameBorder.getPaint().setStrokeWidth(3);
        _tvGemDesNameBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvGemDesNameBorder.getPaint().setFakeBoldText(true);
        _tvGemDesName = (TextView) findViewById(R.id.gemMerge_tvGemDesName);
        _tvGemDesNumBorder = (TextView) findViewById(R.id.gemMerge_tvGemDesNumBorder);
        _tvGemDesNumBorder.getPaint().setStrokeWidth(3);
        _tvGemDesNumBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvGemDesNumBorder.getPaint().setFakeBoldText(true);
        _tvGemDesNum = (TextView) findViewById(R.id.gemMerge_tvGemDesNum);
        _tvGemDesLvBorder = (TextView) findViewById(R.id.gemMerge_tvGemDesLvBorder);
        _tvGemDesLvBorder.getPaint().setStrokeWidth(3);
        _tvGemDesLvBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvGemDesLvBorder.getPaint().setFakeBoldText(true);
        _tvGemDesLv = (TextView) findViewById(R.id.gemMerge_tvGemDesLv);
        
        
        _tvGemLvBorder2 = (TextView) findViewById(R.id.gemMerge_tvGemLvBorder2);
        _tvGemLvBorder2.getPaint().setStrokeWidth(3);
        _tvGemLvBorder2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvGemLvBorder2.getPaint().setFakeBoldText(true);
        _tvGemLv2 = (TextView) findViewById(R.id.gemMerge_tvGemLv2);
        
        _tvGemLvBorder3 = (TextView) findViewById(R.id.gemMerge_tvGemLvBorder3);
        _tvGemLvBorder3.getPaint().setStrokeWidth(3);
        _tvGemLvBorder3.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvGemLvBorder3.getPaint().setFakeBoldText(true);
        _tvGemLv3 = (TextView) findViewById(R.id.gemMerge_tvGemLv3);
        
        
        // The merge panel is shown only once the player's game step reaches 13000; below that the
        // panel is hidden and the hint text replaces it. The check runs once, at inflation, so a
        // later change of step is not picked up by this view.
        int step =
                GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
        if(step >= 13000){
            _layMerge.setVisibility(View.VISIBLE);
            _tvBlank.setVisibility(View.GONE);
        }else{
            _layMerge.setVisibility(View.GONE);
            _tvBlank.setVisibility(View.VISIBLE);
        }
        
    }

    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#updateGems()
     */
    @Override
    public void updateGems() {
        // Rebuilds the list from the model's count array, using the array index as gemId and
        // skipping zero counts, so grid positions need not match gem ids. For counts {25, 0, 3}
        // the list holds gemId 0 at position 0 and gemId 2 at position 1.
        GemModelData modelData =
                GameModel.getInstance().getModelDataRoot().getGemModelData();
        int [] gems = modelData.getGemList();
        _data.clear();
        for (int i = 0; i < gems.length; i++) {
            if(gems[i] != 0){
                HashMap<String ,String > gem = new HashMap<String, String>();
                gem.put("gemId", String.valueOf(i));
                gem.put("gemNum", String.valueOf(gems[i]));
                _data.add(gem);
            }
        }
        _adapter.notifyDataSetChanged();
        // With at least one entry the count controls appear and the first entry is selected, which
        // also fills the panel. With none, selected() is not called, because it reads
        // _data.get(position) and there is nothing to read.
        if(_data.size() != 0){
            _layNumber.setVisibility(View.VISIBLE);
            _btnMerge.setVisibility(View.VISIBLE);

            selected(0);
        }else{
            _layNumber.setVisibility(View.GONE);
            _btnMerge.setVisibility(View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#setGemOnClickListener(android.widget.AdapterView.OnItemClickListener)
     */
    @Override
    public void setGemOnClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        _gvMerge.setOnItemClickListener(onItemClickListener);
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#selected(int)
     */
    @Override
    public void selected(int position) {
        // A new selection during a running animation stops it. The flag is cleared first, so the
        // updateGems call below, which calls selected(0) itself, takes the normal path and does
        // not re-enter this branch. The refresh can drop an entry whose count reached zero, so a
        // position equal to the new size is pulled back to the last entry: position 2 in a list
        // shrunk to 2 entries becomes 1.
        if(_isRunning){
            _isRunning = false;
            updateGems();
            if(position == _data.size()){
                position = _data.size() - 1;
            }
        }
        // Exactly one entry is marked selected; getSelectedGemId later recovers the gem id from
        // this flag.
        for (int i = 0; i <_data.size(); i++) {
            HashMap<String, String> gem = _data.get(i);
            if(position == i){
                gem.put("selected", "true");
            }else{
                gem.put("selected","false");
            }
        }
        _adapter.notifyDataSetChanged();
        HashMap<String ,String > gem = _data.get(position);
        // The id is read from the map, not taken from position, because indices with zero count
        // are missing from the list.
        int gemId = Integer.parseInt(gem.get("gemId"));

        GemModelData modelData =
                GameModel.getInstance().getModelDataRoot().getGemModelData();
        int [] gems = modelData.getGemList();
        
        // Index 0 uses the convert layout: ten stones make one result, shown as a single source
        // image and a level-1 destination.
        if(gemId==0){
            _ivBg.setBackgroundResource(R.drawable.gem_merge_bg2);
            // The field starts at the most that can be made. With 37 stones it shows 3, the source
            // shows 37 - 7 = 30 stones and the destination shows 3.
            _tvNumber.setText(String.valueOf(gems[gemId]/10));
            _tvGemNameBorder1.setText("魂石");
            _tvGemName1.setText("魂石");
            _tvGemNumBorder1.setText(String.valueOf(gems[gemId] - gems[gemId]%10));
            _tvGemNum1.setText(String.valueOf(gems[gemId] - gems[gemId]%10));
            _tvGemDesNumBorder.setText(String.valueOf(gems[gemId]/10));
            _tvGemDesNum.setText(String.valueOf(gems[gemId]/10));
            
            _ivGem1.setImageResource(GemConstant.getGemResourceId(gemId));
            _tvGemDesNameBorder.setText("战魂");
            _tvGemDesName.setText("战魂");
            // The UnionSet locale flags only change the width or text size of the name labels. For
            // Vietnamese the size is 8 sp in high-definition mode and 11 raw pixels otherwise.
            if(UnionSet.isThai){
                _tvGemNameBorder1.setWidth(ClientConfig.dip2px(80));
                _tvGemName1.setWidth(ClientConfig.dip2px(80));
                _tvGemDesNameBorder.setWidth(ClientConfig.dip2px(80));
                _tvGemDesName.setWidth(ClientConfig.dip2px(80));                
            }
            if(UnionSet.isVietnamVersion){
                if(ClientConfig.isHighDefinitionMode()){
                    _tvGemNameBorder1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    _tvGemName1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    _tvGemDesNameBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    _tvGemDesName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    _tvInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }else{
                    _tvGemNameBorder1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
                    _tvGemName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
                    _tvGemDesNameBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
                    _tvGemDesName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
                    _tvInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
                }
            }
            _ivGemDes.setImageResource(GemConstant.getGemResourceId(gemId + 1));
            _tvGemDesLvBorder.setText(String.format("%1$s级", gemId + 1));
            _tvGemDesLv.setText(String.format("%1$s级", gemId + 1));
            
            _ivGem1.setVisibility(View.VISIBLE);
            _ivGem2.setVisibility(View.GONE);
            _ivGem3.setVisibility(View.GONE);
            _tvGemNameBorder1.setVisibility(View.VISIBLE);
            _tvGemName1.setVisibility(View.VISIBLE);
            _tvGemNumBorder1.setVisibility(View.VISIBLE);
            _tvGemNum1.setVisibility(View.VISIBLE);
            _tvGemLvBorder2.setVisibility(View.GONE);
            _tvGemLv2.setVisibility(View.GONE);
            _tvGemLvBorder3.setVisibility(View.GONE);
            _tvGemLv3.setVisibility(View.GONE);
            
            
            _ivGemDes.setVisibility(View.VISIBLE);
            _tvGemDesNameBorder.setVisibility(View.VISIBLE);
            _tvGemDesName.setVisibility(View.VISIBLE);
            _tvGemDesNumBorder.setVisibility(View.VISIBLE);
            _tvGemDesNum.setVisibility(View.VISIBLE);
            _tvGemDesLvBorder.setVisibility(View.VISIBLE);
            _tvGemDesLv.setVisibility(View.VISIBLE);
            // Minus is active only when the default count is above 1, which needs 20 or more
            // stones. With 10 to 19 stones the count is 1 and cannot go lower.
            if (gems[gemId] >=10 && gems[gemId] / 10 != 1) {
                _btnSub.setBackgroundResource(R.drawable.btn_gemsub);
                _btnMerge.setBackgroundResource(R.drawable.btn_3);
                _btnMerge.setTextColor(getResources().getColor(
                        R.drawable.bt3_font_style));
            } else {
                _btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
                // Below 10 stones nothing can be converted: both counts are blanked, the merge
                // button gets the disabled look, and the destination is hidden. With 10 to 19
                // stones the destination stays visible with a count of 1.
                if(gems[gemId] < 10){
                    
                    _tvGemNumBorder1.setText("");
                    _tvGemNum1.setText("");
                    _tvGemDesNumBorder.setText("");
                    _tvGemDesNum.setText("");
                    _btnMerge.setBackgroundResource(R.drawable.btn_3_disable);
                    _btnMerge.setTextColor(getResources().getColor(
                            R.drawable.color_over));
                    _ivGemDes.setVisibility(View.GONE);
                    _tvGemDesNameBorder.setVisibility(View.GONE);
                    _tvGemDesName.setVisibility(View.GONE);
                    _tvGemDesNumBorder.setVisibility(View.GONE);
                    _tvGemDesNum.setVisibility(View.GONE);
                    _tvGemDesLvBorder.setVisibility(View.GONE);
                    _tvGemDesLv.setVisibility(View.GONE);
                }else{
                    _btnMerge.setBackgroundResource(R.drawable.btn_3);
                    _btnMerge.setTextColor(getResources().getColor(
                            R.drawable.bt3_font_style));
                    _ivGemDes.setVisibility(View.VISIBLE);
                    _tvGemDesNameBorder.setVisibility(View.VISIBLE);
                    _tvGemDesName.setVisibility(View.VISIBLE);
                    _tvGemDesNumBorder.setVisibility(View.VISIBLE);
                    _tvGemDesNum.setVisibility(View.VISIBLE);
                }
                
            }
            // Plus starts disabled because the field already holds the maximum.
            _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
            _btnMerge.setText("转化");
            _tvInput.setText("输入转化数量：");
        } else {
            // Higher indices use the merge layout: two gems of the current level make one of the
            // next. The default count is half the stock rounded down, so 7 gems give 3.
            _ivBg.setBackgroundResource(R.drawable.gem_merge_bg3);
            _tvNumber.setText(String.valueOf(gems[gemId]/2));
            
            // The index itself is used as the level number: both source slots show gemId and the
            // destination shows gemId + 1.
            _tvGemLvBorder2.setText(String.format("%1$s级", gemId));
            _tvGemLv2.setText(String.format("%1$s级", gemId));
            _tvGemLvBorder3.setText(String.format("%1$s级", gemId));
            _tvGemLv3.setText(String.format("%1$s级", gemId));
            
            _tvGemDesNameBorder.setText("战魂");
            _tvGemDesName.setText("战魂");
            _tvGemDesLvBorder.setText(String.format("%1$s级", gemId+1));
            _tvGemDesLv.setText(String.format("%1$s级", gemId+1));
            _tvGemDesNumBorder.setText(String.valueOf(gems[gemId]/2));
            _tvGemDesNum.setText(String.valueOf(gems[gemId]/2));
            
            _ivGem2.setImageResource(GemConstant.getGemResourceId(gemId));
            _ivGem3.setImageResource(GemConstant.getGemResourceId(gemId));
            _ivGemDes.setImageResource(GemConstant.getGemResourceId(gemId + 1));
            
            _ivGem1.setVisibility(View.GONE);
            _ivGem2.setVisibility(View.VISIBLE);
            _ivGem3.setVisibility(View.VISIBLE);
            _tvGemNameBorder1.setVisibility(View.GONE);
            _tvGemName1.setVisibility(View.GONE);
            _tvGemNumBorder1.setVisibility(View.GONE);
            _tvGemNum1.setVisibility(View.GONE);
            _tvGemLvBorder2.setVisibility(View.VISIBLE);
            _tvGemLv2.setVisibility(View.VISIBLE);
            _tvGemLvBorder3.setVisibility(View.VISIBLE);
            _tvGemLv3.setVisibility(View.VISIBLE);
            
            
            _ivGemDes.setVisibility(View.VISIBLE);
            // The destination name and count start hidden here and are shown again only in the
            // branch below, which runs when at least two gems exist.
            _tvGemDesNameBorder.setVisibility(View.GONE);
            _tvGemDesName.setVisibility(View.GONE);
            _tvGemDesNumBorder.setVisibility(View.GONE);
            _tvGemDesNum.setVisibility(View.GONE);
            // With fewer than two gems there is no pair. The second source slot is cleared, minus
            // and merge get the disabled look, and the whole destination is hidden.
            if (gems[gemId] < 2)
            {
                _btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
                _ivGem3.setImageResource(0);
                _tvGemLvBorder3.setText("");
                _tvGemLv3.setText("");
                _btnMerge.setBackgroundResource(R.drawable.btn_3_disable);
                _btnMerge.setTextColor(getResources().getColor(
                        R.drawable.color_over));
                _ivGemDes.setVisibility(View.GONE);
                _tvGemDesLvBorder.setVisibility(View.GONE);
                _tvGemDesLv.setVisibility(View.GONE);
                
            }else{
                // Minus is disabled when only one merge is possible, as with 2 or 3 gems.
                if(gems[gemId] / 2==1){
                    _btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
                }else{
                    _btnSub.setBackgroundResource(R.drawable.btn_gemsub);
                }
                _btnMerge.setBackgroundResource(R.drawable.btn_3);
                _btnMerge.setTextColor(getResources().getColor(
                        R.drawable.bt3_font_style));
                _ivGemDes.setVisibility(View.VISIBLE);
                _tvGemDesNameBorder.setVisibility(View.VISIBLE);
                _tvGemDesName.setVisibility(View.VISIBLE);
                _tvGemDesNumBorder.setVisibility(View.VISIBLE);
                _tvGemDesNum.setVisibility(View.VISIBLE);
                _tvGemDesLvBorder.setVisibility(View.VISIBLE);
                _tvGemDesLv.setVisibility(View.VISIBLE);
            }
            _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
            _btnMerge.setText("合成");
            _tvInput.setText("输入合成数量：");
            // The last index of the count array has no next level in the array, so the destination
            // is hidden after the branches above and overrides the visibility they set.
            if(gemId==gems.length - 1){
                _ivGemDes.setVisibility(View.GONE);
                _tvGemDesLvBorder.setVisibility(View.GONE);
                _tvGemDesLv.setVisibility(View.GONE);
                _tvGemDesNameBorder.setVisibility(View.GONE);
                _tvGemDesName.setVisibility(View.GONE);
                _tvGemDesNumBorder.setVisibility(View.GONE);
                _tvGemDesNum.setVisibility(View.GONE);
            }
        }
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#setMergeButtonOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setMergeButtonOnClickListener(View.OnClickListener cliclListener) {
        _btnMerge.setOnClickListener(cliclListener);
    }

    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#setSubButtonOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setSubButtonOnClickListener(View.OnClickListener clickListener) {
        _btnSub.setOnClickListener(clickListener);
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#setPlusButtonOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setPlusButtonOnClickListener(View.OnClickListener clickListener) {
        _btnPlus.setOnClickListener(clickListener);
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#sub()
     */
    @Override
    public void sub() {

        // Moves the count field down by one, keeping it at least 1, and recomputes both button
        // images from the new value. The stock is read from the model on every call, so the limits
        // follow the latest counts.
        GemModelData modelData =
                GameModel.getInstance().getModelDataRoot().getGemModelData();
        int [] gems = modelData.getGemList();
        int gemId = getSelectedGemId();
        int num = getNumbers();
        // Convert case: the maximum is stock / 10.
        if(gemId == 0){
            if(gems[gemId] < 10){
                ToastMgr.getInstance().showToast("魂石数量不足10个，不可转化");
                return;
            }
            // A field holding 0, 1 or 2 ends at 1 and shows the minimum toast: 2 steps down to 1,
            // and 0 (from an empty or unparseable field) is raised to 1. Plus becomes active
            // unless 1 is also the maximum, as it is with 10 to 19 stones.
            if (num - 1 == 1 || num == 1 ||num == 0)
            {
                num = 1;
                if(num != gems[gemId] / 10){
                    _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
                }else{
                    _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                }
                _btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
                ToastMgr.getInstance().showToast("已达允许的最小值");
            }
            else
            {
                // Above 2 the count drops by one and minus stays active. The value is not clamped
                // to the maximum here, so a typed value above it falls by only one per press.
                num--;
                if(num != gems[gemId] / 10){
                    _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
                }else{
                    _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                }
                _btnSub.setBackgroundResource(R.drawable.btn_gemsub);
            }
            // The source count is shown as ten times the result count, to match the 10-to-1 rate.
            _tvGemNumBorder1.setText(String.valueOf(num*10));
            _tvGemNum1.setText(String.valueOf(num*10));
        } else {
            // Merge case: the maximum is stock / 2, with the same rules as above using 2 in place
            // of 10. The source count labels are hidden in this layout, so they are not updated.
            if(gems[gemId] < 2){
                ToastMgr.getInstance().showToast("战魂不足，不可合成");
                return;
            }
            if (num - 1 == 1 || num == 1 ||num == 0)
            {
                num = 1;
                if(num != gems[gemId] / 2){
                    _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
                }else{
                    _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                }
                _btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
                ToastMgr.getInstance().showToast("已达允许的最小值");
            }
            else
            {
                num--;
                if(num != gems[gemId] / 2){
                    _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
                }else{
                    _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                }
                _btnSub.setBackgroundResource(R.drawable.btn_gemsub);
            }
            
        }
        // After every press that gets this far, the field and the destination count hold the same
        // value.
        _tvNumber.setText(String.valueOf(num));
        _tvGemDesNumBorder.setText(String.valueOf(num));
        _tvGemDesNum.setText(String.valueOf(num));
        
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#plus()
     */
    @Override
    public void plus() {
        
        // Moves the count up by one, capped at the most the selected gem can make, and shows a
        // toast when the cap is reached. Returns at once when nothing is selected.
        GemModelData modelData =
                GameModel.getInstance().getModelDataRoot().getGemModelData();
        int [] gems = modelData.getGemList();
        int gemId = getSelectedGemId();
        int num = getNumbers();
        if(gemId == -1){
            return;
        }
        if(gemId == 0){
            if(gems[gemId] < 10){
                ToastMgr.getInstance().showToast("魂石数量不足10个，不可转化");
                return;
            }
            // When the value is at the cap or one below it, the field is set to exactly the cap
            // and plus is disabled. With 35 stones the cap is 3, so a field of 2 or 3 becomes 3.
            if (num + 1 == gems[gemId] / 10 || num == gems[gemId] / 10)
            {
                num = gems[gemId] / 10;
                _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                ToastMgr.getInstance().showToast("已达允许的最大值");
            }
            else
            {
                // Otherwise the value rises by one. A typed value above the cap lands here, is
                // pulled down to the cap, and plus is still shown active: with cap 3 and a typed
                // 9, the field becomes 3.
                num++;
                if (num > gems[gemId] / 10)
                {
                    num = gems[gemId] / 10;
                }
                _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
            }
            _tvGemNumBorder1.setText(String.valueOf(num*10));
            _tvGemNum1.setText(String.valueOf(num*10));
        }else{
            if(gems[gemId] < 2){
                ToastMgr.getInstance().showToast("战魂不足，不可合成");
                return;
            }
            if (num + 1 == gems[gemId] / 2 || num == gems[gemId] / 2)
            {
                num = gems[gemId] / 2;
                _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                ToastMgr.getInstance().showToast("已达允许的最大值");
            }
            else
            {
                num++;
                if (num > gems[gemId] / 2)
                {
                    num = gems[gemId] / 2;
                }
                _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
            }
        }
        // Minus is disabled at 0 or 1, whichever branch ran.
        if(num == 0 || num == 1){
            _btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
        }else{
            _btnSub.setBackgroundResource(R.drawable.btn_gemsub);
        }
        _tvNumber.setText(String.valueOf(num));
        _tvGemDesNumBorder.setText(String.valueOf(num));
        _tvGemDesNum.setText(String.valueOf(num));
        
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#getSelectedGemId()
     */
    @Override
    public int getSelectedGemId() {
        // Scans the whole list and keeps the last entry flagged selected; a missing flag parses as
        // false. Returns -1 when no entry is flagged, as when the list is empty.
        HashMap<String,String> gem = null;
        for (int i = 0; i < _data.size(); i++)
        {
            if(Boolean.valueOf(_data.get(i).get("selected"))){
                gem = _data.get(i);
            }
        }
        return gem != null?Integer.parseInt(gem.get("gemId")):-1;
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#getNumbers()
     */
    @Override
    public int getNumbers() {
        // An empty or whitespace-only field counts as 0. Text that fails to parse, such as a
        // number too large for int, is logged and also gives 0.
        int num = 0;
        try{
            if(!"".equals(_tvNumber.getText().toString().trim())){
                num = Integer.parseInt(_tvNumber.getText().toString());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#setNumberOnEditorActionListener(android.widget.TextView.OnEditorActionListener)
     */
    @Override
    public void setNumberOnEditorActionListener(
            TextView.OnEditorActionListener actionListener) {
        _tvNumber.setOnEditorActionListener(actionListener);
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#updateNumber(int)
     */
    @Override
    public void updateNumber(int num) {
        // Applies a typed count. It raises the value to at least 1 when the stock allows at least
        // one result and refreshes the labels and buttons, but it does not lower the value to the
        // maximum.
        int [] gems = GameModel.getInstance().getModelDataRoot().getGemModelData().getGemList();
        int gemId = getSelectedGemId();
        if(gemId == 0){
            // With fewer than ten stones the source shows the raw stock, for example 7, and the
            // destination count is blanked; the typed value is then written back as it was.
            if(gems[0] < 10){
                _tvGemNumBorder1.setText(String.valueOf(gems[0]));
                _tvGemNum1.setText(String.valueOf(gems[0]));
                _tvGemDesNumBorder.setText("");
                _tvGemDesNum.setText("");
            }else{
                if(num < 1){
                    num = 1;
                }
                _tvGemNumBorder1.setText(String.valueOf(num*10));
                _tvGemNum1.setText(String.valueOf(num*10));
                _tvGemDesNumBorder.setText(String.valueOf(num));
                _tvGemDesNum.setText(String.valueOf(num));
            }  
        }else{
            // For higher levels the raw value is kept when fewer than two gems exist, so 0 can
            // remain in the field.
            if(gems[gemId] >= 2 && num < 1){
                num = 1;
            }
            _tvGemDesNumBorder.setText(String.valueOf(num));
            _tvGemDesNum.setText(String.valueOf(num));
        }
        // Plus is re-checked only when the stock is above 10 for stones or above 2 for higher
        // levels; otherwise its image stays as it was. It is shown disabled when the value equals
        // the cap or is one below it, the same test plus() uses.
        if(gemId == 0){
            if(gems[gemId] > 10){
                if (num + 1 == gems[gemId] / 10 || num == gems[gemId] / 10)
                {
                    _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                }
                else
                {
                    _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
                }   
            }
        }else{
            if(gems[gemId] > 2){
                if (num + 1 == gems[gemId] / 2 || num == gems[gemId] / 2)
                {
                    _btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
                }
                else
                {
                    _btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
                }
            }
        }
        if(num == 1 || num == 0){
            _btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
        }else{
            _btnSub.setBackgroundResource(R.drawable.btn_gemsub);
        }
        // The field is written last, so a raised value, such as a typed 0 that became 1, replaces
        // what the user typed.
        _tvNumber.setText(String.valueOf(num));
        
    }
    /* (non-Javadoc)
     * @see com.pelmebex.sanguo.view.gem.IGemMergeView#playMergeAnim(int, int, com.pelmebex.sanguo.view.gem.GemSplitCallBack)
     */
    @Override
    public void playMergeAnim(final int gemNumber,final int gemLevel,final GemSplitCallBack callBack) {
        // Marks a run as active and hides the destination so it can reappear at the end. Each
        // stage is posted with a fixed delay measured from this call: at 500 ms the top overlay is
        // shown or its frames started, at 1000 ms the source gems are hidden, and at 1100 ms the
        // overlay is hidden and the bottom stage begins.
        _isRunning = true;
        _ivGemDes.setVisibility(View.GONE);
        _tvGemDesNameBorder.setVisibility(View.GONE);
        _tvGemDesName.setVisibility(View.GONE);
        _tvGemDesNumBorder.setVisibility(View.GONE);
        _tvGemDesNum.setVisibility(View.GONE);
        _tvGemDesLvBorder.setVisibility(View.GONE);
        _tvGemDesLv.setVisibility(View.GONE);
        // Convert uses the single source slot. The gem id comes from the current selection, so the
        // selection decides which layout animates.
        if(getSelectedGemId() == 0){
            final ImageView _ivMergeAnim1 = (ImageView) findViewById(R.id.gemMerge_ivGemAnim1);
            _ivMergeAnim1.setBackgroundResource(R.drawable.gem_merge_anim_top);
            final AnimationDrawable _adMergeTop1 = (AnimationDrawable) _ivMergeAnim1.getBackground();
            
            _ivMergeAnim1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(_isRunning){
                        _ivGem1.setVisibility(View.GONE);
                        _tvGemNumBorder1.setVisibility(View.GONE);
                        _tvGemNum1.setVisibility(View.GONE);
                        _tvGemNameBorder1.setVisibility(View.GONE);
                        _tvGemName1.setVisibility(View.GONE);
                    }
                    
                }
            }, 1000);
            _ivMergeAnim1.postDelayed(new Runnable() {    
                @Override
                public void run() {
                    // Only a visible overlay starts its frames. An overlay left hidden by an
                    // earlier run is only made visible again at this step, and its frames are not
                    // started.
                    if(_ivMergeAnim1.getVisibility() == View.GONE){
                        _ivMergeAnim1.setVisibility(View.VISIBLE);
                    }else{
                        _adMergeTop1.start();
                    }

                }
            }, 500);
            _ivMergeAnim1.postDelayed(new Runnable() {    
                @Override
                public void run() {
                    // The overlay is always hidden here, but the chain continues only while the
                    // run is still flagged, so a selection made during the first 1.1 seconds ends
                    // the sequence.
                    _ivMergeAnim1.setVisibility(View.GONE);
                    if(_isRunning){
                        playAnimBottom(gemNumber,gemLevel,callBack);
                    }
                }
            }, 1100);
        }else{
            // Merge uses two source slots, each with its own overlay running the same timed steps
            // side by side.
            final ImageView _ivMergeAnim2 = (ImageView) findViewById(R.id.gemMerge_ivGemAnim2);
            final ImageView _ivMergeAnim3 = (ImageView) findViewById(R.id.gemMerge_ivGemAnim3);
            _ivMergeAnim2.setBackgroundResource(R.drawable.gem_merge_anim_top);
            _ivMergeAnim3.setBackgroundResource(R.drawable.gem_merge_anim_top);
            final AnimationDrawable _adMergeTop2 = (AnimationDrawable) _ivMergeAnim2.getBackground();
            final AnimationDrawable _adMergeTop3 = (AnimationDrawable) _ivMergeAnim3.getBackground();
            
            _ivMergeAnim2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(_isRunning){
                        _ivGem2.setVisibility(View.GONE);
                        _tvGemLvBorder2.setVisibility(View.GONE);
                        _tvGemLv2.setVisibility(View.GONE);
                    }
                }
            }, 1000);
            _ivMergeAnim2.postDelayed(new Runnable() {    
                @Override
                public void run() {
                    if(_ivMergeAnim2.getVisibility() == View.GONE){
                        _ivMergeAnim2.setVisibility(View.VISIBLE);
                    }else{
                        _adMergeTop2.start();
                    }                    
                }
            }, 500);
            // Only the third slot's 1100 ms step chains to the bottom stage, so the bottom and
            // number stages run once per merge, not once per slot.
            _ivMergeAnim2.postDelayed(new Runnable() {    
                @Override
                public void run() {
                    _ivMergeAnim2.setVisibility(View.GONE);
                    
                }
            }, 1100);
            _ivMergeAnim3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(_isRunning){
                        _ivGem3.setVisibility(View.GONE);
                        _tvGemLvBorder3.setVisibility(View.GONE);
                        _tvGemLv3.setVisibility(View.GONE);
                    }
                }
            }, 1000);
            _ivMergeAnim3.postDelayed(new Runnable() {    
                @Override
                public void run() {
                    if(_ivMergeAnim3.getVisibility() == View.GONE){
                        _ivMergeAnim3.setVisibility(View.VISIBLE);
                    }else{
                        _adMergeTop3.start();
                    } 
                }
            }, 500);
            _ivMergeAnim3.postDelayed(new Runnable() {    
                @Override
                public void run() {
                    _ivMergeAnim3.setVisibility(View.GONE);
                    if(_isRunning){
                        playAnimBottom(gemNumber,gemLevel,callBack);
                    }
                }
            }, 1100);
        }
        
    }
    /**
     * Plays the animation on the target gem, then shows the number animation.
     */
    private void playAnimBottom(final int gemNumber,final int gemLevel,final GemSplitCallBack callBack) {
        // Timed from this call: the overlay is shown or started on the next UI pass, the
        // destination views reappear at 800 ms if the run is still active, and at 1500 ms the
        // overlay is hidden and the number stage follows.
        final ImageView _ivMergeDes = (ImageView) findViewById(R.id.gemMerge_ivGemDesAnim);
        _ivMergeDes.setBackgroundResource(R.drawable.gem_merge_anim_bottom);
        final AnimationDrawable _adMergeDes = (AnimationDrawable) _ivMergeDes.getBackground();

        _ivMergeDes.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(_isRunning){
                    _ivGemDes.setVisibility(View.VISIBLE);
                    _tvGemDesNameBorder.setVisibility(View.VISIBLE);
                    _tvGemDesName.setVisibility(View.VISIBLE);
                    _tvGemDesNumBorder.setVisibility(View.VISIBLE);
                    _tvGemDesNum.setVisibility(View.VISIBLE);
                    _tvGemDesLvBorder.setVisibility(View.VISIBLE);
                    _tvGemDesLv.setVisibility(View.VISIBLE);
                }
                
            }
        }, 800);

        _ivMergeDes.postDelayed(new Runnable() {    
            @Override
            public void run() {
                _ivMergeDes.setVisibility(View.GONE);
                if(_isRunning){
                    playNumAnim(gemNumber,gemLevel,callBack);
                }
            }
        }, 1500);
        _ivMergeDes.post(new Runnable() {    
            @Override
            public void run() {

                // Same rule as the top overlays: a hidden overlay is only made visible, and a
                // visible one starts its frames.
                if(_ivMergeDes.getVisibility() == View.GONE){
                    _ivMergeDes.setVisibility(View.VISIBLE);
                }else{
                    _adMergeDes.start();
                } 
            }
        });
    }
    /**
     * Shows the merged count and level as image numbers and notifies the callback when done.
     */
    private void playNumAnim(int gemNumber, int gemLevel,final GemSplitCallBack callBack) {
        // Builds the count and level images from the gem_num drawable through
        // ImgNumber.fromAssert, sizes them for the display mode, and plays gem_split_x on the
        // layer that holds them. The callback is fired from that animation's end.
        final RelativeLayout _layMergeX = (RelativeLayout) findViewById(R.id.gemMerge_layMergeX);
        final ImageView _ivMergeX = (ImageView) findViewById(R.id.gemMerge_ivMergeX);
        final ImageView _ivNum = (ImageView) findViewById(R.id.gemMerge_ivMergeNum);
        final ImageView _ivLev = (ImageView) findViewById(R.id.gemMerge_ivMergeLev);
        Bitmap newMap =
                TypeConvert.Drawable2Bitmap(getResources().getDrawable(
                        R.drawable.gem_num));
        Bitmap number = ImgNumber.fromAssert(newMap, gemNumber).getBitmap();
        Bitmap level = ImgNumber.fromAssert(newMap, gemLevel).getBitmap();
        _ivNum.setImageBitmap(number);
        _ivLev.setImageBitmap(level);

        // High-definition mode with pixel type 3 scales both images by the screen width factor and
        // places them at 85 and 120 dp. Other high-definition types force a 20 dp width and pass
        // the bitmap's pixel height through dip2px. Non-high-definition type 1 keeps the natural
        // size, with the level at 125 dp. Any other type keeps the layout params it had and shows
        // the unscaled bitmaps set above.
        if (ClientConfig.isHighDefinitionMode()) {
            if(ClientConfig.getPixelsType() == 3){
                // The width factor scales the height as well, which keeps the aspect ratio: a 40
                // by 30 bitmap with a factor of 1.5 becomes 60 by 45, with casts truncating
                // fractions.
                int width = (int) (number.getWidth() * ClientConfig.getScreenScaleW());
                int height = (int) (number.getHeight() * ClientConfig.getScreenScaleW());
                int levelWidth = (int) (level.getWidth() * ClientConfig.getScreenScaleW());
                int levelHeight = (int) (level.getHeight() * ClientConfig.getScreenScaleW());
            
                RelativeLayout.LayoutParams numberParams =
                        new RelativeLayout.LayoutParams(width,height);
                numberParams.setMargins(ClientConfig.dip2px(85),ClientConfig.dip2px(8),0, 0);
                _ivNum.setLayoutParams(numberParams);
                Bitmap scaledNumber =
                        ImageUtil.zoomBitmap(number, width,height );
                _ivNum.setImageBitmap(scaledNumber);

                RelativeLayout.LayoutParams levelParams =
                        new RelativeLayout.LayoutParams(levelWidth,levelHeight);
                levelParams.setMargins(ClientConfig.dip2px(120), ClientConfig.dip2px(8), 0, 0);
                _ivLev.setLayoutParams(levelParams);
                Bitmap scaledLevel =
                        ImageUtil.zoomBitmap(level, levelWidth,levelHeight );
                _ivLev.setImageBitmap(scaledLevel);
            }else{
                RelativeLayout.LayoutParams numberParams =
                        new RelativeLayout.LayoutParams(ClientConfig.dip2px(20),ClientConfig.dip2px(number.getHeight()));
                numberParams.setMargins(ClientConfig.dip2px(85),ClientConfig.dip2px(10),0, 0);
                _ivNum.setLayoutParams(numberParams);
                Bitmap scaledNumber =
                        ImageUtil.zoomBitmap(number, ClientConfig.dip2px(20),ClientConfig.dip2px(number.getHeight()) );
                _ivNum.setImageBitmap(scaledNumber);

                RelativeLayout.LayoutParams levelParams =
                        new RelativeLayout.LayoutParams(ClientConfig.dip2px(20),ClientConfig.dip2px(level.getHeight()));
                levelParams.setMargins(ClientConfig.dip2px(120), ClientConfig.dip2px(10), 0, 0);
                _ivLev.setLayoutParams(levelParams);
                Bitmap scaledLevel =
                        ImageUtil.zoomBitmap(level, ClientConfig.dip2px(20),ClientConfig.dip2px(level.getHeight()) );
                _ivLev.setImageBitmap(scaledLevel);
            }
            
        } else {
            if(ClientConfig.getPixelsType() == 1){
                int width = number.getWidth();
                int height = number.getHeight();
                int levelWidth = level.getWidth();
                int levelHeight = level.getHeight();
            
                RelativeLayout.LayoutParams numberParams =
                        new RelativeLayout.LayoutParams(width,height);
                numberParams.setMargins(ClientConfig.dip2px(85),ClientConfig.dip2px(8),0, 0);
                _ivNum.setLayoutParams(numberParams);
                Bitmap scaledNumber =
                        ImageUtil.zoomBitmap(number, width,height );
                _ivNum.setImageBitmap(scaledNumber);

                RelativeLayout.LayoutParams levelParams =
                        new RelativeLayout.LayoutParams(levelWidth,levelHeight);
                levelParams.setMargins(ClientConfig.dip2px(125), ClientConfig.dip2px(8), 0, 0);
                _ivLev.setLayoutParams(levelParams);
                Bitmap scaledLevel =
                        ImageUtil.zoomBitmap(level, levelWidth,levelHeight );
                _ivLev.setImageBitmap(scaledLevel);
            }
        }

        // A level-1 result shows only the count, next to gem_merge_x1; other levels also show the
        // level image, next to gem_merge_x.
        if (gemLevel == 1) {
            _ivMergeX.setBackgroundResource(R.drawable.gem_merge_x1);
            _ivLev.setVisibility(View.GONE);
        } else {
            _ivMergeX.setBackgroundResource(R.drawable.gem_merge_x);
            _ivLev.setVisibility(View.VISIBLE);
        }

        Animation anim =AnimationUtils.loadAnimation(getContext(), R.anim.gem_split_x);
        anim.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {

            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            
            @Override
            public void onAnimationEnd(Animation animation) {

                _layMergeX.setVisibility(View.GONE);
                // The callback fires only while the run is still flagged, so an interrupted run
                // never reports completion. The flag is cleared afterward in either case, so the
                // next selected() skips its refresh branch.
                if(callBack != null && _isRunning ){
                    callBack.onSplitFinish();
                }
                _isRunning = false;
            }
        });

        // The layer is made visible just before the animation starts and is hidden again when it
        // ends.
        _layMergeX.setVisibility(View.VISIBLE);
        _layMergeX.startAnimation(anim);

    }
}
