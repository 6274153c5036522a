package in.kaka.lib.utils;

import android.text.TextUtils;

/**
 * Undoes an input mask such as "### #### ####": each '#' stands for one typed character, every
 * other character of the mask is only there for display.
 */
public class TextFormatter {

    public static final char PLACEHOLDER = '#';

    /**
     * The text without the mask's display characters: "138 1234 5678" gives "13812345678".
     */
    public static String format(String text, String format) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(format)) {
            return text;
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == PLACEHOLDER || format.indexOf(c) < 0) {
                raw.append(c);
            }
        }
        return raw.toString();
    }
}
