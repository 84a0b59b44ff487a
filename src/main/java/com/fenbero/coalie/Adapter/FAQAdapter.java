/*
 * Shows FAQ entries as rows whose answer expands under the question, with at most one answer open
 * at a time. The pos field records the expanded position, or -1 for none. getView shows the answer
 * only for that row. A tap sets or clears pos and calls notifyDataSetChanged, so every row is
 * rebuilt against the new value.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbero.coalie.Model.FavoriteResponse;
import com.fenbero.coalie.R;

import java.util.ArrayList;

public class FAQAdapter extends BaseAdapter
{

    Context context;
    ArrayList<FavoriteResponse.Data> syncDataArrayList;
    /**
     * Index of the expanded row; -1 means every answer is hidden.
     */
    int pos=-1;
    public FAQAdapter(Context context1, ArrayList<FavoriteResponse.Data> arrayList)
    {
        this.context=context1;
        syncDataArrayList=arrayList;
    }

    @Override
    public int getCount() {
        return syncDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return syncDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is ignored, so the Holder is a fresh
        // local object and is never reused.
        View v1 = LayoutInflater.from(context).inflate(R.layout.faq_item, parent, false);

        final Holder holder=new Holder();
        holder.txtFaq=(TextView)v1.findViewById(R.id.txtFaq);
        holder.txtFaqAnswer=(TextView)v1.findViewById(R.id.txtFaqAnswer);
        holder.faqLayout=(LinearLayout)v1.findViewById(R.id.faqLayout);
        try {
            holder.txtFaq.setText(syncDataArrayList.get(position).getQuestion());
        } catch (Exception e){e.printStackTrace();}
        try {
            holder.txtFaqAnswer.setText(syncDataArrayList.get(position).getAnswer());
        } catch (Exception e){e.printStackTrace();}

        // Only the answer of the selected question is expanded
        if (pos==position){
            holder.txtFaqAnswer.setVisibility(View.VISIBLE);
        } else {
            holder.txtFaqAnswer.setVisibility(View.GONE);
        }
        holder.faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Tapping the open row collapses it, and tapping any other row moves pos to that
                // row: with pos 2, a tap on row 4 sets pos to 4 and the rebind hides row 2's
                // answer.
                if (holder.txtFaqAnswer.getVisibility()==View.VISIBLE){
                    holder.txtFaqAnswer.setVisibility(View.GONE);
                    pos=-1;
                    notifyDataSetChanged();
                } else {
                    holder.txtFaqAnswer.setVisibility(View.VISIBLE);
                    pos=position;
                    notifyDataSetChanged();
                }
            }
        });
        return v1;
    }
    public class Holder
    {
        TextView txtFaq;
        TextView txtFaqAnswer;
        LinearLayout faqLayout;
    }
}
