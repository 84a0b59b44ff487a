/*
 * Stand-in for com.mukesh.OtpView (an OTP entry view), because no registry serves that library.
 * An EditText that takes the digits of the SMS code, at most CODE_LENGTH of them.
 */
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {

    /** The verification service's codes are 4 digits long. */
    private static final int CODE_LENGTH = 4;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    /** True once the whole code has been entered. */
    public boolean hasValidOTP() {
        return getOTP().length() == CODE_LENGTH;
    }

    public String getOTP() {
        return getText().toString();
    }
}
