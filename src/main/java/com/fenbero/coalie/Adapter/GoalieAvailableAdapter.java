/*
 * Lists available goalies in a RecyclerView. Each row shows caliber, rating, game count, an ASHL
 * REGISTERED tag, a shortened name and a profile photo loaded with Glide. At construction the
 * hosting context is cast to each of three activity types, and any cast that fails leaves its
 * field null. A row tap first stores the row's item and the game_details given at construction in
 * static fields of Constant. It then forwards the click to each activity field that was set, so
 * each receiving onClick runs after both values are in place.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Activity.GoalieAvailableActivity;
import com.fenbero.coalie.Activity.GoalieAvailableNextGameActivity;
import com.fenbero.coalie.Activity.SelectGoalieActivity;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

import java.util.List;

public class GoalieAvailableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;

    private List<GoalieAvailableResponse.Data> mPersonList;

    private Context mContext;
    /**
     * Each of these is non-null only when the context passed in is an instance of that activity
     * type.
     */
    SelectGoalieActivity selectGoalieActivity;
    GoalieAvailableActivity goalieAvailableActivity;
    GoalieAvailableNextGameActivity goalieAvailableNextGameActivity;
    /**
     * Set once at construction and not touched by refreshView, so every tap stores this same
     * value.
     */
    GoalieAvailableResponse.Game_details game_details;
    public GoalieAvailableAdapter(Context context, List<GoalieAvailableResponse.Data> list, GoalieAvailableResponse.Game_details game_details) {
        this.mPersonList = list;
        this.game_details = game_details;
        mInflater = LayoutInflater.from(context);
        mContext = context;

        // Only the cast matching the hosting activity succeeds; the others stay null
        try {
            // A context of another type throws ClassCastException, which is logged and leaves the
            // field null.
            selectGoalieActivity = (SelectGoalieActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            goalieAvailableActivity = (GoalieAvailableActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            goalieAvailableNextGameActivity = (GoalieAvailableNextGameActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list and context, but keeps the three activity fields and game_details from
     * construction.
     */
    public void refreshView(Context context, List<GoalieAvailableResponse.Data> list) {
        this.mPersonList = list;
        this.mContext = context;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = mInflater.inflate(R.layout.goalie_avaliable_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final VHItem VHitem = (VHItem) holder;

        // The newline puts each label above its value, e.g. a calibre value of 3 shows as two
        // lines, Caliber then 3.
        VHitem.txtCaliber.setText("Caliber\n"+mPersonList.get(position).getCalibre());
        VHitem.txtRate.setText("Rating\n"+mPersonList.get(position).getRating());
        // A user type of "2", compared ignoring case, marks the goalie as registered. Otherwise
        // the text is cleared, so a recycled row does not keep the tag from an earlier goalie.
        if(mPersonList.get(position).getUser_type().equalsIgnoreCase("2")){
            VHitem.txtAshlRegistered.setText("ASHL REGISTERED");
        }else {
            VHitem.txtAshlRegistered.setText("");
        }
        VHitem.txtGame.setText("Games\n"+mPersonList.get(position).getTotalgame());

        try {
            // Shows the first name plus the upper-cased last initial, e.g. a last name starting
            // with "k" gives "K.". An empty or null last name throws, and the row then shows the
            // first name alone.
            VHitem.txtName.setText(mPersonList.get(position).getFirstname());
            VHitem.txtName.setText(mPersonList.get(position).getFirstname() + " " + mPersonList.get(position).getLastname().toUpperCase().substring(0, 1).toString() + ".");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Clearing first cancels any pending load into this recycled ImageView and removes the
            // previous goalie's photo, so an empty profile picture leaves the image blank.
            Glide.with(mContext).clear(VHitem.imgPhoto);
            // A null profile picture throws here; the outer catch logs it and the image stays
            // cleared.
            if (!mPersonList.get(position).getProfile_pic().equalsIgnoreCase("")) {
                try {
                    Glide.with(mContext).load(mPersonList.get(position).getProfile_pic()).into(VHitem.imgPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VHitem.topLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Static hand-off of the tapped goalie, set before any activity's onClick is
                // called.
                Constant.goalieAvailableResponse = mPersonList.get(position);

                try {
                    Constant.game_details = game_details;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each forward is wrapped separately. A field left null makes its call throw, the
                // exception is logged, and the next host is still tried, so the click reaches
                // whichever activity fields were set.
                try {
                    selectGoalieActivity.onClick(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    goalieAvailableActivity.onClick(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    goalieAvailableNextGameActivity.onClick(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }


    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtRate,txtCaliber,txtAshlRegistered,txtGame,txtName;
        ImageView imgPhoto;
        LinearLayout topLayout;

        public VHItem(View itemView) {
            super(itemView);
            txtRate = itemView.findViewById(R.id.txtRate);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtAshlRegistered = itemView.findViewById(R.id.txtAshlRegistered);
            txtGame = itemView.findViewById(R.id.txtGame);
            txtName = itemView.findViewById(R.id.txtName);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            topLayout = itemView.findViewById(R.id.topLayout);
        }
    }
}
