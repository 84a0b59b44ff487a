package com.fenbero.coalie.Model;

/**
 * Reply of the SMS verification service to a code request. status is "0" with the request_id
 * of the code sent; the app opens sign-up on "10" and treats any other status as an error.
 */
public class RequestId {

    private String status;

    private String request_id;

    public String getStatus ()
    {
        return status;
    }

    public String getRequest_id ()
    {
        return request_id;
    }
}
