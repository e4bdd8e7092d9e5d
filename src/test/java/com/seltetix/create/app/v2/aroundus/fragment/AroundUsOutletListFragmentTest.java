/*
 * Robolectric tests of the launcher's outlet list. Launching must start the scan service and show
 * every shipped outlet under a heading sized to the screen. A row tap must open the matching
 * detail, recreation must keep the list, and an empty list must show only its message. A last test
 * checks that ViewUtility picks the largest text size that fits.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.green_valley.app.R;
import com.seltetix.create.app.v2.SideMenuActivity;
import com.seltetix.create.app.v2.aroundus.AroundUsDetailActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.seltetix.create.app.v2.utility.ViewUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AroundUsOutletListFragmentTest {

    @Test
    public void launcherListsShippedOutletsAndTapOpensTheDetail() {
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
        // getNextStartedService reads the intent recorded by startService; the service itself is
        // not created in this test.
        assertEquals(BackgroundScanService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        TextView heading = activity.findViewById(R.id.heading);
        // The heading must be the largest size that fits 3% of the screen height, matched exactly;
        // for example a 1920 px screen gives (int) 57.6 = 57 px, the height the last test probes.
        assertEquals(ViewUtility.determineTextSize(heading.getTypeface(), (int) (activity.deviceHeight * .03f)), heading.getTextSize(), 0f);
        ListView listView = activity.findViewById(R.id.aroundus_outlet_list_view);
        // The cast works only if the background is a ColorDrawable, and its colour must equal the
        // parsed resource string that SideMenuActivity stores in the shared config.
        assertEquals(Color.parseColor(activity.getString(R.string.global_odd_row_bar_color)), ((ColorDrawable) listView.getBackground()).getColor());
        // With outlets present, the empty-message view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text_view).getVisibility());
        String[] names = activity.getResources().getStringArray(R.array.outlet_names);
        // getChildCount counts only the rows that are laid out, so this holds only while every
        // shipped outlet fits on screen.
        assertEquals(names.length, listView.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) listView.getChildAt(i)).getText().toString());
        }

        // Taps the second row, at position 1 with id 1; the assertions below expect that outlet's
        // name and address on the detail screen.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        // The captured intent is replayed into a new AroundUsDetailActivity; the outlet reaches
        // that screen through its static field, not through the intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The list screen is expected to slide the detail screen in from the right.
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        AroundUsDetailActivity detail = Robolectric.buildActivity(AroundUsDetailActivity.class, started).setup().get();
        assertEquals(names[1], detail.getActionBar().getTitle());
        assertEquals(activity.getResources().getStringArray(R.array.outlet_addresses)[1],
                ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
    }

    @Test
    public void recreatedLauncherKeepsTheOutlets() {
        // recreate destroys the activity and rebuilds it from saved state; the test expects the
        // shipped arrays to hold three outlets.
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class).setup().recreate().get();
        assertEquals(3, ((ListView) activity.findViewById(R.id.aroundus_outlet_list_view)).getChildCount());
    }

    @Test
    public void emptyListShowsOnlyTheMessage() {
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
        // commitNow applies the replacement before the assertions run, unlike the plain commit in
        // SideMenuActivity.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, AroundUsOutletListFragment.newInstance(activity, new ArrayList<>())).commitNow();
        // An empty list leaves the adapter unset rather than setting an empty one.
        assertNull(((ListView) activity.findViewById(R.id.aroundus_outlet_list_view)).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text_view).getVisibility());
    }

    @Test
    public void textSizeIsTheLargestThatFitsTheHeight() {
        // With height 0 the loop sets size 1, stops because 1 exceeds the height without
        // measuring, and returns 0.
        assertEquals(0, ViewUtility.determineTextSize(Typeface.DEFAULT, 0));
        int size = ViewUtility.determineTextSize(Typeface.DEFAULT, 57);
        Paint paint = new Paint();
        paint.setTextSize(size);
        // Checks both sides of the bound: the returned size fits in 57 px and the next size up
        // does not.
        assertTrue(paint.getFontMetricsInt(null) <= 57);
        paint.setTextSize(size + 1);
        assertTrue(paint.getFontMetricsInt(null) > 57);
    }
}
