/*
 * Binds goalie entries to goalie_avaliable_list_item rows showing caliber, rating, a fixed
 * registration label, game count, a shortened name and a profile photo loaded with Glide.
 * onBindViewHolder reads every value from the list item at the row's position. Tapping a row first
 * publishes its item through the static Constant.historyData and then calls the click handler held
 * in Constant.feedbackDetailActivity.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

import java.util.List;

public class FeedbackDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    private List<GoalieAvailableResponse.Data> mPersonList;
    private Context mContext;
    GoalieAvailableResponse.Game_details game_details;
    public FeedbackDetailsAdapter(final Context context, List<GoalieAvailableResponse.Data> mPersonList,
                                  GoalieAvailableResponse.Game_details game_details) {
        this.mPersonList = mPersonList;
        this.game_details = game_details;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Replaces only the list and the context; game_details keeps the value given to the
     * constructor.
     */
    public void refreshView(final Context context, List<GoalieAvailableResponse.Data> mPersonList) {
        this.mPersonList = mPersonList;
        this.mContext = context;
        notifyDataSetChanged();
    }

    public class VHItem extends RecyclerView.ViewHolder {
            public TextView txtRate;
            public TextView txtCaliber;
            public TextView txtAshlRegistered;
            public TextView txtGame;
            public TextView txtName;
            ImageView imgPhoto;
            LinearLayout topLayout;
        public VHItem(View itemView) {
            super(itemView);

            txtRate=(TextView)itemView.findViewById(R.id.txtRate);
            txtCaliber =(TextView)itemView.findViewById(R.id.txtCaliber);
            txtAshlRegistered=(TextView)itemView.findViewById(R.id.txtAshlRegistered);
            txtGame=(TextView)itemView.findViewById(R.id.txtGame);
            txtName=(TextView)itemView.findViewById(R.id.txtName);
            imgPhoto=(ImageView)itemView.findViewById(R.id.imgPhoto);
            topLayout=(LinearLayout)itemView.findViewById(R.id.topLayout);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.goalie_avaliable_list_item, parent, false);
        return new VHItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VHItem vhItem = (VHItem)holder;
        // Each stat puts its label and its value on separate lines through the newline, so
        // "Rating\n4" renders as two lines.
        vhItem.txtCaliber.setText("Caliber\n"+mPersonList.get(position).getCalibre());
        vhItem.txtRate.setText("Rating\n"+mPersonList.get(position).getRating());
        // Every row shows the same fixed registration string.
        vhItem.txtAshlRegistered.setText("ASHL REGISTERED");
        vhItem.txtGame.setText("Games\n"+mPersonList.get(position).getTotalgame());
        // First name followed by the last name's initial
        try {
            // A null or empty last name throws inside the try, so txtName keeps the first name alone.
            // Example: a last name of "ward" becomes "W.".
            vhItem.txtName.setText(mPersonList.get(position).getFirstname());
            vhItem.txtName.setText(mPersonList.get(position).getFirstname()+
                    " "+mPersonList.get(position).getLastname().toUpperCase( ).substring( 0 , 1 )
                            .toString() +"."
            );
        } catch (Exception e){e.printStackTrace();}

        try {
            // Clearing first cancels any load still pending for a recycled row and empties the
            // image, so a row with no picture never shows the previous row's photo.
            Glide.with(mContext).clear(vhItem.imgPhoto);
            // An empty URL skips loading and leaves the image cleared. A null URL throws at
            // equalsIgnoreCase, and the outer catch leaves the image cleared as well.
            if (!mPersonList.get(position).getProfile_pic().equalsIgnoreCase("")) {
                try {
                    Glide.with(mContext).load(mPersonList.get(position).getProfile_pic()).into(vhItem.imgPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){e.printStackTrace();}
        // The listener is set on every bind and captures that bind's position.
        vhItem.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Constant.historyData is assigned before the handler runs, so it already holds
                // the tapped row. If Constant.feedbackDetailActivity is null, the call throws and
                // the catch only logs it.
                Constant.historyData=mPersonList.get(position);
                try {
                    Constant.feedbackDetailActivity.onClick(view);
                } catch (Exception e){ e.printStackTrace();}
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

}
