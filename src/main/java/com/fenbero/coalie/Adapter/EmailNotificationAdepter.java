/*
 * Binds a list of notification settings to rows that each pair a label with an on/off switch, and
 * writes switch taps back into that same list. The adapter keeps the reference passed to its
 * constructor, so the activity that owns the list sees each change without a separate callback.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag, then sets the label
 * and switch from the item at that position.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbero.coalie.Activity.EmailNotificationActivity;
import com.fenbero.coalie.Model.NotificationData;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.SwitchButton;

import java.util.ArrayList;

public class EmailNotificationAdepter extends BaseAdapter {
    private LayoutInflater mInflater;

    ArrayList<NotificationData> notificationArray = new ArrayList<>();

    EmailNotificationActivity mContext;
    public EmailNotificationAdepter(EmailNotificationActivity context, ArrayList<NotificationData> notificationArray) {

        mContext = context;
        this.notificationArray = notificationArray;
    }

    @Override
    public int getCount() {
        return notificationArray.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A row is inflated only when no recycled view is offered; its holder is stored as the tag
        // so the else branch can skip the view lookups.
        if (convertView == null) {
            LinearLayout rootView = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.email_notification_item, parent, false);

            vh = ViewHolder.create(rootView);
            rootView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final NotificationData objAllBean = notificationArray.get(position);
        vh.txtLabel.setText(objAllBean.getDisplay_name());

        // Only "1" shows as on and any other value shows as off; a null getIsCheck throws here.
        if (objAllBean.getIsCheck().equalsIgnoreCase("1"))
        {
            vh.swichOnOff.setChecked(true);

        }
        else
        {
            vh.swichOnOff.setChecked(false);
        }
        final ViewHolder finalVh = vh;
        // A new listener is set on every bind and replaces the one a recycled row carried, so a
        // tap updates the item at the current position to "1" or "0", read from isChecked when the
        // click is handled.
        vh.swichOnOff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (finalVh.swichOnOff.isChecked()) {
                    notificationArray.get(position).setIsCheck("1");
                } else {
                    notificationArray.get(position).setIsCheck("0");
                }
            }
        });


        return vh.rootView;

    }



    private static class ViewHolder {
        public final LinearLayout rootView;
        public final TextView txtLabel;
        public final SwitchButton swichOnOff;

        private ViewHolder(LinearLayout linearLayout, TextView txtLabel, SwitchButton swichOnOff) {
            this.rootView = linearLayout;
            this.txtLabel = txtLabel;
            this.swichOnOff = swichOnOff;
        }

        public static ViewHolder create(LinearLayout rootView) {
            TextView txtLabel = (TextView) rootView.findViewById(R.id.txtLabel);
            SwitchButton swichOnOff = (SwitchButton) rootView.findViewById(R.id.swichOnOff);
            return new ViewHolder(rootView, txtLabel, swichOnOff);
        }
    }


}
