// Stands in for the Cast sender framework's CastContext: one per process, built from the options
// of the OptionsProvider that the manifest names, with its SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class CastContext {
    public static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    public final Context context;
    public final CastOptions castOptions;
    public final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context, CastOptions castOptions) {
        this.context = context;
        this.castOptions = castOptions;
    }

    /**
     * There is no main-thread check here, unlike the Cast framework, whose
     * getSharedInstance(Context) throws IllegalStateException when called off the main thread.
     * This stub locks on the class instead, so any thread may build or read the shared instance.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            OptionsProvider provider = loadOptionsProvider(appContext);
            sharedInstance = new CastContext(appContext, provider.getCastOptions(appContext));
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    /** Drops the process-wide instance (a fresh process, for tests). */
    public static synchronized void reset() {
        sharedInstance = null;
    }

    /** A meta-data value of the app's manifest, or null. */
    public static String manifestMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException error) {
            return null;
        }
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className = manifestMetaData(context, OPTIONS_PROVIDER_KEY);
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be"
                    + " provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_KEY + ".");
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException error) {
            throw new IllegalStateException("Failed to initialize CastContext.", error);
        }
    }
}
