/*
 * Gives the Cast Connect receiver side its options when the framework asks for them.
 */
package com.elmelix.app;

import android.content.Context;

import com.google.android.gms.cast.tv.CastReceiverOptions;
import com.google.android.gms.cast.tv.ReceiverOptionsProvider;

import java.util.List;

/**
 * The Cast Connect receiver's options: the direct-control namespace it talks on.
 */
public final class IptvCastReceiverOptionsProvider implements ReceiverOptionsProvider {
    @Override
    public CastReceiverOptions getOptions(Context context) {
        // List.of makes an immutable one-entry list, so any further namespace has to be added in
        // this call.
        return new CastReceiverOptions.Builder(context)
                .setCustomNamespaces(List.of("urn:x-cast:com.elmelix.directcontrol.v1")).build();
    }
}
