/*
 * Shows a dialog anchored to the bottom of the screen that lets the user pick a year, a year and
 * month, or a full date, then reports the choice through DateListener.sale. onCreate sets the
 * layout, initView finds the tab buttons and container, then initData builds three pickers from
 * the current date, stacks their views in ll_date and leaves only the day picker visible. Tapping
 * a tab sets date_type, hides the other pickers and rebuilds mDate from the shown one, and wheel
 * listeners keep mDate current while scrolling. Confirm passes date_type and mDate to the listener
 * and dismisses, and cancel only dismisses.
 */
package com.fenrivel.baselib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.fenrivel.baselib.R;
import com.fenrivel.commonlib.utils.CommonUtils;

/**
 * Description: 日期选择
 */

public class DateDialog extends Dialog implements View.OnClickListener {


    /**
     * Host activity, used for the display width and as the context for every picker.
     */
    private Activity activity;
    /**
     * dPicker picks year, month and day, while mPicker picks year and month only; both are created
     * in initData, so they are null until onCreate has run.
     */
    private DatePicker dPicker, mPicker;
    /**
     * Offers the current year and the four years before it, as strings.
     */
    private OptionPicker yPicker;
    private LinearLayout ll_date;
    private TextView btn_year, btn_month, btn_day, tv_date_confirm, tv_date_cancle;
    /**
     * Receives the result on confirm and is called without a null check, so it must be non-null.
     */
    private DateListener listener;
    /**
     * Value handed to the listener on confirm; the initial "2020" is replaced in initData during
     * onCreate, before any tap can reach onClick.
     */
    private String mDate = "2020";
    /**
     * "1" means year, "2" month and "3" day; it starts at "3" to match the day picker that
     * initData leaves visible.
     */
    private String date_type = "3"; // 日期筛选类型


    public DateDialog(Activity activity, DateListener listener) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls look up views in
        // this layout.
        setContentView(R.layout.activity_date_dialog);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Spans the full display width and sits at the bottom, so the dialog runs along the lower
        // edge of the screen.
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimFade);
        // initView must run first, because initData adds each picker's view to ll_date, which
        // initView looks up.
        initView();
        initData();
    }

    /**
     * 数据
     */
    private void initData() {
        // Current year, month and day text, passed to the three builders below as each picker's
        // upper limit and initial selection.
        String dateY = CommonUtils.INSTANCE.getCurrentTime("yyyy");
        String dateM = CommonUtils.INSTANCE.getCurrentTime("MM");
        String dateD = CommonUtils.INSTANCE.getCurrentTime("dd");
        year(dateY); // 年
        month(dateY, dateM); // 月
        day(dateY, dateM, dateD); // 日

        // Seeds mDate in day format to match date_type "3"; for selected values 2024, 05 and 09
        // this gives "2024-05-09".
        mDate = dPicker.getSelectedYear() + "-" + dPicker.getSelectedMonth() + "-" + dPicker.getSelectedDay();

        // 默认显示日
        yPicker.getContentView().setVisibility(View.GONE);
        // Together with the line above, hides the year and month pickers, so only the day picker
        // shows at first.
        mPicker.getContentView().setVisibility(View.GONE);
    }

    /**
     * 控件
     */
    private void initView() {
        btn_year = (TextView) findViewById(R.id.btn_year);
        btn_month = (TextView) findViewById(R.id.btn_month);
        btn_day = (TextView) findViewById(R.id.btn_day);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        tv_date_confirm = (TextView) findViewById(R.id.tv_date_confirm);
        tv_date_cancle = (TextView) findViewById(R.id.tv_date_cancle);

        // Only these five views get this listener, so the final else branch in onClick handles
        // tv_date_cancle alone.
        tv_date_confirm.setOnClickListener(this);
        btn_year.setOnClickListener(this);
        btn_month.setOnClickListener(this);
        btn_day.setOnClickListener(this);
        tv_date_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Resets all three tabs to grey before the tapped one turns blue, so only one tab stays
        // highlighted; confirm and cancel also run this just before dismissing.
        setTextColor();
        if (v.getId() == R.id.btn_year) { // 年
            date_type = "1";
            // On a tab switch, mDate is rebuilt from that picker's current selection, so it
            // matches the newly visible picker and not what the previous one last wrote.
            mDate = yPicker.getSelectedItem();
            btn_year.setTextColor(Color.parseColor("#4b89fb"));
            dPicker.getContentView().setVisibility(View.GONE);
            mPicker.getContentView().setVisibility(View.GONE);
            yPicker.getContentView().setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_month) { // 月
            date_type = "2";
            // Year-month form; for example, 2024 and 05 give "2024-05".
            mDate = mPicker.getSelectedYear() + "-" + mPicker.getSelectedMonth();
            btn_month.setTextColor(Color.parseColor("#4b89fb"));
            dPicker.getContentView().setVisibility(View.GONE);
            yPicker.getContentView().setVisibility(View.GONE);
            mPicker.getContentView().setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_day) { // 日
            date_type = "3";
            mDate = dPicker.getSelectedYear() + "-" + dPicker.getSelectedMonth() + "-" + dPicker.getSelectedDay();
            btn_day.setTextColor(Color.parseColor("#4b89fb"));
            dPicker.getContentView().setVisibility(View.VISIBLE);
            yPicker.getContentView().setVisibility(View.GONE);
            mPicker.getContentView().setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_date_confirm) { // 确认
            // Sends the type and value as they stand, so a confirm with no tab tapped sends "3"
            // with the day value from initData or the day wheel.
            listener.sale(date_type, mDate);
            dismiss();
        } else { // 取消
            dismiss();
        }
    }

    /**
     * 年
     */
    private void year(String dateY) {
        // Parses strictly, so a non-numeric dateY throws NumberFormatException; month() and day()
        // convert through ConvertUtils.toInt instead.
        int year = Integer.parseInt(dateY);
        // Lists the five most recent years, oldest first, so 2024 gives 2020 through 2024; index 4
        // below selects the current year.
        yPicker = new OptionPicker(activity, new String[]{(year - 4) + "", (year - 3) + "", (year - 2) + "", (year - 1) + "", year + ""});
        yPicker.setTextColor(Color.parseColor("#323233"));
        yPicker.setLabelTextColor(Color.parseColor("#323233"));
        yPicker.setCancelTextColor(Color.parseColor("#323233"));
        yPicker.setSubmitTextColor(Color.parseColor("#3366cc"));
        yPicker.setTopLineColor(Color.parseColor("#cccccc"));
        yPicker.setDividerColor(Color.parseColor("#cccccc"));
        yPicker.setCanceledOnTouchOutside(true);
        yPicker.setLabel("年");
        yPicker.setUseWeight(false);
        yPicker.setSelectedIndex(4);
        yPicker.setDividerRatio(1.0f);
        yPicker.setOnWheelListener(new OptionPicker.OnWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                // In year mode the value is the bare item, such as "2023".
                mDate = item;
            }
        });
        ll_date.addView(yPicker.getContentView());
    }

    /**
     * 月
     */
    private void month(String dateY, String dateM) {
        mPicker = new DatePicker(activity, DatePicker.YEAR_MONTH);
        mPicker.setTextColor(Color.parseColor("#323233"));
        mPicker.setLabelTextColor(Color.parseColor("#323233"));
        mPicker.setCancelTextColor(Color.parseColor("#323233"));
        mPicker.setSubmitTextColor(Color.parseColor("#3366cc"));
        mPicker.setTopLineColor(Color.parseColor("#cccccc"));
        mPicker.setDividerColor(Color.parseColor("#cccccc"));
        mPicker.setCanceledOnTouchOutside(true);
        mPicker.setUseWeight(true);
        mPicker.setTopPadding(ConvertUtils.toPx(activity, 10));
        // Selectable months run from January 1949 through the current month, with the current
        // month preselected, so no future month can be chosen.
        mPicker.setRangeStart(1949, 1);
        mPicker.setRangeEnd(ConvertUtils.toInt(dateY), ConvertUtils.toInt(dateM));
        mPicker.setSelectedItem(ConvertUtils.toInt(dateY), ConvertUtils.toInt(dateM));
        mPicker.setResetWhileWheel(false);
        ll_date.addView(mPicker.getContentView());
        mPicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Joins the wheeled year with the month already selected; the month callback does
                // the same the other way round.
                mDate = year + "-" + mPicker.getSelectedMonth();
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                mDate = mPicker.getSelectedYear() + "-" + month;
            }

            // Left empty because this picker runs in YEAR_MONTH mode and its mDate value has no
            // day part.
            @Override
            public void onDayWheeled(int index, String day) {
            }
        });
    }

    /**
     * 日
     */
    private void day(String dateY, String dateM, String dateD) {
        dPicker = new DatePicker(activity);
        dPicker.setTextColor(Color.parseColor("#323233"));
        dPicker.setLabelTextColor(Color.parseColor("#323233"));
        dPicker.setCancelTextColor(Color.parseColor("#323233"));
        dPicker.setSubmitTextColor(Color.parseColor("#3366cc"));
        dPicker.setTopLineColor(Color.parseColor("#cccccc"));
        dPicker.setDividerColor(Color.parseColor("#cccccc"));
        dPicker.setCanceledOnTouchOutside(true);
        dPicker.setUseWeight(true);
        dPicker.setTopPadding(ConvertUtils.toPx(activity, 10));
        // The range runs from 1 January 1949 through today, with today preselected, so no future
        // date can be picked.
        dPicker.setRangeStart(1949, 1, 1);
        dPicker.setRangeEnd(ConvertUtils.toInt(dateY), ConvertUtils.toInt(dateM), ConvertUtils.toInt(dateD));
        dPicker.setSelectedItem(ConvertUtils.toInt(dateY), ConvertUtils.toInt(dateM), ConvertUtils.toInt(dateD));
        dPicker.setResetWhileWheel(false);
        ll_date.addView(dPicker.getContentView());
        dPicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each day-picker callback rebuilds the full year-month-day string, taking the
                // changed part from its argument and the other two from the picker.
                mDate = year + "-" + dPicker.getSelectedMonth() + "-" + dPicker.getSelectedDay();
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                mDate = dPicker.getSelectedYear() + "-" + month + "-" + dPicker.getSelectedDay();
            }

            @Override
            public void onDayWheeled(int index, String day) {
                mDate = dPicker.getSelectedYear() + "-" + dPicker.getSelectedMonth() + "-" + day;
            }
        });
    }

    /**
     * 颜色变色
     */
    private void setTextColor() {
        // Puts all three tabs back to the default grey; onClick then recolors the chosen tab with
        // #4b89fb.
        btn_year.setTextColor(Color.parseColor("#323233"));
        btn_month.setTextColor(Color.parseColor("#323233"));
        btn_day.setTextColor(Color.parseColor("#323233"));
    }

    /**
     * Receives the confirmed choice, where date is the year alone, year-month or year-month-day
     * joined by hyphens, matching date_type 1, 2 or 3.
     */
    public interface DateListener {
        /**
         * 日期控件
         *
         * @param date_type 1 年   2  月   3   日
         * @param date      日期
         */
        void sale(String date_type, String date);
    }
}
