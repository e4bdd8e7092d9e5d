/*
 * Base activity that stores the display size in pixels when created and initialises the shared
 * image loader once per process. setActionBar sets the content view before it touches the action
 * bar, and the home arrow is routed to back navigation.
 */
package com.seltetix.create.app.v2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/* Base of the app's screens: the display size, the action bar and the shared image loader */
public class ModuleBaseActivity extends FragmentActivity {
    public int deviceWidth;
    public int deviceHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
        // Screens clear its memory cache on back, which needs it initialised.
        if (!ImageLoader.getInstance().isInited()) {
            // The isInited check means only the first activity created in the process runs this,
            // and later activities reuse that default configuration.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    /**
     * Call this from onCreate after super.onCreate; it replaces any existing content view, and
     * getActionBar is null when the theme has no action bar, so these calls would then throw.
     */
    public void setActionBar(boolean showBack, int layoutId, String title) {
        setContentView(layoutId);
        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, shown when showBack is true, reports android.R.id.home; it is handled like
        // the back key and consumed, so a subclass that overrides onBackPressed also controls the
        // arrow.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
