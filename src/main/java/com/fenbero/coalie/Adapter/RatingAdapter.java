/*
 * Binds GoalieAvailableResponse.Data entries into rating rows, and the tag given to the
 * constructor picks which three ratings are shown. When the tag equals
 * Constant.kCustomerRatingList, the rows show room atmosphere, on-ice and payment. Any other tag
 * shows goalie on-time, fit-in and caliber, plus the feedback text. Each bind also renders the
 * game time, first from the combined datetime and, when that is null, from separate date and time
 * fields. refreshView replaces the list and the context but keeps the tag.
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
import com.fenbero.coalie.Utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_ITEM = 0;
    private List<GoalieAvailableResponse.Data> mPersonList;
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Fixed for the adapter's lifetime and compared on every bind, so it must be non-null.
     */
    String apiTag;

    public RatingAdapter(Context context, List<GoalieAvailableResponse.Data> personList,String tag) {
        mPersonList = personList;
        mInflater = LayoutInflater.from(context);
        apiTag=tag;
        mContext = context;
    }
    public void refreshView(Context context,List<GoalieAvailableResponse.Data> personList) {
        mPersonList = personList;
        mContext = context;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.rating_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final VHItem item = (VHItem)viewHolder;
        // Values are shown with units added, so a game_duration of "60" shows as "60 Minutes".
        item.txtCaliber.setText(mPersonList.get(position).getCaliber() +" Caliber" );
        item.txtTime.setText(mPersonList.get(position).getGame_duration() +" Minutes" );
        item.txtTeam.setText("Team:  " +mPersonList.get(position).getTeam_name());
        // Both branches write to the same three value views and relabel their titles, which lets
        // one layout serve both kinds of list.
        if(apiTag.equalsIgnoreCase(Constant.kCustomerRatingList)){
            item.txtRoom.setText(mPersonList.get(position).getRoom_atmosphere());
            item.txtOnIce.setText(mPersonList.get(position).getOn_ice());
            item.txtPayment.setText(mPersonList.get(position).getPayment());
            item.txtRoomTitle.setText("Room");
            item.txtOniceTitle.setText("On-Ice");
            item.txtpaymentTitle.setText("Payment");
        }else{
            item.txtRoom.setText(mPersonList.get(position).getGoalie_on_time());
            item.txtOnIce.setText(mPersonList.get(position).getGoalie_fit_in_team());
            item.txtPayment.setText(mPersonList.get(position).getGoalie_caliber());
            item.txtRoomTitle.setText("On Time");
            item.txtOniceTitle.setText("Fit In");
            item.txtpaymentTitle.setText("Caliber");
            // Only this branch makes the description visible and fills it with the feedback.
            item.txtDescription.setVisibility(View.VISIBLE);
            item.txtDescription.setText(mPersonList.get(position).getFeedback());
        }

        // Both date paths below share these values, and the fallback overwrites them when the
        // combined datetime is null.
        Date date = null;
        String formattedDate = null;
        String game_datetime = mPersonList.get(position).getGame_datetime();

        try{
            // The combined value is read as 24-hour GMT and then shown in the device's zone. For
            // example, 18:30:00 GMT shows as "07:30 PM" on a device at GMT+1.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // A null game_datetime makes parse throw a NullPointerException rather than a
                // ParseException. The outer catch then skips setText, and the fallback below fills
                // the label instead.
                date = df.parse(game_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            df.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
            try {
                // If parsing failed, date is null, so format throws and is caught. formattedDate
                // then stays null, and setText(null) leaves the label empty.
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
                // The fallback joins the date and time fields with a space. A null field becomes
                // the text "null" here, and the parse then fails.
                String inputDateStr = mPersonList.get(position).getDate() + " " +mPersonList.get(position).getTime();
                // The fallback expects 12-hour time with an AM/PM marker, such as "06:30 PM",
                // unlike the 24-hour combined value.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                // Read as UTC, and the output formatter below prints it in the device's default
                // zone.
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
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the held list, which must be non-null.
        return mPersonList.size();
    }


    /**
     * Looks up every text view once, when the row is created. txtPrice and txtName are found but
     * never filled in by this adapter.
     */
    public class VHItem extends RecyclerView.ViewHolder{

        public TextView txtDate,txtCaliber,txtPayment,txtOnIce,txtTeam,txtTime,txtRoom,txtPrice,txtName,txtDescription,txtRoomTitle,txtOniceTitle,txtpaymentTitle;
        public VHItem(View itemView) {
            super(itemView);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtCaliber = (TextView) itemView.findViewById(R.id.txtCaliber);
            txtPayment = (TextView) itemView.findViewById(R.id.txtPayment);
            txtOnIce = (TextView) itemView.findViewById(R.id.txtOnIce);
            txtTeam = (TextView) itemView.findViewById(R.id.txtTeam);
            txtTime= (TextView) itemView.findViewById(R.id.txtTime);
            txtRoom= (TextView) itemView.findViewById(R.id.txtRoom);
            txtPrice= (TextView) itemView.findViewById(R.id.txtPrice);
            txtName= (TextView) itemView.findViewById(R.id.txtName);
            txtDescription= (TextView) itemView.findViewById(R.id.txtDescription);
            txtRoomTitle = (TextView) itemView.findViewById(R.id.txtRoomTitle);
            txtOniceTitle= (TextView) itemView.findViewById(R.id.txtOniceTitle);
            txtpaymentTitle= (TextView) itemView.findViewById(R.id.txtpaymentTitle);



        }
    }


}
