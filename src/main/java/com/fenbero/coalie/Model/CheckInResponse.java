/*
 * Holds the reply to a check-in request: an outer record with service time, success text, a
 * message and a list of email strings, plus a nested Data record of game and schedule details.
 * Every value is plain text or a list of text, stored as given with no parsing or checks, and
 * callers read it through the getters after the object has been filled. No field has an
 * initialiser, so anything never set reads as null.
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

public class CheckInResponse {
    /**
     * Kept as text rather than a date type, so a reader that needs a time must parse it and cope
     * with null.
     */
    private String service_time;

    /**
     * Null until setData is called, so callers must check it before reading nested details.
     */
    private Data data;

    /**
     * Success is a String, not a boolean, so callers compare its text, and a null here is distinct
     * from any text value.
     */
    private String success;

    private String message;

    /**
     * The list is stored and returned by reference, so changes a caller makes to the returned list
     * show up in this object, and null stays null rather than becoming an empty list.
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

    /**
     * Returns the stored Data reference itself, so edits made through it change this response.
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
     * Keeps the given list itself, not a copy, so the caller still shares it after this call.
     */
    public void setEmail (ArrayList<String> email)
    {
        this.email = email;
    }

    /**
     * Inner class rather than static nested, so each Data instance is tied to an enclosing
     * CheckInResponse, and code outside this class must create one with outer.new Data(). Its
     * simple name matches Data in other models of this package, so code using more than one must
     * qualify it by the outer class.
     */
    public class Data {
        private String caliber;

        private String cancel_goalie_id;

        private String place_id;

        private String gender;

        private String goalies;

        private String save_game;

        /**
         * game_datetime, date and time are three separate text fields, and nothing here keeps them
         * consistent, so changing one does not update the others.
         */
        private String game_datetime;

        private String schedule_id;

        private String playoff;

        private String time;

        /**
         * game_duration is text with no unit stated in the code, so convert and check it before
         * any arithmetic.
         */
        private String game_duration;

        /**
         * distance is text, so parse it before comparing: string order differs from numeric order,
         * for example "10" sorts before "9".
         */
        private String distance;

        /**
         * The three time zone fields (time_zone, digit_timezone, short_time_zone) are stored
         * independently, and the class never derives one from another.
         */
        private String time_zone;

        /**
         * Flag-like fields such as is_favorite, is_cancel and is_delete are Strings, so their
         * meaning depends on the text a caller compares against, and null is a possible extra
         * state.
         */
        private String is_favorite;

        private String digit_timezone;

        private String user_id;

        private String is_cancel;

        private String remainder;

        private String format;

        /**
         * latitude and longitude are separate text fields, so a caller must parse both, and a null
         * or malformed value in either fails only at that parse.
         */
        private String latitude;

        private String register_on;

        private String instruction;

        /**
         * parent_schedule_id is another schedule id held as text, and Data keeps no reference to
         * the parent record itself.
         */
        private String parent_schedule_id;

        private String longitude;

        private String rink;

        private String date;

        private String reposted;

        private String is_delete;

        private String short_time_zone;

        private String address;

        private String game_payment;

        /**
         * team_name, rink and address are free text with no length or format rule in this class.
         */
        private String team_name;

        /**
         * Each accessor below only reads or replaces one field, with no validation, trimming or
         * conversion.
         */
        public String getDate ()
        {
            return date;
        }

        public void setDate (String date)
        {
            this.date = date;
        }

        public String getRink ()
        {
            return rink;
        }

        public void setRink (String rink)
        {
            this.rink = rink;
        }

        public String getIs_favorite ()
        {
            return is_favorite;
        }

        public void setIs_favorite (String is_favorite)
        {
            this.is_favorite = is_favorite;
        }

        public String getGender ()
        {
            return gender;
        }

        public void setGender (String gender)
        {
            this.gender = gender;
        }

        public String getDistance ()
        {
            return distance;
        }

        public void setDistance (String distance)
        {
            this.distance = distance;
        }

        public String getSave_game ()
        {
            return save_game;
        }

        public void setSave_game (String save_game)
        {
            this.save_game = save_game;
        }

        public String getLatitude ()
        {
            return latitude;
        }

        public void setLatitude (String latitude)
        {
            this.latitude = latitude;
        }

        public String getGame_datetime ()
        {
            return game_datetime;
        }

        public void setGame_datetime (String game_datetime)
        {
            this.game_datetime = game_datetime;
        }

        public String getGame_duration ()
        {
            return game_duration;
        }

        public void setGame_duration (String game_duration)
        {
            this.game_duration = game_duration;
        }


        public String getIs_cancel ()
        {
            return is_cancel;
        }

        public void setIs_cancel (String is_cancel)
        {
            this.is_cancel = is_cancel;
        }

        public String getDigit_timezone ()
        {
            return digit_timezone;
        }

        public void setDigit_timezone (String digit_timezone)
        {
            this.digit_timezone = digit_timezone;
        }


        public String getPlace_id ()
        {
            return place_id;
        }

        public void setPlace_id (String place_id)
        {
            this.place_id = place_id;
        }

        public String getLongitude ()
        {
            return longitude;
        }

        public void setLongitude (String longitude)
        {
            this.longitude = longitude;
        }

        public String getAddress ()
        {
            return address;
        }

        public void setAddress (String address)
        {
            this.address = address;
        }

        public String getRegister_on ()
        {
            return register_on;
        }

        public void setRegister_on (String register_on)
        {
            this.register_on = register_on;
        }

        public String getParent_schedule_id ()
        {
            return parent_schedule_id;
        }

        public void setParent_schedule_id (String parent_schedule_id)
        {
            this.parent_schedule_id = parent_schedule_id;
        }

        public String getCaliber ()
        {
            return caliber;
        }

        public void setCaliber (String caliber)
        {
            this.caliber = caliber;
        }

        public String getCancel_goalie_id ()
        {
            return cancel_goalie_id;
        }

        public void setCancel_goalie_id (String cancel_goalie_id)
        {
            this.cancel_goalie_id = cancel_goalie_id;
        }

        public String getFormat ()
        {
            return format;
        }

        public void setFormat (String format)
        {
            this.format = format;
        }

        public String getGame_payment ()
        {
            return game_payment;
        }

        public void setGame_payment (String game_payment)
        {
            this.game_payment = game_payment;
        }

        public String getTime_zone ()
        {
            return time_zone;
        }

        public void setTime_zone (String time_zone)
        {
            this.time_zone = time_zone;
        }

        public String getTeam_name ()
        {
            return team_name;
        }

        public void setTeam_name (String team_name)
        {
            this.team_name = team_name;
        }

        public String getPlayoff ()
        {
            return playoff;
        }

        public void setPlayoff (String playoff)
        {
            this.playoff = playoff;
        }

        public String getIs_delete ()
        {
            return is_delete;
        }

        public void setIs_delete (String is_delete)
        {
            this.is_delete = is_delete;
        }

        public String getGoalies ()
        {
            return goalies;
        }

        public void setGoalies (String goalies)
        {
            this.goalies = goalies;
        }

        public String getShort_time_zone ()
        {
            return short_time_zone;
        }

        public void setShort_time_zone (String short_time_zone)
        {
            this.short_time_zone = short_time_zone;
        }


        public String getUser_id ()
        {
            return user_id;
        }

        public void setUser_id (String user_id)
        {
            this.user_id = user_id;
        }

        public String getInstruction ()
        {
            return instruction;
        }

        public void setInstruction (String instruction)
        {
            this.instruction = instruction;
        }


        public String getTime ()
        {
            return time;
        }

        public void setTime (String time)
        {
            this.time = time;
        }

        public String getSchedule_id ()
        {
            return schedule_id;
        }

        public void setSchedule_id (String schedule_id)
        {
            this.schedule_id = schedule_id;
        }


        public String getRemainder ()
        {
            return remainder;
        }

        public void setRemainder (String remainder)
        {
            this.remainder = remainder;
        }

        public String getReposted ()
        {
            return reposted;
        }

        public void setReposted (String reposted)
        {
            this.reposted = reposted;
        }


    }
}
