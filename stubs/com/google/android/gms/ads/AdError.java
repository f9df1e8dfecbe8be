// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad service that
// initializes and answers every ad load with "no fill" on the main thread. Called members only.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
