/*
 * Read-only record pairing a color value with a three-level float table; it holds only getters and
 * a toString.
 */
package com.pelmebex.sanguo.rawdata.common;

import java.util.Arrays;

public class BadgeAttrEffectValueRaw {
    private int color;
    private float[][][] attr_effect_array;

    public int getColor() {
        return color;
    }

    public float[][][] getAttr_effect_array() {
        return attr_effect_array;
    }

    @Override
    public String toString() {
        // Arrays.toString is shallow, so the inner float arrays print as identity strings rather
        // than their numbers.
        return "BadgeAttrEffectValueRaw [color=" + color + ", attr_effect_array=" + Arrays.toString(attr_effect_array) + "]";
    }

}
