/*
 * Checks baselib's DateDialog on a plain host activity by confirming it three times, once each on
 * its day, month and year views, and collecting each callback as "type date". Day, month and year
 * come back as types "3", "2" and "1". The date is sent as the ISO day, as its first seven
 * characters (year and month), and as the year alone.
 */
package com.fenrivel.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import com.fenrivel.StandInTest;
import com.fenrivel.baselib.R;
import com.fenrivel.baselib.ui.dialog.DateDialog;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/** baselib's DateDialog (no caller yet): the chosen period comes back as date_type and date. */
public class DateDialogTest extends StandInTest {

    @Test
    public void confirmHandsBackTheShownPeriod() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        DateDialog dialog = new DateDialog(host, (type, date) -> chosen.add(type + " " + date));
        dialog.show();
        // Confirming also dismisses the dialog, so it has to be shown again before each following
        // choice.
        dialog.findViewById(R.id.tv_date_confirm).performClick(); // the day shown first
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btn_month).performClick();
        dialog.findViewById(R.id.tv_date_confirm).performClick();
        dialog.show();
        dialog.findViewById(R.id.btn_year).performClick();
        dialog.findViewById(R.id.tv_date_confirm).performClick();

        // LocalDate.now() relies on the test and the dialog's first view falling on the same day.
        LocalDate today = LocalDate.now();
        assertEquals("3 " + today, chosen.get(0));
        assertEquals("2 " + today.toString().substring(0, 7), chosen.get(1));
        assertEquals("1 " + today.getYear(), chosen.get(2));
    }
}
