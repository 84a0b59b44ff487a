/*
 * Binds cancelled-game records to rows of the history_list_item layout in a RecyclerView. Each row
 * shows caliber, duration, the full team name and who cancelled, with the status view hidden and
 * the canceller view shown. The game time is read from the UTC game_datetime field and shown in
 * the device's zone. When that field is null, the time comes instead from separate date and time
 * fields. refreshView swaps the list and context and redraws every row.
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

public class CanceledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoalieAvailableResponse.Data> mPersonList;
    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    private Context mContext;


    /**
     * Holds the row views; txtCanceledBy is looked up here and by neither of the two other
     * adapters in this package that inflate the same layout.
     */
    public class VHItem extends RecyclerView.ViewHolder {

        public TextView txtDate, txtStatus, txtCaliber, txtTime, txtTeam,txtCanceledBy;


        public VHItem(View itemView) {
            super(itemView);

            txtDate = itemView.findViewById(R.id.txtDate);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtCanceledBy = itemView.findViewById(R.id.txtCanceledBy);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTeam = itemView.findViewById(R.id.txtTeam);

        }


    }

    public CanceledAdapter(Context context, List<GoalieAvailableResponse.Data> persons) {
        mPersonList = persons;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Replaces the list by reference rather than copying it, then rebinds all rows; the inflater
     * still comes from the constructor's context.
     */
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

        // The layout carries both views, so each bind sets their visibility explicitly for this
        // list.
        viewHolder.txtStatus.setVisibility(View.GONE);
        viewHolder.txtCanceledBy.setVisibility(View.VISIBLE);
        try {
            // Shows the first name plus the upper-cased first letter of the last name. Firstname
            // "Sam" and lastname "lee" give "Sam L.". An empty or null last name throws, and the
            // first name alone stays.
            viewHolder.txtCanceledBy.setText("Cancelled By: " + mPersonList.get(position).getFirstname());
            viewHolder.txtCanceledBy.setText("Cancelled By: " + mPersonList.get(position).getFirstname() + " " + mPersonList.get(position).getLastname().toUpperCase().substring(0,1) + ".");
        }catch (Exception e){e.printStackTrace();}

        // A null value makes the parse below throw into the outer catch, and the fallback after it
        // then fills the date.
        String strDate = mPersonList.get(position).getGame_datetime();

        try{

            // Parsed as UTC on a 24-hour clock and formatted in the device's default zone:
            // 18:30:00 UTC shows as 02:30 PM on a device four hours behind UTC. An unmatched
            // string leaves originalDate null, so format throws and txtDate gets null text.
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

        // Only a null game_datetime reaches this fallback. The date and time fields are joined
        // with a space and read as UTC on a 12-hour clock with an AM/PM marker, such as "06:30
        // PM", then shown in the same output form.
        if (strDate== null){
            try{
                String dateTime = mPersonList.get(position).getDate()+" "+mPersonList.get(position).getTime();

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


    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

   }
