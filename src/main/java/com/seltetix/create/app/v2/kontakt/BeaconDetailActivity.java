/*
 * Detail screen for a beacon: the beacon_id extra supplies the title and is also the key into the
 * service's static status map, whose proximity text fills the body.
 */
package com.seltetix.create.app.v2.kontakt;

import android.os.Bundle;
import android.widget.TextView;

import com.dev.green_valley.app.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

/* Shows the beacon whose notification was tapped */
public class BeaconDetailActivity extends ModuleBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must still be a key in BackgroundScanService.deviceStatusList; for a missing key
        // get returns null, and the next line throws.
        String beaconId = getIntent().getStringExtra("beacon_id");
        setActionBar(true, R.layout.activity_detail, beaconId);
        ((TextView) findViewById(R.id.detail_text)).setText(BackgroundScanService.deviceStatusList.get(beaconId).getProximityText());
    }
}
