/*
 * Detail screen that takes the outlet from a static field, not from the intent, and uses its name
 * as the title and its address as the body text.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;
import android.widget.TextView;

import com.dev.green_valley.app.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;

/* Shows the outlet chosen in the around-us list */
public class AroundUsDetailActivity extends ModuleBaseActivity {
    /**
     * This must be set before the activity starts; while it is null, onCreate throws at the title
     * lookup.
     */
    public static AroundUsOutletDetailModel aroundUsOutletDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_detail, aroundUsOutletDetails.getName());
        ((TextView) findViewById(R.id.detail_text)).setText(aroundUsOutletDetails.getAddress());
    }
}
