/*
 * Two fixed opaque ARGB colors, parsed once when the class loads: a near-white background and
 * black.
 */
package in.kaka.lib.utils;

import android.graphics.Color;

public class Colors {
    public static final int backgroundColor = Color.parseColor("#fffafafa");
    public static final int blackColor = Color.parseColor("#FF000000");

}
