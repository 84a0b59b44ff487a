/*
 * Keeps the signed-in user's profile in static String fields and moves it to and from the app's
 * default SharedPreferences. getUserData loads each field from storage, using "" for absent keys,
 * and creates the shared Constant.preferenceManager instance. setUserData writes the fields back,
 * but only once that instance exists, so it does nothing until getUserData, Logout or other code
 * has set it. Logout wipes the whole default preferences file. The instance holds no data of its
 * own: all values live in the static fields, which other code can read and assign directly.
 */
package com.fenbero.coalie.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /**
     * The methods here read and write the default SharedPreferences file, not a file with this
     * name.
     */
    public static String PREF_NAME = "Hossports";
    /**
     * Each of these fields starts out holding its own key name, and getUserData replaces that with
     * the stored value; until it runs, reading firstname gives the text "firstname", not a name.
     */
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
    /**
     * setUserData never writes this field, but getUserData still reads the "password" key into it,
     * which gives "" once setUserData has removed that key.
     */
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
    /**
     * PASSWORD names the same key as password, so anything stored under it in the default
     * preferences file is dropped by setUserData's remove and by Logout.
     */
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
        // Without the shared instance the method returns before touching storage, so a call made
        // before that instance exists persists nothing.
        if (Constant.preferenceManager == null)
            return;

        // Uses the default preferences file, the same one getUserData reads and Logout clears, so
        // the three stay in step.
        SharedPreferences.Editor editor = android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Keys are literals rather than the fields because after getUserData the fields hold
        // values, not key names. A null field value passed to putString removes the key, and
        // getUserData then reads it back as "".
        editor.putString("user_id", user_id);
        editor.putString("birthday", birthday);
        editor.putString("rating", rating);
        editor.putString("min_game_90", min_game_90);
        editor.putString("email", email);
        editor.putString("rent_a_goalie_experience", rent_a_goalie_experience);
        editor.putString("avaliable_to_play", avaliable_to_play);
        editor.putString("device_version", device_version);
        editor.putString("min_game_120", min_game_120);
        editor.putString("user_longitude", user_longitude);
        editor.putString("calibre", calibre);

        editor.putString("firstname", firstname);
        editor.putString("min_game_60", min_game_60);
        editor.putString("level_of_game", level_of_game);
        editor.putString("user_time_zone", user_time_zone);
        editor.putString("user_type", user_type);
        editor.putString("ashl_register", ashl_register);
        editor.putString("phone_number", phone_number);
        editor.putString("area_code", area_code);
        editor.putString("device_type", device_type);
        editor.putString("is_active", is_active);
        editor.putString("totalgame", totalgame);
        editor.putString("is_approve", is_approve);
        editor.putString("profile_pic", profile_pic);
        editor.putString("unpaid_game", unpaid_game);
        editor.putString("lastname", lastname);
        editor.putString("gender", gender);
        editor.putString("device_token", device_token);
        editor.putString("kilometers_to_travel", kilometers_to_travel);
        editor.putString("user_latitude", user_latitude);
        // the password is not kept on the device: a stored one is removed
        editor.remove("password");
        editor.putString("is_verify", is_verify);
        editor.putString("is_delete", is_delete);
        editor.putString("registered_on", registered_on);
        editor.putString("goalie_cut", goalie_cut);
        // commit writes on the calling thread before returning, and its boolean result is not
        // checked here.
        editor.commit();

    }

    /**
     * get stored value
     * @param context
     */
    public static void getUserData(Context context) {

        // The preferences are read regardless of the null check, which only decides whether to
        // create the shared instance that later lets setUserData run.
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (Constant.preferenceManager == null)
            Constant.preferenceManager = new PreferenceManager();

        // Because the fields are static, Constant.preferenceManager.user_id names the same field
        // as user_id, so each line stores one value. A missing key yields "", and a non-String
        // value stored under the key would make getString throw ClassCastException.
        user_id = Constant.preferenceManager.user_id = prefs.getString("user_id", "");
        birthday = Constant.preferenceManager.birthday = prefs.getString("birthday", "");
        rating = Constant.preferenceManager.rating = prefs.getString("rating", "");
        min_game_90 = Constant.preferenceManager.min_game_90 = prefs.getString("min_game_90", "");
        email = Constant.preferenceManager.email = prefs.getString("email", "");
        rent_a_goalie_experience = Constant.preferenceManager.rent_a_goalie_experience = prefs.getString("rent_a_goalie_experience", "");
        avaliable_to_play = Constant.preferenceManager.avaliable_to_play = prefs.getString("avaliable_to_play", "");
        device_version = Constant.preferenceManager.device_version = prefs.getString("device_version", "");
        min_game_120 = Constant.preferenceManager.min_game_120 = prefs.getString("min_game_120", "");
        user_longitude = Constant.preferenceManager.user_longitude = prefs.getString("user_longitude", "");

        user_id = Constant.preferenceManager.user_id = prefs.getString("user_id", "");
        goalie_cut = Constant.preferenceManager.goalie_cut = prefs.getString("goalie_cut", "");
        registered_on = Constant.preferenceManager.registered_on = prefs.getString("registered_on", "");
        is_delete = Constant.preferenceManager.is_delete = prefs.getString("is_delete", "");
        is_verify = Constant.preferenceManager.is_verify = prefs.getString("is_verify", "");
        password = Constant.preferenceManager.password = prefs.getString("password", "");
        user_latitude = Constant.preferenceManager.user_latitude = prefs.getString("user_latitude", "");
        kilometers_to_travel = Constant.preferenceManager.kilometers_to_travel = prefs.getString("kilometers_to_travel", "");
        device_token = Constant.preferenceManager.device_token = prefs.getString("device_token", "");
        gender = Constant.preferenceManager.gender = prefs.getString("gender", "");
        lastname = Constant.preferenceManager.lastname = prefs.getString("lastname", "");
        unpaid_game = Constant.preferenceManager.unpaid_game = prefs.getString("unpaid_game", "");
        profile_pic = Constant.preferenceManager.profile_pic = prefs.getString("profile_pic", "");
        is_approve = Constant.preferenceManager.is_approve = prefs.getString("is_approve", "");
        totalgame = Constant.preferenceManager.totalgame = prefs.getString("totalgame", "");
        is_active = Constant.preferenceManager.is_active = prefs.getString("is_active", "");
        device_type = Constant.preferenceManager.device_type = prefs.getString("device_type", "");
        area_code = Constant.preferenceManager.area_code = prefs.getString("area_code", "");
        phone_number = Constant.preferenceManager.phone_number = prefs.getString("phone_number", "");
        ashl_register = Constant.preferenceManager.ashl_register = prefs.getString("ashl_register", "");
        user_type = Constant.preferenceManager.user_type = prefs.getString("user_type", "");
        user_time_zone = Constant.preferenceManager.user_time_zone = prefs.getString("user_time_zone", "");
        level_of_game = Constant.preferenceManager.level_of_game = prefs.getString("level_of_game", "");
        min_game_60 = Constant.preferenceManager.min_game_60 = prefs.getString("min_game_60", "");
        firstname = Constant.preferenceManager.firstname = prefs.getString("firstname", "");
        calibre = Constant.preferenceManager.calibre = prefs.getString("calibre", "");

    }

    /**
     * Clears the stored data but not the static fields, which keep their values in memory until
     * getUserData runs again and resets them to "" from the emptied file.
     */
    public static void Logout(Context context) {

        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);

        // Creating the instance here means a later setUserData call is no longer skipped and
        // writes whatever the static fields still hold.
        if (Constant.preferenceManager == null)
            Constant.preferenceManager = new PreferenceManager();

        // clear removes every entry in the default preferences file, whatever code wrote it, not
        // only the keys this class uses.
        prefs.edit().clear().commit();
    }

}
