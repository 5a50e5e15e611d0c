// Stands in for Google Play services' common.api.Status: the outcome of a request (code 0 is success).
package com.google.android.gms.common.api;

public final class Status {
    public static final Status SUCCESS = new Status(0, null);

    public final int p;
    public final String q;

    public Status(int statusCode, String statusMessage) {
        this.p = statusCode;
        this.q = statusMessage;
    }

    public boolean isSuccess() {
        return p == 0;
    }

    public boolean d() {
        return isSuccess();
    }

    public int getStatusCode() {
        return p;
    }

    public String getStatusMessage() {
        return q;
    }

    @Override
    public String toString() {
        return "Status(" + p + ", " + q + ")";
    }
}
