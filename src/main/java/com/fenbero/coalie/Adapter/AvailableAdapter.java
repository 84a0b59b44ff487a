/*
 * Binds a list of goalie-availability records to rows of the history_list_item layout in a
 * RecyclerView. onCreateViewHolder inflates a row and wraps it in VHItem. onBindViewHolder fills
 * the row with caliber, duration, a team suffix, a coloured interest dot and a local-time date. A
 * tap hands the record to the rest of the app through static fields on Constant and then calls
 * Constant.availableActivity.onClick, so that activity must be set before any row is tapped.
 * refreshView swaps in a new list and context and redraws every row.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class AvailableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoalieAvailableResponse.Data> mPersonList;
    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    private Context mContext;


    /**
     * Caches the views of one row; submittedLayout and txtStatus are in the layout, but this
     * adapter hides both on every bind.
     */
    public class VHItem extends RecyclerView.ViewHolder {

        public TextView txtRedDot, txtStatus, txtCaliber, txtTime, txtTeam,txtDate;
        public TextView txtSelectGoalie,txtEditGame;

        LinearLayout submittedLayout;
        RelativeLayout mainLayout;

        public VHItem(View itemView) {
            super(itemView);

            txtDate = itemView.findViewById(R.id.txtDate);
            txtRedDot = itemView.findViewById(R.id.txtRedDot);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTeam = itemView.findViewById(R.id.txtTeam);
            txtSelectGoalie = itemView.findViewById(R.id.txtSelectGoalie);
            txtEditGame = itemView.findViewById(R.id.txtEditGame);
            submittedLayout = itemView.findViewById(R.id.submittedLayout);
            mainLayout = itemView.findViewById(R.id.mainLayout);


        }


    }

    public AvailableAdapter(Context context, List<GoalieAvailableResponse.Data> persons) {
        mPersonList = persons;
        mInflater = LayoutInflater.from(context);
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
        // Cleared first because rows are recycled: if the split below fails, a reused row would
        // otherwise keep its old team text.
        viewHolder.txtTeam.setText("");

        try {
            // Keeps the part of the team name from the first "(" on: "North Stars (Blue)" splits
            // into "North Stars " and "Blue)", and "(Blue)" is shown. A name with no "(" makes
            // values[1] throw, which is caught, so the field stays empty.
            String[] values = (mPersonList.get(position).getTeam_name()).split("\\(");
            viewHolder.txtTeam.setText("(" + values[1]);

        }catch (Exception e){e.printStackTrace();}

        // A value of "1" paints the dot green and any other value paints it red; a null value
        // throws out of this method.
        if (mPersonList.get(position).getIs_interested().equalsIgnoreCase("1")){
            GradientDrawable drawable = (GradientDrawable) viewHolder.txtRedDot.getBackground();
            drawable.setColor(mContext.getResources().getColor(R.color.green));

        }else{
            GradientDrawable drawable = (GradientDrawable) viewHolder.txtRedDot.getBackground();
            drawable.setColor(mContext.getResources().getColor(R.color.red));

        }

        viewHolder.txtRedDot.setVisibility(View.VISIBLE);

        PreferenceManager.getUserData(mContext);

        try {
            viewHolder.submittedLayout.setVisibility(View.GONE);
        }catch (Exception e){e.printStackTrace();}

        // position is captured when the row is bound, and the listener reads that index of the
        // current list at tap time.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record and the "available" tag are stored before the activity's onClick
                // runs, so that handler can read them from Constant.
                Constant.goalieAvailableResponse = mPersonList.get(position);
                Constant.selectData = "available";
                Constant.availableActivity.onClick(view);
            }
        });

        viewHolder.txtStatus.setVisibility(View.GONE);
        String strDate=null;
        try {
            strDate = mPersonList.get(position).getGame_datetime();
        }catch (Exception e){e.printStackTrace();}

            try{

                // The server time is read as UTC on a 24-hour clock, and the output formatter uses
                // the device's default zone: 18:30:00 UTC shows as 02:30 PM on a device four hours
                // behind UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date originalDate = null;
                try {
                    // A null strDate makes parse throw into the outer catch, leaving txtDate
                    // unchanged. An unmatched string leaves originalDate null, so format throws
                    // and txtDate gets null text.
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

        // The fallback runs only when getGame_datetime gave null or threw. It joins the separate
        // date and time fields with a space and reads them as UTC on a 12-hour clock with an AM/PM
        // marker, such as "06:30 PM".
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
