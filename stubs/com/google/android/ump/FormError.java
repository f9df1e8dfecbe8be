// Stand-in for the User Messaging Platform SDK, which no registry here serves: the consent info update
// succeeds, consent is not required, ads may be requested and the form returns with no error.
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
