// Stands in for Google Play services' BasePendingResult: a result that arrives later; its callback
// runs on the main thread once both the result and the callback are there.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public class BasePendingResult {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Result result;
    private ResultCallback callback;

    public final synchronized void setResultCallback(ResultCallback callback) {
        this.callback = callback;
        deliver();
    }

    public final void g0(ResultCallback callback) {
        setResultCallback(callback);
    }

    public final synchronized void setResult(Result result) {
        if (this.result != null) {
            throw new IllegalStateException("Result already set");
        }
        this.result = result;
        deliver();
    }

    public final synchronized boolean isReady() {
        return result != null;
    }

    public final synchronized Result getResult() {
        return result;
    }

    private void deliver() {
        ResultCallback target = callback;
        Result value = result;
        if (target != null && value != null) {
            callback = null;
            handler.post(() -> target.onResult(value));
        }
    }
}
