package in.kaka.lib.utils;

/**
 * Reads numbers kept as view tags or text.
 */
public class TagParser {

    /**
     * The tag as an int, or -1 when it is missing or not a number.
     */
    public static int parseInt(Object tag) {
        try {
            return Integer.parseInt(String.valueOf(tag).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The score as a float, or 0 when it is missing or not a number.
     */
    public static float parseScore(String score) {
        try {
            return Float.parseFloat(score.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }
}
