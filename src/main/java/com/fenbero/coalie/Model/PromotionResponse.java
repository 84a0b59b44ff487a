/*
 * Holds a response envelope whose data list carries promotion records. Each record is a Data
 * object of String fields with get/set pairs and no logic. Callers take the list from getData and
 * read each record. Dates, image sizes and flags all stay text, and every field is null until set.
 */
package com.fenbero.coalie.Model;

import java.util.ArrayList;

public class PromotionResponse {

    /**
     * Null rather than empty until setData runs or a binder fills it; getData hands back this same
     * list, not a copy.
     */
    private ArrayList<Data> data;

    private String service_time;

    private String message;

    /**
     * Text, not a boolean; callers compare its string and must allow for null when no value was
     * bound.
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
     * Returns the stored list itself, so changes made through the result alter this response.
     */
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
     * A non-static inner class, so creating one from outside needs an enclosing PromotionResponse
     * instance, as in response.new Data().
     */
    public class Data{
        private String id;

        /**
         * start_date and end_date are plain strings. The class never checks that the start
         * precedes the end or compares either with the current time, so any active-window test
         * must parse both first.
         */
        private String end_date;

        /**
         * image_height and image_width are text. "300" needs Integer.parseInt to give 300 before
         * any numeric use, and the class does not pair them or check that both are present.
         */
        private String image_height;

        private String promotion_desc;

        private String promotion_title;

        private String is_deleted;

        /**
         * value1 through value4 carry no meaning in this class; each is stored and returned
         * unchanged.
         */
        private String value3;

        private String value4;

        private String user_type;

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        private String value1;

        /**
         * is_redeemed and is_deleted are text flags. Tests must compare their strings, and a null
         * value fails any equals call made on it.
         */
        private String is_redeemed;

        private String start_date;

        private String image_width;

        private String value2;

        private String promotion_image;

        public String getAdded_on() {
            return added_on;
        }

        public void setAdded_on(String added_on) {
            this.added_on = added_on;
        }

        private String added_on;

        private String promotion_type_id;

        public String getImage_height() {
            return image_height;
        }

        public void setImage_height(String image_height) {
            this.image_height = image_height;
        }

        public String getPromotion_desc() {
            return promotion_desc;
        }

        public void setPromotion_desc(String promotion_desc) {
            this.promotion_desc = promotion_desc;
        }

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

        public String getPromotion_title() {
            return promotion_title;
        }

        public void setPromotion_title(String promotion_title) {
            this.promotion_title = promotion_title;
        }

        public String getValue4() {
            return value4;
        }

        public void setValue4(String value4) {
            this.value4 = value4;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String getIs_deleted ()
        {
            return is_deleted;
        }

        public void setIs_deleted (String is_deleted)
        {
            this.is_deleted = is_deleted;
        }



        public String getEnd_date ()
        {
            return end_date;
        }

        public void setEnd_date (String end_date)
        {
            this.end_date = end_date;
        }



        public String getImage_width ()
        {
            return image_width;
        }

        public void setImage_width (String image_width)
        {
            this.image_width = image_width;
        }


        public String getPromotion_image ()
        {
            return promotion_image;
        }

        public void setPromotion_image (String promotion_image)
        {
            this.promotion_image = promotion_image;
        }



        public String getIs_redeemed ()
        {
            return is_redeemed;
        }

        public void setIs_redeemed (String is_redeemed)
        {
            this.is_redeemed = is_redeemed;
        }

        public String getStart_date ()
        {
            return start_date;
        }

        public void setStart_date (String start_date)
        {
            this.start_date = start_date;
        }



        public String getPromotion_type_id ()
        {
            return promotion_type_id;
        }

        public void setPromotion_type_id (String promotion_type_id)
        {
            this.promotion_type_id = promotion_type_id;
        }


    }
}
