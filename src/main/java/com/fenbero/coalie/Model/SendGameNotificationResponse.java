/*
 * Holds a response made of four String lists (admin_email, email, ios_push_email and
 * adroid_push_email), a query array of Query records, and date, day, message, service_time and
 * success strings. Accessors hand back the stored lists and array themselves, so changes made
 * through them alter this object. Query records expose no accessors, so their fields are reachable
 * only from code inside the class or through reflection.
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

public class SendGameNotificationResponse {

    private ArrayList<String> admin_email;

    private String date;

    /**
     * An array, unlike the ArrayList fields, so its length is fixed once set. It is null until
     * setQuery runs.
     */
    private Query[] query;

    private ArrayList<String> ios_push_email;

    private String service_time;

    /**
     * Kept under the adroid_push_email spelling, which the getter and setter repeat. Any binding
     * by field name must use that exact key.
     */
    private ArrayList<String> adroid_push_email;

    private String success;

    private ArrayList<String> email;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String message;

    private String day;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public ArrayList<String> getIos_push_email ()
    {
        return ios_push_email;
    }

    public void setIos_push_email (ArrayList<String> ios_push_email)
    {
        this.ios_push_email = ios_push_email;
    }



    public String getService_time ()
    {
        return service_time;
    }

    public void setService_time (String service_time)
    {
        this.service_time = service_time;
    }

    public ArrayList<String> getAdroid_push_email ()
    {
        return adroid_push_email;
    }

    public void setAdroid_push_email (ArrayList<String> adroid_push_email)
    {
        this.adroid_push_email = adroid_push_email;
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
     * Returns the array itself, so writing an element through the result changes this object's
     * contents.
     */
    public Query[] getQuery ()
    {
        return query;
    }

    public void setQuery (Query[] query)
    {
        this.query = query;
    }

    public String getDay ()
    {
        return day;
    }

    public void setDay (String day)
    {
        this.day = day;
    }

    public ArrayList<String> getAdmin_email() {
        return admin_email;
    }

    public void setAdmin_email(ArrayList<String> admin_email) {
        this.admin_email = admin_email;
    }

    public ArrayList<String> getEmail ()
    {
        return email;
    }

    public void setEmail (ArrayList<String> email)
    {
        this.email = email;
    }

    /**
     * A non-static inner class with only private fields and no accessors, so its values can be set
     * and read only by reflection or by code inside SendGameNotificationResponse. Creating one
     * from outside needs an enclosing instance.
     */
    public class Query {
        private String user_type;

        private String phone_number;

        private String kilometers_to_travel;

        private String is_approve;

        private String ashl_register;

        private String goalie_cut;

        private String user_id;

        private String device_type;

        private String password;

        private String area_code;

        private String level_of_game;

        private String lastname;

        private String user_time_zone;

        private String is_verify;

        private String calibre;

        private String device_token;

        private String user_latitude;

        private String rating;

        private String profile_pic;

        private String totalgame;

        private String avaliable_to_play;

        private String email;

        private String firstname;

        private String gender;

        private String user_longitude;

        private String birthday;

        private String rent_a_goalie_experience;

        private String is_active;

        private String registered_on;

        private String is_delete;

        private String device_version;

        /**
         * user_distance and distance are two separate text fields; nothing here relates them to
         * each other or parses either one.
         */
        private String user_distance;

        private String unpaid_game;

        private String distance;
    }
}
