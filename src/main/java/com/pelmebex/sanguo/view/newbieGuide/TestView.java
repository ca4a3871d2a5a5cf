/*
 * Draws the showgirl drawable at half size, with its top-left corner at (200, 50), on every draw
 * pass.
 */
package com.pelmebex.sanguo.view.newbieGuide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pelmebex.sanguo.R;

public class TestView extends View{
    public TestView(Context context) {
        super(context);
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("gg","draw");
        Paint paint = new Paint();
        // The resource is decoded and a scaled copy is made on each onDraw, so both bitmaps are
        // rebuilt on every redraw.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.showgirl);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // A 0.5 scale with createBitmap's filter flag set gives a smoothed copy half the source
        // width and height, e.g. 400×300 becomes 200×150.
        matrix.setScale(0.5f, 0.5f);
        //createBitmap( Bitmap source, int x, int y, int width, int height, Matrix m,  boolean filter)
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        canvas.drawBitmap(newbmp,200,50,paint);

    }
}
