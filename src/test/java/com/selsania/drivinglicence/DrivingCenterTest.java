/*
 * Opens the driving-centre screen from the home button, with the app pointed at the local quiz API
 * server. The test waits for rows to be laid out, checks the second row's three texts, and then
 * checks that tapping that row starts a dial intent.
 */
package com.selsania.drivinglicence;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsania.drivinglicence.DrivingCenter.DrivingCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrivingCenterTest {

    @Test
    public void listsCentresAndDialsTheTappedRow() throws Exception {
        DrivingCenter screen = Screens.openFromHome(R.id.btn_driving_center, DrivingCenter.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // More than one child means that the response has been delivered on the main looper and
        // that at least two rows are laid out, so getChildAt(1) exists.
        Screens.waitFor(() -> list.getChildCount() > 1);
        assertEquals(4, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("Lakeside Driving School", ((TextView) second.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("4 Lake Road", ((TextView) second.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("5550202", ((TextView) second.findViewById(R.id.txt_phone)).getText().toString());

        second.performClick();
        // Robolectric records the started intent rather than launching the dialer, so the test
        // reads it back here.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals("tel:5550202", dial.getData().toString());
    }
}
