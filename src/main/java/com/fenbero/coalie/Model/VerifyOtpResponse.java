package com.fenbero.coalie.Model;

/**
 * Reply of the SMS verification service to a code check. status is "0" when the code matches
 * the request.
 */
public class VerifyOtpResponse {

    private String status;

    public String getStatus ()
    {
        return status;
    }
}
