/*
 * Binds the same history_list_item rows as the scheduled list, one GoalieAvailableResponse.Data
 * per row, but always shows submittedLayout and adds a green dot for rows whose schedule id is in
 * last_interest_id. Dates are formatted as in ScheduledAdapter: a UTC game_datetime first, else a
 * UTC date plus a 12-hour time, both shown in the device zone. A row tap puts the item in
 * Constant.goalieAvailableResponse, sets selectData to "submitted" and calls
 * Constant.submittedActivity.onClick. The edit link puts it in Constant.scheduleGameUpdate and
 * opens ScheduleGameActivity with edit set. refreshView swaps the rows but keeps the id list given
 * to the constructor.
 */
package com.fenbero.coalie.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Activity.ScheduleGameActivity;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SubmittedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every bind and by getItemCount, so it must not be null.
     */
    private List<GoalieAvailableResponse.Data> mPersonList;
    private final LayoutInflater mInflater;
    private Context mContext;


    private static final int TYPE_ITEM = 0;
    /**
     * Schedule ids to mark with the dot. Kept by reference and iterated on every bind, so it must
     * not be null, and changes the caller makes to it show on the next bind.
     */
    ArrayList<String> last_interest_id;

    public SubmittedAdapter(Context context, List<GoalieAvailableResponse.Data> personList, ArrayList<String> last_interest_id) {
        mPersonList = personList;
        mInflater = LayoutInflater.from(context);
        this.last_interest_id = last_interest_id;

        this.mContext = context;
       
        
    }


    /**
     * Only the rows and context change; last_interest_id stays the list passed to the constructor.
     */
    public void refreshView(Context context, List<GoalieAvailableResponse.Data> personList) {
        this.mPersonList = personList;
        this.mContext = context;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mItemView = mInflater.inflate(R.layout.history_list_item, parent, false);
        return new VHItem(mItemView);

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VHItem mVHItem = (VHItem) holder;
        // Plain concatenation, so a caliber of "B" shows "B Caliber" and a duration of "45" shows
        // "45 Minutes".
        mVHItem.txtCaliber.setText(mPersonList.get(position).getCaliber() + " Caliber");
        mVHItem.txtTime.setText(mPersonList.get(position).getGame_duration() + " Minutes");
        mVHItem.txtTeam.setText("Team:  " + mPersonList.get(position).getTeam_name());
        mVHItem.txtStatus.setText(mPersonList.get(position).getGame_status());
       

        String datetime = null;

        try {
            // If reading fails, datetime stays null and the row takes the date-and-time fallback
            // below.
            datetime = mPersonList.get(position).getGame_datetime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        // There is no user_type check here, unlike the scheduled list: submittedLayout shows for
        // every row.
        mVHItem.submittedLayout.setVisibility(View.VISIBLE);


        // The status text set above never shows, because the view is hidden on every bind.
        mVHItem.txtStatus.setVisibility(View.GONE);

        mVHItem.txtEditGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The item is stored before the Intent starts, so ScheduleGameActivity, opened
                    // with "edit" true, can read it from Constant.scheduleGameUpdate.
                    Constant.scheduleGameUpdate = mPersonList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent mIntent = new Intent(mContext, ScheduleGameActivity.class);
                mIntent.putExtra("edit", true);
                mContext.startActivity(mIntent);

            }
        });


        // Show the green dot for schedules listed in last_interest_id
        mVHItem.txtGreenDot.setVisibility(View.GONE);
        // The dot is hidden before this loop so a recycled holder does not keep a dot from an
        // earlier row. The loop does not stop at a match, so duplicate ids are harmless. Example:
        // with ids "12" and "40", a row whose id is "40" shows the dot and a row whose id is "7"
        // does not.
        for (int i = 0; i < last_interest_id.size(); i++) {
            if (mPersonList.get(position).getSchedule_id().equalsIgnoreCase(last_interest_id.get(i).toString())) {
                mVHItem.txtGreenDot.setVisibility(View.VISIBLE);

            }
        }

        try {
            // Recolors the dot's shape background to R.color.green on every bind; only a missing
            // color resource is caught here.
            GradientDrawable drawable = (GradientDrawable) mVHItem.txtGreenDot.getBackground();
            drawable.setColor(mContext.getResources().getColor(R.color.green));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        try {


            // Same conversion as the scheduled list: a 24-hour UTC timestamp such as 09:15:00 UTC
            // shows as 04:15 AM on a device at UTC-5. A null datetime throws before txtDate is
            // set, which leaves the date to the fallback below. A malformed string sets txtDate to
            // null.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsed = null;
            try {
                parsed = sourceFormat.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat dest = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
            dest.setTimeZone(TimeZone.getDefault());
            String formatted = null;
            try {
                formatted = dest.format(parsed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVHItem.txtDate.setText(formatted);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Without a combined game datetime, build it from the separate date and time fields
        if (datetime == null) {
            try {
                String date = mPersonList.get(position).getDate() + " " + mPersonList.get(position).getTime();
                // The 12-hour pattern with an AM/PM marker matches separate fields such as a date
                // part plus "06:30 PM", read as UTC.
                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsed = null;
                try {
                    parsed = sourceFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat dest = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                dest.setTimeZone(TimeZone.getDefault());
                String formatted = null;
                try {
                    formatted = dest.format(parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mVHItem.txtDate.setText(formatted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // position is captured at bind time, so a tap reads whatever item is at that index when
        // the tap happens.
        mVHItem.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.goalieAvailableResponse = mPersonList.get(position);
                Constant.selectData = "submitted";
                Constant.submittedActivity.onClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the list given last to the constructor or refreshView.
        return mPersonList.size();
    }

    /**
     * Same lookups as the scheduled list's holder plus txtGreenDot. txtSelectGoalie is found but
     * gets no listener in this adapter.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtDate, txtCaliber, txtStatus, txtTime, txtTeam, txtEditGame, txtSelectGoalie, txtGreenDot;
        LinearLayout submittedLayout;
        RelativeLayout mainLayout;

        public VHItem(View mView) {
            super(mView);
            txtGreenDot = mView.findViewById(R.id.txtGreenDot);
            txtDate = mView.findViewById(R.id.txtDate);
            txtCaliber = mView.findViewById(R.id.txtCaliber);
            txtStatus = mView.findViewById(R.id.txtStatus);
            txtTime = mView.findViewById(R.id.txtTime);
            txtTeam = mView.findViewById(R.id.txtTeam);
            txtSelectGoalie = mView.findViewById(R.id.txtSelectGoalie);
            txtEditGame = mView.findViewById(R.id.txtEditGame);
            submittedLayout = mView.findViewById(R.id.submittedLayout);
            mainLayout = mView.findViewById(R.id.mainLayout);
        }

    }

}
