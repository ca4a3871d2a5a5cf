/*
 * Moves a view along a sine curve with a Camera. Each frame shifts the horizontal offset cx left
 * by 4, and the vertical offset is 300·sin(π/360·(cx−360)). initialize sets the starting offsets
 * from the view size, and resetAnim puts them back before a replay. The transform is applied about
 * the view's centre.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import com.pelmebex.lib.utils.Log;

public class DiceAnimation extends Animation {	

	private int centerX;
	private int centerY;
	private Camera camera;
	float cx = 0;
	int cy = 0;
	boolean isUp = false;
    
    public DiceAnimation() {    	
        camera = new Camera();
    }
    
    public void resetAnim() {
    	isUp =false;
		// Uses the centre stored by initialize, so this only yields the real start point after
		// initialize has run.
		this.cx = centerX - 40.5f;
		this.cy = centerY -39;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
    
        super.initialize(width, height, parentWidth, parentHeight);        
        // Half the view size via shift, e.g. width 200 gives centerX 100 and a start cx of 59.5.
        centerX = width >> 1;
        centerY = height >> 1;
        cx = centerX-40.5f;
		cy = centerY-39;
        setDuration(1500);   
        setFillAfter(false);//假设为true则动画执行后效果会一直保持
        setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float arg0) {
				Log.i("compare", "arg0="+arg0);
				Log.i("compare", "2*arg0*arg0-2*arg0+1="+(2*arg0*arg0-2*arg0+1));
				// Yields 1 at t=0, 0.5 at t=0.5 and 1 again at t=1, so the interpolated time dips
				// and comes back.
				return 2*arg0*arg0-2*arg0+1;
			}
        });        
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {    	
    	
        final int centerX = this.centerX;
        final int centerY = this.centerY;
        final Camera camera = this.camera;        

        final Matrix matrix = transformation.getMatrix(); 
        super.applyTransformation(interpolatedTime, transformation);        
    	
        camera.save();
        // For example, cx=360 gives a y offset of 0 and cx=180 gives sin(−π/2)·300 = −300.
        camera.translate(cx, (float)(300*Math.sin((Math.PI/360)*(cx-360))), 0);
        camera.getMatrix(matrix);
		// Pre- and post-translating by the centre makes the camera transform act about the view's
		// middle instead of its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		camera.restore();
		// The step is per call rather than scaled by time, so the distance travelled depends on
		// how many frames are drawn.
		cx-=4; 
    }
}
