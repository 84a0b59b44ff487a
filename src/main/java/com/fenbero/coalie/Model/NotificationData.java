package com.fenbero.coalie.Model;

/**
 * One notification setting row: name is the key the server uses, display_name the label shown,
 * and isCheck "1" for on or "0" for off.
 */
public class NotificationData {

    private String name;

    private String display_name;

    private String isCheck;

    public void setName (String name)
    {
        this.name = name;
    }

    public String getDisplay_name ()
    {
        return display_name;
    }

    public void setDisplay_name (String display_name)
    {
        this.display_name = display_name;
    }

    public String getIsCheck ()
    {
        return isCheck;
    }

    public void setIsCheck (String isCheck)
    {
        this.isCheck = isCheck;
    }
}
