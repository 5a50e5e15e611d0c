// Stand-in for Play services' OnSuccessListener.
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
