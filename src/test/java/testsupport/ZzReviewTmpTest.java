package testsupport;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.valvovan.view.DatePickerDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZzReviewTmpTest {
    @Test
    public void picks() {
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        a.setTheme(android.R.style.Theme_DeviceDefault);
        final long[] got = {0};
        DatePickerDialog d = new DatePickerDialog(a, 1700000000000L);
        d.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
            public void OnDateTimeSet(AlertDialog dialog, long date) { got[0] = date; }
        });
        d.show();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1700000000000L, got[0]);
    }
}
