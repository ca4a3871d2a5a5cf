/*
 * Draws a fixed 32-entry knockout bracket. Slots 0–15 form a left column and 16–31 a right column,
 * each shown as a background image with a server name and a player name. Connectors are built in
 * four levels toward a central PK image. update(JSONArray) fills the three slot arrays and
 * requests a redraw. onDraw lays the slots out and calls drawLine for each one, and drawLine
 * lights segments in the foreground colour by comparing the st values against thresholds of 6, 8,
 * 10, 12 and 14. setupViews must run before any drawing, because it sizes the slots, loads both
 * bitmaps, creates the paint and clears the slot data.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.common.ScreenFixing;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgressView extends View {

    // /////////////可以自定义的变量///////////////////////
    private static final String TAG = ProgressView.class.getSimpleName();
    /**
     * Shared by every slot's bitmap and text in onDraw, so its colour and text size are set again
     * for each slot before drawing.
     */
    private Paint mPaint = null;
    /**
     * Slot data indexed 0–31: 0–15 run top to bottom in the left column and 16–31 top to bottom in
     * the right column. drawLine reads neighbours up to i + 15, so the arrays must stay exactly 32
     * long.
     */
    String[] nameArr = new String[32];
    String[] svnArr = new String[32];
    /**
     * Per-slot level that drives highlighting. A slot's first stub lights above 5, and each
     * further level needs 2 more (6, 8, 10, 12); the final line to the PK image needs exactly 14.
     */
    int[] stArr = new int[32];

    /**
     * Slot background scaled in setupViews to player_width × player_height, so it must be rebuilt
     * whenever those sizes change.
     */
    Bitmap roundBitmap;
    int player_width;

    int player_height;
    int paddingTop = ClientConfig.dip2px(40);
    int paddingLeft = ClientConfig.dip2px(10);
    int paddingRight = ClientConfig.dip2px(10);
    /**
     * Vertical gap between slots, so consecutive slot centres are player_height + jianju apart.
     * Every connector height in drawLine is a multiple of that pitch.
     */
    int jianju = ClientConfig.dip2px(10);

    int playerNameTextSize = ClientConfig.dip2px(12);

    int playerNameTextColor = Color.parseColor("#ed6f0b");
    int serverNameTextColor = Color.parseColor("#e6bf9c");
    int lineBackgroundColor = Color.parseColor("#2c2012");
    int lineForegroundColor = Color.parseColor("#ffa007");

    /**
     * Horizontal length of each connector level. Levels sit at 0, 1, 2 and 3 times this width
     * beyond a slot's stub, so the bracket needs about four of these plus the stub between each
     * column and the centre.
     */
    int lineX_Width = ClientConfig.dip2px(20);
    /**
     * Half-thickness: every line rectangle spans lineY - 1 to lineY + 1, giving 2-pixel lines.
     */
    int lineThick = 1;

    /**
     * Centre image placed between the two halves. drawLine also uses its width to end the left
     * final line at the image's left edge.
     */
    Bitmap bitmapPk = null;

    public ProgressView(Context context) {
        super(context);
        setupViews();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    /**
     * Runs setupViews again after the constructor already did, so an inflated view reloads its
     * bitmaps and clears all slot data a second time.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = paddingLeft;
        int y = paddingTop;

        // j is always i + 1. drawLine uses its oddness to pick the upper slot of each pair (even
        // i).
        for (int i = 0, j = 1; i < nameArr.length; i++, j++) {
            canvas.drawBitmap(roundBitmap, x, y, mPaint);

            mPaint.setTextSize(playerNameTextSize);

            // 画服务器名字
            mPaint.setColor(serverNameTextColor);

            // The y argument is the text baseline: the server name sits on the slot's vertical
            // centre, and the player name 15 dp below it, both 10 px in from the slot's left edge.
            canvas.drawText(svnArr[i], 0, svnArr[i].length(), x + 10, y
                    + player_height / 2, mPaint);

            // 画人的名字
            mPaint.setColor(playerNameTextColor);
            canvas.drawText(nameArr[i], 0, nameArr[i].length(), x + 10, y
                    + player_height / 2 + ClientConfig.dip2px(15), mPaint);

            // 画连接线
            int lineX_start;
            int lineX_end;
            int lineY;
            // Left-column slots get a stub running right from their right edge. Right-column slots
            // get one running left from their left edge, so lineX_start is then the end facing the
            // centre.
            if (i < 16) {
                lineX_start = x + player_width;
                lineX_end = lineX_start + lineX_Width;
                lineY = y + player_height / 2;
            } else {
                lineX_start = x - lineX_Width;
                lineX_end = x;
                lineY = y + player_height / 2;
            }
            // Called for every slot, but only slots whose index is a multiple of 2, 4, 8 or 16
            // draw the higher connector levels, which cover their whole group.
            drawLine(canvas, lineX_start, lineX_end, lineY, i, j);

            y += jianju + player_height;
            // After the sixteenth slot, jump to the right column and restart at the top. The reset
            // overrides the y step just taken.
            if (i == 15) {
                x = ClientConfig.getScreenWidth() - paddingRight - player_width;
                y = paddingTop;
            }
        }
    }

    /**
     * Overall maximum level of each half from the latest pass: arr[0] for slots 0–15, set when i
     * is 0, and arr[1] for slots 16–31, set when i is 16. Each is compared with 14 for the final
     * line to the PK image.
     */
    int[] arr = new int[2];

    /**
     * Draws the stub for slot i and, when slot i starts a group of 2, 4, 8 or 16, that group's
     * vertical joiner and outgoing horizontal. A joiner half is lit only when its side's best
     * level beats the other side's and reaches the level's threshold, so on equal values neither
     * half lights. With player_height 40 and jianju 10 the pitch is 50, and group midpoints fall
     * 25, 75 and 175 px below the first slot's centre.
     */
    private void drawLine(Canvas canvas, int lineX_start, int lineX_end,
            int lineY, int i, int j) {
        Paint p = new Paint();
        p.setColor(lineBackgroundColor);

        // 横线
        p.setColor(stArr[i] > 5 ? lineForegroundColor : lineBackgroundColor);
        canvas.drawRect(lineX_start, lineY - lineThick, lineX_end, lineY
                + lineThick, p);

        // 一竖（16）
        if (j % 2 != 0) {
            int vertical_32to16 = player_height + jianju;
            // Among even indices, i < 15 selects the left column, whose joiner sits at the stub's
            // outer end, lineX_end. The right column's joiner sits at lineX_start instead.
            if (i < 15) {
                p.setColor(stArr[i] > stArr[i + 1]&&stArr[i]>=6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end - lineThick, lineY, lineX_end
                        + lineThick, lineY + vertical_32to16 / 2, p);
                // Continuing the example of 8 and 6: the upper half lights because 8 > 6 and 8 ≥
                // 6, and this lower half stays dark because 6 is not greater than 8.
                p.setColor(stArr[i + 1] > stArr[i]&&stArr[i+1]>=6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end - lineThick, lineY + vertical_32to16
                        / 2, lineX_end + lineThick, lineY + vertical_32to16, p);
            } else {
                p.setColor(stArr[i] > stArr[i + 1]&&stArr[i]>=6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineThick, lineY, lineX_start
                        + lineThick, lineY + vertical_32to16 / 2, p);
                p.setColor(stArr[i + 1] > stArr[i]&&stArr[i+1]>=6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineThick, lineY + vertical_32to16
                        / 2, lineX_start + lineThick, lineY + vertical_32to16, p);
            }
        }

        // 第二个横（8）
        if (i % 4 == 0) {
            int horizontal_16 = (jianju + player_height) / 2;
            int vertical_16 = player_height * 2 + jianju * 2;
            int a = stArr[i] > stArr[i + 1] ? stArr[i] : stArr[i + 1];
            int b = stArr[i + 2] > stArr[i + 3] ? stArr[i + 2] : stArr[i + 3];
            // i < 15 here means i is 0, 4, 8 or 12, the left column. Right-column groups draw
            // mirrored, extending toward the screen centre.
            if (i < 15) {
                // 上
                p.setColor(a >= 6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end, lineY - lineThick + horizontal_16,
                        lineX_end + lineX_Width, lineY + lineThick
                                + horizontal_16, p);
                // 下
                p.setColor(b >= 6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end, lineY - lineThick + horizontal_16
                        + vertical_16, lineX_end + lineX_Width, lineY
                        + lineThick + horizontal_16 + vertical_16, p);
            } else {
                // 上
                p.setColor(a >= 6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start, lineY - lineThick + horizontal_16,
                        lineX_start - lineX_Width, lineY + lineThick
                                + horizontal_16, p);
                // 下
                p.setColor(b >= 6 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start, lineY - lineThick
                        + horizontal_16 + vertical_16, lineX_start
                        - lineX_Width, lineY + lineThick + horizontal_16
                        + vertical_16, p);
            }
        }

        // 第二个竖（8）
        if (i % 4 == 0) {
            int horizontal_16 = (jianju + player_height) / 2;
            int vertical_16 = player_height * 2 + jianju * 2;
            int a = stArr[i] > stArr[i + 1] ? stArr[i] : stArr[i + 1];
            int b = stArr[i + 2] > stArr[i + 3] ? stArr[i + 2] : stArr[i + 3];
            if (i < 15) {
                // 上
                p.setColor(a > b&&a>=8  ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width - lineThick, lineY
                        - lineThick + horizontal_16, lineX_end + lineX_Width
                        + lineThick, lineY + lineThick + horizontal_16
                        + vertical_16 / 2, p);

                // 下
                p.setColor(b > a&&b>=8 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width - lineThick, lineY
                        + lineThick + horizontal_16 + vertical_16 / 2,
                        lineX_end + lineX_Width + lineThick, lineY
                                + lineThick + horizontal_16 + vertical_16, p);
            } else {
                // 上
                p.setColor(a > b&&a>=8  ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width - lineThick, lineY
                        - lineThick + horizontal_16, lineX_start - lineX_Width
                        + lineThick, lineY + lineThick + horizontal_16
                        + vertical_16 / 2, p);
                // 下
                p.setColor(b > a&&b>=8 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width - lineThick, lineY
                        - lineThick + horizontal_16 + vertical_16 / 2,
                        lineX_start - lineX_Width + lineThick, lineY
                                + lineThick + horizontal_16 + vertical_16, p);
            }
        }

        // 第三个横（4）
        if (i % 8 == 0) {
            int horizontal_16 = (jianju + player_height) / 2;
            int vertical_16 = player_height * 2 + jianju * 2;
            int vertical_8 = player_height * 4 + jianju * 4;
            int a1 = stArr[i] > stArr[i + 1] ? stArr[i] : stArr[i + 1];
            int a2 = stArr[i + 2] > stArr[i + 3] ? stArr[i + 2] : stArr[i + 3];
            int b1 = stArr[i + 4] > stArr[i + 5] ? stArr[i + 4] : stArr[i + 5];
            int b2 = stArr[i + 6] > stArr[i + 7] ? stArr[i + 6] : stArr[i + 7];
            int a = a1 > a2 ? a1 : a2;
            int b = b1 > b2 ? b1 : b2;
            if (i < 15) {
                // 上
                p.setColor(a >= 8 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width, lineY + horizontal_16
                        + vertical_16 / 2 - lineThick, lineX_end + lineX_Width
                        * 2, lineY + horizontal_16 + vertical_16 / 2
                        + lineThick, p);
                // 下
                p.setColor(b >= 8 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width, lineY + horizontal_16
                        + vertical_16 / 2 + vertical_8 - lineThick, lineX_end
                        + lineX_Width * 2, lineY + horizontal_16 + vertical_16
                        / 2 + vertical_8 + lineThick, p);
            } else {
                // 上
                p.setColor(a >= 8 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 2, lineY
                        + horizontal_16 + vertical_16 / 2 - lineThick,
                        lineX_start - lineX_Width, lineY + horizontal_16
                                + vertical_16 / 2 + lineThick, p);
                // 下
                p.setColor(b >= 8 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 2, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8
                        - lineThick, lineX_start - lineX_Width, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8
                        + lineThick, p);
            }
        }

        // 第三个竖（4）
        if (i % 8 == 0) {
            int horizontal_16 = (jianju + player_height) / 2;
            int vertical_16 = player_height * 2 + jianju * 2;
            int vertical_8 = player_height * 4 + jianju * 4;
            int a1 = stArr[i] > stArr[i + 1] ? stArr[i] : stArr[i + 1];
            int a2 = stArr[i + 2] > stArr[i + 3] ? stArr[i + 2] : stArr[i + 3];
            int b1 = stArr[i + 4] > stArr[i + 5] ? stArr[i + 4] : stArr[i + 5];
            int b2 = stArr[i + 6] > stArr[i + 7] ? stArr[i + 6] : stArr[i + 7];
            int a = a1 > a2 ? a1 : a2;
            int b = b1 > b2 ? b1 : b2;
            if (i < 15) {
                // 上
                p.setColor(a > b&&a>=10 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width * 2 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2, lineX_end
                        + lineX_Width * 2 + lineThick, lineY + horizontal_16
                        + vertical_16 / 2 + vertical_8 / 2, p);

                // 下
                p.setColor(b > a&&b>=10  ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width * 2 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2,
                        lineX_end + lineX_Width * 2 + lineThick, lineY
                                + horizontal_16 + vertical_16 / 2 + vertical_8,
                        p);
            } else {
                // 上
                p.setColor(a > b&&a>=10  ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 2 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2, lineX_start
                        - lineX_Width * 2 + lineThick, lineY + horizontal_16
                        + vertical_16 / 2 + vertical_8 / 2, p);

                // 下
                p.setColor(b > a&&b>=10 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 2 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2,
                        lineX_start - lineX_Width * 2 + lineThick, lineY
                                + horizontal_16 + vertical_16 / 2 + vertical_8,
                        p);
            }
        }

        // 第四个横线 （2）
        if (i % 16 == 0) {
            int horizontal_16 = (jianju + player_height) / 2;
            int vertical_16 = player_height * 2 + jianju * 2;
            int vertical_8 = player_height * 4 + jianju * 4;
            int vertical_4 = player_height * 8 + jianju * 8;
            int a1 = stArr[i] > stArr[i + 1] ? stArr[i] : stArr[i + 1];
            int a2 = stArr[i + 2] > stArr[i + 3] ? stArr[i + 2] : stArr[i + 3];
            int a3 = stArr[i + 4] > stArr[i + 5] ? stArr[i + 4] : stArr[i + 5];
            int a4 = stArr[i + 6] > stArr[i + 7] ? stArr[i + 6] : stArr[i + 7];
            int a5 = a1 > a2 ? a1 : a2;
            int a6 = a3 > a4 ? a3 : a4;
            int a = a5 > a6 ? a5 : a6;

            int b1 = stArr[i + 8] > stArr[i + 9] ? stArr[i + 8] : stArr[i + 9];
            int b2 = stArr[i + 10] > stArr[i + 11] ? stArr[i + 10]
                    : stArr[i + 11];
            int b3 = stArr[i + 12] > stArr[i + 13] ? stArr[i + 12]
                    : stArr[i + 13];
            int b4 = stArr[i + 14] > stArr[i + 15] ? stArr[i + 14]
                    : stArr[i + 15];
            int b5 = b1 > b2 ? b1 : b2;
            int b6 = b3 > b4 ? b3 : b4;
            int b = b5 > b6 ? b5 : b6;

            if (i < 15) {
                // 上
                p.setColor(a >= 10  ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width * 2, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        - lineThick, lineX_end + lineX_Width * 3, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + lineThick, p);

                // 下
                p.setColor(b >= 10 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width * 2, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + vertical_4 - lineThick, lineX_end + lineX_Width * 3,
                        lineY + horizontal_16 + vertical_16 / 2 + vertical_8
                                / 2 + vertical_4 + lineThick, p);
            } else {
                // 上
                p.setColor(a >= 10 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 3, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        - lineThick, lineX_start - lineX_Width * 2, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + lineThick, p);

                // 下
                p.setColor(b >= 10 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 3, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + vertical_4 - lineThick, lineX_start - lineX_Width * 2,
                        lineY + horizontal_16 + vertical_16 / 2 + vertical_8
                                / 2 + vertical_4 + lineThick, p);
            }
        }

        // 第四个横线 PK （2）
        if (i % 16 == 0) {
            int horizontal_16 = (jianju + player_height) / 2;
            int vertical_16 = player_height * 2 + jianju * 2;
            int vertical_8 = player_height * 4 + jianju * 4;
            int vertical_4 = player_height * 8 + jianju * 8;
            int a1 = stArr[i] > stArr[i + 1] ? stArr[i] : stArr[i + 1];
            int a2 = stArr[i + 2] > stArr[i + 3] ? stArr[i + 2] : stArr[i + 3];
            int a3 = stArr[i + 4] > stArr[i + 5] ? stArr[i + 4] : stArr[i + 5];
            int a4 = stArr[i + 6] > stArr[i + 7] ? stArr[i + 6] : stArr[i + 7];
            int a5 = a1 > a2 ? a1 : a2;
            int a6 = a3 > a4 ? a3 : a4;
            int a = a5 > a6 ? a5 : a6;

            int b1 = stArr[i + 8] > stArr[i + 9] ? stArr[i + 8] : stArr[i + 9];
            int b2 = stArr[i + 10] > stArr[i + 11] ? stArr[i + 10]
                    : stArr[i + 11];
            int b3 = stArr[i + 12] > stArr[i + 13] ? stArr[i + 12]
                    : stArr[i + 13];
            int b4 = stArr[i + 14] > stArr[i + 15] ? stArr[i + 14]
                    : stArr[i + 15];
            int b5 = b1 > b2 ? b1 : b2;
            int b6 = b3 > b4 ? b3 : b4;
            int b = b5 > b6 ? b5 : b6;

            // Records the half's overall maximum before drawing, so the final-line checks below
            // see the value from this same call.
            if (i < 16) {
                arr[0] = a > b ? a : b;
            } else {
                arr[1] = a > b ? a : b;
            }

            if (i < 15) {
                // 上
                p.setColor(a > b&&a>=12 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width * 3 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2,
                        lineX_end + lineX_Width * 3 + lineThick, lineY
                                + horizontal_16 + vertical_16 / 2 + vertical_8
                                / 2 + vertical_4 / 2, p);

                // 下
                p.setColor(b > a&&b>=12 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width * 3 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + vertical_4 / 2, lineX_end + lineX_Width * 3
                        + lineThick, lineY + horizontal_16 + vertical_16 / 2
                        + vertical_8 / 2 + vertical_4, p);

                // 上
                p.setColor(arr[0] == 14 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_end + lineX_Width * 3, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + vertical_4 / 2 - lineThick, ClientConfig
                        .getScreenWidth()
                        / 2 - bitmapPk.getWidth() / 2, lineY + horizontal_16
                        + vertical_16 / 2 + vertical_8 / 2 + vertical_4 / 2
                        + lineThick, p);

            } else {
                // 上
                p.setColor(a > b&&a >=12 ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 3 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2,
                        lineX_start - lineX_Width * 3 + lineThick, lineY
                                + horizontal_16 + vertical_16 / 2 + vertical_8
                                / 2 + vertical_4 / 2, p);

                // 下
                p.setColor(b > a&&b >=12  ? lineForegroundColor
                        : lineBackgroundColor);
                canvas.drawRect(lineX_start - lineX_Width * 3 - lineThick, lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + vertical_4 / 2, lineX_start - lineX_Width * 3
                        + lineThick, lineY + horizontal_16 + vertical_16 / 2
                        + vertical_8 / 2 + vertical_4, p);
                // Centres the PK image horizontally using integer halves: a 1080-px screen and a
                // 201-px image give 540 - 100 = 440.
                float x_Pk = ClientConfig.getScreenWidth() / 2
                        - bitmapPk.getWidth() / 2;
                // Centres the image on the bracket's middle line, then lifts it a further 15 dp.
                float y_Pk = lineY + horizontal_16 + vertical_16 / 2
                        + vertical_8 / 2 + vertical_4 / 2
                        - bitmapPk.getHeight() / 2 - ClientConfig.dip2px(15);
                canvas.drawBitmap(bitmapPk, x_Pk, y_Pk, p);

                // 连接pk左右横线
                p.setColor(arr[1] == 14 ? lineForegroundColor
                        : lineBackgroundColor);
                // The right final line runs from the PK image's right edge to the right half's
                // level-four vertical, lit when arr[1] is exactly 14.
                canvas.drawRect(x_Pk + bitmapPk.getWidth(), lineY
                        + horizontal_16 + vertical_16 / 2 + vertical_8 / 2
                        + vertical_4 / 2 - lineThick, lineX_start - lineX_Width
                        * 3, lineY + horizontal_16 + vertical_16 / 2
                        + vertical_8 / 2 + vertical_4 / 2 + lineThick, p);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints: the width is the full screen and the height is
        // paddingTop plus 17 slot heights and 16 gaps. That is one slot and one gap more than the
        // 16-slot column drawn by onDraw; with 40 and 10 it is 840 px plus paddingTop.
        setMeasuredDimension(ClientConfig.getScreenWidth(), player_height * 17
                + jianju * 16 + paddingTop);
    }

    /**
     * Must run before the first draw, since onDraw and drawLine use mPaint, roundBitmap and
     * bitmapPk without null checks. Every constructor calls it, and onFinishInflate calls it
     * again.
     */
    void setupViews() {
        player_width = ClientConfig.dip2px(80);
        player_height = ClientConfig.dip2px(40);

        bitmapPk = TypeConvert.Drawable2Bitmap(GameMain.getInstance()
                .getActivity().getResources().getDrawable(R.drawable.battlenet_pk));
        // The PK image is cut to 70% of its decoded pixel size, truncated to int, and those
        // numbers are passed through ClientConfig.dip2px to get the target size. A 200-px-wide
        // drawable gives w = 140.
        int w = (int) (bitmapPk.getWidth() * 0.7);
        int h = (int) (bitmapPk.getHeight() * 0.7);
        bitmapPk = ImageUtil.zoomBitmap(bitmapPk, ClientConfig.dip2px(w),
                ClientConfig.dip2px(h));

        // Tablets below 320 dpi replace the slot and line sizes with raw pixel values and reload
        // the PK image at its own size without the 70% cut. Paddings and colours keep their
        // dp-based values.
        if (ScreenFixing.isTablet() && ClientConfig.getDensityDpi() < 320) {
            player_width = 120;
            player_height = 40;
            playerNameTextSize = 18;
            lineX_Width = 70;
            jianju = 10;
            bitmapPk = TypeConvert.Drawable2Bitmap(GameMain.getInstance()
                    .getActivity().getResources().getDrawable(R.drawable.battlenet_pk));
            bitmapPk = ImageUtil.zoomBitmap(bitmapPk, bitmapPk.getWidth(),
                    bitmapPk.getHeight());
        }

        // Fills every slot with empty strings and zero levels, so onDraw never reads a null name
        // and nothing is highlighted until update runs.
        for (int i = 0; i < 32; i++) {
            nameArr[i] = "";
        }
        for (int i = 0; i < 32; i++) {
            svnArr[i] = "";
        }
        for (int i = 0; i < stArr.length; i++) {
            stArr[i] = 0;
        }

        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        // Built after the tablet override so the slot background matches the final player_width
        // and player_height.
        Bitmap b = BattleNetConstant.drawable2Bitmap(GameMain.getInstance()
                .getActivity().getResources().getDrawable(R.drawable.battlenet_player_bg),
                player_width, player_height);
        roundBitmap = b;
    }

    /**
     * Fills up to 32 slots in order from the array. Extra entries are ignored. Slots beyond
     * arr.length get an empty name and server name and a zero value. A null or
     * non-object entry makes jo null and throws.
     */
    public void update(JSONArray arr) {
        for (int i = 0; i < nameArr.length; i++) {
            // Indices past the array's end fall to the else branch, which clears the slot so stale
            // entries from an earlier, longer update never remain.
            if (arr.length() > i) {
                JSONObject jo = arr.optJSONObject(i);
                String svn = jo.optString("svn");
                // Removes the same marker text from the server name in all four mixes of ASCII and
                // full-width parentheses around it.
                svn = svn.replace("(新服)", "");
                svn = svn.replace("（新服）", "");
                svn = svn.replace("（新服)", "");
                svn = svn.replace("(新服）", "");
                svnArr[i] = svn;
                nameArr[i] = jo.optString("nn");
                stArr[i] = jo.optInt("st");
            } else {
                nameArr[i] = "";
                svnArr[i] = "";
                stArr[i] = 0;
            }
        }
        // postInvalidate only schedules a redraw and can be called from a non-UI thread, so update
        // may run on a network callback thread.
        postInvalidate();
    }
}
