/*
 * A plain holder for four String fields, service_time, message, testing_link and success, each
 * with a get/set pair. Nothing is checked or converted, and each field stays null until set.
 */
package com.fenbero.coalie.Model;

public class ResetPassword {



    private String service_time;

    private String message;

    private String testing_link;

    /**
     * Text, not a boolean, so callers compare its string and must allow for null when it was never
     * set.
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

    public String getTesting_link ()
    {
        return testing_link;
    }

    public void setTesting_link (String testing_link)
    {
        this.testing_link = testing_link;
    }

    public String getSuccess ()
    {
        return success;
    }

    public void setSuccess (String success)
    {
        this.success = success;
    }


}
