/*
 * Holds a response envelope whose data list carries availability records. Each record is a Data
 * object with start and end times in am and pm variants, held both as received and in local_ form.
 * All values are Strings with get/set pairs. Nothing converts between the plain and local_ times,
 * so each set is filled independently. toString on a record is the only method with any logic, and
 * it formats a fixed subset of fields.
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

public class ScheduleAvailablityResponce {

    /**
     * Null rather than empty until setData runs or a binder fills it; getData returns this same
     * list, not a copy.
     */
    private ArrayList<Data> data;

    private String service_time;

    private String message;



    private String success;

    public String getService_time ()
    {
        return service_time;
    }

    public void setService_time (String service_time)
    {
        this.service_time = service_time;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public ArrayList<Data> getData ()
    {
        return data;
    }

    public void setData (ArrayList<Data> data)
    {
        this.data = data;
    }

    public String getSuccess ()
    {
        return success;
    }

    public void setSuccess (String success)
    {
        this.success = success;
    }

    /**
     * A non-static inner class, so creating one from outside needs an enclosing
     * ScheduleAvailablityResponce instance, as in response.new Data().
     */
    public class Data{
        /**
         * start_time_am with end_time_am, and start_time_pm with end_time_pm, form two start/end
         * pairs. The class never checks that a start precedes its end or that the am pair precedes
         * the pm pair.
         */
        private String start_time_am;

        private String end_time_pm;

        /**
         * A text value with no interpretation here; compare its string, allowing for null.
         */
        private String status;

        private String added_on;

        private String end_time_am;

        private String user_id;

        private String start_time_pm;

        private String ns_id;

        /**
         * The local_ times are not computed from the four times above. A change to start_time_am
         * leaves local_start_time_am as it was, so both must be set together to stay consistent.
         */
        private String local_start_time_am;
        private String local_end_time_am;
        private String local_start_time_pm;
        private String local_end_time_pm;

        public String getLocal_start_time_am() {
            return local_start_time_am;
        }

        public void setLocal_start_time_am(String local_start_time_am) {
            this.local_start_time_am = local_start_time_am;
        }

        public String getLocal_end_time_am() {
            return local_end_time_am;
        }

        public void setLocal_end_time_am(String local_end_time_am) {
            this.local_end_time_am = local_end_time_am;
        }

        public String getLocal_start_time_pm() {
            return local_start_time_pm;
        }

        public void setLocal_start_time_pm(String local_start_time_pm) {
            this.local_start_time_pm = local_start_time_pm;
        }

        public String getLocal_end_time_pm() {
            return local_end_time_pm;
        }

        public void setLocal_end_time_pm(String local_end_time_pm) {
            this.local_end_time_pm = local_end_time_pm;
        }

        public String getStart_time_am ()
        {
            return start_time_am;
        }

        public void setStart_time_am (String start_time_am)
        {
            this.start_time_am = start_time_am;
        }

        public String getEnd_time_pm ()
        {
            return end_time_pm;
        }

        public void setEnd_time_pm (String end_time_pm)
        {
            this.end_time_pm = end_time_pm;
        }

        public String getStatus ()
        {
            return status;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public String getAdded_on ()
        {
            return added_on;
        }

        public void setAdded_on (String added_on)
        {
            this.added_on = added_on;
        }

        public String getEnd_time_am ()
        {
            return end_time_am;
        }

        public void setEnd_time_am (String end_time_am)
        {
            this.end_time_am = end_time_am;
        }

        public String getUser_id ()
        {
            return user_id;
        }

        public void setUser_id (String user_id)
        {
            this.user_id = user_id;
        }

        public String getStart_time_pm ()
        {
            return start_time_pm;
        }

        public void setStart_time_pm (String start_time_pm)
        {
            this.start_time_pm = start_time_pm;
        }

        public String getNs_id ()
        {
            return ns_id;
        }

        public void setNs_id (String ns_id)
        {
            this.ns_id = ns_id;
        }

        /**
         * Builds a one-line summary of eight fields in this order: start_time_am, end_time_pm,
         * status, added_on, end_time_am, user_id, start_time_pm, ns_id. The four local_ fields do
         * not appear in it. String concatenation prints any null field as the word null instead of
         * throwing.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [start_time_am = "+start_time_am+", end_time_pm = "+end_time_pm+", status = "+status+", added_on = "+added_on+", end_time_am = "+end_time_am+", user_id = "+user_id+", start_time_pm = "+start_time_pm+", ns_id = "+ns_id+"]";
        }
    }
				
}
