/*
 * Binds a list of PromotionResponse.Data entries into RecyclerView rows inflated from one layout,
 * with a single view type. Each bind fills in the title, the description and a formatted expiry
 * date. It sizes the image view from the entry's stored image dimensions against
 * Constant.promotionActivity.width before loading the image with Glide, and it wires two click
 * listeners. Tapping the row toggles a hidden top section, and tapping redeem hands the bound
 * entry to Constant.promotionActivity.setPromotion. refreshView swaps in the list and context it
 * is given and redraws every row.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Model.PromotionResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_ITEM = 0;
    private List<PromotionResponse.Data> mPersonList;
    private Context mContext;
    private final LayoutInflater mInflater;


    /**
     * Keeps the given list by reference, and getItemCount and every bind read from it, so the list
     * must not be null.
     */
    public PromotionAdapter(Context context, List<PromotionResponse.Data> personList) {
        mPersonList = personList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }
    /**
     * Replaces the list and the context that later Glide calls use, then reports a full data
     * change so every visible row is bound again.
     */
    public void refreshView(Context context,List<PromotionResponse.Data> personList) {
        mPersonList = personList;
        mContext = context;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        final View view = mInflater.inflate(R.layout.activity_promotion, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final VHItem item = (VHItem)viewHolder;
        item.txtName.setText(mPersonList.get(position).getPromotion_title());
        item.txtPromotion.setText(mPersonList.get(position).getPromotion_desc());
        try{
            // The end date is read as a "yyyy-MM-dd" day in UTC and printed with the "MMM dd,
            // yyyy" pattern, so a short month name comes first.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null ;
            try {
                date = df.parse(mPersonList.get(position).getEnd_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            df.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd, yyyy");
            // The label starts as the raw end-date string, so it still shows something when
            // parsing or formatting fails.
            String formattedDate = mPersonList.get(position).getEnd_date();
            try {
                // A failed parse leaves date null. This format call then throws and is caught, and
                // formattedDate stays the end date as given.
                formattedDate = formatDate.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.txtExpireDate.setText("Expires on: " +formattedDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clearing any pending Glide load on this recycled ImageView first stops an image
        // requested for an earlier position from landing in this row. The reset to WRAP_CONTENT
        // undoes any fixed height that a previous bind set.
        Glide.with(mContext).clear(item.imgPhoto);
        item.imgPhoto.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The image string must be non-null. An empty string skips the sizing and the load, which
        // leaves the view cleared at wrap-content height.
        if(!mPersonList.get(position).getPromotion_image().equalsIgnoreCase("")){
            // Scale the image height to the screen width, keeping its aspect ratio
            float height = (float) Constant.promotionActivity.width * Integer.parseInt(mPersonList.get(position).getImage_height()) / Integer.parseInt(mPersonList.get(position).getImage_width());
            item.imgPhoto.getLayoutParams().height = (int) height;
            // -1 is MATCH_PARENT, so the image spans the full width of the row.
            item.imgPhoto.getLayoutParams().width  = -1;
            Log.d("Height","Height" +height);
            // FIT_XY stretches the bitmap into the computed box, which already has the image's
            // aspect ratio.
            item.imgPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            try{
                // Requests the larger variant by replacing every "thumb" in the URL with "large".
                // Any exception from starting the request is caught.
                Glide.with(mContext)
                        .load(mPersonList.get(position).getPromotion_image().replace("thumb","large"))
                        .fitCenter()
                        .into(item.imgPhoto);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Each bind collapses the top section, so an expanded state left on a recycled view does
        // not carry over to a new entry.
        item.topLayout.setVisibility(View.GONE);
        item.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.topLayout.getVisibility() == View.GONE){
                    item.topLayout.setVisibility(View.VISIBLE);
                }else{
                    item.topLayout.setVisibility(View.GONE);
                }
            }

        });
        // Redeem passes the entry at this bind's position to the promotion screen.
        item.txtRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Constant.promotionActivity.setPromotion(mPersonList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the held list.
        return mPersonList.size();
    }


    /**
     * Looks up the row's child views once, when the row is created, so that binds can reuse them.
     */
    public class VHItem extends RecyclerView.ViewHolder{

        public TextView txtPromotion,txtExpireDate,txtRedeem,txtName;
        ImageView imgPhoto;
        LinearLayout topLayout,mainLayout;
        public VHItem(View itemView) {
            super(itemView);
            txtPromotion = (TextView) itemView.findViewById(R.id.txtPromotion);
            txtExpireDate = (TextView) itemView.findViewById(R.id.txtExpireDate);
            txtRedeem = (TextView) itemView.findViewById(R.id.txtRedeem);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            imgPhoto= (ImageView) itemView.findViewById(R.id.imgPhoto);
            topLayout= (LinearLayout) itemView.findViewById(R.id.topLayout);
            mainLayout= (LinearLayout) itemView.findViewById(R.id.mainLayout);


        }
    }


}
