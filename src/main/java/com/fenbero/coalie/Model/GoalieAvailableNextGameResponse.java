/*
 * Holds a response with service time, success text, a message and a list of email strings, plus a
 * nested Data record of approval, check-in, cancel and id values. All values are Strings stored
 * and returned unchanged, the list is shared by reference, and unset fields read as null.
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

public class GoalieAvailableNextGameResponse {
    private String service_time;

    private Data data;

    private String success;

    private String message;

    /**
     * Stored and returned as the same list object, so edits through getEmail change this response,
     * and null is kept as null.
     */
    private ArrayList<String> email;

    public String getService_time ()
    {
        return service_time;
    }

    public void setService_time (String service_time)
    {
        this.service_time = service_time;
    }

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

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public ArrayList<String> getEmail ()
    {
        return email;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setEmail (ArrayList<String> email)
    {
        this.email = email;
    }



    /**
     * Non-static inner class, so instances need an enclosing response and are built outside with
     * outer.new Data(); code using it beside other Data models must qualify it by the outer class
     * name.
     */
    public class Data {
        private String approval_status;

        private String check_in;

        /**
         * cust_interest_id, customer_id, schedule_id and user_id are separate ids kept as text,
         * and nothing here checks that they refer to each other.
         */
        private String cust_interest_id;

        /**
         * is_cancel and is_delete are text flags, so a caller tests them by string comparison and
         * must allow for null.
         */
        private String is_cancel;

        private String select_goalie_cut;

        private String schedule_id;

        private String play_game;

        private String additional_game;

        private String added_on;

        private String customer_id;

        private String is_delete;

        /**
         * These accessors appear before the user_id field they use; Java allows a field to be
         * declared anywhere in the class body, so the order has no effect.
         */
        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        private String user_id;

        public String getApproval_status() {
            return approval_status;
        }

        public void setApproval_status(String approval_status) {
            this.approval_status = approval_status;
        }

        public String getCheck_in() {
            return check_in;
        }

        public void setCheck_in(String check_in) {
            this.check_in = check_in;
        }

        public String getCust_interest_id() {
            return cust_interest_id;
        }

        public void setCust_interest_id(String cust_interest_id) {
            this.cust_interest_id = cust_interest_id;
        }

        public String getAdditional_game() {
            return additional_game;
        }

        public void setAdditional_game(String additional_game) {
            this.additional_game = additional_game;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getPlay_game() {
            return play_game;
        }

        public void setPlay_game(String play_game) {
            this.play_game = play_game;
        }

        public String getSelect_goalie_cut() {
            return select_goalie_cut;
        }

        public void setSelect_goalie_cut(String select_goalie_cut) {
            this.select_goalie_cut = select_goalie_cut;
        }

        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getAdded_on() {
            return added_on;
        }

        public void setAdded_on(String added_on) {
            this.added_on = added_on;
        }

        public String getIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(String is_cancel) {
            this.is_cancel = is_cancel;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }


    }
}
