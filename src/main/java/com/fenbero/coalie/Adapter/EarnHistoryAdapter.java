/*
 * Lists a goalie's past games in a RecyclerView, each row showing caliber, duration, team, the
 * goalie's earning and the game's local date and time. The constructor and refreshView keep a
 * reference to the caller's list. onCreateViewHolder inflates history_list_item into a VHItem, and
 * onBindViewHolder fills that row from the item at its position. The date comes from the combined
 * UTC timestamp when there is one, otherwise from the separate date and time fields, and both
 * paths display it in the device's default time zone.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EarnHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    private List<GoalieAvailableResponse.Data> mPersonList;
    private Context mContext;
    public EarnHistoryAdapter(final Context context, List<GoalieAvailableResponse.Data> mPersonList) {
        this.mPersonList = mPersonList;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Swaps in a new list reference and context, then notifyDataSetChanged rebinds every visible
     * row; mInflater is still the one built from the constructor's context.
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
        public TextView txtCanceledBy;
        public TextView txtTime;
        public TextView txtTeam;

        public VHItem(View itemView) {
            super(itemView);
            txtDate=(TextView)itemView.findViewById(R.id.txtDate);
            txtCaliber =(TextView)itemView.findViewById(R.id.txtCaliber);
            txtStatus=(TextView)itemView.findViewById(R.id.txtStatus);
            txtCanceledBy=(TextView)itemView.findViewById(R.id.txtCanceledBy);
            txtTime=(TextView)itemView.findViewById(R.id.txtTime);
            txtTeam=(TextView)itemView.findViewById(R.id.txtTeam);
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
        // The shared history layout has both a status field and a canceled-by field; this screen
        // hides the status and reuses txtCanceledBy to show the earning.
        vhItem.txtStatus.setVisibility(View.GONE);
        vhItem.txtCanceledBy.setVisibility(View.VISIBLE);
        // Earning is game_payment minus goalie_cut, both parsed as integers: a payment of "50" and
        // a cut of "10" give 40, shown as "Earning Amount: 40$". Both values must be integer
        // strings, or Integer.parseInt throws NumberFormatException.
        int earning=Integer.parseInt(mPersonList.get(position).getGame_payment())-Integer.parseInt(mPersonList.get(position).getGoalie_cut());
        try {
            vhItem.txtCanceledBy.setText("Earning Amount: "+earning+"$");
        } catch (Exception e){e.printStackTrace();}
        String dateTimeInUTC=mPersonList.get(position).getGame_datetime();
        Date dateTimeInDate = null;
        String formattedDate = null;
        try
        {
            // Parses the server value as UTC with a 24-hour pattern, such as a time part of
            // 18:00:00. A null dateTimeInUTC makes parse throw NullPointerException rather than
            // ParseException, so the outer catch takes it and leaves txtDate to the fallback
            // below.
            SimpleDateFormat utcFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcFormate.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                dateTimeInDate = utcFormate.parse(dateTimeInUTC);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            utcFormate.setTimeZone(TimeZone.getDefault());
            // A freshly built SimpleDateFormat uses the device's default time zone, so the parsed
            // UTC instant is shown in local time: 18:00 UTC on a device at UTC-5 displays as 01:00
            // PM.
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
                // The joined date and time must together match "yyyy-MM-dd hh:mm a", which is a
                // 12-hour clock with an AM/PM marker, for example a time of "07:30 PM".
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
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

}
