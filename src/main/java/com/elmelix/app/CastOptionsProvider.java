/*
 * Supplies the Cast sender configuration through the Play services OptionsProvider interface.
 * getCastOptions builds notification and media options and picks the receiver application id from
 * a trimmed configured string, using a fixed id when that string trims to empty. It derives a
 * launch option from the same string and passes everything to the CastOptions constructor.
 * getAdditionalSessionProviders adds no providers.
 */
package com.elmelix.app;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions.Builder;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import R4.h_2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.cast.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import com.google.android.gms.cast.LaunchOptions;

import com.google.android.gms.cast.framework.CastOptions;

public final class CastOptionsProvider implements com.google.android.gms.cast.framework.OptionsProvider {
    public CastOptions getCastOptions(Context context) {
        h_2.e(context, "appContext");
        NotificationOptions notificationOptions = new Builder().build();
        Builder builder = new Builder();
        builder.build();
        CastMediaOptions mediaOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, notificationOptions, false, true);
        // Trimming first and then mapping an empty result to null makes a blank or whitespace-only
        // id fall through to the default below.
        String receiverAppId = StringsKt.trim("YOUR_CAST_APP_ID").toString();
        if (receiverAppId.length() <= 0) {
            receiverAppId = null;
        }
        // fall back to the default media receiver
        if (receiverAppId == null) {
            receiverAppId = "CC1AD845";
        }
        LaunchOptions launchOptions = new LaunchOptions();
        String customAppId = StringsKt.trim("YOUR_CAST_APP_ID").toString();
        // Set to true exactly when the trimmed id is nonempty, the same test that decided
        // receiverAppId.
        launchOptions.r = (customAppId.length() <= 0 ? null : customAppId) != null;
        Locale locale = Locale.getDefault();
        locale.getLanguage();
        TextUtils.isEmpty(locale.getCountry());
        TextUtils.isEmpty(locale.getVariant());
        // Fails before the options are built if CastOptions.J is null.
        if (CastOptions.J == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        // 0.05000000074505806 is the float 0.05 widened to double.
        return new CastOptions(receiverAppId, new ArrayList(), false, launchOptions, true, mediaOptions, true, 0.05000000074505806d, false, false, false, new ArrayList(), true, false, CastOptions.H, CastOptions.I, false, false);
    }

    public List<s_2> getAdditionalSessionProviders(Context context) {
        h_2.e(context, "appContext");
        // Returning null rather than a list offers no extra session providers.
        return null;
    }
}
