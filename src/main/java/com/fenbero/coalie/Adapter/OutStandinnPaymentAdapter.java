/*
 * Lists unpaid games in a RecyclerView, using the same history row layout as the feedback list.
 * Each row shows caliber, duration, team, goalie name, amount and a fixed Un-Paid status. The game
 * date is parsed as UTC and shown in the device's local time. It comes from the combined datetime
 * when present, otherwise from separate date and time fields. The list comes from the constructor
 * or refreshView and is read by reference.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OutStandinnPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;

    /**
     * Read by index in onBindViewHolder and sized by getItemCount, so a null list throws in both.
     */
    private List<GoalieAvailableResponse.Data> mPersonList;

    private Context mContext;


    public OutStandinnPaymentAdapter(Context context, List<GoalieAvailableResponse.Data> list) {
        this.mPersonList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Swaps the list and context, then redraws every row.
     */
    public void refreshView(Context context, List<GoalieAvailableResponse.Data> list) {
        this.mPersonList = list;
        this.mContext = context;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Same layout as the feedback list, but here its status field stays visible.
        final View view = mInflater.inflate(R.layout.history_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final VHItem VHitem = (VHItem) holder;

        VHitem.txtCaliber.setText(mPersonList.get(position).getCaliber()+" Caliber");
        VHitem.txtTime.setText(mPersonList.get(position).getGame_duration()+" Minutes");
        VHitem.txtTeam.setText("Team:  "+mPersonList.get(position).getTeam_name());
        // Fixed text, since every row in this list is treated as unpaid; no field of the item is
        // checked.
        VHitem.txtStatus.setText("Un-Paid");

        try{
            // First name plus the upper-cased last initial. An empty or null last name throws, and
            // the first name alone stays.
            VHitem.txtName.setText(mPersonList.get(position).getFirstname());
            VHitem.txtName.setText(mPersonList.get(position).getFirstname() + " " + mPersonList.get(position).getLastname().toUpperCase().substring(0, 1) + ".");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The amount is followed by a dollar sign, e.g. an amount of 25 shows as 25$.
        VHitem.txtPrice.setText(mPersonList.get(position).getAmount()+"$");

        // Made visible on every bind, whatever the layout's default for this section.
        VHitem.topLayout.setVisibility(View.VISIBLE);


        String game_datetime = mPersonList.get(position).getGame_datetime();
        // The combined value is read as UTC in the form yyyy-MM-dd HH:mm:ss. A null datetime
        // throws out to the outer catch, leaving txtDate for the fallback below.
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

            // No zone is set, so the UTC instant is written in the device's default zone, e.g.
            // 18:30:00 UTC becomes 01:30 PM five hours behind UTC.
            SimpleDateFormat formatter1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");

            String newDateStr1 = null;

            try {
                // If parsing failed, value1 is null and format throws; newDateStr1 then stays
                // null.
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
                // parse.
                String date = String.valueOf(mPersonList.get(position).getDate());
                date = date + " ";
                String time = String.valueOf(mPersonList.get(position).getTime());

                String dateAndTime = date + time;

                // The separate fields use a 12-hour clock with an AM/PM marker, unlike the 24-hour
                // combined field, and are likewise read as UTC.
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


        VHitem.txtStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }


    /**
     * Caches the row's views, looked up once per inflated row.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtDate,txtCaliber,txtPrice,txtName,txtStatus,txtTime,txtTeam;
        RelativeLayout topLayout;

        public VHItem(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtName = itemView.findViewById(R.id.txtName);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTeam = itemView.findViewById(R.id.txtTeam);
            topLayout = itemView.findViewById(R.id.topLayout);
        }
    }
}
