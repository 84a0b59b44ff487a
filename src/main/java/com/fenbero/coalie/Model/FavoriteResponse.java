package com.fenbero.coalie.Model;

import java.util.ArrayList;

/**
 * One reply shape shared by several lists: favourite goalies (user_id, firstname, lastname,
 * calibre), favourite rinks (place_id, rink), FAQ entries (question, answer) and contact details
 * (contact_type, value), and by the remove and logout replies, which only carry success and
 * message. success is "1" for success.
 */
public class FavoriteResponse {

    private String success;

    private String message;

    private ArrayList<Data> data;

    public String getSuccess ()
    {
        return success;
    }

    public String getMessage ()
    {
        return message;
    }

    public ArrayList<Data> getData ()
    {
        return data;
    }

    /**
     * One row; only the fields of its list are set.
     */
    public class Data {

        private String user_id;

        private String place_id;

        private String rink;

        private String firstname;

        private String lastname;

        private String calibre;

        private String question;

        private String answer;

        private String contact_type;

        private String value;

        public String getUser_id ()
        {
            return user_id;
        }

        public String getPlace_id ()
        {
            return place_id;
        }

        public String getRink ()
        {
            return rink;
        }

        public String getFirstname ()
        {
            return firstname;
        }

        public String getLastname ()
        {
            return lastname;
        }

        public String getCalibre ()
        {
            return calibre;
        }

        public String getQuestion ()
        {
            return question;
        }

        public String getAnswer ()
        {
            return answer;
        }

        public String getContact_type ()
        {
            return contact_type;
        }

        public String getValue ()
        {
            return value;
        }
    }
}
