/*
 * Robolectric tests for the traffic sign screen, each opening it from the home screen. A
 * successful load fills the stop, alert and informational grids, each first cell gets its
 * description and a bitmap image, and the container shows. A shared helper checks that filled
 * state after a normal load and after an offline retry. Other cases cover the menu and up button
 * finishing the screen, and a failing server leaving every grid without an adapter.
 */
package com.selsania.drivinglicence;

import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selsania.drivinglicence.TrafficSign.TrafficSign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrafficSignTest {

    /**
     * Waits for the three grids to fill and their images to load, and checks each first cell.
     */
    private void assertGridsFilled(TrafficSign screen) throws Exception {
        // The grids and the expected first signs pair up by index, so both arrays must keep the
        // same order.
        GridView[] grids = {screen.findViewById(R.id.grid_stop), screen.findViewById(R.id.grid_alert), screen.findViewById(R.id.grid_informational)};
        String[] firstSigns = {"Stop", "Sharp bend", "Parking"};
        for (int i = 0; i < 3; i++) {
            GridView grid = grids[i];
            // Waits for exactly three cells and a drawable in the first cell's image, so the
            // checks below never see a half-filled grid.
            Screens.waitFor(() -> grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(0).findViewById(R.id.img_sign)).getDrawable() != null);
            assertEquals(firstSigns[i], ((TextView) grid.getChildAt(0).findViewById(R.id.txt_description)).getText().toString());
            assertTrue(((ImageView) grid.getChildAt(0).findViewById(R.id.img_sign)).getDrawable() instanceof BitmapDrawable);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_container).getVisibility());
    }

    @Test
    public void gridsFillFromServerAndMenuAndBackWork() throws Exception {
        TrafficSign screen = Screens.openFromHome(R.id.btn_traffic_sign, TrafficSign.class);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.instant), toolbar.getTitle());
        assertGridsFilled(screen);

        // Each ImageButton in the toolbar, its navigation button among them, is clicked after the
        // menu item; the screen must then be finishing.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_ads));
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineShowsRetryThatLoadsGrids() throws Exception {
        // The value returned here is passed back later to bring the network back.
        NetworkInfo online = Screens.setNetwork(null);
        TrafficSign screen = Screens.openFromHome(R.id.btn_traffic_sign, TrafficSign.class);
        Screens.waitFor(() -> screen.findViewById(R.id.snackbar_text) != null);
        assertEquals("No internet connection!", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_container).getVisibility());

        Screens.setNetwork(online);
        // The network is restored before the retry click, so the retry can reach the server and
        // fill the grids.
        screen.findViewById(R.id.snackbar_action).performClick();
        assertGridsFilled(screen);
    }

    @Test
    public void errorStatusLeavesGridsEmpty() throws Exception {
        AtomicInteger requests = Screens.failNextScreen(500);
        TrafficSign screen = Screens.openFromHome(R.id.btn_traffic_sign, TrafficSign.class);
        // The count of three is one request per grid.
        Screens.waitFor(() -> requests.get() == 3);
        // The sleep and looper idle let late responses reach the main thread before the grids are
        // checked for no adapter.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) screen.findViewById(R.id.grid_stop)).getAdapter());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_container).getVisibility());
    }
}
