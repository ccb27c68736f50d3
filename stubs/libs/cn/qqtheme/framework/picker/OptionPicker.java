// Stand-in for AndroidPicker (cn.qqtheme.framework.picker), written for this project because the
// library is not served by any registry. It holds only the members the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

/** One wheel over a list of text items, with an optional label after it. */
public class OptionPicker extends WheelPickerBase {

    private final String[] items;
    private int selectedIndex;
    private String label = "";
    private OnWheelListener onWheelListener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items.clone();
    }

    /** Text shown after the wheel, such as a unit. */
    public void setLabel(String label) {
        this.label = label;
    }

    /** Selects items[index]; an index outside the list is clamped to it. */
    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.length - 1));
        if (wheel != null) {
            wheel.setValue(selectedIndex);
        }
    }

    /** Accepted and not used: the stand-in draws no divider. */
    public void setDividerRatio(float ratio) {
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    /** The selected item, or null when there are no items. */
    public String getSelectedItem() {
        return items.length == 0 ? null : items[selectedIndex];
    }

    @Override
    void buildWheels() {
        wheel = addWheel(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onWheeled(newVal, items[newVal]);
                }
            }
        });
        setValues(wheel, items, selectedIndex);
        addLabel(label);
    }

    /** Called when the user turns the wheel to another item. */
    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }
}
