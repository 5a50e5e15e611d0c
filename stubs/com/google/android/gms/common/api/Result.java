// Stands in for Google Play services' common.api.Result: anything that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
