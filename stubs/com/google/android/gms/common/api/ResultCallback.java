// Stands in for Google Play services' common.api.ResultCallback.
package com.google.android.gms.common.api;

public interface ResultCallback {
    void onResult(Result result);
}
