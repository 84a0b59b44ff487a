/*
 * Holds a dashboard reply: service time, message and success text around a nested Data record of
 * text values such as ratings, game and payment entries and a place with coordinates. Nothing is
 * parsed or checked; setters only store values and getters return them, and any field never set
 * reads as null.
 */
package com.fenbero.coalie.Model;

public class DashBoardResponse {
    private String service_time;

    private String message;

    private Data data;

    /**
     * Success is text, so callers compare strings rather than test a boolean.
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
     * Returns null until setData has run, so check it before reading nested values.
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
     * Non-static inner class, so a Data object can only exist with an enclosing DashBoardResponse,
     * and outside code builds it via response.new Data(). Its simple name matches Data in other
     * models in this package, so code using more than one must qualify it by the outer class.
     */
    public class Data {
        /**
         * favourite_place is text kept alongside place_id and address, and nothing here ties it to
         * them.
         */
        private String favourite_place;

        private String cancel;

        private String place_id;

        /**
         * available_for_next_game and availabel are two separate fields with similar names; each
         * has its own accessor pair, and setting one leaves the other unchanged.
         */
        private String available_for_next_game;

        private String game;

        private String payment;

        /**
         * avg_rating and user_rating are distinct text values, so parse them before averaging or
         * comparing, since text order puts "4.5" after "10".
         */
        private String avg_rating;

        private String feedback;

        private String unpaid;

        /**
         * Coordinates are text, so a caller must parse both and handle null or malformed values
         * itself.
         */
        private String latitude;

        private String longitude;

        private String user_game;

        private String history;

        private String availabel;

        private String rink;

        private String address;

        private String user_rating;

        private String schedule;

        /**
         * Accessors map one-to-one onto fields with no conversion or validation.
         */
        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getFavourite_place() {
            return favourite_place;
        }

        public void setFavourite_place(String favourite_place) {
            this.favourite_place = favourite_place;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRink() {
            return rink;
        }

        public void setRink(String rink) {
            this.rink = rink;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getHistory() {
            return history;
        }

        public void setHistory(String history) {
            this.history = history;
        }

        public String getAvailabel() {
            return availabel;
        }

        public void setAvailabel(String availabel) {
            this.availabel = availabel;
        }

        public String getAvg_rating() {
            return avg_rating;
        }

        public void setAvg_rating(String avg_rating) {
            this.avg_rating = avg_rating;
        }

        public String getAvailable_for_next_game() {
            return available_for_next_game;
        }

        public void setAvailable_for_next_game(String available_for_next_game) {
            this.available_for_next_game = available_for_next_game;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getUser_game() {
            return user_game;
        }

        public void setUser_game(String user_game) {
            this.user_game = user_game;
        }

        public String getCancel() {
            return cancel;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public String getUnpaid() {
            return unpaid;
        }

        public void setUnpaid(String unpaid) {
            this.unpaid = unpaid;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getUser_rating() {
            return user_rating;
        }

        public void setUser_rating(String user_rating) {
            this.user_rating = user_rating;
        }


    }
}
