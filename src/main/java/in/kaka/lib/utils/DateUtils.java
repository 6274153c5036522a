/*
 * Formats a Calendar as "yyyy-MM-dd", as "MM/dd", or as a short weekday name.
 */
package in.kaka.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatDate(Calendar calendar) {
        return dateFormat.format(calendar.getTime());
    }

    public static String formatMonthDay(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(calendar.getTime());
    }

    public static String getWeekdayName(Calendar calendar) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // starting at Sunday. Wednesday is 4, which gives index 3. The guard keeps the index at
        // zero or above.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }
}
