/*
 * Holds a response envelope whose data list carries history records. Each record is a Data object
 * of plain String fields with get/set pairs and no other logic. A reader gets the list through
 * getData and then pulls values from each Data record. Nothing is validated, converted or
 * defaulted, so every field stays null until a setter or a field-binding deserializer fills it.
 * Field names are snake_case with no mapping annotations, so any binder that matches keys to field
 * names needs exactly these spellings.
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

public class HistoryResponse {

    /**
     * Each element is an instance of the inner Data class and so belongs to an enclosing
     * HistoryResponse. The list is null, not empty, until setData runs or a binder fills it.
     */
    private ArrayList<Data> data;

    /**
     * Kept as raw text; nothing in this class parses it into a time value or compares it with
     * anything.
     */
    private String service_time;

    /**
     * Stored and returned unchanged; the class never builds or replaces this text itself.
     */
    private String message;

    /**
     * A String rather than a boolean, so callers must compare its text. A missing value leaves it
     * null, and calling equals on it then throws NullPointerException, so compare with the literal
     * on the left.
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
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this response. Check for null before iterating, since an absent list is never
     * replaced with an empty one.
     */
    public ArrayList<Data> getData ()
    {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getData.
     */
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
     * A non-static inner class, so creating a Data from outside needs an enclosing HistoryResponse
     * instance, as in response.new Data(). Every field is a String, including counts, distances,
     * coordinates, money and flags, so any numeric or boolean use needs parsing at the call site.
     */
    public class Data{
        private String phone_number;

        /**
         * Text, not a number: a value of "25" must go through Integer.parseInt to become 25 before
         * any distance comparison. Integer.parseInt on null throws NumberFormatException, so check
         * for null first.
         */
        private String kilometers_to_travel;

        private String payment;

        /**
         * This flag, like is_verify, is_approve, is_active, is_delete and is_cancel, is stored as
         * text. The class attaches no meaning to its value, so any test must compare against the
         * exact strings the data carries.
         */
        private String ashl_register;

        /**
         * register_on here and registered_on further down are two separate fields with separate
         * accessors. Each is filled only from its own key, so merging or renaming one changes
         * which value a caller sees.
         */
        private String register_on;

        private String goalie_cut;

        private String user_id;

        private String device_type;

        private String password;

        private String area_code;

        private String level_of_game;

        private String lastname;

        private String user_time_zone;

        private String is_verify;

        /**
         * calibre and the later caliber are distinct fields. getCalibre and getCaliber each return
         * only their own value, so a caller reading one never sees data bound to the other.
         */
        private String calibre;

        private String device_token;

        /**
         * user_latitude and user_longitude are separate from the latitude and longitude fields
         * declared later. Both pairs are text, so "43.65" needs Double.parseDouble, giving 43.65,
         * before any distance math.
         */
        private String user_latitude;

        private String on_ice;

        /**
         * A rating such as "4.5" stays text; Double.parseDouble turns it into 4.5. A null rating
         * makes parseDouble throw NullPointerException, and a blank one makes it throw
         * NumberFormatException.
         */
        private String rating;

        private String profile_pic;

        private String room_atmosphere;

        private String user_type;

        /**
         * Counts such as totalgame, available_goalies, count_goalies, play_goalies and
         * feedback_count are text. "12" needs Integer.parseInt to become 12, and nothing keeps
         * these counts consistent with one another.
         */
        private String totalgame;

        private String id;

        private String device_version;

        /**
         * Kept under the avaliable_to_play spelling, which its getter and setter repeat. Renaming
         * the field would stop any binder that matches by field name from filling it.
         */
        private String avaliable_to_play;

        private String email;

        private String firstname;

        private String is_approve;

        private String gender;

        private String user_longitude;

        private String birthday;

        private String rent_a_goalie_experience;

        private String is_active;

        private String registered_on;

        private String available_goalies;

        /**
         * One of four time-zone fields, together with user_time_zone, short_time_zone and
         * digit_timezone. Each has its own accessor and none is derived from another, so setting
         * one leaves the other three unchanged.
         */
        private String time_zone;

        /**
         * A money amount kept as text. The class applies no currency, rounding or scale, so
         * "49.50" reaches the caller unchanged. Any arithmetic must parse it first; new
         * BigDecimal("49.50") keeps both decimals exact, where double may not.
         */
        private String amount;

        private String favourite_place;

        public String getFavourite_place() {
            return favourite_place;
        }

        /**
         * Like every setter in this class, it assigns without checks, so passing null or an empty
         * string overwrites whatever was stored before.
         */
        public void setFavourite_place(String favourite_place) {
            this.favourite_place = favourite_place;
        }

        public String getAshl_register ()
        {
            return ashl_register;
        }

        public void setAshl_register (String ashl_register)
        {
            this.ashl_register = ashl_register;
        }

        public String getPhone_number ()
        {
            return phone_number;
        }

        public void setPhone_number (String phone_number)
        {
            this.phone_number = phone_number;
        }

        public String getPassword ()
        {
            return password;
        }

        public void setPassword (String password)
        {
            this.password = password;
        }

        public String getKilometers_to_travel ()
        {
            return kilometers_to_travel;
        }

        public void setKilometers_to_travel (String kilometers_to_travel)
        {
            this.kilometers_to_travel = kilometers_to_travel;
        }

        public String getUser_latitude ()
        {
            return user_latitude;
        }

        public void setUser_latitude (String user_latitude)
        {
            this.user_latitude = user_latitude;
        }

        public String getUser_type ()
        {
            return user_type;
        }

        public void setUser_type (String user_type)
        {
            this.user_type = user_type;
        }

        public String getUser_time_zone ()
        {
            return user_time_zone;
        }

        public void setUser_time_zone (String user_time_zone)
        {
            this.user_time_zone = user_time_zone;
        }

        public String getCalibre ()
        {
            return calibre;
        }

        public void setCalibre (String calibre)
        {
            this.calibre = calibre;
        }

        public String getRent_a_goalie_experience ()
        {
            return rent_a_goalie_experience;
        }

        public void setRent_a_goalie_experience (String rent_a_goalie_experience)
        {
            this.rent_a_goalie_experience = rent_a_goalie_experience;
        }

        public String getAvaliable_to_play ()
        {
            return avaliable_to_play;
        }

        public void setAvaliable_to_play (String avaliable_to_play)
        {
            this.avaliable_to_play = avaliable_to_play;
        }

        public String getEmail ()
        {
            return email;
        }

        public void setEmail (String email)
        {
            this.email = email;
        }

        public String getBirthday ()
        {
            return birthday;
        }

        public void setBirthday (String birthday)
        {
            this.birthday = birthday;
        }

        public String getDevice_type ()
        {
            return device_type;
        }

        public void setDevice_type (String device_type)
        {
            this.device_type = device_type;
        }

        public String getArea_code ()
        {
            return area_code;
        }

        public void setArea_code (String area_code)
        {
            this.area_code = area_code;
        }

        public String getIs_verify ()
        {
            return is_verify;
        }

        public void setIs_verify (String is_verify)
        {
            this.is_verify = is_verify;
        }

        public String getRegistered_on ()
        {
            return registered_on;
        }

        public void setRegistered_on (String registered_on)
        {
            this.registered_on = registered_on;
        }

        public String getDevice_token ()
        {
            return device_token;
        }

        public void setDevice_token (String device_token)
        {
            this.device_token = device_token;
        }

        public String getAvailable_goalies ()
        {
            return available_goalies;
        }

        public void setAvailable_goalies (String available_goalies)
        {
            this.available_goalies = available_goalies;
        }

        /**
         * unpaid_game is declared below these accessors. Java resolves field references regardless
         * of declaration order, so moving the declaration changes nothing.
         */
        public String getUnpaid_game() {
            return unpaid_game;
        }

        public void setUnpaid_game(String unpaid_game) {
            this.unpaid_game = unpaid_game;
        }

        private String  unpaid_game;


        public String getHistory_goalies ()
        {
            return history_goalies;
        }

        public void setHistory_goalies (String history_goalies)
        {
            this.history_goalies = history_goalies;
        }

        private String history_goalies;

        public String getProfile_pic ()
        {
            return profile_pic;
        }

        public void setProfile_pic (String profile_pic)
        {
            this.profile_pic = profile_pic;
        }

        public String getTotalgame ()
        {
            return totalgame;
        }

        public void setTotalgame (String totalgame)
        {
            this.totalgame = totalgame;
        }


        public String getIs_active ()
        {
            return is_active;
        }

        public void setIs_active (String is_active)
        {
            this.is_active = is_active;
        }

        public String getLevel_of_game ()
        {
            return level_of_game;
        }

        public void setLevel_of_game (String level_of_game)
        {
            this.level_of_game = level_of_game;
        }

        public String getUser_longitude ()
        {
            return user_longitude;
        }

        public void setUser_longitude (String user_longitude)
        {
            this.user_longitude = user_longitude;
        }

        public String getDevice_version ()
        {
            return device_version;
        }

        public void setDevice_version (String device_version)
        {
            this.device_version = device_version;
        }

        public String getAdded_on ()
        {
            return added_on;
        }

        public void setAdded_on (String added_on)
        {
            this.added_on = added_on;
        }

        private String added_on;

        public String getOn_ice ()
        {
            return on_ice;
        }

        public void setOn_ice (String on_ice)
        {
            this.on_ice = on_ice;
        }

        /**
         * The getter and setter for feedback_count sit further down beside getGame_duration, not
         * next to this field.
         */
        private String feedback_count;

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        private String feedback;

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String getIs_approve ()
        {
            return is_approve;
        }

        public void setIs_approve (String is_approve)
        {
            this.is_approve = is_approve;
        }

        public String getPayment ()
        {
            return payment;
        }

        public void setPayment (String payment)
        {
            this.payment = payment;
        }

        /**
         * goalie_user_id, user_id, customer_id and id are four separate identifiers, each returned
         * only by its own getter. None is filled from another, so a record can carry any subset of
         * them.
         */
        public String getGoalie_user_id ()
        {
            return goalie_user_id;
        }

        public void setGoalie_user_id (String goalie_user_id)
        {
            this.goalie_user_id = goalie_user_id;
        }

        private String goalie_user_id;

        public String getRating ()
        {
            return rating;
        }

        public void setRating (String rating)
        {
            this.rating = rating;
        }

        public String getRoom_atmosphere ()
        {
            return room_atmosphere;
        }

        public void setRoom_atmosphere (String room_atmosphere)
        {
            this.room_atmosphere = room_atmosphere;
        }

        private String customer_id;

        public String getCustomer_id ()
        {
            return customer_id;
        }

        public void setCustomer_id (String customer_id)
        {
            this.customer_id = customer_id;
        }

        public String getLastname ()
        {
            return lastname;
        }

        public void setLastname (String lastname)
        {
            this.lastname = lastname;
        }

        public String getFirstname ()
        {
            return firstname;
        }

        public void setFirstname (String firstname)
        {
            this.firstname = firstname;
        }

        public String getAmount ()
        {
            return amount;
        }

        public void setAmount (String amount)
        {
            this.amount = amount;
        }

        /**
         * goalie_cut, payment, amount and game_payment are separate text fields. Nothing here
         * relates them, so any total or share must be computed by the caller after parsing each
         * one.
         */
        public String getGoalie_cut() {
            return goalie_cut;
        }

        public void setGoalie_cut(String goalie_cut) {
            this.goalie_cut = goalie_cut;
        }

        public String getPlay_goalies() {
            return play_goalies;
        }

        public void setPlay_goalies(String play_goalies) {
            this.play_goalies = play_goalies;
        }

        private String play_goalies;

        public String getCount_goalies() {
            return count_goalies;
        }

        public void setCount_goalies(String count_goalies) {
            this.count_goalies = count_goalies;
        }

        private String count_goalies;

        private String game_duration;

        public String getFeedback_count() {
            return feedback_count;
        }

        public void setFeedback_count(String feedback_count) {
            this.feedback_count = feedback_count;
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

        private String select_goalies;

        /**
         * schedule_id and parent_schedule_id are independent. The class does not link a record to
         * its parent, so following that relation needs a lookup outside this object.
         */
        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        private String schedule_id;

        public String getSave_game() {
            return save_game;
        }

        public void setSave_game(String save_game) {
            this.save_game = save_game;
        }

        private String save_game;

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        private String is_delete;

        public String getCancel_goalie_id() {
            return cancel_goalie_id;
        }

        public void setCancel_goalie_id(String cancel_goalie_id) {
            this.cancel_goalie_id = cancel_goalie_id;
        }

        private String cancel_goalie_id;

        public String getGame_status() {
            return game_status;
        }

        public void setGame_status(String game_status) {
            this.game_status = game_status;
        }

        private String game_status;

        /**
         * date, time, game_datetime and cur_time are four unrelated strings. Nothing combines date
         * and time into game_datetime or checks that they agree, so a caller must choose which one
         * to trust.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        private String date;

        public String getIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(String is_cancel) {
            this.is_cancel = is_cancel;
        }

        private String is_cancel;

        public String getRemainder() {
            return remainder;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        private String remainder;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        private String time;

        public String getGame_datetime() {
            return game_datetime;
        }

        public void setGame_datetime(String game_datetime) {
            this.game_datetime = game_datetime;
        }

        private String game_datetime;

        public String getReposted() {
            return reposted;
        }

        public void setReposted(String reposted) {
            this.reposted = reposted;
        }

        private String reposted;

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

        /**
         * longitude and the later latitude form a second coordinate pair beside user_longitude and
         * user_latitude. Pick the getter that matches the key the value was bound from.
         */
        private String longitude;

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        private String instruction;

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        private String total_time;

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        private String place_id;

        public String getRink() {
            return rink;
        }

        public void setRink(String rink) {
            this.rink = rink;
        }

        private String rink;

        public String getShort_time_zone() {
            return short_time_zone;
        }

        public void setShort_time_zone(String short_time_zone) {
            this.short_time_zone = short_time_zone;
        }

        private String short_time_zone;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        private String team_name;

        public String getCur_time() {
            return cur_time;
        }

        public void setCur_time(String cur_time) {
            this.cur_time = cur_time;
        }

        private String cur_time;

        /**
         * format is plain text; the class does not apply it to date, time or any other field when
         * returning them.
         */
        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        private String format;

        public String getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(String is_favorite) {
            this.is_favorite = is_favorite;
        }

        private String is_favorite;

        public String getParent_schedule_id() {
            return parent_schedule_id;
        }

        public void setParent_schedule_id(String parent_schedule_id) {
            this.parent_schedule_id = parent_schedule_id;
        }

        private String parent_schedule_id;

        public String getTime_zone() {
            return time_zone;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        /**
         * playoff is another text flag with no interpretation here; compare its string rather than
         * assuming a boolean form.
         */
        public String getPlayoff() {
            return playoff;
        }

        public void setPlayoff(String playoff) {
            this.playoff = playoff;
        }

        private String playoff;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        private String address;

        public String getDigit_timezone() {
            return digit_timezone;
        }

        public void setDigit_timezone(String digit_timezone) {
            this.digit_timezone = digit_timezone;
        }

        private String digit_timezone;

        public String getCaliber() {
            return caliber;
        }

        public void setCaliber(String caliber) {
            this.caliber = caliber;
        }

        private String caliber;

        public String getGame_payment() {
            return game_payment;
        }

        public void setGame_payment(String game_payment) {
            this.game_payment = game_payment;
        }

        private String game_payment;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        private String latitude;

        public String getGoalies() {
            return goalies;
        }

        public void setGoalies(String goalies) {
            this.goalies = goalies;
        }

        /**
         * Held as one String rather than a collection; the class does no splitting or parsing of
         * it.
         */
        private String goalies;

    }
}
