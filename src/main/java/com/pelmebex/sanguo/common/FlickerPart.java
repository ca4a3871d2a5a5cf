/*
 * Shows HTML text in which values are marked with square brackets, and briefly flashes the font
 * colour when one marked value changes. CurrentText keeps the marked-up source; setHtmlText strips
 * the brackets and renders it, and setPartColor rewrites every font opening tag and re-renders.
 * setFlicker records the pending value, its index and the original font tag, then posts Task. Task
 * alternates black and red as Countdown falls, and at the end writes the value into its brackets
 * and restores the tag. The new value therefore appears only when the flash ends, about 1280 ms
 * later.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FlickerPart extends TextView {
    /**
     * Matches a whole font opening tag with its attributes, such as <font color="#fff">;
     * setPartColor swaps each match for another tag.
     */
    private final String FONT_COLOR_EXP = "\\<font[^\\>]+\\>";
    /**
     * Matches one bracketed value such as [42]; brackets cannot nest, because the body excludes ].
     */
    private final String VALUE_EXP = "\\[[^\\]]+\\]";
    /**
     * Task runs 2 * FLICKER_QUANTITY colour steps, so six black and six red.
     */
    private final int FLICKER_QUANTITY = 6;
    // default flicker interval
    private final int FLICKER_INTERVAL = 3 * 20;
    private Handler FlickerHandler = new Handler();
    /**
     * Value written into the brackets when the running flicker ends.
     */
    private String NewValue = "";
    private boolean Runing = false;
    private int Countdown = 0;
    private String CurrentText = "";
    /**
     * Font tag captured when a flicker starts and put back when it ends; null until the first
     * flicker.
     */
    private String OldColor = null;
    private int FlickerIndex = 0;

    public FlickerPart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlickerPart(Context context) {
        super(context);
    }

    /**
     * Returns the text inside the bracketed value at index, counted from 0, without its brackets.
     * With fewer matches than index the last match is returned, and null is returned when
     * CurrentText is null or has no brackets. For "HP [12]/[30]", index 1 and index 5 both give
     * "30".
     */
    private String getValue(int index) {
        String str = null;
        if (CurrentText != null) {
            try {
                Pattern p = Pattern.compile(VALUE_EXP, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(CurrentText);
                int i = 0;
                while (m.find()) {
                    str = m.group();
                    str = str.replace("[", "");
                    str = str.replace("]", "");
                    if (i == index) {
                        break;
                    }
                    i++;
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (str);
    }

    // Returns CurrentText with the bracketed value at index (or the last one) set to value.
    private String replaceValue(int index, String value) {
        Matcher m = Pattern.compile(VALUE_EXP, Pattern.CASE_INSENSITIVE).matcher(CurrentText);
        int start = -1;
        int end = -1;
        int i = 0;
        while (m.find()) {
            start = m.start();
            end = m.end();
            if (i == index) {
                break;
            }
            i++;
        }
        if (start < 0) {
            return (CurrentText);
        }
        // For "[12]/[30]" with index 0 and value 15 the result is "[15]/[30]"; the brackets are
        // kept so that later calls can find the value again.
        return (CurrentText.substring(0, start) + "[" + value + "]" + CurrentText.substring(end));
    }

    // this function is main function
    // @newValue The new value in view
    // @index the index which the value in htmltext;
    public void setFlicker(String newValue, int index) {
        // Cancelling first leaves at most one Task chain pending, whatever branch follows.
        FlickerHandler.removeCallbacks(Task);
        String nowValue = getValue(index);
        // With no bracketed value to compare, nothing else happens.
        if (nowValue != null) {
            if (nowValue.equals(newValue)) {
                // Same value: only the font tag captured by an earlier flicker is put back.
                if (OldColor != null) {
                    setPartColor(OldColor);
                }
            } else {
                // A flicker is still running, so its pending value is committed at its own index
                // (unless it equals the new one) and its colour restored before the fields are
                // reused.
                if (Runing) {
                    if (!NewValue.equals(newValue)) {
                        setHtmlText(replaceValue(FlickerIndex, NewValue));
                    }
                    setPartColor(OldColor);
                }
                Runing = true;
                NewValue = newValue;
                FlickerIndex = index;
                OldColor = getPartColor();
                // Twelve steps, the first after 60 ms.
                Countdown = 2 * FLICKER_QUANTITY;
                FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
            }
        }
    }

    /**
     * Has an effect only where CurrentText contains font opening tags, and every such tag receives
     * color, not only the one around the flickering value.
     */
    private void setPartColor(String color) {
        String nowValue = CurrentText;
        // The colour is applied to the bracketed HTML text, which is then reparsed as HTML.
        nowValue = nowValue.replaceAll(FONT_COLOR_EXP, color);
        setHtmlText(nowValue);
    }

    /**
     * Keeps the bracketed source in CurrentText for getValue and replaceValue, and renders a copy
     * without brackets, so the markers never show.
     */
    public void setHtmlText(String text) {
        CurrentText = text;
        text = text.replace("[", "");
        text = text.replace("]", "");
        setText(Html.fromHtml(text));
    }

    public String getHtmlText() {
        return (CurrentText);
    }

    /**
     * Builds a font opening tag from the default text colour. The toHexString output must have 8
     * digits (an alpha byte of 0x10 or more). For example, ff336699 becomes #336699.
     */
    private String getPartColor() {
        String color = Integer.toHexString(getTextColors().getDefaultColor());
        color = color.substring(2);
        color = "<font color=\"#" + color + "\">";
        return (color);
    }

    // one flicker step, rescheduled until Countdown reaches zero
    private Runnable Task = new Runnable() {
        @Override
        public void run() {
            // Countdown is used up, so the pending value is shown and the flicker ends.
            if (Countdown <= 0) {
                setHtmlText(replaceValue(FlickerIndex, NewValue));
                setPartColor(OldColor);
                Runing = false;
            } else {
                // Even counts show black and odd counts red, starting with black at 12.
                if (Countdown % 2 == 0) {
                    setPartColor("<font color=\"#000000\">");
                } else {
                    setPartColor("<font color=\"#FF0000\">");
                }
                // hold the last steps longer
                int interval = 60;
                // Counts 12 to 3 wait 60 ms, 2 waits 120 ms and 1 waits 500 ms. Together with the
                // first delay, setFlicker to value change takes 60 + 600 + 120 + 500 = 1280 ms.
                switch (Countdown) {
                    case 2:
                        interval = 120;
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
