/*
 * Renders an integer as a bitmap by copying slices from a strip of eleven equal-height rows: rows
 * 0 to 9 are digits and row 10 is the minus sign. fromAssert records the strip and the value, and
 * getBitmap draws them.
 */
package com.pelmebex.sanguo.view.killBoss;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pelmebex.lib.utils.Log;

public final class ImgNumber {
    private Bitmap org;
    private int w;
    private int h;
    private int v;
    private ImgNumber() {}

    public Bitmap getBitmap() {
    	int len = String.valueOf(this.v).length();
    	Log.i("hh", "value:" +v);
    	Bitmap[] temp = new Bitmap[len];
        // Each character takes one full-width slice, so -42 gives three slices (row 10, row 4, row
        // 2) placed at x 0, w and 2w.
        Bitmap dest = Bitmap.createBitmap(this.w*len, this.h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        for (int i = 0; i < len; i++){
        	if(String.valueOf(this.v).charAt(i)=='-'){
            	Log.i("hh", "负数："+v);
        		Bitmap s = Bitmap.createBitmap(this.org, 0, this.h * 10, this.w, this.h);
        		canvas.drawBitmap(s, this.w*i, 0, null);
        		s.recycle();
        	}else{
        		int c = String.valueOf(this.v).charAt(i)-48;
            	Bitmap s = Bitmap.createBitmap(this.org, 0 , this.h * c, this.w, this.h);
            	temp[i] = s;
            	canvas.drawBitmap(s, this.w*i, 0, null);
            	s.recycle();
        	}
        	
        }
        canvas.save();
        canvas.restore();
        return dest;
    }

    public static ImgNumber fromAssert(Bitmap bitmap, int value) {
        ImgNumber b = new ImgNumber();
        b.h = bitmap.getHeight() / 11;
    	b.org = bitmap;
        b.w = bitmap.getWidth();
        b.v = value;
        return b;
    }

}
