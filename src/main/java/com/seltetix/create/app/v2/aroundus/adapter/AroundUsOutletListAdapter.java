/*
 * Adapter that shows outlets with the platform's one-line row layout.
 */
package com.seltetix.create.app.v2.aroundus.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;

import java.util.ArrayList;

/* One row an outlet, showing its name */
public class AroundUsOutletListAdapter extends ArrayAdapter<AroundUsOutletDetailModel> {

    public AroundUsOutletListAdapter(Activity activity, ArrayList<AroundUsOutletDetailModel> outlets) {
        // simple_list_item_1 holds a single TextView, which ArrayAdapter fills with each item's
        // toString, here the outlet name.
        super(activity, android.R.layout.simple_list_item_1, outlets);
    }
}
