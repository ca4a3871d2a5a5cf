/*
 * Lays out a fixed-size panel from inflated child views (help icon, close icon, outlined title and
 * a content area) with a sampled background bitmap. After inflation, setupViews looks up the
 * children, sizes the panel for the screen's pixel type and decodes the background to that size.
 * The public setters then swap content, wire the two icons, set the title text and move the title.
 * setFullScreen can later replace the background and resize the panel to the image or the whole
 * screen.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BitmapUtils;
import com.pelmebex.sanguo.config.ClientConfig;

/**
 * 普通面板.
 */
public class PanelView extends RelativeLayout {

	/**
	 * Child views found by id in setupViews; they stay null for a panel built in code without
	 * inflation, so every setter below needs an inflated panel.
	 */
	private ImageView _ivHelp = null;
	private ImageView _ivClose = null;
	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;
	private RelativeLayout _layTitle = null;
	private RelativeLayout _layContent = null;
	private Bitmap _imgBg = null;
	/**
	 * Panel size for the default pixel type: 340×230 dp converted to pixels in high-definition
	 * mode, otherwise a fixed 540×360 pixels.
	 */
	private static final int w_800x480 = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(340) : 540;
	private static final int h_800x480 = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(230) : 360;
	/**
	 * Panel size for pixel type 1: the 540×360 base scaled by the screen's width and height
	 * factors, e.g. factors of 0.6 give 324×216.
	 */
	private static final int w_480x320 = (int)(540 * ClientConfig.getScreenScaleW());
	private static final int h_480x320 = (int)(360 * ClientConfig.getScreenScaleH());
	
	public PanelView(Context context) {
		super(context);
	}

	public PanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only once the XML children exist, since setupViews finds them by id.
		setupViews();
	}
	
	private void setupViews(){
		_ivHelp = (ImageView)findViewById(R.id.commonPanel_ivHelp);
		_ivClose = (ImageView)findViewById(R.id.commonPanel_ivClose);
		_tvTitleBorder = (TextView)findViewById(R.id.commonPanel_tvTitleBorder);
		
		// The border view gets the same text as the title but is drawn as a 3-pixel bold outline,
		// giving the title a stroked edge where the two overlap.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		_tvTitle = (TextView)findViewById(R.id.commonPanel_tvTitle);
		_layTitle = (RelativeLayout)findViewById(R.id.commonPanel_layTitle);
		_layContent = (RelativeLayout)findViewById(R.id.commonPanel_layContent);
		// Decodes the background sampled to the target size and sets the panel's own layout size
		// to match, replacing any size given in XML.
		switch(ClientConfig.getPixelsType()){
		case 1:
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.common_panel_bg, w_480x320, h_480x320);
			setLayoutParams(new LayoutParams(w_480x320, h_480x320));
			break;
		default:
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.common_panel_bg, w_800x480, h_800x480);
			setLayoutParams(new LayoutParams(w_800x480, h_800x480));
			break;
		}
		
		setBackgroundDrawable(new BitmapDrawable(_imgBg));
	}
	
	public void setContentView(View v){
		// Clears earlier content first, so the container holds only the latest view.
		_layContent.removeAllViews();
		_layContent.addView(v);
	}
	
	public void setHelpButtonOnClickListener(View.OnClickListener l){
		_ivHelp.setOnClickListener(l);
	}
	public void setCloseButtonOnClickListener(View.OnClickListener l){
		_ivClose.setOnClickListener(l);
	}
	public void setTitle(String title){
		// Both views must get the same string, or the outline and the fill no longer line up.
		_tvTitleBorder.setText(title);
		_tvTitle.setText(title);
	}
	/** 标题居中 */
	public void setTitleOnCenter(){
		// Replaces the title's layout params, dropping any rule set by setTitleOnLeft; pixel type
		// 1 gets a smaller top margin.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
		switch(ClientConfig.getPixelsType()){
		case 1:
			lp.setMargins(0, 5, 0, 0);
			break;
		default:
			lp.setMargins(0, 10, 0, 0);
			break;
		}
		_layTitle.setLayoutParams(lp);
	}
	/** 标题居左 */
	public void setTitleOnLeft(){
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		switch(ClientConfig.getPixelsType()){
		case 1:
			lp.setMargins(10, 6, 0, 0);
			break;
		default:
			lp.setMargins(15, 9, 0, 0);
			break;
		}
		_layTitle.setLayoutParams(lp);
	}
	
	public void setHelpGone(){
		_ivHelp.setVisibility(View.GONE);
	}
	
	public void setFullScreen(){
		// Decodes at the resource's own size first; outside high-definition mode that bitmap's
		// width and height become both the sampling target and the panel size.
		_imgBg = BitmapFactory.decodeResource(getResources(), R.drawable.common_panel_bg);
		if(ClientConfig.isHighDefinitionMode()){
			int w = ClientConfig.getScreenWidth();
			int h = ClientConfig.getScreenHeight();
			// In high-definition mode the panel and its background take the whole screen size.
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.common_panel_bg, w, h);
			setLayoutParams(new LayoutParams(w, h));
		}
		else{
			// 按原图尺寸重新解码并设置面板大小
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.common_panel_bg, _imgBg.getWidth(), _imgBg.getHeight());
			setLayoutParams(new LayoutParams(_imgBg.getWidth(), _imgBg.getHeight()));
		}
		setBackgroundDrawable(new BitmapDrawable(_imgBg));
	}
}
