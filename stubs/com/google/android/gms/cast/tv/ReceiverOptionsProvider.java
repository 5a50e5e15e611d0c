// Stands in for the Cast TV receiver SDK's ReceiverOptionsProvider, named in the manifest.
package com.google.android.gms.cast.tv;

import android.content.Context;

public interface ReceiverOptionsProvider {
    CastReceiverOptions getOptions(Context context);
}
