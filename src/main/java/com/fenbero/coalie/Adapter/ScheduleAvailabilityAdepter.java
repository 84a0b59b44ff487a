/*
 * Shows a weekly availability list in a BaseAdapter, with one row per
 * ScheduleAvailablityResponce.Data entry, labelled Monday to Sunday by position. Each row shows an
 * on/off switch and AM and PM start and end times, which Constant.changedateFormate reformats to
 * "hh:mm". Tapping a time calls the activity's EditTime with that text view, the half of the day,
 * the position, and "start" or "end". Toggling the switch writes the status back into the entry
 * object itself, so the list also holds the edited state.
 */
package com.fenbero.coalie.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbero.coalie.Activity.ScheduleAvailabilityActivity;
import com.fenbero.coalie.Model.ScheduleAvailablityResponce;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.SwitchButton;

import java.util.List;

public class ScheduleAvailabilityAdepter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Typed as the concrete activity because the rows call its EditTime method.
     */
    private ScheduleAvailabilityActivity mContext;
    private List<ScheduleAvailablityResponce.Data> mscheduleList;

    public ScheduleAvailabilityAdepter(ScheduleAvailabilityActivity context, List<ScheduleAvailablityResponce.Data> scheduleList) {
        this.mContext = context;
        this.mscheduleList = scheduleList;
    }

    @Override
    public int getCount() {
        return mscheduleList.size();
    }

    /**
     * Returns null for every position, so AdapterView callers cannot fetch an entry through the
     * adapter.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every row, so row ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // Inflates the row and finds its child views only for a new row. A recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            // The inflater is fetched from the activity on first use and kept in a field.
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.schedule_availability_item, parent, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listeners below reach the row's views through this final copy.
        final ViewHolder vh = holder;
        final ScheduleAvailablityResponce.Data item = mscheduleList.get(position);
        // Status "1" means the day is switched off
        if(item.getStatus().equalsIgnoreCase("1")){
            holder.swichOnOff.setChecked(false);
        }else{
            holder.swichOnOff.setChecked(true);
        }
        holder.txtStartA.setText(Constant.changedateFormate(item.getLocal_start_time_am(),"hh:mm"));
        holder.txtStartP.setText(Constant.changedateFormate(item.getLocal_start_time_pm(),"hh:mm"));
        holder.txtEndA.setText(Constant.changedateFormate(item.getLocal_end_time_am(),"hh:mm"));
        holder.txtEndP.setText(Constant.changedateFormate(item.getLocal_end_time_pm(),"hh:mm"));
        // Listeners are replaced on every bind, so a recycled row acts on its current position and
        // entry.
        holder.txtStartA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mContext.EditTime(vh.txtStartA,"AM", position, "start");
            }
        });
        holder.txtEndP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mContext.EditTime(vh.txtEndP,"PM", position, "end");
            }
        });holder.txtEndA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mContext.EditTime(vh.txtEndA,"AM", position, "end");
            }
        });
        holder.txtStartP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mContext.EditTime(vh.txtStartP,"PM", position, "start");
            }
        });
        holder.swichOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the switch's checked state back into status, with checked writing "0" and
                // unchecked writing "1". This is the inverse of the mapping applied when binding.
                if(vh.swichOnOff.isChecked()){
                    item.setStatus("0");
                }else{
                    item.setStatus("1");
                }
            }
        });
        // The day name comes from position alone, 0 for Monday through 6 for Sunday, so the list
        // must be in that order.
        if(position == 0){
            holder.txtdayName.setText("Monday");
        }else  if(position == 1){
            holder.txtdayName.setText("Tuesday");
        }else  if(position == 2){
            holder.txtdayName.setText("Wednesday");
        }else  if(position == 3){
            holder.txtdayName.setText("Thursday");
        }else  if(position == 4){
            holder.txtdayName.setText("Friday");
        }else  if(position == 5){
            holder.txtdayName.setText("Saturday");
        }else  if(position == 6){
            holder.txtdayName.setText("Sunday");
        }


        // The holder's root is the same view as the recycled convertView or the newly inflated
        // row.
        return holder.rootView;
    }


    /**
     * Holds a row's child views so that getView skips findViewById when a row is reused.
     */
    private static class ViewHolder {
        public final LinearLayout rootView;

        public final TextView txtdayName;
        public final SwitchButton swichOnOff;
        public final TextView txtStartA;
        public final TextView txtStartP;
        public final TextView txtEndA;
        public final TextView txtEndP;


        private ViewHolder(LinearLayout rootView, TextView txtdayName, SwitchButton swichOnOff,
                           TextView txtStartA, TextView txtStartP, TextView txtEndA, TextView txtEndP
        ) {
            this.rootView = rootView;
            this.txtdayName = txtdayName;
            this.swichOnOff = swichOnOff;
            this.txtStartA = txtStartA;
            this.txtStartP = txtStartP;
            this.txtEndA = txtEndA;
            this.txtEndP = txtEndP;
        }

        /**
         * The row root must be a LinearLayout holding these IDs, and swichOnOff must be a
         * SwitchButton, or the casts throw.
         */
        public static ViewHolder create(LinearLayout rootView) {

            TextView txtdayName = (TextView) rootView.findViewById(R.id.txtdayName);
            SwitchButton swichOnOff = (SwitchButton) rootView.findViewById(R.id.swichOnOff);
            TextView txtStartA = (TextView) rootView.findViewById(R.id.txtStartA);
            TextView txtStartP = (TextView) rootView.findViewById(R.id.txtStartP);
            TextView txtEndA = (TextView) rootView.findViewById(R.id.txtEndA);
            TextView txtEndP = (TextView) rootView.findViewById(R.id.txtEndP);

            return new ViewHolder(rootView, txtdayName, swichOnOff, txtStartA, txtStartP, txtEndA, txtEndP);
        }
    }
}
