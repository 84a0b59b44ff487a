/*
 * Fills history_list_item rows with one game schedule each from a list of
 * GoalieAvailableResponse.Data, showing caliber, duration, team and a date converted to the device
 * time zone. The chosen item reaches other screens through static fields on Constant, not through
 * arguments. A row tap stores it in goalieAvailableResponse, sets selectData to "schedule" and
 * calls onClick on scheduledActivity or availableActivity, depending on user_type. The edit link
 * stores it in scheduleGameUpdate and opens ScheduleGameActivity in edit mode. refreshView swaps
 * the list and context and redraws every row.
 */
package com.fenbero.coalie.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ScheduledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and read by getItemCount and every bind, so it must not be
     * null.
     */
    private List<GoalieAvailableResponse.Data> mPersonList;
    private final LayoutInflater mInflater;
    /**
     * Used to load user data and to start ScheduleGameActivity; refreshView replaces it.
     */
    private Context mContext;


    private static final int TYPE_ITEM = 0;

    public ScheduledAdapter(Context context, List<GoalieAvailableResponse.Data> personList) {
        mPersonList = personList;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;


    }


    /**
     * There is no per-item change notice, so every row is rebound, even when the same list
     * instance is passed back after edits.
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
        // Plain concatenation, so a caliber of "A" shows "A Caliber" and a duration of "60" shows
        // "60 Minutes".
        mVHItem.txtCaliber.setText(mPersonList.get(position).getCaliber() + " Caliber");
        mVHItem.txtTime.setText(mPersonList.get(position).getGame_duration() + " Minutes");
        mVHItem.txtTeam.setText("Team:  " + mPersonList.get(position).getTeam_name());
        // The status is written here but the view is hidden further down, so it never shows in
        // this list.
        mVHItem.txtStatus.setText(mPersonList.get(position).getGame_status());



        String datetime = null;

        // If reading fails, datetime stays null and the row takes the date-and-time fallback
        // below.
        try {
            datetime = mPersonList.get(position).getGame_datetime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs before user_type is read here and again in the row click handler.
        Constant.preferenceManager.getUserData(mContext);

        try {
            // Only "1", in any letter case, shows submittedLayout; every other value hides it.
            if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                mVHItem.submittedLayout.setVisibility(View.VISIBLE);

            } else {
                mVHItem.submittedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position is captured at bind time (the reason for the lint suppression), so a tap reads
        // whatever item sits at that index in mPersonList when the tap happens.
        mVHItem.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches store the item and selectData the same way; only the receiving
                // activity differs, chosen by the same user_type test as the layout above.
                if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                    Constant.goalieAvailableResponse = mPersonList.get(position);
                    Constant.selectData = "schedule";
                    Constant.scheduledActivity.onClick(v);
                } else {
                    Constant.goalieAvailableResponse = mPersonList.get(position);
                    Constant.selectData = "schedule";
                    Constant.availableActivity.onClick(v);
                }

            }
        });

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

        // Reads game_datetime as a 24-hour UTC timestamp and shows it in the device zone on a
        // 12-hour clock; for example, 18:30:00 UTC on a device at UTC-5 shows as 01:30 PM. A null
        // datetime makes the parse throw, and the outer catch leaves txtDate untouched for the
        // fallback. A malformed string leaves parsed null, so format throws and txtDate is set to
        // null, which shows no date.
        try {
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
                // The separate fields use a 12-hour clock with an AM/PM marker, such as "06:30
                // PM", and are also treated as UTC before conversion to the device zone.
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


        // Unlike the row tap, this link always goes to scheduledActivity, whatever user_type is.
        mVHItem.txtSelectGoalie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.goalieAvailableResponse = mPersonList.get(position);
                Constant.selectData = "schedule";
                Constant.scheduledActivity.onClick(v);
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the list currently held, which is the one given last to the constructor or
        // refreshView.
        return mPersonList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binds reuse the references
     * instead of searching the layout again.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtDate, txtCaliber, txtStatus, txtTime, txtTeam, txtEditGame, txtSelectGoalie;
        LinearLayout submittedLayout;
        RelativeLayout mainLayout;

        public VHItem(View mView) {
            super(mView);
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
