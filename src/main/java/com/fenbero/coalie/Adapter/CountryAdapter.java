/*
 * Supplies country rows to an AdapterView, each showing a country name and its dialing code with a
 * "+" prefix.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbero.coalie.Model.Contact;
import com.fenbero.coalie.R;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {

    Context context;
    ArrayList<Contact> syncDataArrayList;

    public CountryAdapter(Context context, ArrayList<Contact> syncDataArrayList) {
        this.context = context;
        this.syncDataArrayList = syncDataArrayList;
    }

    @Override
    public int getCount() {
        // Size of the list passed to the constructor, which is held by reference and must not be
        // null.
        return syncDataArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return syncDataArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on each call, overwriting the view argument; a Contact with code 44
        // shows as "+44".
        view= LayoutInflater.from(context).inflate(R.layout.country_item,viewGroup,false);
        Holder holder=new Holder();
        holder.tv_countrycode=(TextView)view.findViewById(R.id.tv_countrycode);
        holder.tv_countryname=(TextView)view.findViewById(R.id.tv_countryname);
        holder.ll_country=(LinearLayout)view.findViewById(R.id.ll_country);

        holder.tv_countryname.setText(syncDataArrayList.get(i).name);
        holder.tv_countrycode.setText("+"+syncDataArrayList.get(i).code);

        return view;
    }

    public class Holder{
        TextView tv_countryname;
        TextView tv_countrycode;
        LinearLayout ll_country;
    }
}
