package com.fenbero.coalie.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public static String PREF_NAME = "Hossports";
    public static String user_id = "user_id";
    public static String firstname = "firstname";
    public static String lastname = "lastname";
    public static String email = "email";
    public static String area_code = "area_code";
    public static String phone_number = "phone_number";
    public static String user_time_zone = "user_time_zone";
    public static String user_latitude = "user_latitude";
    public static String user_longitude = "user_longitude";
    public static String device_type = "device_type";
    public static String device_token = "device_token";
    public static String gender = "gender";
    public static String password = "password";
    public static String device_version = "device_version";
    public static String is_active = "is_active";
    public static String is_verify = "is_verify";
    public static String is_delete = "is_delete";
    public static String kilometers_to_travel = "kilometers_to_travel";
    public static String is_approve = "is_approve";
    public static String user_type = "user_type";
    public static String rent_a_goalie_experience = "rent_a_goalie_experience";
    public static String ashl_register = "ashl_register";
    public static String birthday = "birthday";
    public static String avaliable_to_play = "avaliable_to_play";
    public static String goalie_cut = "goalie_cut";
    public static String rating = "rating";
    public static String min_game_60 = "min_game_60";
    public static String min_game_90 = "min_game_90";
    public static String min_game_120 = "min_game_120";
    public static String profile_pic = "profile_pic";
    public static String level_of_game = "level_of_game";
    public static String registered_on = "registered_on";
    public static String totalgame = "totalgame";
    public static String unpaid_game = "unpaid_game";
    public static String USERNAME = "username";
    public static String PASSWORD = "password";
    public static String IsRemembered = "remember";
    public static String calibre = "calibre";

    public static String PhoneNumber = "PhoneNumber";

    /**
     * stored value in shared preference
     * @param context
     */
    public static void setUserData(Context context) {
        if (Constant.preferenceManager == null)
            return;

        SharedPreferences.Editor ste = android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit();
        ste.putString("user_id", user_id);
        ste.putString("birthday", birthday);
        ste.putString("rating", rating);
        ste.putString("min_game_90", min_game_90);
        ste.putString("email", email);
        ste.putString("rent_a_goalie_experience", rent_a_goalie_experience);
        ste.putString("avaliable_to_play", avaliable_to_play);
        ste.putString("device_version", device_version);
        ste.putString("min_game_120", min_game_120);
        ste.putString("user_longitude", user_longitude);
        ste.putString("calibre", calibre);

        ste.putString("firstname", firstname);
        ste.putString("min_game_60", min_game_60);
        ste.putString("level_of_game", level_of_game);
        ste.putString("user_time_zone", user_time_zone);
        ste.putString("user_type", user_type);
        ste.putString("ashl_register", ashl_register);
        ste.putString("phone_number", phone_number);
        ste.putString("area_code", area_code);
        ste.putString("device_type", device_type);
        ste.putString("is_active", is_active);
        ste.putString("totalgame", totalgame);
        ste.putString("is_approve", is_approve);
        ste.putString("profile_pic", profile_pic);
        ste.putString("unpaid_game", unpaid_game);
        ste.putString("lastname", lastname);
        ste.putString("gender", gender);
        ste.putString("device_token", device_token);
        ste.putString("kilometers_to_travel", kilometers_to_travel);
        ste.putString("user_latitude", user_latitude);
        // the password is not kept on the device: a stored one is removed
        ste.remove("password");
        ste.putString("is_verify", is_verify);
        ste.putString("is_delete", is_delete);
        ste.putString("registered_on", registered_on);
        ste.putString("goalie_cut", goalie_cut);
        ste.commit();

    }

    /**
     * get stored value
     * @param context
     */
    public static void getUserData(Context context) {

        SharedPreferences ste = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (Constant.preferenceManager == null)
            Constant.preferenceManager = new PreferenceManager();

        user_id = Constant.preferenceManager.user_id = ste.getString("user_id", "");
        birthday = Constant.preferenceManager.birthday = ste.getString("birthday", "");
        rating = Constant.preferenceManager.rating = ste.getString("rating", "");
        min_game_90 = Constant.preferenceManager.min_game_90 = ste.getString("min_game_90", "");
        email = Constant.preferenceManager.email = ste.getString("email", "");
        rent_a_goalie_experience = Constant.preferenceManager.rent_a_goalie_experience = ste.getString("rent_a_goalie_experience", "");
        avaliable_to_play = Constant.preferenceManager.avaliable_to_play = ste.getString("avaliable_to_play", "");
        device_version = Constant.preferenceManager.device_version = ste.getString("device_version", "");
        min_game_120 = Constant.preferenceManager.min_game_120 = ste.getString("min_game_120", "");
        user_longitude = Constant.preferenceManager.user_longitude = ste.getString("user_longitude", "");

        user_id = Constant.preferenceManager.user_id = ste.getString("user_id", "");
        goalie_cut = Constant.preferenceManager.goalie_cut = ste.getString("goalie_cut", "");
        registered_on = Constant.preferenceManager.registered_on = ste.getString("registered_on", "");
        is_delete = Constant.preferenceManager.is_delete = ste.getString("is_delete", "");
        is_verify = Constant.preferenceManager.is_verify = ste.getString("is_verify", "");
        password = Constant.preferenceManager.password = ste.getString("password", "");
        user_latitude = Constant.preferenceManager.user_latitude = ste.getString("user_latitude", "");
        kilometers_to_travel = Constant.preferenceManager.kilometers_to_travel = ste.getString("kilometers_to_travel", "");
        device_token = Constant.preferenceManager.device_token = ste.getString("device_token", "");
        gender = Constant.preferenceManager.gender = ste.getString("gender", "");
        lastname = Constant.preferenceManager.lastname = ste.getString("lastname", "");
        unpaid_game = Constant.preferenceManager.unpaid_game = ste.getString("unpaid_game", "");
        profile_pic = Constant.preferenceManager.profile_pic = ste.getString("profile_pic", "");
        is_approve = Constant.preferenceManager.is_approve = ste.getString("is_approve", "");
        totalgame = Constant.preferenceManager.totalgame = ste.getString("totalgame", "");
        is_active = Constant.preferenceManager.is_active = ste.getString("is_active", "");
        device_type = Constant.preferenceManager.device_type = ste.getString("device_type", "");
        area_code = Constant.preferenceManager.area_code = ste.getString("area_code", "");
        phone_number = Constant.preferenceManager.phone_number = ste.getString("phone_number", "");
        ashl_register = Constant.preferenceManager.ashl_register = ste.getString("ashl_register", "");
        user_type = Constant.preferenceManager.user_type = ste.getString("user_type", "");
        user_time_zone = Constant.preferenceManager.user_time_zone = ste.getString("user_time_zone", "");
        level_of_game = Constant.preferenceManager.level_of_game = ste.getString("level_of_game", "");
        min_game_60 = Constant.preferenceManager.min_game_60 = ste.getString("min_game_60", "");
        firstname = Constant.preferenceManager.firstname = ste.getString("firstname", "");
        calibre = Constant.preferenceManager.calibre = ste.getString("calibre", "");

    }

    public static void Logout(Context context) {

        SharedPreferences ste = android.preference.PreferenceManager.getDefaultSharedPreferences(context);

        if (Constant.preferenceManager == null)
            Constant.preferenceManager = new PreferenceManager();

        ste.edit().clear().commit();
    }

}
