/*
 * Robolectric run that launches SideMenuActivity and prints each visible text in its window.
 */
package com.seltetix.create.app.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* The README's start: prints the text the launcher's screen shows */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() {
        // setup takes the activity through create, start and resume before the decor view is read.
        print(Robolectric.buildActivity(SideMenuActivity.class).setup().get().getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first in child order; a view that is not VISIBLE is skipped along
     * with all its children, so text inside GONE or INVISIBLE containers is never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
