/*
 * Binds GoalieAvailableResponse.Data entries into game-history rows and sends row taps through
 * static fields in Constant. Tapping the row stores the entry in Constant.goalieAvailableResponse
 * with selectData "checkin" and calls Constant.availableActivity.onClick. The select-goalie button
 * does the same with "schedule" and Constant.scheduledActivity. The edit button stores the entry
 * in Constant.scheduleGameUpdate and opens ScheduleGameActivity with the "edit" extra set to true.
 * The submitted section shows only for user type "1", and the game time is formatted from a
 * combined datetime or, failing that, from separate date and time fields.
 */
package com.fenbero.coalie.Adapter;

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
import com.fenbero.coalie.Utils.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RinkCheckInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_ITEM = 0;
    private List<GoalieAvailableResponse.Data> mPersonList;
    private Context mContext;
    private final LayoutInflater mInflater;


    public RinkCheckInAdapter(Context context, List<GoalieAvailableResponse.Data> personList) {
        mPersonList = personList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }
    public void refreshView(Context context,List<GoalieAvailableResponse.Data> personList) {
        mPersonList = personList;
        mContext = context;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.history_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final VHItem item = (VHItem)viewHolder;
        item.txtCaliber.setText(mPersonList.get(position).getCaliber() +" Caliber" );
        item.txtTime.setText(mPersonList.get(position).getGame_duration() +" Minutes" );
        item.txtTeam.setText("Team:  " +mPersonList.get(position).getTeam_name());
        item.txtStatus.setText(mPersonList.get(position).getGame_status());
        Date date = null;
        String formattedDate = null;
        // Starts as null so that a failing getter still lets the fallback path below build the
        // date.
        String game_datetime = null;
        try{
            game_datetime = mPersonList.get(position).getGame_datetime();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Called on every bind, just before PreferenceManager.user_type is read below.
        PreferenceManager.getUserData(mContext);
        try{
            // Only user type "1" shows the submitted section, and any other value hides it. A null
            // user_type throws and is caught here.
            if(PreferenceManager.user_type.equalsIgnoreCase("1")){
                item.submittedLayout.setVisibility(View.VISIBLE);
            }else{
                item.submittedLayout.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        item.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the entry and the "checkin" mode before calling the activity's onClick, so
                // both are in place when that call runs.
                Constant.goalieAvailableResponse = mPersonList.get(position);
                Constant.selectData="checkin";
                Constant.availableActivity.onClick(view);
            }
        });
        // The status text is filled in above but then hidden on every bind.
        item.txtStatus.setVisibility(View.GONE);
        item.txtEditGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the lookup throws, Constant.scheduleGameUpdate keeps its earlier value
                    // and the edit screen still opens.
                    Constant.scheduleGameUpdate = mPersonList.get(position);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                Intent mIntent = new Intent(mContext, ScheduleGameActivity.class);
                // Marks this launch as an edit of the entry stored just above.
                mIntent.putExtra("edit", true);
                mContext.startActivity(mIntent);
            }
        });


        try{
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The combined datetime is read as 24-hour UTC. A null value makes parse throw a
            // NullPointerException, the outer catch skips setText, and the fallback below fills
            // the label.
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                date = df.parse(game_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            df.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
            try {
                // After a failed parse, date is null, so this call throws and formattedDate stays
                // null.
                formattedDate = formatDate.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.txtDate.setText(formattedDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Without a combined datetime, build it from the separate date and time fields
        if(game_datetime == null){
            try{
                // Joins the separate date and time fields. A null field becomes the text "null",
                // which then fails to parse.
                String inputDateStr = mPersonList.get(position).getDate() + " " +mPersonList.get(position).getTime();
                // The fallback expects 12-hour time with an AM/PM marker, for example a date
                // followed by "06:30 PM".
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    date = df.parse(inputDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                df.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                try {
                    formattedDate = formatDate.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.txtDate.setText(formattedDate);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        item.txtSelectGoalie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handoff as the row tap, but with the "schedule" mode and the
                // scheduled-games activity as the target.
                Constant.goalieAvailableResponse = mPersonList.get(position);
                Constant.selectData="schedule";
                Constant.scheduledActivity.onClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the held list, which must be non-null.
        return mPersonList.size();
    }


    /**
     * Casts assume that in the layout mainLayout is a RelativeLayout and submittedLayout is a
     * LinearLayout, or construction throws a ClassCastException.
     */
    public class VHItem extends RecyclerView.ViewHolder{

        public TextView txtDate,txtCaliber,txtStatus,txtTime,txtTeam,txtSelectGoalie,txtEditGame;
        LinearLayout submittedLayout;
        RelativeLayout mainLayout;
        public VHItem(View itemView) {
            super(itemView);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtCaliber = (TextView) itemView.findViewById(R.id.txtCaliber);
            txtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtTeam = (TextView) itemView.findViewById(R.id.txtTeam);
            txtSelectGoalie= (TextView) itemView.findViewById(R.id.txtSelectGoalie);
            txtEditGame= (TextView) itemView.findViewById(R.id.txtEditGame);
            submittedLayout= (LinearLayout) itemView.findViewById(R.id.submittedLayout);
            mainLayout= (RelativeLayout) itemView.findViewById(R.id.mainLayout);


        }
    }


}
