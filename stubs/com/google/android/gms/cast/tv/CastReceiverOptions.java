// Stands in for the Cast TV receiver SDK's CastReceiverOptions: the custom namespaces the receiver
// may use.
package com.google.android.gms.cast.tv;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only custom namespaces are kept; the SDK's builder offers more settings.
 */
public final class CastReceiverOptions {
    private final List<String> customNamespaces;

    private CastReceiverOptions(List<String> customNamespaces) {
        this.customNamespaces = Collections.unmodifiableList(new ArrayList<>(customNamespaces));
    }

    public List<String> getCustomNamespaces() {
        return customNamespaces;
    }

    public static final class Builder {
        private List<String> customNamespaces = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setCustomNamespaces(List<String> namespaces) {
            customNamespaces = new ArrayList<>(namespaces);
            return this;
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions(customNamespaces);
        }
    }
}
