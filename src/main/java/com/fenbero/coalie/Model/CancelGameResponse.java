package com.fenbero.coalie.Model;

/**
 * Reply to a goalie cancelling a game. success is "1" when the cancel went through, and message
 * is shown either way.
 */
public class CancelGameResponse {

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
