/*
 * Shows the outlet list given at creation, or the empty-state text when that list has no entries.
 * newInstance stores the list in the arguments Bundle under "outletList", and onCreateView reads
 * it back from there. Tapping a row puts the chosen model in a static field of
 * AroundUsDetailActivity and opens that screen with a slide-in animation.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dev.green_valley.app.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aroundus.AroundUsDetailActivity;
import com.seltetix.create.app.v2.aroundus.adapter.AroundUsOutletListAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AroundUsOutletListFragment extends BaseFragment {

    private ArrayList<AroundUsOutletDetailModel> outletList;
    private TextView heading;

    /**
     * The key written here must match the one read back in onCreateView.
     */
    public static Fragment newInstance(Activity sideMenuActivity, ArrayList<AroundUsOutletDetailModel> result) {
        Bundle b = new Bundle();
        AroundUsOutletListFragment fragment = new AroundUsOutletListFragment();
        // outletList goes through the Bundle, so a recreated fragment still has it. onCreateView
        // calls size() on it, so newInstance must receive a non-null list.
        b.putSerializable("outletList", result);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, no container LayoutParams are generated for the inflated root.
        View v = inflater.inflate(R.layout.activity_around_us_outlet_listing, null);
        // The cast is unchecked, so whatever newInstance stored under this key must be an
        // ArrayList of AroundUsOutletDetailModel.
        outletList = (ArrayList<AroundUsOutletDetailModel>) getArguments().getSerializable("outletList");
        heading = v.findViewById(R.id.heading);
        // The size is fitted to a height of 3% of deviceHeight and applied in raw pixels. For
        // example, deviceHeight 1920 gives (int) 57.6 = 57.
        heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(heading.getTypeface(), (int) (deviceHeight * .03f)));
        // The adapter and the click listener are attached only when the list has entries;
        // otherwise only the empty-state view is made visible.
        if (outletList.size() > 0) {
            AroundUsOutletListAdapter adapter = new AroundUsOutletListAdapter(getActivity(), outletList);
            ListView listView = v.findViewById(R.id.aroundus_outlet_list_view);
            listView.setAdapter(adapter);
            listView.setFadingEdgeLength(0);
            listView.setCacheColorHint(Color.TRANSPARENT);
            // The configured colour string is trimmed before parsing, and Color.parseColor throws
            // IllegalArgumentException on a string it cannot read.
            listView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            listView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    AroundUsOutletDetailModel aroundUsModel = adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), AroundUsDetailActivity.class);
                    // The model reaches the detail screen through this static field, not through
                    // the Intent, so it has to be set before startActivity.
                    AroundUsDetailActivity.aroundUsOutletDetails = aroundUsModel;
                    getActivity().startActivity(intent);
                    // The transition override has to follow startActivity to apply to this launch.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        } else {
            TextView textNoDataAvailable = v.findViewById(R.id.empty_text_view);
            textNoDataAvailable.setVisibility(View.VISIBLE);
        }
        return v;
    }


}
