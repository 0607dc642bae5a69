/*
 * Turns a numeric error code into a localized message. A code is built as section * 100 + number:
 * the section picks one of three string-array resources and the number indexes into it. The public
 * constants give ready-made codes for getErrorDescription.
 */
package com.pelnotra.dog.domain.helper;

import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;

public class ErrorHelper {

    private static final int AUTHORIZATION_SECTION = 1;
    private static final int SERVER_SECTION = 2;
    private static final int APPLICATION_SECTION = 3;
    private static final int CODE_OFFSET = 100;

    public static final int CODE_ERROR_AUTHORIZATION = AUTHORIZATION_SECTION * CODE_OFFSET;
    public static final int CODE_ERROR_SERVER = SERVER_SECTION * CODE_OFFSET;
    public static final int CODE_ERROR_APPLICATION = APPLICATION_SECTION * CODE_OFFSET;
    public static final int CODE_ERROR_FACEBOOK = CODE_ERROR_AUTHORIZATION + 2;
    public static final int CODE_ERROR_GOOGLE = CODE_ERROR_AUTHORIZATION + 1;

    public static String getErrorDescription(int errorCode) {
        String result = "";

        // Example: CODE_ERROR_FACEBOOK is 100 + 2 = 102, so section is 1 and errorNumber is 2,
        // which selects the third entry of error_authorisation. errorNumber must be below the
        // length of the chosen array, or the lookup throws ArrayIndexOutOfBoundsException.
        int section = errorCode / CODE_OFFSET;
        int errorNumber = errorCode % CODE_OFFSET;

        // A section outside 1 to 3 (for example code 450) matches no case, and the method returns
        // the empty string.
        switch (section) {

            case AUTHORIZATION_SECTION: {
                result = DogLogApplication.getAppContext().getResources().getStringArray(R.array.error_authorisation)[errorNumber];
                break;
            }
            case SERVER_SECTION: {
                result = DogLogApplication.getAppContext().getResources().getStringArray(R.array.error_server)[errorNumber];
                break;
            }
            case APPLICATION_SECTION: {
                result = DogLogApplication.getAppContext().getResources().getStringArray(R.array.error_application)[errorNumber];
                break;
            }

        }

        return result;
    }

}
