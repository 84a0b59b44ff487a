/*
 * Fills goalie_ladder_item rows, one GoalieAvailableResponse.Data per row, with the average rating
 * as text and on a RatingBar, a first name with last initial, and a profile photo loaded through
 * Glide. Each field is set in its own try block, so a failure in one still leaves the others
 * bound. refreshView swaps the list and context and redraws every row.
 */
package com.fenbero.coalie.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;

import java.util.List;

public class TopRatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every bind and by getItemCount, so it must not be null.
     */
    private List<GoalieAvailableResponse.Data> mPersonList;
    private final LayoutInflater mInflater;
    private Context mContext;


    private static final int TYPE_ITEM = 0;

    public TopRatedAdapter(Context context, List<GoalieAvailableResponse.Data> personList) {
        mPersonList = personList;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;



    }


    /**
     * Every row is rebound, since no per-item change is reported.
     */
    public void refreshView(Context context, List<GoalieAvailableResponse.Data> personList) {
        this.mPersonList = personList;
        this.mContext = context;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mItemView = mInflater.inflate(R.layout.goalie_ladder_item, parent, false);
        return new VHItem(mItemView);

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VHItem mVHItem = (VHItem) holder;

        try {
            // The raw rating string gets a fixed scale, so "4.5" shows "4.5/5.0".
            mVHItem.txtRate.setText(mPersonList.get(position).getAvg_rating() + "/5.0");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // First name plus last initial: "Sam" and "jones" give "Sam J.". An empty last name
            // throws, and the first name alone stays.
            mVHItem.txtName.setText(mPersonList.get(position).getFirstname());
            mVHItem.txtName.setText(mPersonList.get(position).getFirstname()+" "+mPersonList.get(position).getLastname().toUpperCase().substring(0,1).toString()+".");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // The same string drives the bar, so "4.5" passes 4.5f to setRating. A non-numeric
            // value is caught and leaves the bar with whatever rating the recycled holder had.
            mVHItem.ratingBar.setRating(Float.parseFloat(mPersonList.get(position).getAvg_rating()));

        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        try {
            mVHItem.ratingBar.setClickable(false);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        try {
            // Clearing first cancels any pending load into this recycled image view and empties
            // it, so a row with an empty profile_pic shows no photo rather than an earlier row's.
            Glide.with(mContext).clear(mVHItem.imgPhoto);
            // Only a non-empty URL string is loaded. A null profile_pic throws, and the outer
            // catch leaves the view cleared.
            if (!mPersonList.get(position).getProfile_pic().equalsIgnoreCase("")) {
               try {

                   Glide.with(mContext).
                           load(mPersonList.get(position).getProfile_pic()).
                           into(mVHItem.imgPhoto);
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mVHItem.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the list given last to the constructor or refreshView.
        return mPersonList.size();
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtRate, txtName;
        ImageView imgPhoto;
        LinearLayout topLayout;
        RatingBar ratingBar;

        public VHItem(View mView) {
            super(mView);
            txtRate = mView.findViewById(R.id.txtRate);
            ratingBar = mView.findViewById(R.id.ratingBar);
            txtName = mView.findViewById(R.id.txtName);
            imgPhoto = mView.findViewById(R.id.imgPhoto);
            topLayout = mView.findViewById(R.id.topLayout);

        }

    }

}
