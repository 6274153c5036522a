// Stand-in for PickView's DatePickerPopWin, written from the app's calls:
// a popup at the bottom of the window holding an Android DatePicker and a confirm button.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private int minYear = 1900;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        /**
         * The date shown first, as "yyyy-MM-dd"; today when missing or unreadable.
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private final DatePicker datePicker;

    private DatePickerPopWin(final Builder builder) {
        super(builder.context);
        Calendar chosen = Calendar.getInstance();
        if (builder.dateChose != null) {
            try {
                chosen.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(builder.dateChose));
            } catch (ParseException e) {
                // keep today
            }
        }
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(builder.minYear, Calendar.JANUARY, 1);

        // An Android DatePicker stands in for the scrolling year, month and day wheels of
        // PickView's popup, and no latest date is set, though PickView's builder also takes a
        // maxYear.
        datePicker = new DatePicker(builder.context);
        datePicker.init(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH),
                chosen.get(Calendar.DAY_OF_MONTH), null);
        datePicker.setMinDate(min.getTimeInMillis());

        // Only a confirm button is built here, while PickView's popup also has a cancel button, so
        // in this stub a pick is dropped by touching outside the popup.
        Button confirm = new Button(builder.context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.clearFocus();
                int year = datePicker.getYear();
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                String dateDesc = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
                if (builder.listener != null) {
                    builder.listener.onDatePickCompleted(year, month, day, dateDesc);
                }
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(datePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showPopWin(Activity activity) {
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
