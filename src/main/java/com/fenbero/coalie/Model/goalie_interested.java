package com.fenbero.coalie.Model;

/**
 * Reply to a goalie answering for a game. success is "1" when it was stored, "2" when the
 * e-mail is not verified yet; message says why otherwise.
 */
public class goalie_interested {

    private String success;

    private String message;

    public String getSuccess ()
    {
        return success;
    }

    public String getMessage ()
    {
        return message;
    }
}
