/*
 * Lists favorite entries in a RecyclerView, showing each entry's rink in the name field and
 * leaving the caliber field blank. Removal is handed off to another component. The remove button
 * passes the record and its bound position to Constant.favoriteActivity.removeCustomerItem, so
 * that activity must be set before any remove button is tapped. refreshView swaps in a new list
 * and context and redraws every row.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Model.FavoriteResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

import java.util.List;

public class CustomerFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FavoriteResponse.Data> mPersonList;
    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    private Context mContext;


    public class VHItem extends RecyclerView.ViewHolder {

        public TextView txtRemove, txtName, txtCaliber;


        public VHItem(View itemView) {
            super(itemView);

            txtRemove = itemView.findViewById(R.id.txtRemove);
            txtCaliber = itemView.findViewById(R.id.txtCaliber);
            txtName = itemView.findViewById(R.id.txtName);


        }


    }

    public CustomerFavoriteAdapter(Context context, List<FavoriteResponse.Data> persons) {
        mPersonList = persons;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void refreshView(Context mContext,List<FavoriteResponse.Data> persons) {
        mPersonList = persons;
        this.mContext = mContext;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.favorite_list_item, parent, false);
        return new VHItem(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VHItem viewHolder = (VHItem) holder;

        viewHolder.txtName.setText(mPersonList.get(position).getRink());
        // Cleared on every bind so that a recycled row never keeps an old caliber text.
        viewHolder.txtCaliber.setText("");

        viewHolder.txtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time. If the list changes without a
                // rebind, it can name another record or fall past the end of the list.
                Constant.favoriteActivity.removeCustomerItem(mPersonList.get(position),position);

        }
        });


    }


    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

   }
