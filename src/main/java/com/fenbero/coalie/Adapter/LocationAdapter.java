/*
 * Backs an adapter-based list widget with GoalieAvailableResponse.Data entries, showing each
 * entry's rink and address in a location_item row.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied.
     */
    ArrayList<GoalieAvailableResponse.Data> syncDataArrayList;
    Context context;

    public LocationAdapter(Context context, ArrayList<GoalieAvailableResponse.Data> syncDataArrayList) {
        this.context = context;
        this.syncDataArrayList = syncDataArrayList;
    }

    @Override
    public int getCount() {
        return syncDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return syncDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position1, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is never used, so no row view is
        // recycled.
        View view = LayoutInflater.from(context).inflate(R.layout.location_item, parent, false);
        Holder mHolder = new Holder();
        mHolder.txtRink = view.findViewById(R.id.txtRink);
        mHolder.txtAddress = view.findViewById(R.id.txtAddress);
        mHolder.ll_country = view.findViewById(R.id.ll_country);

        // Concatenating with an empty string gives the value's String form, so a null rink or
        // address shows as the text null.
        mHolder.txtRink.setText("" + syncDataArrayList.get(position1).getRink());
        mHolder.txtAddress.setText("" + syncDataArrayList.get(position1).getAddress());

        return view;
    }

    /**
     * Groups the looked-up views; it is not attached to the row view as a tag, and ll_country is
     * looked up but not filled.
     */
    public class Holder {
        LinearLayout ll_country;
        TextView txtRink,txtAddress;

    }
}
