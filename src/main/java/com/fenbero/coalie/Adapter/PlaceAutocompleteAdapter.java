/*
 * Shows place suggestions as rows with a main place name and an address, and reports taps through
 * a SearchLocationActivity.onClickListener. The caller's list is held by reference and never
 * changed here. A tap passes only the row position, so the listener must map that index back to a
 * suggestion.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Activity.SearchLocationActivity;
import com.fenbero.coalie.Model.AutoCompleteLocation;
import com.fenbero.coalie.R;

import java.util.ArrayList;

public class PlaceAutocompleteAdapter
                extends RecyclerView.Adapter<PlaceAutocompleteAdapter.PlaceViewHolder> {
    Context context;
    SearchLocationActivity.onClickListener onClickListener;
    /**
     * The same list object the caller passed, not a copy; changes to it appear only after the
     * caller notifies the adapter.
     */
    private ArrayList<AutoCompleteLocation> resultList;

    public PlaceAutocompleteAdapter(Context context,ArrayList<AutoCompleteLocation> resultList,SearchLocationActivity.onClickListener onClickListener) {
        this.context=context;
        this.resultList = resultList;
        this.onClickListener=onClickListener;

    }



    @Override
    public PlaceAutocompleteAdapter.PlaceViewHolder onCreateViewHolder(ViewGroup parent,
                    int viewType) {
        // Inflates from the parent's context rather than the stored one; passing false attaches
        // the row to parent only for layout parameters.
        View row = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.row_auto_search, parent, false);
        PlaceViewHolder mPredictionHolder = new PlaceViewHolder(row);
        return mPredictionHolder;
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, final int position) {
        final AutoCompleteLocation location = resultList.get(position);

        holder.mainPlace.setText(location.getMainPlace());
        holder.address.setText(location.getAddress());
        // The position is captured at bind time, and a tap anywhere on the row sends that index.
        holder.predictedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(position);
            }
        });




    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Caches the row's two text views and its clickable container.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder  {
        public TextView mainPlace;
        public TextView address;
        LinearLayout predictedRow;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            mainPlace = (TextView) itemView.findViewById(R.id.mainPlace);
            address = (TextView) itemView.findViewById(R.id.address);
            predictedRow = itemView.findViewById(R.id.predictedRow);


        }
    }
}
