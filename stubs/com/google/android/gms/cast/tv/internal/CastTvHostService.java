// Stands in for the Cast TV SDK's host service interface: the receiver reports operations to it.
package com.google.android.gms.cast.tv.internal;

public interface CastTvHostService {
    void dispatchClientOperation(Object operation);
}
