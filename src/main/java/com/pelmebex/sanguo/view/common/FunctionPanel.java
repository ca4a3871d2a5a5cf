/*
 * Builds a framed, titled panel as a RelativeLayout: a background layer (ivPanel) that later holds
 * the caller's content, a border frame, a top tab strip, a close button, an optional help button
 * and a two-layer outlined title. Each constructor sizes these from the background bitmap, the
 * close drawable's intrinsic size or fixed dip sizes, depending on ClientConfig's high-definition
 * mode, and then adds the children. onAttachedToWindow finishes positioning with alignment rules
 * and with margins chosen by Common.getTypes() and screen size. addContentView rebuilds the child
 * list and centres a content view inside ivPanel.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

//带有标题的自定义功能面板
public class FunctionPanel extends RelativeLayout implements IOnKeyBackDown{
	ImageButton btnClose = null;//关闭按钮
	ImageView btnHelp = null;//帮助按钮
	RelativeLayout ivPanel = null;
	
	LinearLayout topBack = null;//顶部背景
	
	RelativeLayout.LayoutParams lpTopBack = null;
	
	RelativeLayout.LayoutParams lpPanel = null;
	RelativeLayout.LayoutParams lpClose = null;
	RelativeLayout.LayoutParams lpHelp = null;
	
	/**
	 * Background decoded from function_panel_bg; its pixel size sizes the panel and border unless
	 * high-definition mode swaps in the fixed dip sizes, and it becomes ivPanel's background on
	 * attach.
	 */
	Bitmap imgBg = null;
	StateListDrawable stateListDrawable = null;
	
	ImageView _ivBorder = null;
	
	RelativeLayout.LayoutParams layBorder = null;
	
	/**
	 * Set only by the two-argument constructor; a value of 3 stops addContentView from adding the
	 * help button.
	 */
	int dialogType = 0;
	
	/**
	 * The title is drawn twice with the same layout params: the outline copy first, then the fill
	 * copy on top of it.
	 */
	TextView _tvTitleBorder = null;
	TextView _tvTitle = null;
	RelativeLayout.LayoutParams _lpTitle = null;
	
	/**
	 * Fixed panel size used in high-definition mode and by the full-screen constructor, which
	 * enlarges it before any layout params read it.
	 */
	int imgBgWidth = ClientConfig.dip2px(340);
	int imgBgHeigth = ClientConfig.dip2px(230);
	
	int helpWidth = ClientConfig.dip2px(36);
	int helpHeight = ClientConfig.dip2px(24);
	int closeWidth = ClientConfig.dip2px(26);
	int closeHeight = ClientConfig.dip2px(24);
	
	int topBackHeight = ClientConfig.dip2px(35);
	/**
	 * 构造器，根据参数初始化面板布局
	 * @param context
	 */
	public FunctionPanel(Context context) {
		super(context);
		
		ivPanel = new RelativeLayout(context);
		// Ids 1 and 2 let sibling layout rules anchor to ivPanel and _ivBorder, so they must be
		// set before any rule reads getId().
		ivPanel.setId(1);
		
		btnClose = new ImageButton(context);
		btnHelp = new ImageView(context);
		
		//------------------获取图片尺寸动态设置高度、宽度------------------
        imgBg = TypeConvert.Drawable2Bitmap(getResources().getDrawable(R.drawable.function_panel_bg));
        
        lpPanel = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());//设置主背景框
        
        stateListDrawable = (StateListDrawable)getResources().getDrawable(R.drawable.union_close);
        // The close button takes the drawable's intrinsic size, which high-definition mode
        // overrides with fixed dip sizes.
        lpClose = new RelativeLayout.LayoutParams(stateListDrawable.getIntrinsicWidth(), stateListDrawable.getIntrinsicHeight());//关闭按钮
 		lpHelp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 		
	if (ClientConfig.isHighDefinitionMode()) {
 			lpClose.width = closeWidth;
 			lpClose.height = closeHeight;
 			
 			lpHelp.width = helpWidth;
 			lpHelp.height = helpHeight;
 		}
		
        //--------------------设置边框--------------------
		_ivBorder = new ImageView(context);
		_ivBorder.setBackgroundResource(R.drawable.pagecard_frame);
		_ivBorder.setId(2);
		
		layBorder = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		
		//---------------------页签--------------------
		lpTopBack = new RelativeLayout.LayoutParams(imgBgWidth, topBackHeight);
		lpTopBack.addRule(RelativeLayout.ALIGN_TOP,_ivBorder.getId());
		lpTopBack.addRule(RelativeLayout.ALIGN_LEFT,_ivBorder.getId());
		
		topBack = new LinearLayout(context);
		topBack.setBackgroundResource(R.drawable.pagecard_frame_new);
		// Outside high-definition mode the tab strip keeps its layout space but is not drawn;
		// onAttachedToWindow removes it from layout on small screens.
		if (!ClientConfig.isHighDefinitionMode()) {
			topBack.setVisibility(INVISIBLE);
		}
		
		//--------------------设置页面的标题--------------------
		_tvTitleBorder = new TextView(context);
		_tvTitle = new TextView(context);
		_lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_lpTitle.addRule(RelativeLayout.ALIGN_TOP,_ivBorder.getId());
		_lpTitle.addRule(RelativeLayout.ALIGN_LEFT,_ivBorder.getId());
		// Raw pixel margins, not converted through dip2px.
		_lpTitle.setMargins(20, 10, 0, 0);
		
		// The outline copy paints only a 3 px fake-bold glyph stroke, so the plain fill copy added
		// after it shows an outlined title.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitleBorder.setTextColor(Color.parseColor("#4a2001"));
		_tvTitle.setTextColor(Color.parseColor("#ffc896"));
		
		// High-definition mode replaces the bitmap-sized params with the fixed 340x230 dip size
		// for both background and border.
		if (ClientConfig.isHighDefinitionMode()) {
			lpPanel = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);//设置主背景框
			layBorder = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);//设置边框
		}
		
		//--------------------添加控件元素--------------------
		addView(ivPanel, lpPanel);
		
		addView(_ivBorder,layBorder);
		addView(topBack, lpTopBack);
		addView(btnClose, lpClose);
		addView(_tvTitleBorder,_lpTitle);
		// No help button is added here; it appears once addContentView runs.
		addView(_tvTitle,_lpTitle);
	}
	
	/**
	 * 构造器，根据参数初始化面板布局,并设置不同的标题
	 * @param context
	 */
	public FunctionPanel(Context context, int type) {
		super(context);
		dialogType = type;
		
		ivPanel = new RelativeLayout(context);
		ivPanel.setId(1);
		
		btnClose = new ImageButton(context);
		btnHelp = new ImageView(context);
		
		//------------------获取图片尺寸动态设置高度、宽度------------------
        imgBg = TypeConvert.Drawable2Bitmap(getResources().getDrawable(R.drawable.function_panel_bg));
        
        lpPanel = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());//设置主背景框
        
        stateListDrawable = (StateListDrawable)getResources().getDrawable(R.drawable.union_close);
        lpClose = new RelativeLayout.LayoutParams(stateListDrawable.getIntrinsicWidth(), stateListDrawable.getIntrinsicHeight());//关闭按钮
 		lpHelp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 		
	if (ClientConfig.isHighDefinitionMode()) {
 			lpClose.width = closeWidth;
 			lpClose.height = closeHeight;
 			
 			lpHelp.width = helpWidth;
 			lpHelp.height = helpHeight;
 		}
		
        //--------------------设置边框--------------------
		_ivBorder = new ImageView(context);
		_ivBorder.setBackgroundResource(R.drawable.pagecard_frame);
		_ivBorder.setId(2);
		
		layBorder = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		
		//---------------------页签--------------------
		lpTopBack = new RelativeLayout.LayoutParams(imgBgWidth, topBackHeight);
		lpTopBack.addRule(RelativeLayout.ALIGN_TOP,_ivBorder.getId());
		lpTopBack.addRule(RelativeLayout.ALIGN_LEFT,_ivBorder.getId());
		
		topBack = new LinearLayout(context);
		topBack.setBackgroundResource(R.drawable.pagecard_frame_new);
		if (!ClientConfig.isHighDefinitionMode()) {
			topBack.setVisibility(INVISIBLE);
		}
		
		//--------------------设置页面的标题--------------------
		_tvTitleBorder = new TextView(context);
		_tvTitle = new TextView(context);
		_lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_lpTitle.addRule(RelativeLayout.ALIGN_TOP,_ivBorder.getId());
		_lpTitle.addRule(RelativeLayout.ALIGN_LEFT,_ivBorder.getId());
		
		// Pixel type 1 puts the title at the border's top-left corner, 0 offsets it 20 px right
		// and 10 px down, and any other value keeps zero margins.
		if (Common.getTypes() == 1) {
			_lpTitle.setMargins(0, 0, 0, 0);
		} else if (Common.getTypes() == 0) {
			_lpTitle.setMargins(20, 10, 0, 0);
		}
		
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitleBorder.setTextColor(Color.parseColor("#4a2001"));
		_tvTitle.setTextColor(Color.parseColor("#ffc896"));
		
		if (ClientConfig.isHighDefinitionMode()) {
			lpPanel = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);//设置主背景框
			layBorder = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);//设置边框
		}
		
		//--------------------添加控件元素--------------------
		addView(ivPanel, lpPanel);
		
		addView(_ivBorder,layBorder);
		addView(topBack, lpTopBack);
		addView(btnClose, lpClose);
		addView(_tvTitleBorder,_lpTitle);
		addView(_tvTitle,_lpTitle);
		// Unlike the other constructors, the help button is added at once and last, so it sits
		// above the title.
		addView(btnHelp, lpHelp);
	}
	
	/**
	 * 构造器，根据参数初始化面板布局
	 * @param context
	 */
	public FunctionPanel(Context context,boolean isFullScreen) {
		super(context);
		
		// Full-screen panels widen the fixed size to 534x320 dip before the tab and panel params
		// are built from it.
		if(isFullScreen){
			imgBgWidth = ClientConfig.dip2px(534);
			imgBgHeigth = ClientConfig.dip2px(320);
		}
		
		ivPanel = new RelativeLayout(context);
		ivPanel.setId(1);
		
		btnClose = new ImageButton(context);
		btnHelp = new ImageView(context);
		
		//------------------获取图片尺寸动态设置高度、宽度------------------
        imgBg = TypeConvert.Drawable2Bitmap(getResources().getDrawable(R.drawable.function_panel_bg));
        
        lpPanel = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());//设置主背景框
        
        stateListDrawable = (StateListDrawable)getResources().getDrawable(R.drawable.union_close);
        lpClose = new RelativeLayout.LayoutParams(stateListDrawable.getIntrinsicWidth(), stateListDrawable.getIntrinsicHeight());//关闭按钮
 		lpHelp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 		
	if (ClientConfig.isHighDefinitionMode()) {
 			lpClose.width = closeWidth;
 			lpClose.height = closeHeight;
 			
 			lpHelp.width = helpWidth;
 			lpHelp.height = helpHeight;
 		}
		
        //--------------------设置边框--------------------
		_ivBorder = new ImageView(context);
		_ivBorder.setBackgroundResource(R.drawable.pagecard_frame);
		_ivBorder.setId(2);
		
		layBorder = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		
		//---------------------页签--------------------
		lpTopBack = new RelativeLayout.LayoutParams(imgBgWidth, topBackHeight);
		lpTopBack.addRule(RelativeLayout.ALIGN_TOP,_ivBorder.getId());
		lpTopBack.addRule(RelativeLayout.ALIGN_LEFT,_ivBorder.getId());
		
		topBack = new LinearLayout(context);
		topBack.setBackgroundResource(R.drawable.pagecard_frame_new);
		if (!ClientConfig.isHighDefinitionMode()) {
			topBack.setVisibility(INVISIBLE);
		}
		
		//--------------------设置页面的标题--------------------
		_tvTitleBorder = new TextView(context);
		_tvTitle = new TextView(context);
		_lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_lpTitle.addRule(RelativeLayout.ALIGN_TOP,_ivBorder.getId());
		// The title is centred horizontally rather than pinned to the left; the non-zero id
		// argument only switches the rule on.
		_lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL,_ivBorder.getId());
		_lpTitle.setMargins(0, 10, 0, 0);
		
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitleBorder.setTextColor(Color.parseColor("#4a2001"));
		_tvTitle.setTextColor(Color.parseColor("#ffc896"));
		
		// This constructor uses the fixed size whatever the display mode, replacing the
		// bitmap-sized params above.
		lpPanel = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);//设置主背景框
		layBorder = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);//设置边框
		
		//--------------------添加控件元素--------------------
		addView(ivPanel, lpPanel);
		
		addView(_ivBorder,layBorder);
		addView(topBack, lpTopBack);
		addView(btnClose, lpClose);
		addView(_tvTitleBorder,_lpTitle);
		addView(_tvTitle,_lpTitle);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Replaces its own layout params so the panel fills its parent, then centres its layers in
		// that area.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		ivPanel.setBackgroundDrawable(new BitmapDrawable(imgBg));
        lpPanel.addRule(CENTER_IN_PARENT);
        layBorder.addRule(CENTER_IN_PARENT);
        
        btnClose.setBackgroundDrawable(stateListDrawable);
        // The close button aligns to the right edge of the background and the top of the border;
        // the margins below then nudge it.
        lpClose.addRule(ALIGN_RIGHT, ivPanel.getId());
        lpClose.addRule(ALIGN_TOP,_ivBorder.getId());
        
        btnHelp.setScaleType(ImageView.ScaleType.FIT_CENTER);
        btnHelp.setImageResource(R.drawable.help);
        lpHelp.addRule(ALIGN_RIGHT, ivPanel.getId());
        lpHelp.addRule(ALIGN_TOP, ivPanel.getId());
        
        lpTopBack.addRule(ALIGN_TOP,_ivBorder.getId());
		lpTopBack.addRule(ALIGN_LEFT,_ivBorder.getId());
		
        // Pixel type 1 uses small pixel margins. Any other value uses a default set, which
        // high-definition mode replaces with dip margins that pull the close button 8 dip and the
        // help button 38 dip in from the right. The negative top margin lifts the help button
        // above its anchor.
        int pixelType = Common.getTypes();
        switch (pixelType) {
        	case 1:
        		lpClose.setMargins(-1, 5, 0, 0);
        		lpHelp.setMargins(5, -29, 45, 0);

        		break;
        		
        	default:
        		lpClose.setMargins(-3, 8, 0, 0);
        		lpHelp.setMargins(-3, -44, 54, 0);
        		if (ClientConfig.isHighDefinitionMode()) {
        			lpClose.setMargins(-3, ClientConfig.dip2px(5), ClientConfig.dip2px(8), 0);
            		lpHelp.setMargins(-3, -42, ClientConfig.dip2px(38), 0);
        		}
        		break;
        }
        
        // The border is anchored to the background's top-left, and the negative margins below
        // shift it up and left from there.
        layBorder.addRule(ALIGN_TOP, ivPanel.getId());
		layBorder.addRule(ALIGN_LEFT, ivPanel.getId());
		// On screens above 800x480 the border gains 60 px in height and is shifted 8 px left and
		// 50 px up; high-definition mode widens border and tab by 12 dip and the panel by 8 dip,
		// otherwise the border gains 17 px.
		if(ClientConfig.isOver800x480()){
			layBorder.height += 60;
			if (ClientConfig.isHighDefinitionMode()) {
				layBorder.width += ClientConfig.dip2px(12);
				lpTopBack.width += ClientConfig.dip2px(12);
				lpPanel.width += ClientConfig.dip2px(8);
				layBorder.setMargins(-8, -50, 0, 0);
			}else{
				layBorder.width += 17;
				layBorder.setMargins(-8, -50, 0, 0);
			}
			
			
			
		}else{
			// Small screens drop the tab strip from layout and use a tighter frame: a 300x200
			// background gives a 310x239 border shifted 5 px left and 33 px up.
			topBack.setVisibility(GONE);
			layBorder.height += 39;
			layBorder.width += 10;
			layBorder.setMargins(-5, -33, 0, 0);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Drops references to the children, params and bitmap and removes all child views when
		// leaving the window.
		btnClose = null;
		ivPanel = null;
		lpPanel = null;
		lpClose = null;
		lpHelp = null;
		imgBg = null;
		stateListDrawable = null;
		removeAllViews();
	}
	
	public void setCloseBtnOnClickListener(OnClickListener onClickListener)
	{
		btnClose.setOnClickListener(onClickListener);
	}
	
	/**
	 * 设置帮助按钮事件
	 * @param onClickListener
	 */
	public void setHelpBtnOnClickListener(OnClickListener onClickListener)
	{
		btnHelp.setOnClickListener(onClickListener);
	}
	
	/**
	 * 重新添加面板元素，并将内容View加入到面板中
	 * @param view
	 */
	public void addContentView(View view)
	{
		// Clearing and re-adding the fixed children keeps their stacking order and leaves one
		// content view per call; the help button is skipped for dialogType 3.
		removeAllViews();
		
		addView(ivPanel, lpPanel);
		addView(_ivBorder, layBorder);
		addView(topBack, lpTopBack);
		addView(btnClose, lpClose);
		addView(_tvTitleBorder,_lpTitle);
		addView(_tvTitle,_lpTitle);
		
		if(dialogType != 3){
			addView(btnHelp, lpHelp);
		}
		
		// Content takes the background bitmap's size, or in high-definition mode the fixed panel
		// size pushed 40 px down.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		if(ClientConfig.isHighDefinitionMode()){
			lp = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);
			lp.topMargin = 40;
		}
		// -1 is RelativeLayout.TRUE, so the content is centred in ivPanel.
		lp.addRule(CENTER_IN_PARENT, -1);
		ivPanel.addView(view, lp);
		
		
	}
	
	public void setHelpGone(){
		btnHelp.setVisibility(View.GONE);
	}
	
	public void setTitle(String str)
	{
		_tvTitleBorder.setText(str);
		_tvTitle.setText(str);
	}

	boolean _onKeyBackDown = false;

	/**
	 * Sets the value returned by onKeyBackDown; false until set.
	 */
	public void setKeyBackDown(boolean backDown)
	{
		_onKeyBackDown = backDown;
	}

	@Override
	public boolean onKeyBackDown()
	{
		return _onKeyBackDown;
	}
}
