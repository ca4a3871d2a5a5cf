/*
 * Flips an ImageView one full turn around its vertical axis over 3 seconds and, partway through,
 * swaps in a show-girl's whole-body image on a background coloured by her quality. setAnim must
 * run before the animation starts, because applyTransformation uses the image view, drawable and
 * quality it stores.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;

public class CardAnimation extends Animation {

	private Camera camera = new Camera();
	private int centerX;
	private int centerY;
	ImageView girl;
	int girlId;
	int girlQuality;
	BitmapDrawable bitmapDrawable = null;
    boolean hasSetDrawable = false;//设置图片 和 背景
	
	int [] backArray = new int [] {
		R.drawable.showgirl_bg_blue,
		R.drawable.showgirl_bg_gree,
		R.drawable.showgirl_bg_yellow,
		R.drawable.showgirl_bg_red,
		R.drawable.showgirl_bg_purple
	};
	
	
	public void setAnim(ImageView img,int gid){
        // Resetting the flag lets one instance be reused for another card and swap images again.
        hasSetDrawable = false;
		this.girl = img;
		this.girlId = gid;
		int imgid = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(gid).getShowGirlRaw().getImageId();
		bitmapDrawable = new BitmapDrawable(  GameMain.getInstance().getActivity().getResources() ,ShowGirlWholeBodyImageMgr.getInstance().getData(imgid));
		girlQuality = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(gid).getShowGirlRaw().getQuanlity();
		
	}
	
	 
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Half the view size, e.g. width 201 gives centerX 100; used to pivot the rotation about
		// the view's centre.
		centerX = width >> 1;
	    centerY = height >> 1;
	   
	    setDuration(3000);
	    setFillAfter(true);
	    setInterpolator(new AccelerateDecelerateInterpolator());//AccelerateDecelerateInterpolator 缓入缓出
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

        // save and restore keep each frame's rotation from building on the previous one, so degree
        // is an absolute angle.
        camera.save();
 
        
        //interpolatedTime 范围 0~1
        if( interpolatedTime >= 0.75 && !hasSetDrawable ) {
        	// interpolatedTime is already eased by the interpolator; at 0.75 the angle is 270
        	// degrees, where the card is edge-on, so the swap is hard to see. Quality 1 picks
        	// backArray[0] (blue) and 5 picks backArray[4] (purple).
        	girl.setBackgroundResource(backArray[girlQuality-1]);
            girl.setImageDrawable(bitmapDrawable);
            hasSetDrawable = true;
        } 
        
        float degree = 360 * interpolatedTime;

        //Y轴翻转
        camera.rotateY(degree);

        Matrix matrix = t.getMatrix();
        camera.getMatrix(matrix);
        
        //线性移动 左上角 初始为 0,0  offset 负 正
        matrix.preTranslate(-centerX, -centerY);
        // The camera matrix rotates about the origin, so the view is shifted centre-to-origin
        // before it and back after; without this the flip would turn about the top-left corner.
        matrix.postTranslate(centerX, centerY);

		camera.restore();
	}

}
