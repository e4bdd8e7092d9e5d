/*
 * Abstract base for fragments that records the screen height in pixels when created and holds the
 * process-wide GlobalSingleton; each subclass supplies a title, which SideMenuActivity shows in
 * the action bar.
 */
package com.seltetix.create.app.v2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected int deviceHeight;
    protected GlobalSingleton globalSingleton = GlobalSingleton.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public abstract String getTitle();
}
