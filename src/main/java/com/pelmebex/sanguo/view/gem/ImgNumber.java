/*
 * Renders a non-negative integer as a bitmap by copying digit glyphs from a vertical strip of ten
 * equal-height cells, with digit d in the cell starting at y = d × cell height. fromAssert sets up
 * the strip and value, and getBitmap builds a new bitmap that the caller owns. The source strip is
 * neither copied nor recycled.
 */
package com.pelmebex.sanguo.view.gem;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ImgNumber {

    private Bitmap org;
    private int v;
    private int h;
    private int w;

    private ImgNumber() {
    }

    public Bitmap getBitmap() {
        Bitmap bm;

        // Single digits get a canvas two glyphs wide with the glyph centered at x = w/2. Larger
        // values are one glyph per digit: 305 gives width 3w, using cells 3, 0 and 5.
        if (v < 10) {
            bm = Bitmap.createBitmap(w * 2, h, Bitmap.Config.ARGB_8888);
            Bitmap tmp = Bitmap.createBitmap(org, 0, v * h, w, h);
            Canvas canvas = new Canvas(bm);
            canvas.drawBitmap(tmp, w / 2, 0, null);
            canvas.save();
            canvas.restore();
            tmp.recycle();
        } else {

            char[] ss = String.valueOf(v).toCharArray();
            bm = Bitmap.createBitmap(w * ss.length, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            Bitmap[] tmp = new Bitmap[ss.length];
            for (int i = 0; i < ss.length; ++i) {
                tmp[i] = Bitmap.createBitmap(org, 0, Integer.parseInt(String.valueOf(ss[i])) % 10 * h, w, h);
                canvas.drawBitmap(tmp[i], i * w, 0, null);
            }
            canvas.save();
            canvas.restore();
            for (Bitmap tempBitmap : tmp) {
                tempBitmap.recycle();
            }
        }
        return bm;
    }

    public static ImgNumber fromAssert(Bitmap bm, int value) {
        ImgNumber re = new ImgNumber();
        // Cell height uses integer division, so any remainder rows at the bottom of the strip are
        // never read.
        re.h = bm.getHeight() / 10;
        re.org = bm;
        re.w = bm.getWidth();

        // Negative values are clamped to 0.
        if (value < 0)
            re.v = 0;
        else
            re.v = value;

        return re;
    }
}
