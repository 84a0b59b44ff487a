/*
 * Holds one server reply as plain mutable values. The top-level object carries status text, a list
 * of Strings, an optional game-notification block and an optional user-record block, each reached
 * only through its getter and setter. Nothing here validates, converts or copies, so every scalar
 * stays a String exactly as it was set, and any getter returns null until its setter has run. Both
 * nested types are non-static inner classes, so an instance of either can only be made against an
 * existing SignupResponse, as in outer.new Data().
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

/**
 * Every accessor is a direct read or write of one field, except the duplicated min_game pairs in
 * Data. This class has no defaults, no equality and no constructor beyond the implicit one.
 */
public class SignupResponse {

    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list
     * show through getAvailabel_goalies. It shares no storage with Send_game_notification's list.
     */
    private ArrayList<String > availabel_goalies;
    private String service_time;
    private String message;
    /**
     * These two flags are independent Strings; no method sets one from the other, so a caller has
     * to read each one separately.
     */
    private String email_send;
    private String pending_user_email_send;
    /**
     * This is a separate field from Data.email, and setting one leaves the other unchanged.
     */
    private String email;
    /**
     * This stays null until a value is set, so a caller has to check it before reading its fields;
     * the same holds for data below.
     */
    private Send_game_notification send_game_notification;
    private Data data;
    /**
     * The value is kept as text; no method here turns it into a boolean, so any test of the
     * outcome is a string comparison done by the caller.
     */
    private String success;
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * This returns the same list instance that was set, so adding to or removing from it changes
     * this response too.
     */
    public ArrayList<String> getAvailabel_goalies() {
        return availabel_goalies;
    }

    public void setAvailabel_goalies(ArrayList<String> availabel_goalies) {
        this.availabel_goalies = availabel_goalies;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmail_send() {
        return email_send;
    }

    public void setEmail_send(String email_send) {
        this.email_send = email_send;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getPending_user_email_send() {
        return pending_user_email_send;
    }

    public void setPending_user_email_send(String pending_user_email_send) {
        this.pending_user_email_send = pending_user_email_send;
    }

    public Send_game_notification getSend_game_notification() {
        return send_game_notification;
    }

    public void setSend_game_notification(Send_game_notification send_game_notification) {
        this.send_game_notification = send_game_notification;
    }

    /**
     * Non-static inner class: it holds a game type, a schedule id and a list of Strings. Its
     * schedule_id is its own and is not linked to Data.schedule_id.
     */
    public class Send_game_notification {
        private ArrayList<String> available_goliey ;
        private String game_type;
        private String schedule_id;

        /**
         * This returns the stored reference itself, so edits made through it alter this object's
         * list.
         */
        public ArrayList<String> getAvailable_goliey() {
            return available_goliey;
        }

        public void setAvailable_goliey(ArrayList<String> available_goliey) {
            this.available_goliey = available_goliey;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }
    }

    /**
     * A flat record of Strings with no logic of its own. Apart from the min_game fields, each
     * field has exactly one getter and one setter, and none of them trims, parses or checks its
     * value.
     */
    public class Data {
        private String is_delete;
        private String  is_verify;
        private String  goalie_cut;
        private String  registered_on;
        private String  kilometers_to_travel;
        private String  schedule_id;
        private String  device_token;
        private String  gender;
        private String  unpaid_game;
        private String  user_latitude;
        private String  profile_pic;
        private String  is_approve;
        private String  totalgame;
        private String  is_active;
        private String  user_type;
        private String  user_time_zone;
        private String  level_of_game;
        /**
         * min_game_60, min_game_90 and min_game_120 each have two accessor pairs (get60_min_game
         * and getMin_game_60, and so on) over one field. Whichever setter runs last decides what
         * both getters return.
         */
        private String  min_game_60;
        private String  firstname;
        private String  calibre;
        private String min_game_90;
        private String  user_longitude;
        private String min_game_120;
        private String  device_version;
        private String  avaliable_to_play;
        private String rent_a_goalie_experience;
        /**
         * This is distinct from SignupResponse.email, and copying a value between the two is left
         * to the caller.
         */
        private String email;
        private String  rating;
        private String  user_id;
        private String lastname;
        private String area_code;
        private String phone_number;
        private String ashl_register;
        private String device_type;
        private String password;
        private String birthday;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAshl_register() {
            return ashl_register;
        }

        public void setAshl_register(String ashl_register) {
            this.ashl_register = ashl_register;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getIs_verify() {
            return is_verify;
        }

        public void setIs_verify(String is_verify) {
            this.is_verify = is_verify;
        }

        public String getGoalie_cut() {
            return goalie_cut;
        }

        public void setGoalie_cut(String goalie_cut) {
            this.goalie_cut = goalie_cut;
        }

        public String getRegistered_on() {
            return registered_on;
        }

        public void setRegistered_on(String registered_on) {
            this.registered_on = registered_on;
        }

        public String getKilometers_to_travel() {
            return kilometers_to_travel;
        }

        public void setKilometers_to_travel(String kilometers_to_travel) {
            this.kilometers_to_travel = kilometers_to_travel;
        }

        /**
         * This is independent of Send_game_notification.schedule_id, even though both use the same
         * name.
         */
        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUnpaid_game() {
            return unpaid_game;
        }

        public void setUnpaid_game(String unpaid_game) {
            this.unpaid_game = unpaid_game;
        }

        public String getUser_latitude() {
            return user_latitude;
        }

        public void setUser_latitude(String user_latitude) {
            this.user_latitude = user_latitude;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }

        public String getIs_approve() {
            return is_approve;
        }

        public void setIs_approve(String is_approve) {
            this.is_approve = is_approve;
        }

        public String getTotalgame() {
            return totalgame;
        }

        public void setTotalgame(String totalgame) {
            this.totalgame = totalgame;
        }

        public String getIs_active() {
            return is_active;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_time_zone() {
            return user_time_zone;
        }

        public void setUser_time_zone(String user_time_zone) {
            this.user_time_zone = user_time_zone;
        }

        public String getLevel_of_game() {
            return level_of_game;
        }

        public void setLevel_of_game(String level_of_game) {
            this.level_of_game = level_of_game;
        }

        /**
         * This reads the same field as getMin_game_60. For example, set60_min_game("2") followed
         * by getMin_game_60() gives "2".
         */
        public String get60_min_game() {
            return min_game_60;
        }

        /**
         * This overwrites a value previously set through setMin_game_60, since both write
         * min_game_60.
         */
        public void set60_min_game(String min_game_60) {
            this.min_game_60 = min_game_60;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getCalibre() {
            return calibre;
        }

        public void setCalibre(String calibre) {
            this.calibre = calibre;
        }

        public String getUser_longitude() {
            return user_longitude;
        }

        public void setUser_longitude(String user_longitude) {
            this.user_longitude = user_longitude;
        }

        /**
         * This reads the same field as getMin_game_120 further down.
         */
        public String get120_min_game() {
            return min_game_120;
        }

        public void set120_min_game(String min_game_120) {
            this.min_game_120 = min_game_120;
        }

        public String getDevice_version() {
            return device_version;
        }

        public void setDevice_version(String device_version) {
            this.device_version = device_version;
        }

        public String getAvaliable_to_play() {
            return avaliable_to_play;
        }

        public void setAvaliable_to_play(String avaliable_to_play) {
            this.avaliable_to_play = avaliable_to_play;
        }

        public String getRent_a_goalie_experience() {
            return rent_a_goalie_experience;
        }

        public void setRent_a_goalie_experience(String rent_a_goalie_experience) {
            this.rent_a_goalie_experience = rent_a_goalie_experience;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * This reads the same field as getMin_game_90, so the two getters can never disagree.
         */
        public String get90_min_game() {
            return min_game_90;
        }

        public void set90_min_game(String min_game_90) {
            this.min_game_90 = min_game_90;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        /**
         * This is the second accessor pair for min_game_60; a call here replaces a value set
         * through set60_min_game.
         */
        public String getMin_game_60() {
            return min_game_60;
        }

        public void setMin_game_60(String min_game_60) {
            this.min_game_60 = min_game_60;
        }

        public String getMin_game_120() {
            return min_game_120;
        }

        /**
         * This writes the field that get120_min_game also returns.
         */
        public void setMin_game_120(String min_game_120) {
            this.min_game_120 = min_game_120;
        }

        public String getMin_game_90() {
            return min_game_90;
        }

        /**
         * This writes the field that get90_min_game also returns.
         */
        public void setMin_game_90(String min_game_90) {
            this.min_game_90 = min_game_90;
        }
    }


}
