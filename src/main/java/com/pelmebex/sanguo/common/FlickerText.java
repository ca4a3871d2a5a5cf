/*
 * Shows plain text that flashes transparent and red for about 1280 ms before it switches to a new
 * value, by changing its text colour. Each entry method cancels the pending step and finishes any
 * flash still running, then arms Task with twelve steps. The methods differ in when they skip the
 * flash: mustFlicker always flashes, and setFlickerOK flashes on any change. The setFlicker forms
 * set the text at once when flashing is off or the shown text is -99 or -999, and the two-argument
 * one also does so when the text is not numeric.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlickerText extends TextView {

	private final int FLICKER_QUANTITY = 6;
	private final int FLICKER_INTERVAL = 3 * 20;
	private Handler FlickerHandler = new Handler();
	private String NewValue = "";
	private boolean Runing = false;
	/**
	 * Colours in force when the flash began, restored at its end; null before any flash.
	 */
	private ColorStateList OldColor = null;
	private int Countdown = 0;

	public FlickerText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlickerText(Context context) {
		super(context);
	}

	/**
	 * Flashes even when newValue equals the text already shown.
	 */
	public void mustFlicker(String newValue) {
		FlickerHandler.removeCallbacks(Task);
		String nowValue = getText().toString();

		// An earlier flash is unfinished, so its value is applied (unless the same value arrives
		// again) and its colours restored. OldColor below then reads the real colours, not red or
		// transparent.
		if (Runing) {
			if (!NewValue.equals(newValue))
				setText(NewValue);
			setTextColor(OldColor);
		}
		Runing = true;
		NewValue = newValue;
		OldColor = getTextColors();
		Countdown = 2 * FLICKER_QUANTITY;
		FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
	}

	/**
	 * Flashing is on by default.
	 */
	public void setFlicker(String newValue) {
		setFlicker(newValue, true);
	}

	/**
	 * With isString false the call does nothing, not even cancel a running flash. Unlike the
	 * two-argument form, non-numeric text still flashes here.
	 */
	public void setFlicker(String newValue, boolean isFlicker, boolean isString) {
		if (isString) {
			FlickerHandler.removeCallbacks(Task);

			if (Log.enable) {
				Log.i("TIGER", "isFlicker=" + isFlicker + "/newValue="
						+ newValue);
			}
			String nowValue = getText().toString();
			if (nowValue == null) {
				nowValue = "";
			}

			if (nowValue.equals(newValue)) {
				if (OldColor != null) {
					setTextColor(OldColor);
				}
			} else {
				if (!isFlicker) {
					setText(newValue);
					if (OldColor != null) {
						setTextColor(OldColor);
					}
				} else {
					// A shown value of -99 or -999 is replaced without a flash.
					if (nowValue.equals("-99") || nowValue.equals("-999")) {
						setText(newValue);
						if (OldColor != null) {
							setTextColor(OldColor);
						}
					} else {
						if (Runing) {
							if (Log.enable)
								Log.i("TIGER", "Runing=" + Runing + "/NewValue="
										+ NewValue);
							if (!NewValue.equals(newValue))
								setText(NewValue);
							setTextColor(OldColor);
						}
						Runing = true;
						NewValue = newValue;
						OldColor = getTextColors();
						Countdown = 2 * FLICKER_QUANTITY;
						FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
					}
				}

			}

		}

	}

	public void setFlicker(String newValue, boolean isFlicker) {
		FlickerHandler.removeCallbacks(Task);

		if (Log.enable) {
			Log.i("TIGER", "isFlicker=" + isFlicker + "/newValue=" + newValue);
		}
		String nowValue = getText().toString();
		if (nowValue == null) {
			nowValue = "";
		}

		// An unchanged value only restores the colours from an earlier flash, which also undoes
		// any red or transparent left by the cancelled step.
		if (nowValue.equals(newValue)) {
			if (OldColor != null) {
				setTextColor(OldColor);
			}
		} else {
			if (!isFlicker) {
				setText(newValue);
				if (OldColor != null) {
					setTextColor(OldColor);
				}
			} else {
				// Non-numeric current text, such as an empty string or "1,200", is replaced at
				// once.
				if (nowValue.equals("-99") || nowValue.equals("-999")
						|| !isNumeric(nowValue)) {
					setText(newValue);
					if (OldColor != null) {
						setTextColor(OldColor);
					}
				} else {
					if (Runing) {
						if (Log.enable)
							Log.i("TIGER", "Runing=" + Runing + "/NewValue="
									+ NewValue);
						if (!NewValue.equals(newValue))
							setText(NewValue);
						setTextColor(OldColor);
					}
					Runing = true;
					NewValue = newValue;
					OldColor = getTextColors();
					Countdown = 2 * FLICKER_QUANTITY;
					FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
				}
			}

		}

	}

	public void setFlickerOK(String newValue) {
		FlickerHandler.removeCallbacks(Task);

		if (Log.enable) {
			Log.i("TIGER", "newValue=" + newValue);
		}
		String nowValue = getText().toString();
		if (nowValue == null) {
			nowValue = "";
		}

		if (nowValue.equals(newValue)) {
			if (OldColor != null) {
				setTextColor(OldColor);
			}
		} else {
			if (Runing) {
				if (Log.enable)
					Log.i("TIGER", "Runing=" + Runing + "/NewValue=" + NewValue);
				if (!NewValue.equals(newValue))
					setText(NewValue);
				setTextColor(OldColor);
			}
			Runing = true;
			NewValue = newValue;
			OldColor = getTextColors();
			Countdown = 2 * FLICKER_QUANTITY;
			FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
		}
	}

	/**
	 * True for one or more digits, minus signs or dots in any order, so "-1.5" and also "1-2."
	 * pass, while "" fails.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^[\\d\\-\\.]+$");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	/**
	 * Stops only the pending step; text, colour and Runing stay as they are.
	 */
	public void remove() {
		FlickerHandler.removeCallbacks(Task);
	}

	// one flicker step, rescheduled until Countdown reaches zero
	private Runnable Task = new Runnable() {
		@Override
		public void run() {
			if (Countdown <= 0) {
				setText(NewValue);
				setTextColor(OldColor);
				Runing = false;
			} else {
				// Even counts hide the text and odd counts show it red, starting hidden at 12.
				if (Countdown % 2 == 0) {
					setTextColor(Color.TRANSPARENT);
				} else {
					setTextColor(Color.RED);
				}
				// hold the last steps longer
				int interval = FLICKER_INTERVAL;
				// Counts 12 to 3 wait 60 ms, 2 waits 120 ms and 1 waits 500 ms, so 1280 ms in
				// total with the first 60 ms delay.
				switch (Countdown) {
				case 2:
					interval = FLICKER_INTERVAL * 2;
					break;
				case 1:
					interval = 500;
					break;
				default:
					break;
				}

				FlickerHandler.postDelayed(Task, interval);
				Countdown--;
			}
		}
	};

}
