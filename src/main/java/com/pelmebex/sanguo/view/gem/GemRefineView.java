/*
 * Shows the refine panel for one of six items. It reads that item's GemRefineItem from the shared
 * GameModel, fills in its level, experience bar and bonus percentages, and places a rotated
 * connector image that points at the chosen item. Click listeners go on the six item images and
 * the two refine buttons. updatePrice shows remaining counts and costs from the same model data,
 * and levelUp replays a frame animation. The view keeps no fields: every call reads fresh from
 * GameModel and looks its child views up by id, so it works only after inflation.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemRefineItem;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.battleNet.ImageUtil;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.DecimalFormat;

public class GemRefineView extends GameViewBase<IGemRefineView> 
									implements IGemRefineView{
	/**
	 * The three constructors cover creation from code and XML inflation; each only delegates to
	 * GameViewBase.
	 */
	public GemRefineView(Context context) {
		super(context);
	}

	public GemRefineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GemRefineView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
	 * The controller is created here, after the children exist, so the findViewById lookups in the
	 * methods below can find their views.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setController(new GemRefineViewController(this));
	}

	/**
	 * All six item images share one listener, so the listener must tell them apart by the clicked
	 * view's id.
	 */
	@Override
	public void setItemOnClickListener(OnClickListener listener) {
		findViewById(R.id.gemRefine_ivWuqi).setOnClickListener(listener);
		findViewById(R.id.gemRefine_ivBingshu).setOnClickListener(listener);
		findViewById(R.id.gemRefine_ivZuoqi).setOnClickListener(listener);
		findViewById(R.id.gemRefine_ivPifeng).setOnClickListener(listener);
		findViewById(R.id.gemRefine_ivBingfu).setOnClickListener(listener);
		findViewById(R.id.gemRefine_ivKaijia).setOnClickListener(listener);
	}

	/**
	 * Both refine buttons share one listener, so it must tell them apart by the clicked view's id.
	 */
	@Override
	public void setRefineButtonOnClickListener(OnClickListener listener) {
		findViewById(R.id.gemRefine_btnRefineLow).setOnClickListener(listener);
		findViewById(R.id.gemRefine_btnRefineHigh).setOnClickListener(listener);
	}

	/**
	 * itemIndex must be 0 to 5: it indexes both the six-entry names array and getSc(). A value
	 * outside that range throws ArrayIndexOutOfBoundsException before any view changes.
	 */
	@Override
	public void show(int itemIndex) {
		GemRefineItem refine = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSc()[itemIndex];
		ProgressBar barExp = (ProgressBar)findViewById(R.id.gemRefine_barExp);
		TextView tvLevel = (TextView)findViewById(R.id.gemRefine_tvLevel);
		TextView tvLv = (TextView)findViewById(R.id.gemRefine_tvLv);
		TextView tv1 = (TextView)findViewById(R.id.gemRefine_tv1);
		TextView tv2 = (TextView)findViewById(R.id.gemRefine_tv2);
		TextView tv3 = (TextView)findViewById(R.id.gemRefine_tv3);
		TextView tv4 = (TextView)findViewById(R.id.gemRefine_tv4);
		TextView tv5 = (TextView)findViewById(R.id.gemRefine_tv5);
		TextView tv6 = (TextView)findViewById(R.id.gemRefine_tv6);
		TextView tv7 = (TextView)findViewById(R.id.gemRefine_tv7);
		TextView tv8 = (TextView)findViewById(R.id.gemRefine_tv8);
		ImageView ivConnect = (ImageView)findViewById(R.id.gemRefine_ivConnect);
		TextView tvExp = (TextView)findViewById(R.id.gemRefine_tvExp);
		TextView tvLabel1 = (TextView)findViewById(R.id.gemRefine_tvLabel1);
		String[] names = new String[6];
		names[0] = "武器";
		names[1] = "铠甲";
		names[2] = "坐骑";
		names[3] = "披风";
		names[4] = "兵书";
		names[5] = "兵符";
		int lv = refine.getLv();
		barExp.setMax(100);
		// The bar's maximum is 100, so the progress is the experience percentage truncated to an
		// int; for example exp 45 of texp 180 gives 25. If both are zero, 0/0 is NaN and the int
		// cast turns it into 0.
		barExp.setProgress((int)((refine.getExp()*100.0)/refine.getTexp()));
		tvLevel.setText(refine.getLv() + "");
		tvLabel1.setText(String.format("%1$s战魂炼魂提升", names[itemIndex]));
		// Level 10 is treated as the top level. Only the label text changes here; the same check
		// later blanks the next-level column.
		if(refine.getLv() == 10){
			tvLv.setText(Html.fromHtml(String.format("<font color=\"#e8c87c\">%1$s炼魂：</font>" +
					"<font color=\"#ff7404\">%2$s层（满）</font>", names[itemIndex], refine.getLv())));	
		}else{
			tvLv.setText(Html.fromHtml(String.format("<font color=\"#e8c87c\">%1$s炼魂：</font>" +
					"<font color=\"#ff7404\">%2$s层</font>", names[itemIndex], refine.getLv())));
		}
		// The current bonus for each of four level bands is 100% plus lv times 5, 10, 15 or 20.
		// For example, lv 3 gives 115%, 130%, 145% and 160%.
		tv1.setText(Html.fromHtml("<font color=\"#e8c87c\">&nbsp;&nbsp;6-10级战魂效果X</font>" +
				"<font color=\"#ff7404\">" + (lv*5+100) + "%</font>"));
		tv2.setText(Html.fromHtml("<font color=\"#e8c87c\">11-13级战魂效果X</font>" +
				"<font color=\"#ff7404\">" + (lv*10+100) + "%</font>"));
		tv3.setText(Html.fromHtml("<font color=\"#e8c87c\">14-17级战魂效果X</font>" +
				"<font color=\"#ff7404\">" + (lv*15+100) + "%</font>"));
		tv4.setText(Html.fromHtml("<font color=\"#e8c87c\">18-20级战魂效果X</font>" +
				"<font color=\"#ff7404\">" + (lv*20+100) + "%</font>"));
			// tv5 to tv8 preview the same four formulas at lv+1; lv 3 shows 120%, 140%, 160% and
			// 180%. At level 10 they are cleared, so the previous item's preview does not linger.
			if(lv != 10){
				tv5.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv+1)*5+100) + "%</font>"));
				tv6.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv+1)*10+100) + "%</font>"));
				tv7.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv+1)*15+100) + "%</font>"));
				tv8.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv+1)*20+100) + "%</font>"));
			}else{
				tv5.setText("");
				tv6.setText("");
				tv7.setText("");
				tv8.setText("");
			}
			// Fixing both the minimum and maximum fraction digits at 2 always renders two
			// decimals, so 25 becomes 25.00. The "NaN" check replaces the formatter's text for a
			// 0/0 ratio with 0.
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(2);  
			df.setMinimumFractionDigits(2);
			String temp = df.format(refine.getExp()*100.0/refine.getTexp());
			if(temp.equals("NaN")){
				temp = "0";
			}
			tvExp.setText(refine.getExp()+"/"+refine.getTexp()+ " ("+
					temp+"%)");
			
		// Place and rotate the connector image so it points at the selected item
		Matrix matrix = new Matrix();
		// Up to three layout passes can run here. This base pass uses raw pixel margins. A
		// high-definition pass and a Common.getTypes() == 1 pass may each rebuild the bitmap and
		// params, and the last pass that runs decides what is applied at the end. Each pass gives
		// every item its own anchor, margins and rotation angle.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gem_refine_connect);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		switch(itemIndex){
			case 0:
				// Item 0 uses the resource unrotated, anchored just below the gemRefine_ivWuqi
				// image; the negative top margin pulls it up to overlap.
				ivConnect.setImageBitmap(bitmap);
				params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
				params.addRule(RelativeLayout.BELOW, R.id.gemRefine_ivWuqi);
				params.setMargins(85, -42, 0, 0);
				break;
			case 1:
				params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
				params.addRule(RelativeLayout.ABOVE, R.id.gemRefine_ivKaijia);
				params.setMargins(85, 0, 0, -40);
				// createBitmap with a rotation matrix returns a new bitmap sized to the rotated
				// bounds. For 60°, 120°, 240° and 300° that is larger than the source, which the
				// margins have to allow for.
				matrix.postRotate(180);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				ivConnect.setImageBitmap(bitmap);
				break;
			case 2:
				params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
				params.setMargins(115, 30, 0, 0);
				matrix.postRotate(60);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				ivConnect.setImageBitmap(bitmap);
				break;
			case 3:
				params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
				params.setMargins(0, 95, 0, 0);
				matrix.postRotate(240);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				ivConnect.setImageBitmap(bitmap);
				break;
			case 4:
				params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
				params.setMargins(0, 30, 0, 0);
				matrix.postRotate(300);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				ivConnect.setImageBitmap(bitmap);
				break;
			case 5:
				params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
				params.setMargins(115, 95, 0, 0);
				matrix.postRotate(120);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				ivConnect.setImageBitmap(bitmap);
				break;
		}
		// In high-definition mode the connector gets a fixed 66×83 dp box, and margins are
		// converted with dip2px so placement follows screen density. The bitmap is decoded again,
		// so this pass does not build on any rotation from the base pass.
		if(ClientConfig.isHighDefinitionMode()){
			matrix = new Matrix();
			bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gem_refine_connect);
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int width = ClientConfig.dip2px(66);
			int height = ClientConfig.dip2px(83);
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gem_refine_connect);
			params = new RelativeLayout.LayoutParams(width, height);
			switch(itemIndex){
				case 0:
					// Item 0 is not rotated, only passed to ImageUtil.zoomBitmap with the same
					// width and height as the layout params.
					bitmap = ImageUtil.zoomBitmap(bitmap, width, height);
					ivConnect.setImageBitmap(bitmap);
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.BELOW, R.id.gemRefine_ivWuqi);
					params.setMargins(ClientConfig.dip2px(55), -ClientConfig.dip2px(29), 0, 0);
					break;
				case 1:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ABOVE, R.id.gemRefine_ivKaijia);
					params.setMargins(ClientConfig.dip2px(55), 0, 0, -ClientConfig.dip2px(27));
					matrix.postRotate(180);
					// Rotation happens before zoomBitmap, so the rotated bounds are what get
					// fitted into the 66×83 dp box.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap = ImageUtil.zoomBitmap(bitmap, width, height);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 2:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(ClientConfig.dip2px(93), ClientConfig.dip2px(27), 0, 0);
					matrix.postRotate(60);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap = ImageUtil.zoomBitmap(bitmap, width, height);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 3:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(ClientConfig.dip2px(20), ClientConfig.dip2px(67), 0, 0);
					matrix.postRotate(240);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap = ImageUtil.zoomBitmap(bitmap, width, height);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 4:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(ClientConfig.dip2px(20), ClientConfig.dip2px(33), 0, 0);
					matrix.postRotate(300);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap = ImageUtil.zoomBitmap(bitmap, width, height);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 5:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(ClientConfig.dip2px(93), ClientConfig.dip2px(70), 0, 0);
					matrix.postRotate(120);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap = ImageUtil.zoomBitmap(bitmap, width, height);
					ivConnect.setImageBitmap(bitmap);
					break;
			}
		}
		
		// When Common.getTypes() returns 1, this pass runs after the high-definition one and
		// replaces its result. It goes back to wrap-content params, smaller raw pixel margins and
		// the same six rotation angles.
		if(Common.getTypes() == 1){
			matrix = new Matrix();
			bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gem_refine_connect);
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			switch(itemIndex){
				case 0:
					ivConnect.setImageBitmap(bitmap);
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.BELOW, R.id.gemRefine_ivWuqi);
					params.setMargins(55, -30, 0, 0);
					break;
				case 1:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ABOVE, R.id.gemRefine_ivKaijia);
					params.setMargins(55, 0, 0, -25);
					matrix.postRotate(180);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 2:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(80, 15, 0, 0);
					matrix.postRotate(60);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 3:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(0, 65, 0, 0);
					matrix.postRotate(240);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 4:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(0, 20, 0, 0);
					matrix.postRotate(300);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					ivConnect.setImageBitmap(bitmap);
					break;
				case 5:
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.gemRefine_ivBg);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.gemRefine_ivBg);
					params.setMargins(80, 65, 0, 0);
					matrix.postRotate(120);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					ivConnect.setImageBitmap(bitmap);
					break;
			}
		}
		
		// Only the params left by the last pass that ran are applied here; nothing earlier sets
		// ivConnect's layout.
		ivConnect.setLayoutParams(params);
		
		// When UnionSet.isVietnamVersion is set, both refine buttons get smaller text: 8 sp in
		// high-definition mode, otherwise a raw 10 px.
		if(UnionSet.isVietnamVersion)
		{
			if(ClientConfig.isHighDefinitionMode()){
				((TextView)findViewById(R.id.gemRefine_btnRefineLow)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				((TextView)findViewById(R.id.gemRefine_btnRefineHigh)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}
			else{
				((TextView)findViewById(R.id.gemRefine_btnRefineLow)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				((TextView)findViewById(R.id.gemRefine_btnRefineHigh)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	/**
	 * The low refine allows 30 uses and the high refine 60. st and gt are subtracted from those
	 * limits, so the counters show what remains; for example gt 15 shows 45/60. The low price is
	 * always 10000 (silver coins).
	 */
	@Override
	public void updatePrice() {
		TextView tvNumLow = (TextView)findViewById(R.id.gemRefine_tvNumLow);
		TextView tvNumHigh = (TextView)findViewById(R.id.gemRefine_tvNumHigh);
		TextView tvPriceLow = (TextView)findViewById(R.id.gemRefine_tvPriceLow);
		TextView tvPriceHigh = (TextView)findViewById(R.id.gemRefine_tvPriceHigh);
		int st = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSt();
		int gt = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getGt();
		tvNumLow.setText(30 - st +"/30");
		tvNumHigh.setText(60 - gt +"/60");
		tvPriceLow.setText(String.format("%1$s银币", 10000));
		// The high-refine price in gold coins goes up in steps of gt: up to 10 costs 20, 11 to 20
		// costs 40, 21 to 30 costs 80, and above 30 costs 200. For example, gt 15 falls in the
		// second band and shows 40.
		if(gt <= 10){
			tvPriceHigh.setText(String.format("%1$s金币", 20));
		}else if(gt > 10 && gt <= 20){
			tvPriceHigh.setText(String.format("%1$s金币", 40));
		}else if(gt > 20 && gt <= 30){
			tvPriceHigh.setText(String.format("%1$s金币", 80));
		}else if(gt > 30){
			tvPriceHigh.setText(String.format("%1$s金币", 200));
		}
	}

	/**
	 * Resets the level image's background to the gem_refine_lvup animation each call. The cast to
	 * AnimationDrawable assumes that resource is a frame-animation list.
	 */
	@Override
	public void levelUp() {
		ImageView iv = (ImageView)findViewById(R.id.gemRefine_ivLevel);
		iv.setBackgroundResource(R.drawable.gem_refine_lvup);
		AnimationDrawable frameAnimation =
		        (AnimationDrawable) iv.getBackground();
		// Stopping a running animation first makes start() play the sequence again from the
		// beginning on a repeat level-up, instead of carrying on mid-cycle.
		if(frameAnimation.isRunning()){
			frameAnimation.stop();
		}
		frameAnimation.start();
	}
}
