// Stand-in for AndroidPicker (cn.qqtheme.framework.picker), written for this project because the
// library is not served by any registry. It holds only the members the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels (or year and month only, mode YEAR_MONTH) labelled 年 / 月 / 日, kept
 * within a date range. The selection starts at today, clamped to the range. Months and days are
 * reported as two digits ("03"), years as written ("2024").
 */
public class DatePicker extends WheelPickerBase {

    /** Mode with a year and a month wheel only. */
    public static final int YEAR_MONTH = 1;
    private static final int YEAR_MONTH_DAY = 0;

    private final int mode;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean resetWhileWheel = true;
    private OnWheelListener onWheelListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        clampSelection();
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        clampSelection();
        refreshWheels();
    }

    /** The first selectable month; its first day is the first selectable day. */
    public void setRangeStart(int startYear, int startMonth) {
        setRangeStart(startYear, startMonth, 1);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        clampSelection();
        refreshWheels();
    }

    /** The last selectable month, all of it. */
    public void setRangeEnd(int endYear, int endMonth) {
        setRangeEnd(endYear, endMonth, 31);
    }

    /** Selects the date, clamped to the range. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        clampSelection();
        refreshWheels();
    }

    /** Selects the month (day 1 in YEAR_MONTH_DAY mode), clamped to the range. */
    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    /**
     * When true, turning the year wheel moves month and day to the first selectable ones (and
     * turning the month wheel moves the day); when false they keep their values, clamped.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /** Space in pixels above the wheels. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
        applyStyle();
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    public String getSelectedDay() {
        return twoDigits(day);
    }

    // ---- range arithmetic ----

    private int minMonth(int y) {
        return y == startYear ? startMonth : 1;
    }

    private int maxMonth(int y) {
        return y == endYear ? endMonth : 12;
    }

    private int minDay(int y, int m) {
        return y == startYear && m == startMonth ? startDay : 1;
    }

    private int maxDay(int y, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, 1);
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return y == endYear && m == endMonth ? Math.min(endDay, length) : length;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private void clampSelection() {
        year = clamp(year, startYear, endYear);
        month = clamp(month, minMonth(year), maxMonth(year));
        day = clamp(day, minDay(year, month), maxDay(year, month));
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static String[] values(int from, int to, boolean twoDigits) {
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = twoDigits ? twoDigits(from + i) : String.valueOf(from + i);
        }
        return values;
    }

    // ---- wheels ----

    @Override
    void buildWheels() {
        yearWheel = addWheel(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + newVal;
                if (resetWhileWheel) {
                    month = minMonth(year);
                    day = minDay(year, month);
                }
                clampSelection();
                refreshWheels();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        addLabel("年");
        monthWheel = addWheel(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = minMonth(year) + newVal;
                if (resetWhileWheel) {
                    day = minDay(year, month);
                }
                clampSelection();
                refreshWheels();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        addLabel("月");
        if (mode != YEAR_MONTH) {
            dayWheel = addWheel(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    day = minDay(year, month) + newVal;
                    if (onWheelListener != null) {
                        onWheelListener.onDayWheeled(newVal, getSelectedDay());
                    }
                }
            });
            addLabel("日");
        }
        refreshWheels();
    }

    /** Puts the selectable values and the selection on the wheels, once they exist. */
    private void refreshWheels() {
        if (!isBuilt() || yearWheel == null) {
            return;
        }
        setValues(yearWheel, values(startYear, endYear, false), year - startYear);
        setValues(monthWheel, values(minMonth(year), maxMonth(year), true), month - minMonth(year));
        if (dayWheel != null) {
            setValues(dayWheel, values(minDay(year, month), maxDay(year, month), true), day - minDay(year, month));
        }
    }

    /** Called when the user turns a wheel; index is the position on that wheel. */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
