// Stand-in for AndroidPicker (cn.qqtheme.framework.picker), written for this project because the
// library is not served by any registry. Shared part of OptionPicker and DatePicker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker shown as a row of NumberPicker wheels, each optionally followed by a label. The row is
 * its content view, built on the first getContentView() call; the app embeds it in its own dialog.
 * There are no cancel / submit buttons, top line or dividers, so their colours are accepted and
 * not used, and no picker dialog of its own is ever shown.
 */
abstract class WheelPickerBase {

    final Activity activity;
    private int textColor = Color.BLACK;
    private int labelTextColor = Color.BLACK;
    private boolean useWeight;
    int topPadding;
    private LinearLayout contentView;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final List<TextView> labels = new ArrayList<>();

    WheelPickerBase(Activity activity) {
        this.activity = activity;
    }

    public void setTextColor(int color) {
        textColor = color;
        applyStyle();
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
        applyStyle();
    }

    public void setCancelTextColor(int color) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setTopLineColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
    }

    /** When true the wheels share the row's width equally; otherwise each takes its own width. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
        applyStyle();
    }

    /** The row of wheels; the same view on every call. */
    public View getContentView() {
        if (contentView == null) {
            contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            contentView.setGravity(Gravity.CENTER);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            buildWheels();
            applyStyle();
        }
        return contentView;
    }

    boolean isBuilt() {
        return contentView != null;
    }

    /** Adds the wheels (with addWheel) and their labels (with addLabel) to the row. */
    abstract void buildWheels();

    NumberPicker addWheel(NumberPicker.OnValueChangeListener listener) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(listener);
        wheels.add(wheel);
        contentView.addView(wheel);
        return wheel;
    }

    void addLabel(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView label = new TextView(activity);
        label.setText(text);
        labels.add(label);
        contentView.addView(label);
    }

    void applyStyle() {
        if (contentView == null) {
            return;
        }
        contentView.setPadding(0, topPadding, 0, 0);
        for (NumberPicker wheel : wheels) {
            wheel.setLayoutParams(useWeight
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(textColor);
            }
        }
        for (TextView label : labels) {
            label.setTextColor(labelTextColor);
        }
    }

    /** Shows values on wheel with values[index] selected. */
    static void setValues(NumberPicker wheel, String[] values, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? null : values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }
}
