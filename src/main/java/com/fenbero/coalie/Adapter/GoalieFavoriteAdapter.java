/*
 * Shows favorite goalies with a shortened name and caliber, each row with a Remove control. The
 * list is held by reference and can be replaced through refreshView, and this adapter never
 * changes it itself. Removal is not done here: it is handed to the static
 * Constant.favoriteActivity together with the item and its bound position. That reference must
 * therefore be set before any Remove tap, or the tap throws.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Model.FavoriteResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

import java.util.List;

public class GoalieFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;

    /**
     * Held by reference and read by index when binding; this adapter never adds or removes items
     * itself.
     */
    private List<com.fenbero.coalie.Model.FavoriteResponse.Data> mPersonList;

    private Context mContext;


    public GoalieFavoriteAdapter(Context context, List<com.fenbero.coalie.Model.FavoriteResponse.Data> list) {
        this.mPersonList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Swaps the list and context, then redraws every row.
     */
    public void refreshView(Context context, List<FavoriteResponse.Data> list) {
        this.mPersonList = list;
        this.mContext = context;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = mInflater.inflate(R.layout.favorite_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final VHItem VHitem = (VHItem) holder;

        try {
            // Same name format as elsewhere: first name plus the upper-cased last initial. A
            // failure leaves the first name alone for this row.
            VHitem.txtName.setText(mPersonList.get(position).getFirstname());
            VHitem.txtName.setText(mPersonList.get(position).getFirstname() + " " + mPersonList.get(position).getLastname().toUpperCase().substring(0, 1) + ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        VHitem.txtCaliber.setText("Caliber " + mPersonList.get(position).getCalibre());

        // A new listener replaces the previous one on each bind, so a recycled row never removes
        // the goalie it showed before.
        VHitem.txtRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time; it is passed together with the
                // item so the receiving screen gets both.
                Constant.favoriteActivity.removeGoalieItem(mPersonList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }


    /**
     * Holds the row's three text views, looked up once when the row is inflated.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        public TextView txtRemove, txtCaliber, txtName;

        public VHItem(View itemView) {
            super(itemView);
            txtRemove = itemView.findViewById(R.id.txtRemove);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
