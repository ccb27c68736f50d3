// Stand-in for AndroidPicker (cn.qqtheme.framework.util), written for this project because the
// library is not served by any registry. It holds only the members the app calls.
package cn.qqtheme.framework.util;

import android.content.Context;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** dpValue density-independent pixels in pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The whole number in str ("03" gives 3), or 0 when str is null or not a whole number. */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
