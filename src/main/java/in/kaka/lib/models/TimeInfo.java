/*
 * Builds a seven-day list of selectable dates. Each entry turns a Calendar into a date string and
 * a two-line label when it is constructed, and getRecentlyTimeInfo moves one Calendar forward a
 * day at a time.
 */
package in.kaka.lib.models;

import in.kaka.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeInfo extends BaseInfo {

	private final String mDateDesc;
	private final String mDateTime; // date string

	public TimeInfo(Calendar c, int index) {
		mDateTime = DateUtils.formatDate(c);

		// Index 0 and 1 get the fixed labels; any other index uses the month-day form.
		StringBuilder desc = new StringBuilder();
		// first line: today, tomorrow or the date; second line from the calendar
		if (index == 0)
			desc.append("今天");
		else if (index == 1)
			desc.append("明天");
		else
			desc.append(DateUtils.formatMonthDay(c));
		desc.append("\n").append(DateUtils.getWeekdayName(c));
		mDateDesc = desc.toString();
	}

	public String getDateDesc() {
		return mDateDesc;
	}

	public String getDateTime() {
		return mDateTime;
	}

	/**
	 * return 7 calendar dates starting from today
	 * */
	public static List<TimeInfo> getRecentlyTimeInfo() {
		Calendar c = Calendar.getInstance();
		List<TimeInfo> list = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			list.add(new TimeInfo(c, i));
			// Moving the shared Calendar forward does not change earlier entries, because each
			// constructor has already turned it into strings.
			c.add(Calendar.DATE, 1);
		}
		return list;

	}
}
