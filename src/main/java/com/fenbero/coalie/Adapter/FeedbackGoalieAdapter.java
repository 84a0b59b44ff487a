/*
 * Shows a list of games in a RecyclerView, one row per GoalieAvailableResponse.Data, and opens
 * FeedbackRatingActivity when a row is tapped. The constructor or refreshView supplies the list
 * and the context. onCreateViewHolder inflates the history_list_item layout, and onBindViewHolder
 * fills in caliber, duration, team and a date shown in local time. The date comes from the
 * combined game datetime when present, otherwise from separate date and time fields. A tap stores
 * the row's item in the static Constant.goalieAvailableResponse before the activity is launched,
 * so that field is the state handed on from this list.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Activity.FeedbackRatingActivity;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FeedbackGoalieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;

    /**
     * Held by reference, not copied; binding and getItemCount read the caller's list directly, so
     * it must not be null.
     */
    private List<GoalieAvailableResponse.Data> mPersonList;

    /**
     * Used to launch FeedbackRatingActivity from a row tap; refreshView can replace it.
     */
    private Context mContext;


    public FeedbackGoalieAdapter(Context context, List<GoalieAvailableResponse.Data> list) {
        this.mPersonList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Replaces both the list and the context, then redraws every row, since no finer change
     * information is kept.
     */
    public void refreshView(Context context, List<GoalieAvailableResponse.Data> list) {
        this.mPersonList = list;
        this.mContext = context;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type gets the same history row layout; viewType is ignored.
        final View view = mInflater.inflate(R.layout.history_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only VHItem holders.
        final FeedbackGoalieAdapter.VHItem VHitem = (FeedbackGoalieAdapter.VHItem) holder;

        VHitem.txtCaliber.setText(mPersonList.get(position).getCaliber()+" Caliber");
        VHitem.txtTime.setText(mPersonList.get(position).getGame_duration()+" Minutes");
        VHitem.txtTeam.setText("Team:  "+mPersonList.get(position).getTeam_name());
        // The shared history layout has a status field that this list does not use, so it is
        // hidden on every bind.
        VHitem.txtStatus.setVisibility(View.GONE);

        String game_datetime = mPersonList.get(position).getGame_datetime();
        // The stored value is read as UTC in the form yyyy-MM-dd HH:mm:ss. A parse failure leaves
        // value1 null. A null datetime throws out to the outer catch, which leaves txtDate
        // untouched for the fallback below.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date value1 = null;
            try {
                value1 = sdf.parse(game_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            sdf.setTimeZone(TimeZone.getDefault());

            // Created with no time zone, so it formats in the device's default zone; a stored time
            // of 18:30:00 UTC shows as 01:30 PM on a device five hours behind UTC.
            SimpleDateFormat formatter1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");

            String newDateStr1 = null;

            try {
                // When parsing failed, value1 is null and format throws; the exception is logged
                // and newDateStr1 stays null.
                newDateStr1 = formatter1.format(value1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VHitem.txtDate.setText(newDateStr1);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Fall back to the separate date and time fields when no combined datetime is given
        if (game_datetime==null){
            try {
                // String.valueOf turns a null date or time into the text null, which then fails to
                // parse below.
                String date = String.valueOf(mPersonList.get(position).getDate());
                date = date + " ";
                String time = String.valueOf(mPersonList.get(position).getTime());

                String dateAndTime = date + time;

                // Unlike the combined field, this pattern uses a 12-hour clock with an AM/PM
                // marker; the parsed value is again read as UTC and shown in local time by
                // formatter1.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date value1 = null;
                try {
                    value1 = sdf.parse(dateAndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sdf.setTimeZone(TimeZone.getDefault());

                SimpleDateFormat formatter1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");

                String newDateStr1 = null;

                try {
                    newDateStr1 = formatter1.format(value1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                VHitem.txtDate.setText(newDateStr1);

            }catch (Exception e){
                e.printStackTrace();
            }
        }




        // A new listener replaces the one left from the holder's previous row on every bind;
        // position is captured at bind time.
        VHitem.mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The chosen item is handed over through this static field; the Intent carries no
                // extras.
                Constant.goalieAvailableResponse = mPersonList.get(position);

                try {
                    Intent in = new Intent(mContext, FeedbackRatingActivity.class);
                    // Any failure to start the activity is logged, and the tap otherwise does
                    // nothing.
                    mContext.startActivity(in);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mPersonList.size();
    }


    /**
     * Caches the row's views once per inflated row, so binding does not repeat the findViewById
     * lookups.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtDate,txtCaliber,txtStatus,txtTeam,txtTime;
        RelativeLayout mainLayout;

        public VHItem(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTeam = itemView.findViewById(R.id.txtTeam);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }
}
