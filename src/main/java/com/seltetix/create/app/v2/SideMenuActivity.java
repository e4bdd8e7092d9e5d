/*
 * Launcher that stores the odd-row bar colour in the shared config and builds the outlet list from
 * two parallel string arrays. It shows the list in a fragment whose title becomes the action bar
 * title, then starts the background beacon scan.
 */
package com.seltetix.create.app.v2;

import android.content.Intent;
import android.os.Bundle;

import com.dev.green_valley.app.R;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

import java.util.ArrayList;

/* The launcher: shows the outlets around us and starts the beacon scan */
public class SideMenuActivity extends ModuleBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is written on every creation, including recreation, before the fragment below is
        // built and attached.
        GlobalSingleton.getInstance().getAppConfigModel().setGlobalOddRowBarColor(getString(R.string.global_odd_row_bar_color));

        String[] names = getResources().getStringArray(R.array.outlet_names);
        String[] addresses = getResources().getStringArray(R.array.outlet_addresses);
        ArrayList<AroundUsOutletDetailModel> outlets = new ArrayList<>();
        // Names and addresses are paired by index and the loop runs over names, so a shorter
        // addresses array throws ArrayIndexOutOfBoundsException and extra addresses are ignored.
        for (int i = 0; i < names.length; i++) {
            outlets.add(new AroundUsOutletDetailModel(names[i], addresses[i]));
        }
        BaseFragment fragment = (BaseFragment) AroundUsOutletListFragment.newInstance(this, outlets);
        setActionBar(false, R.layout.activity_side_menu, fragment.getTitle());
        // replace, not add, so after recreation the container ends up with one list fragment and
        // not a restored copy plus a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        // This runs on every creation; a service that is already running is not created again and
        // only receives another onStartCommand.
        startService(new Intent(this, BackgroundScanService.class));
    }
}
