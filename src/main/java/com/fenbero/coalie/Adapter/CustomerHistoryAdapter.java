/*
 * Binds game-history records to rows of history_list_item, showing caliber, duration, team name
 * and a local-time game date. The user string given to the constructor decides the status view:
 * for "customer" in any case the game status is shown, otherwise it is hidden. Dates come from the
 * UTC game_datetime field, or from separate date and time fields when it is null. Two static
 * helpers convert an offset in milliseconds to whole minutes and shift a Date by minutes.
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

public class CustomerHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoalieAvailableResponse.Data> mPersonList;
    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set once in the constructor and read on each bind; it must not be null, since
     * equalsIgnoreCase is called on it.
     */
    String user;

    public class VHItem extends RecyclerView.ViewHolder {

        public TextView txtDate, txtStatus, txtCaliber, txtTime, txtTeam;


        public VHItem(View itemView) {
            super(itemView);

            txtDate = itemView.findViewById(R.id.txtDate);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTeam = itemView.findViewById(R.id.txtTeam);


        }


    }

    public CustomerHistoryAdapter(Context context, List<GoalieAvailableResponse.Data> persons, String user) {
        mPersonList = persons;
        mInflater = LayoutInflater.from(context);
        this.user = user;
        mContext = context;
    }

    public void refreshView(Context mContext,List<GoalieAvailableResponse.Data> persons) {
        mPersonList = persons;
        this.mContext = mContext;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.history_list_item, parent, false);
        return new VHItem(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VHItem viewHolder = (VHItem) holder;

        viewHolder.txtCaliber.setText(mPersonList.get(position).getCaliber()+ " Caliber");
        viewHolder.txtTime.setText(mPersonList.get(position).getGame_duration()+ " Minutes");
        viewHolder.txtTeam.setText("Team:  "+mPersonList.get(position).getTeam_name());

        // Set on every bind, both text and visibility, because recycled rows keep whatever the
        // last bind left.
        if (user.equalsIgnoreCase("customer")){
            viewHolder.txtStatus.setText(mPersonList.get(position).getGame_status());
        viewHolder.txtStatus.setVisibility(View.VISIBLE);
        }else{
        viewHolder.txtStatus.setVisibility(View.GONE);
        }

        // A null value makes the parse below throw into the outer catch, and the fallback after it
        // then sets the date.
        String strDate = mPersonList.get(position).getGame_datetime();

        try{

            // Parsed as UTC on a 24-hour clock and formatted in the device's default zone. An
            // unmatched string leaves originalDate null, so format throws and txtDate gets null
            // text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date originalDate = null;
            try {
                originalDate = sdf.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            sdf.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat sdfOutOfPutDate = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
            String myDateText = null;
            try {
                myDateText = sdfOutOfPutDate.format(originalDate);
            }catch (Exception e){e.printStackTrace();}

            viewHolder.txtDate.setText(myDateText);

        }catch (Exception e){e.printStackTrace();}

        if (strDate== null){
            try{
                String dateTime = mPersonList.get(position).getDate()+" "+mPersonList.get(position).getTime();

                // The joined "date time" text is read as UTC on a 12-hour clock with AM/PM, so a
                // time of "06:30 PM" means 18:30 UTC before conversion to the device zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date originalDate = null;
                try {
                    originalDate = sdf.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sdf.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat sdfOutOfPutDate = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                String myDateText = null;
                try {
                    myDateText = sdfOutOfPutDate.format(originalDate);
                }catch (Exception e){e.printStackTrace();}

                viewHolder.txtDate.setText(myDateText);

            }catch (Exception e){e.printStackTrace();}

        }

    }

    /**
     * Returns the offset's size in whole minutes with the sign dropped: -18000000 ms gives -300,
     * then 300, and 19800000 gives 330. Integer division truncates, so 90000 ms gives 1.
     */
    public static int getGmtOffsetString (int offsetMillis) {
        int rawOffset = offsetMillis;
        rawOffset /= 60000; // Offset in Minute
        if (rawOffset < 0) {
            return -rawOffset; // Removing the signed character like +/-
        }
        return rawOffset;
    }

    private static Date addMinutesToDate(int minutes, Date originalDate)
    {
        long curTimeInMs = originalDate.getTime();
        // The 60000L literal makes the product a long, so large minute counts do not overflow int.
        // 90 minutes adds 5400000 ms, and a negative count moves the date back.
        return new Date(curTimeInMs + (minutes * 60000L));
    }


    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

   }
