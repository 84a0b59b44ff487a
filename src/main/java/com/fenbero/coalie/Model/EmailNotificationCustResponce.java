/*
 * Holds a notification reply: service time, message and success text around a nested Data record
 * of flag-named text fields and two ids. Every value is a String set and read through plain
 * accessors, and Data alone overrides toString to print all its fields in one line.
 */
package com.fenbero.coalie.Model;

public class EmailNotificationCustResponce {
    private String service_time;

    private String message;

    private Data data;

    /**
     * Success is held as text, so compare its string value.
     */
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

    /**
     * Returns null until setData has been called.
     */
    public Data getData ()
    {
        return data;
    }

    public void setData (Data data)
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
     * Inner, non-static class, so each instance needs an enclosing EmailNotificationCustResponce
     * and is created with outer.new Data(). Its name clashes with other Data classes in the
     * package unless qualified by the outer class.
     */
    public class Data {
        private String feedback;

        /**
         * Fields such as has_arrive, confirmed_my_game and notification are Strings, so their
         * meaning depends on the text callers compare with, and null is also possible.
         */
        private String has_arrive;

        private String confirmed_my_game;

        private String is_available_new_promotion;

        private String notification;

        private String user_id;

        private String is_availabel_play_game;

        private String ucs_id;

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getHas_arrive() {
            return has_arrive;
        }

        public void setHas_arrive(String has_arrive) {
            this.has_arrive = has_arrive;
        }

        public String getConfirmed_my_game() {
            return confirmed_my_game;
        }

        public void setConfirmed_my_game(String confirmed_my_game) {
            this.confirmed_my_game = confirmed_my_game;
        }

        public String getIs_available_new_promotion() {
            return is_available_new_promotion;
        }

        public void setIs_available_new_promotion(String is_available_new_promotion) {
            this.is_available_new_promotion = is_available_new_promotion;
        }

        public String getNotification() {
            return notification;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_availabel_play_game() {
            return is_availabel_play_game;
        }

        public void setIs_availabel_play_game(String is_availabel_play_game) {
            this.is_availabel_play_game = is_availabel_play_game;
        }

        public String getUcs_id ()
        {
            return ucs_id;
        }

        public void setUcs_id (String ucs_id)
        {
            this.ucs_id = ucs_id;
        }

        /**
         * Builds one line of the form "ClassPojo [feedback = x, ..., ucs_id = y]" by string
         * concatenation, so a null field prints as the word null rather than throwing, and the
         * label reads ClassPojo, not the class name.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [feedback = "+feedback+", has_arrive = "+has_arrive+", confirmed_my_game = "+confirmed_my_game+", is_available_new_promotion = "+is_available_new_promotion+", notification = "+notification+", user_id = "+user_id+", is_availabel_play_game = "+is_availabel_play_game+", ucs_id = "+ucs_id+"]";
        }


    }
}
