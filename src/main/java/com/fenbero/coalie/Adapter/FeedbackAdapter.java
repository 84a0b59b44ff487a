/*
 * Lists games in a RecyclerView showing caliber, duration, team and local start time, and sends a
 * row tap to a handler chosen by the user type. Rows reuse history_list_item with the status text
 * hidden. The date is parsed as UTC from the combined timestamp, or from the separate date and
 * time fields when that timestamp is null, and is displayed in the device's default time zone. A
 * tap first publishes the row's item through the static Constant.goalieAvailableResponse and then
 * calls the click handler held in Constant.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    private List<GoalieAvailableResponse.Data> mPersonList;
    private Context mContext;

    public FeedbackAdapter(final Context context, List<GoalieAvailableResponse.Data> mPersonList) {
        this.mPersonList = mPersonList;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Replaces the list reference and context and rebinds every row; the inflater built in the
     * constructor stays in use.
     */
    public void refreshView(final Context context, List<GoalieAvailableResponse.Data> mPersonList) {
        this.mPersonList = mPersonList;
        this.mContext = context;
        notifyDataSetChanged();
    }

    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtDate;
        public TextView txtCaliber;
        public TextView txtStatus;
        public TextView txtTime;
        public TextView txtTeam;
        RelativeLayout mainLayout;

        public VHItem(View itemView) {
            super(itemView);
            txtDate=(TextView)itemView.findViewById(R.id.txtDate);
            txtCaliber =(TextView)itemView.findViewById(R.id.txtCaliber);
            txtStatus=(TextView)itemView.findViewById(R.id.txtStatus);
            txtTime=(TextView)itemView.findViewById(R.id.txtTime);
            txtTeam=(TextView)itemView.findViewById(R.id.txtTeam);
            mainLayout=(RelativeLayout)itemView.findViewById(R.id.mainLayout);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.history_list_item, parent, false);
        return new VHItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VHItem vhItem = (VHItem)holder;
        vhItem.txtCaliber.setText(mPersonList.get(position).getCaliber()+" Caliber");
        vhItem.txtTime.setText(mPersonList.get(position).getGame_duration()+" Minutes");
        vhItem.txtTeam.setText("Team:  "+mPersonList.get(position).getTeam_name());
        // The status field of the shared layout is not shown on this screen.
        vhItem.txtStatus.setVisibility(View.GONE);

        String dateTimeInUTC=mPersonList.get(position).getGame_datetime();
        Date dateTimeInDate = null;
        String formattedDate = null;
        try
        {
            // Expects a 24-hour UTC value such as a time part of 18:00:00. A null timestamp makes
            // parse throw NullPointerException, which the outer catch swallows, so txtDate is left
            // to the fallback.
            SimpleDateFormat utcFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcFormate.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                dateTimeInDate = utcFormate.parse(dateTimeInUTC);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            utcFormate.setTimeZone(TimeZone.getDefault());
            // The new formatter uses the device's default zone, so 18:00 UTC shows as 01:00 PM on
            // a device at UTC-5. If parsing failed, formattedDate stays null.
            SimpleDateFormat sdfOutOfPutDate = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
            try {
                formattedDate = sdfOutOfPutDate.format(dateTimeInDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            vhItem.txtDate.setText(formattedDate);
        } catch (Exception e){e.printStackTrace();}

        // Without a combined timestamp, fall back to the separate date and time fields
        if (dateTimeInUTC==null){
            try
            {
                // Both parts must together match "yyyy-MM-dd hh:mm a", which is a 12-hour time
                // with an AM/PM marker such as "07:30 PM".
                String dateInUTC=mPersonList.get(position).getDate()+" "+ mPersonList.get(position).getTime();
                Date dateInDate = null;
                String formattedDate1 = null;
                SimpleDateFormat utcFormate = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                utcFormate.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    dateInDate = utcFormate.parse(dateInUTC);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                utcFormate.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat sdfOutOfPutDate = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                try {
                    formattedDate1 = sdfOutOfPutDate.format(dateInDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vhItem.txtDate.setText(formattedDate1);
            } catch (Exception e){e.printStackTrace();}
        }
        // The listener is set on every bind and captures that bind's position, so a recycled row
        // always reports its current item.
        vhItem.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // This is assigned before any handler is called, so
                // Constant.goalieAvailableResponse already holds this row when onClick runs.
                Constant.goalieAvailableResponse=mPersonList.get(position);
                try {

                    // A user_type of "1" routes to the feedback handler and any other value goes
                    // to the available handler. A null user_type or a null handler throws
                    // NullPointerException, which the catches only log, so the tap then does
                    // nothing.
                    if (PreferenceManager.user_type.equalsIgnoreCase("1")){
                        try {
                            Constant.feedbackActivity.onClick(view);
                        } catch (Exception e){ e.printStackTrace();}
                    } else {
                        try {
                            Constant.availableActivity.onClick(view);
                        } catch (Exception e){ e.printStackTrace();}
                    }
                } catch (Exception e){ e.printStackTrace();}
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

}
