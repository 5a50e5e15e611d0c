// Stands in for the Cast sender framework's OptionsProvider, named in the manifest.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.internal.cast.s_2;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<s_2> getAdditionalSessionProviders(Context context);
}
