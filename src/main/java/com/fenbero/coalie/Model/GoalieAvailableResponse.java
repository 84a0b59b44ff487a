/*
 * Holds one response as plain String fields, a list of per-row Data records and a single
 * Game_details record, with no logic beyond storing and returning values. Each getter returns
 * exactly the reference last given to its setter, or null if the setter was never called. The one
 * exception is Data.schedule_id, which starts as an empty string. Data and Game_details are inner,
 * non-static classes, so building one directly needs an enclosing GoalieAvailableResponse
 * instance. Names such as schedule_id, team_name and game_datetime appear at more than one level,
 * but they are separate fields that are never kept in step. No call order is required and nothing
 * is validated.
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

/**
 * Every scalar here is a String, so numbers, flags and dates come in as text. Parsing, comparing
 * and null checks are all left to callers, since no accessor converts or checks anything.
 */
public class GoalieAvailableResponse
{
    /**
     * success is text, not a boolean, so a check must compare strings with equals. It stays null
     * until setSuccess is called.
     */
    private String success;

    /**
     * List of Data rows. It is null until setData is called, so code that loops over it must check
     * for null as well as for an empty list.
     */
    private ArrayList<Data> data;

    /**
     * A single Game_details object, apart from the rows in data. Its field names overlap with
     * Data's, but no value is ever copied between the two.
     */
    private Game_details game_details;

    /**
     * message, query and the schedule and team fields below are independent Strings. Setting one
     * never changes another, and any of them may be null.
     */
    private String message;

    private String query;

    /**
     * schedule_date and schedule_datetime are stored separately and nothing derives one from the
     * other. A caller that reads both must set both itself if they are to agree.
     */
    private String schedule_date;

    private String team_name;

    private String schedule_datetime;

    /**
     * The outer schedule_id starts as null, unlike Data.schedule_id, which starts as empty text.
     * Game_details keeps a third copy, and none of the three is synced with the others.
     */
    private String schedule_id;

    private String service_time;

    /**
     * game_rank and service_time are held as text, so ordering them needs parsing first. A plain
     * string comparison puts "10" before "9", because '1' sorts before '9'.
     */
    private String game_rank;

    /**
     * A list of ids kept as Strings. Like data, it is null until set, and duplicates or order are
     * whatever the setter's caller supplied.
     */
    private ArrayList<String> last_interest_id;

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this object's contents too.
     */
    public ArrayList<String> getLast_interest_id() {
        return last_interest_id;
    }

    /**
     * Stores the caller's list reference as given, null included. Later changes the caller makes
     * to that list show through getLast_interest_id.
     */
    public void setLast_interest_id(ArrayList<String> last_interest_id) {
        this.last_interest_id = last_interest_id;
    }

    public String getGame_rank() {
        return game_rank;
    }

    public void setGame_rank(String game_rank) {
        this.game_rank = game_rank;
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

    public String getSchedule_datetime() {
        return schedule_datetime;
    }

    public void setSchedule_datetime(String schedule_datetime) {
        this.schedule_datetime = schedule_datetime;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }
    /**
     * Returns the live list held in data, so a caller that removes a row from the result removes
     * it from this response as well.
     */
    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Keeps the passed list by reference. Passing null makes getData return null again rather than
     * an empty list.
     */
    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Returns the same Game_details instance that was set, or null. Changes made through the
     * returned object are therefore seen by every other holder of this response.
     */
    public Game_details getGame_details() {
        return game_details;
    }

    public void setGame_details(Game_details game_details) {
        this.game_details = game_details;
    }

    /**
     * Returns the raw stored text with no trimming or case folding, so " true" and "true" stay
     * different values.
     */
    public String getSuccess ()
    {
        return success;
    }

    public void setSuccess (String success)
    {
        this.success = success;
    }


    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }


    /**
     * One row of the data list. It mixes schedule fields (rink, time zones, payment) with user
     * profile fields (names, contact, device, location). Because it is a non-static inner class,
     * Java creates it through an enclosing instance, as in outer.new Data(), and each Data keeps a
     * hidden reference to that outer object.
     */
    public class Data
    {
        /**
         * avg_rating is text. Double.parseDouble throws NullPointerException on an unset value and
         * NumberFormatException on empty or non-numeric text, so any parse must guard both cases.
         */
        private String avg_rating;

        private String game;

        private String goalie_fit_in_team;

        /**
         * goalie_caliber, caliber and calibre are three distinct fields with their own accessors.
         * Writing one leaves the other two untouched, so callers must read the exact one that was
         * filled.
         */
        private String goalie_caliber;

        private String customer_id;

        private String selected_goalies;

        /**
         * distance is held as text with no unit or numeric check. "12.5" and "abc" are stored
         * alike, and any arithmetic needs a parse first.
         */
        private String distance;

        /**
         * Flag-like fields such as is_interested, is_cancel, is_favorite and is_delete are
         * Strings. A test must compare text with equals, because == compares references and can be
         * false even for equal text.
         */
        private String is_interested;

        private String game_status;

        private String game_duration;

        private String select_goalies;

        /**
         * schedule_id is the only field in this class given a starting value. A fresh Data returns
         * empty text here, while every other getter returns null until set, and
         * setSchedule_id(null) still makes it null.
         */
        private String schedule_id="";

        private String save_game;

        private String cancel_goalie_id;

        private String date;

        private String is_cancel;

        private String remainder;

        private String time;

        private String game_datetime;

        private String reposted;

        private String register_on;

        /**
         * longitude and the latitude field below form one pair, separate from user_latitude and
         * user_longitude. Building a numeric point means parsing both halves and handling a null
         * in either.
         */
        private String longitude;

        private String instruction;

        private String total_time;

        private String place_id;

        private String rink;

        /**
         * short_time_zone, time_zone, digit_timezone and user_time_zone are kept side by side with
         * no link between them. Nothing here applies any of them to game_datetime, date or time,
         * so the caller picks which one to use.
         */
        private String short_time_zone;

        /**
         * Data's team_name is its own field, separate from the outer response's team_name and from
         * Game_details.team_name. Setting one does not change the others.
         */
        private String team_name;

        /**
         * cur_time is plain text like the other time fields. It is not read from a clock here; it
         * holds only what the setter was given.
         */
        private String cur_time;

        private String format;

        private String count_goalies;

        private String is_favorite;

        private String parent_schedule_id;

        private String time_zone;

        private String playoff;

        private String address;

        private String digit_timezone;

        private String caliber;

        private String game_payment;

        private String latitude;

        private String goalies;

        private String feedback_count;

        /**
         * amount, payment and game_payment are separate text fields with no numeric check or
         * currency. Totals across rows need each value parsed, and null rows skipped or rejected.
         */
        private String amount;

        private String play_goalies;

        private String added_on;

        private String on_ice;

        private String id;

        private String payment;

        private String goalie_user_id;

        private String room_atmosphere;

        /**
         * Each of min_game_60, min_game_120 and min_game_90 can be reached through two
         * getter/setter pairs further down. Both pairs share one field, so no separate value
         * exists behind the alternate names.
         */
        private String min_game_60;

        private String min_game_120;

        private String min_game_90;

        private String goalie_on_time;

        private String birthday;

        private String ashl_register;

        private String phone_number;

        private String area_code;

        private String device_type;

        private String lastname;

        private String is_delete;

        /**
         * Held as an ordinary String with a public getter and setter, the same as every other
         * field in this row.
         */
        private String password;

        private String is_verify;

        private String feedback;

        private String goalie_cut;

        private String registered_on;

        private String kilometers_to_travel;

        private String device_token;

        private String gender;

        private String unpaid_game;

        private String user_latitude;

        private String user_id;

        private String profile_pic;

        private String is_approve;

        /**
         * totalgame, feedback_count and count_goalies are counts stored as text. Adding them needs
         * Integer.parseInt, which throws on null, on empty text and on values beyond the int
         * range.
         */
        private String totalgame;

        private String is_active;

        private String user_type;

        private String user_time_zone;

        private String level_of_game;

        private String firstname;

        private String calibre;

        private String user_longitude;

        private String device_version;

        /**
         * avaliable_to_play is read and written only through the accessors named exactly as the
         * field, getAvaliable_to_play and setAvaliable_to_play.
         */
        private String avaliable_to_play;

        private String rent_a_goalie_experience;

        private String email;

        private String rating;

        public String getAvg_rating() {
            return avg_rating;
        }

        public void setAvg_rating(String avg_rating) {
            this.avg_rating = avg_rating;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getGoalie_fit_in_team() {
            return goalie_fit_in_team;
        }

        public void setGoalie_fit_in_team(String goalie_fit_in_team) {
            this.goalie_fit_in_team = goalie_fit_in_team;
        }

        public String getGoalie_caliber() {
            return goalie_caliber;
        }

        public void setGoalie_caliber(String goalie_caliber) {
            this.goalie_caliber = goalie_caliber;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getSelected_goalies() {
            return selected_goalies;
        }

        public void setSelected_goalies(String selected_goalies) {
            this.selected_goalies = selected_goalies;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getIs_interested() {
            return is_interested;
        }

        public void setIs_interested(String is_interested) {
            this.is_interested = is_interested;
        }

        public String getGame_status() {
            return game_status;
        }

        public void setGame_status(String game_status) {
            this.game_status = game_status;
        }

        public String getGame_duration() {
            return game_duration;
        }

        public void setGame_duration(String game_duration) {
            this.game_duration = game_duration;
        }

        public String getSelect_goalies() {
            return select_goalies;
        }

        public void setSelect_goalies(String select_goalies) {
            this.select_goalies = select_goalies;
        }

        /**
         * On a fresh Data this returns empty text rather than null. A null check alone therefore
         * does not show whether a value was ever assigned, so callers that care must also test
         * isEmpty.
         */
        public String getSchedule_id() {
            return schedule_id;
        }

        /**
         * Replaces the starting empty text with whatever is passed, null included. Nothing
         * restores the starting value afterwards.
         */
        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getSave_game() {
            return save_game;
        }

        public void setSave_game(String save_game) {
            this.save_game = save_game;
        }

        public String getCancel_goalie_id() {
            return cancel_goalie_id;
        }

        public void setCancel_goalie_id(String cancel_goalie_id) {
            this.cancel_goalie_id = cancel_goalie_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(String is_cancel) {
            this.is_cancel = is_cancel;
        }

        public String getRemainder() {
            return remainder;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getGame_datetime() {
            return game_datetime;
        }

        public void setGame_datetime(String game_datetime) {
            this.game_datetime = game_datetime;
        }

        public String getReposted() {
            return reposted;
        }

        public void setReposted(String reposted) {
            this.reposted = reposted;
        }

        public String getRegister_on() {
            return register_on;
        }

        public void setRegister_on(String register_on) {
            this.register_on = register_on;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getRink() {
            return rink;
        }

        public void setRink(String rink) {
            this.rink = rink;
        }

        public String getShort_time_zone() {
            return short_time_zone;
        }

        public void setShort_time_zone(String short_time_zone) {
            this.short_time_zone = short_time_zone;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getCur_time() {
            return cur_time;
        }

        public void setCur_time(String cur_time) {
            this.cur_time = cur_time;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getCount_goalies() {
            return count_goalies;
        }

        public void setCount_goalies(String count_goalies) {
            this.count_goalies = count_goalies;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(String is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getParent_schedule_id() {
            return parent_schedule_id;
        }

        public void setParent_schedule_id(String parent_schedule_id) {
            this.parent_schedule_id = parent_schedule_id;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public String getPlayoff() {
            return playoff;
        }

        public void setPlayoff(String playoff) {
            this.playoff = playoff;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDigit_timezone() {
            return digit_timezone;
        }

        public void setDigit_timezone(String digit_timezone) {
            this.digit_timezone = digit_timezone;
        }

        public String getCaliber() {
            return caliber;
        }

        public void setCaliber(String caliber) {
            this.caliber = caliber;
        }

        public String getGame_payment() {
            return game_payment;
        }

        public void setGame_payment(String game_payment) {
            this.game_payment = game_payment;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getGoalies() {
            return goalies;
        }

        public void setGoalies(String goalies) {
            this.goalies = goalies;
        }

        public String getFeedback_count() {
            return feedback_count;
        }

        public void setFeedback_count(String feedback_count) {
            this.feedback_count = feedback_count;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPlay_goalies() {
            return play_goalies;
        }

        public void setPlay_goalies(String play_goalies) {
            this.play_goalies = play_goalies;
        }

        public String getAdded_on() {
            return added_on;
        }

        public void setAdded_on(String added_on) {
            this.added_on = added_on;
        }

        public String getOn_ice() {
            return on_ice;
        }

        public void setOn_ice(String on_ice) {
            this.on_ice = on_ice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getGoalie_user_id() {
            return goalie_user_id;
        }

        public void setGoalie_user_id(String goalie_user_id) {
            this.goalie_user_id = goalie_user_id;
        }

        public String getRoom_atmosphere() {
            return room_atmosphere;
        }

        public void setRoom_atmosphere(String room_atmosphere) {
            this.room_atmosphere = room_atmosphere;
        }

        /**
         * getMin_game_60 reads the same field as get60_min_game. A value stored through
         * set60_min_game is returned here as well.
         */
        public String getMin_game_60() {
            return min_game_60;
        }

        /**
         * Writes the field shared with set60_min_game, so whichever of the two setters ran last
         * decides the value both getters return.
         */
        public void setMin_game_60(String min_game_60) {
            this.min_game_60 = min_game_60;
        }

        /**
         * getMin_game_120 and get120_min_game return the same field. For example, calling
         * setMin_game_120("a") and then set120_min_game("b") makes both getters return "b".
         */
        public String getMin_game_120() {
            return min_game_120;
        }

        public void setMin_game_120(String min_game_120) {
            this.min_game_120 = min_game_120;
        }

        /**
         * getMin_game_90 shares its field with get90_min_game, so both names always return the
         * same value.
         */
        public String getMin_game_90() {
            return min_game_90;
        }

        public void setMin_game_90(String min_game_90) {
            this.min_game_90 = min_game_90;
        }

        public String getGoalie_on_time() {
            return goalie_on_time;
        }

        public void setGoalie_on_time(String goalie_on_time) {
            this.goalie_on_time = goalie_on_time;
        }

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

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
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

        /**
         * kilometers_to_travel is text even though it names a distance. Comparing it with
         * distance, for example, needs both parsed first, and each may be null independently.
         */
        public String getKilometers_to_travel() {
            return kilometers_to_travel;
        }

        public void setKilometers_to_travel(String kilometers_to_travel) {
            this.kilometers_to_travel = kilometers_to_travel;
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

        /**
         * user_latitude pairs with user_longitude, separate from the row's latitude and longitude.
         * Distance between the two points is not computed anywhere in this class.
         */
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
         * This is a second accessor over min_game_60, and it returns exactly what getMin_game_60
         * returns.
         */
        public String get60_min_game() {
            return min_game_60;
        }

        /**
         * Writes min_game_60, the same field as setMin_game_60. Either name overwrites a value
         * stored through the other.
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
         * Reads min_game_120 and is interchangeable with getMin_game_120.
         */
        public String get120_min_game() {
            return min_game_120;
        }

        /**
         * Writes min_game_120, the same field setMin_game_120 writes.
         */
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
         * Reads min_game_90 and is interchangeable with getMin_game_90.
         */
        public String get90_min_game() {
            return min_game_90;
        }

        /**
         * Writes min_game_90. The last write through this method or setMin_game_90 wins.
         */
        public void set90_min_game(String min_game_90) {
            this.min_game_90 = min_game_90;
        }
        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

    }

    /**
     * Schedule details held once per response. Every field name here also appears in Data, but the
     * two are unrelated types: one cannot be used where the other is expected, and copying means
     * moving each field by hand. It is also a non-static inner class, so it is created through an
     * enclosing GoalieAvailableResponse.
     */
    public class Game_details {
        private String address;

        private String caliber;

        private String cancel_goalie_id;

        private String cur_time;

        private String date;

        private String digit_timezone;

        private String format;

        private String game_datetime;

        private String game_duration;

        private String game_payment;

        private String gender;

        private String goalies;

        private String instruction;

        private String is_cancel;

        private String is_delete;

        private String is_favorite;

        private String latitude;

        private String longitude;

        private String parent_schedule_id;

        private String place_id;

        private String playoff;

        private String register_on;

        private String remainder;

        private String reposted;

        private String rink;

        private String save_game;

        /**
         * Unlike Data.schedule_id, this field has no starting value, so getSchedule_id here
         * returns null until set.
         */
        private String schedule_id;

        private String short_time_zone;

        private String team_name;

        private String time;

        private String time_zone;

        private String total_time;

        private String user_id;

        /**
         * Returns game_duration as text with no unit attached. Comparing it with Data's min_game
         * fields requires parsing on both sides.
         */
        public String getGame_duration() {
            return game_duration;
        }

        public void setGame_duration(String game_duration) {
            this.game_duration = game_duration;
        }



        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getSave_game() {
            return save_game;
        }

        public void setSave_game(String save_game) {
            this.save_game = save_game;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }
        public String getCancel_goalie_id() {
            return cancel_goalie_id;
        }

        public void setCancel_goalie_id(String cancel_goalie_id) {
            this.cancel_goalie_id = cancel_goalie_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(String is_cancel) {
            this.is_cancel = is_cancel;
        }

        public String getRemainder() {
            return remainder;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getGame_datetime() {
            return game_datetime;
        }

        public void setGame_datetime(String game_datetime) {
            this.game_datetime = game_datetime;
        }

        public String getReposted() {
            return reposted;
        }

        public void setReposted(String reposted) {
            this.reposted = reposted;
        }


        /**
         * gender exists both here and on each Data row. The two are independent fields, and no
         * accessor compares or copies them.
         */
        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
        public String getRegister_on() {
            return register_on;
        }

        public void setRegister_on(String register_on) {
            this.register_on = register_on;
        }
        /**
         * user_id here is separate from each Data row's user_id and goalie_user_id. Matching a row
         * to this game means comparing the strings with equals.
         */
        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getRink() {
            return rink;
        }

        public void setRink(String rink) {
            this.rink = rink;
        }

        public String getShort_time_zone() {
            return short_time_zone;
        }

        public void setShort_time_zone(String short_time_zone) {
            this.short_time_zone = short_time_zone;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getCur_time() {
            return cur_time;
        }

        public void setCur_time(String cur_time) {
            this.cur_time = cur_time;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }


        public String getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(String is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getParent_schedule_id() {
            return parent_schedule_id;
        }

        public void setParent_schedule_id(String parent_schedule_id) {
            this.parent_schedule_id = parent_schedule_id;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public String getPlayoff() {
            return playoff;
        }

        public void setPlayoff(String playoff) {
            this.playoff = playoff;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDigit_timezone() {
            return digit_timezone;
        }

        public void setDigit_timezone(String digit_timezone) {
            this.digit_timezone = digit_timezone;
        }

        public String getCaliber() {
            return caliber;
        }

        public void setCaliber(String caliber) {
            this.caliber = caliber;
        }

        public String getGame_payment() {
            return game_payment;
        }

        public void setGame_payment(String game_payment) {
            this.game_payment = game_payment;
        }

        /**
         * latitude is text like longitude. Parsing either with Double.parseDouble throws if it is
         * null or not a number, so a location check must cover both.
         */
        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        /**
         * goalies is a single String, not a list or number. A caller needing a count or entries
         * must parse it, and it is unrelated to Data's goalies, count_goalies and select_goalies
         * fields.
         */
        public String getGoalies() {
            return goalies;
        }

        public void setGoalies(String goalies) {
            this.goalies = goalies;
        }
    }
}
