/*
 * Draws a price-trend line chart for one goods model: a nine-patch background, the two axes, six
 * horizontal grid lines with value labels, 100 tick marks along the horizontal axis, a red line
 * through the supplied values, and the goods icon and name below the axis. setupViews picks one of
 * two fixed pixel layouts at construction and again after inflation. In high-definition mode, each
 * draw instead recomputes the layout from base values scaled by the screen width factor. init
 * fills the labels, points, name and icon from a model id, then requests a redraw; calulatePoint
 * converts values using those labels and the layout fields.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.union.UnionSet;

public class TrendView extends View {
	/**
	 * Horizontal gap between tick marks and between consecutive plotted values, so value i sits at
	 * _xLineStart + i * _xMarkMargin.
	 */
	private float _xMarkMargin;
	private int _xLineStart;
	private int _xLineEnd;
	/**
	 * Y coordinate of the horizontal axis; grid lines and labels step upward from it.
	 */
	private int _xLinePosition;
	private int _yLineStart;
	private int _yLineEnd;
	/**
	 * X coordinate of the vertical axis.
	 */
	private int _yLinePosition;
	private int _yMarkFontSize;
	private int _yMarkMargin;
	/**
	 * Six label values, null until init; index 0 lies on the axis and each next one sits
	 * _yMarkMargin higher.
	 */
	private int[] _yMark;
	/**
	 * Left x position for the label text.
	 */
	private int _xMarkFont;
	private String _name;
	private int _nameFontSize;
	private Paint _paint = null;
	/**
	 * Raw values to plot, one per tick step; null until init, so nothing is plotted before then.
	 */
	private int[] point = null;
	/**
	 * Drawable resource id of the icon shown beside _name.
	 */
	private int _imgId;
	private boolean _isMatch800x480;

	public TrendView(Context context) {
		super(context);
		_name = "";
		setupViews();
	}

	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_name = "";
		setupViews();
	}

	public TrendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_name = "";
		setupViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs setupViews again after inflation, replacing the constructor's layout values and
		// Paint.
		setupViews();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// High-definition drawing is handled separately; the else branch uses the unscaled pixel
		// values set by setupViews.
		if (ClientConfig.isHighDefinitionMode()) {
			onDraw_isHighDefinitionMode(canvas);
		} else {
			NinePatchDrawable npd = (NinePatchDrawable) GameMain.getInstance()
					.getActivity().getResources().getDrawable(R.drawable.union_edittext);
			// The background is inset 25 px on each side and stops 70 px above the bottom, leaving
			// room for the name row.
			Rect npdBounds = new Rect(25, 0, getWidth() - 25, getHeight() - 70);
			npd.setBounds(npdBounds);
			npd.draw(canvas);
			_paint.setColor(Color.parseColor("#aa744c"));
			canvas.drawLine(_xLineStart, _xLinePosition, _xLineEnd,
					_xLinePosition, _paint);
			canvas.drawLine(_yLinePosition, _yLineStart, _yLinePosition,
					_yLineEnd, _paint);
			// Index 0 coincides with the axis; in the larger layout the lines fall at y = 330,
			// 275, 220, 165, 110, 55.
			if (_yMark != null) {
				for (int i = 0; i < _yMark.length; i++) {
					canvas.drawLine(_xLineStart, _xLinePosition - i
							* _yMarkMargin, _xLineEnd, _xLinePosition - i
							* _yMarkMargin, _paint);
				}
				_paint.setTextSize(_yMarkFontSize);
				_paint.setColor(Color.parseColor("#fffbcc"));
				Rect rect = new Rect();
				// The top label is measured as the reference width. Other labels shift right by
				// twice the difference in centres, which roughly right-aligns shorter numbers; a
				// centre of 15 versus 5 places the label at _xMarkFont + 20.
				_paint.getTextBounds(String.valueOf(_yMark[_yMark.length - 1]),
						0, String.valueOf(_yMark[_yMark.length - 1]).length(),
						rect);
				for (int i = 0; i < _yMark.length; i++) {
					Rect rect1 = new Rect();
					_paint.getTextBounds(String.valueOf(_yMark[i]), 0,
							String.valueOf(_yMark[i]).length(), rect1);
					if (rect.centerX() - rect1.centerX() != 0) {
						canvas.drawText(String.valueOf(_yMark[i]), _xMarkFont
								+ (rect.centerX() - rect1.centerX()) * 2,
								_xLinePosition - i * _yMarkMargin, _paint);
					} else {
						canvas.drawText(String.valueOf(_yMark[i]), _xMarkFont,
								_xLinePosition - i * _yMarkMargin, _paint);
					}
				}
			}
			_paint.setColor(Color.parseColor("#aa744c"));
			float s = _xLineStart + _xMarkMargin;
			// Ticks begin one gap right of the axis start; in the larger layout the 100th tick
			// lands at 100 + 100 * 6.5 = 750, which is _xLineEnd, and in the smaller at 60 + 100 *
			// 3.9 = 450.
			for (int i = 0; i < 100; i++) {
				if (Log.enable) {
					Log.d("TEST", i + ":" + s);
				}
				canvas.drawLine(s, _xLinePosition, s, _xLinePosition - 10,
						_paint);
				s += _xMarkMargin;
			}
			if (point != null) {
				Path path = new Path();
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2);
				paint.setColor(Color.parseColor("#d01c1c"));
				int[] yPoint = new int[point.length];
				for (int i = 0; i < point.length; i++) {
					yPoint[i] = calulatePoint(point[i]);
				}
				// The first value is anchored at _xLineStart, so point needs at least one element.
				path.moveTo(_xLineStart, yPoint[0]);
				float start = _xLineStart;
				for (int i = 1; i < yPoint.length; i++) {
					start += _xMarkMargin;
					// Because the control point equals the end point, each segment is straight and
					// the path is a polyline.
					path.quadTo(start, yPoint[i], start, yPoint[i]);
				}
				canvas.drawPath(path, paint);
			}

			if (!"".equals(_name)) {
				Rect rect = new Rect();
				_paint.setTextSize(_nameFontSize);
				_paint.setColor(Color.parseColor("#b9fffc"));
				_paint.getTextBounds(_name, 0, _name.length(), rect);

				Bitmap icon = TypeConvert.Drawable2Bitmap(GameMain
						.getInstance().getActivity().getResources()
						.getDrawable(_imgId));

				// The icon sits 20 px below the axis. Subtracting the icon width, the text's
				// centre offset and the 10 px gap from the view's midpoint roughly centres the
				// icon-plus-name group.
				int y = _xLinePosition + 20;
				int x = getWidth() / 2 - icon.getWidth() - rect.centerX() - 10;

				canvas.drawBitmap(icon, x, y, _paint);
				canvas.drawText(_name, x + icon.getWidth() + 10, y
						+ icon.getHeight() - 10, _paint);
			}
		}

	}

	private void onDraw_isHighDefinitionMode(Canvas canvas) {
		// Every value, vertical ones included, uses the width scale factor. They are recomputed on
		// each draw, overwriting the setupViews values.
		_xLineStart = (int) (100 * ClientConfig.getScreenScaleW());
		_xLineEnd = (int) (750 * ClientConfig.getScreenScaleW());
		_xLinePosition = (int) (330 * ClientConfig.getScreenScaleW());
		_yLineStart = (int) (30 * ClientConfig.getScreenScaleW());
		_yLineEnd = (int) (330 * ClientConfig.getScreenScaleW());
		_yLinePosition = (int) (100 * ClientConfig.getScreenScaleW());
		_yMarkFontSize = (int) (18 * ClientConfig.getScreenScaleW());
		_yMarkMargin = (int) (55 * ClientConfig.getScreenScaleW());
		_xMarkFont = (int) (40 * ClientConfig.getScreenScaleW());
		_nameFontSize = (int) (24 * ClientConfig.getScreenScaleW());
		// The int cast truncates the gap: at scale 1.0, 6.5 becomes 6.
		_xMarkMargin = (int) (6.5f * ClientConfig.getScreenScaleW());

		NinePatchDrawable npd = (NinePatchDrawable) GameMain.getInstance()
				.getActivity().getResources().getDrawable(R.drawable.union_edittext);
		// The background insets scale with the layout here, instead of the fixed 25 and 70 px.
		int left = (int) (25 * ClientConfig.getScreenScaleW());
		int bottom = (int) (70 * ClientConfig.getScreenScaleW());
		Rect npdBounds = new Rect(left, 0, getWidth() - left, getHeight()
				- bottom);
		npd.setBounds(npdBounds);
		npd.draw(canvas);
		_paint.setColor(Color.parseColor("#aa744c"));
		canvas.drawLine(_xLineStart, _xLinePosition, _xLineEnd, _xLinePosition,
				_paint);
		canvas.drawLine(_yLinePosition, _yLineStart, _yLinePosition, _yLineEnd,
				_paint);
		if (_yMark != null) {
			for (int i = 0; i < _yMark.length; i++) {
				canvas.drawLine(_xLineStart, _xLinePosition - i * _yMarkMargin,
						_xLineEnd, _xLinePosition - i * _yMarkMargin, _paint);
			}
			_paint.setTextSize(_yMarkFontSize);
			_paint.setColor(Color.parseColor("#fffbcc"));
			Rect rect = new Rect();
			_paint.getTextBounds(String.valueOf(_yMark[_yMark.length - 1]), 0,
					String.valueOf(_yMark[_yMark.length - 1]).length(), rect);
			for (int i = 0; i < _yMark.length; i++) {
				Rect rect1 = new Rect();
				_paint.getTextBounds(String.valueOf(_yMark[i]), 0,
						String.valueOf(_yMark[i]).length(), rect1);
				if (rect.centerX() - rect1.centerX() != 0) {
					canvas.drawText(
							String.valueOf(_yMark[i]),
							_xMarkFont + (rect.centerX() - rect1.centerX()) * 2,
							_xLinePosition - i * _yMarkMargin, _paint);
				} else {
					canvas.drawText(String.valueOf(_yMark[i]), _xMarkFont,
							_xLinePosition - i * _yMarkMargin, _paint);
				}
			}
		}
		_paint.setColor(Color.parseColor("#aa744c"));
		float s = _xLineStart + _xMarkMargin;
		for (int i = 0; i < 100; i++) {
			if (Log.enable) {
				Log.d("TEST", i + ":" + s);
			}
			canvas.drawLine(s, _xLinePosition, s, _xLinePosition - 10, _paint);
			s += _xMarkMargin;
		}
		if (point != null) {
			Path path = new Path();
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(Color.parseColor("#d01c1c"));
			int[] yPoint = new int[point.length];
			for (int i = 0; i < point.length; i++) {
				yPoint[i] = calulatePoint(point[i]);
			}
			path.moveTo(_xLineStart, yPoint[0]);
			float start = _xLineStart;
			for (int i = 1; i < yPoint.length; i++) {
				start += _xMarkMargin;
				path.quadTo(start, yPoint[i], start, yPoint[i]);
			}
			canvas.drawPath(path, paint);
		}

		if (!"".equals(_name)) {
			Rect rect = new Rect();
			_paint.setTextSize(_nameFontSize);
			_paint.setColor(Color.parseColor("#b9fffc"));
			_paint.getTextBounds(_name, 0, _name.length(), rect);

			Bitmap icon = TypeConvert.Drawable2Bitmap(GameMain.getInstance()
					.getActivity().getResources().getDrawable(_imgId));

			int y = _xLinePosition + 20;
			int x = getWidth() / 2 - icon.getWidth() - rect.centerX() - 10;

			canvas.drawBitmap(icon, x, y, _paint);
			// When UnionSet.isKoreaVersion is set, the name baseline moves 10 px below the icon's
			// bottom instead of 10 px above it.
			if(UnionSet.isKoreaVersion){
				canvas.drawText(_name, x + icon.getWidth() + 10,
						y + icon.getHeight()+10, _paint);
			}else{
				canvas.drawText(_name, x + icon.getWidth() + 10,
						y + icon.getHeight() - 10, _paint);
			}
		}

	}

	private void setupViews() {

		// A type of 0 selects the larger layout; any other value selects the smaller one.
		_isMatch800x480 = Common.getTypes() == 0 ? true : false;

		_xLineStart = _isMatch800x480 ? 100 : 60;
		_xLineEnd = _isMatch800x480 ? 750 : 450;
		_xLinePosition = _isMatch800x480 ? 330 : 250;
		_yLineStart = _isMatch800x480 ? 30 : 10;
		_yLineEnd = _isMatch800x480 ? 330 : 250;
		_yLinePosition = _isMatch800x480 ? 100 : 60;
		_yMarkFontSize = _isMatch800x480 ? 18 : 12;
		_yMarkMargin = _isMatch800x480 ? 55 : 40;
		_xMarkFont = _isMatch800x480 ? 40 : 30;
		_nameFontSize = _isMatch800x480 ? 24 : 20;
		_xMarkMargin = _isMatch800x480 ? 6.5f : 3.9f;

		_paint = new Paint();
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		_paint.setAntiAlias(true);

	}

	/**
	 * Must run before points can be plotted; calulatePoint reads _yMark.
	 */
	public void init(int ModelId, int[] point) {
		int valueMin = BusinessConstant.getGoodsMarkMin(ModelId);
		int valueMax = BusinessConstant.getGoodsMarkMax(ModelId);
		_yMark = new int[6];
		for (int i = 0; i < _yMark.length; i++) {
			// Integer division happens before the multiplication, so the step is truncated. With
			// min 10 and max 33 the step is 4, giving 10, 14, 18, 22, 26, 30, and the top mark can
			// fall short of max.
			_yMark[i] = valueMin + (valueMax - valueMin) / 5 * i;
		}

		// The caller's array is stored as is, and onDraw reads it on every redraw.
		this.point = point;
		_name = BusinessConstant.getGoodsName(ModelId);
		_imgId = BusinessConstant.getGoodsIcon(ModelId);

		// Schedules onDraw so the new data appears.
		invalidate();
	}

	// Maps a value onto the y coordinate of the chart, scaled between the lowest and highest marks.
	private int calulatePoint(int _point) {
		float k = 0;
		int startPoint = _yLineEnd;
		// Y coordinate of the top grid line (index 5), where the highest mark is drawn.
		int endPoint = _xLinePosition - 5 * _yMarkMargin;
		// Pixels per unit of value. _yLineEnd equals _xLinePosition in both layouts, so the lowest
		// mark maps onto the axis. In the larger layout with marks 10 to 30: endPoint = 330 - 275
		// = 55 and k = 275 / 20 = 13.75.
		k = ((float) _yLineEnd - endPoint) / (_yMark[_yMark.length - 1] - _yMark[0]);
		// Moves up from the axis in proportion to the value. Continuing the example, value 20
		// gives 330 - 10 * 13.75 = 192.5, truncated to 192.
		startPoint = (int) (startPoint - (_point - _yMark[0]) * k);
		return startPoint;
	}
}
