package com.elmelix.app;

import A2.a_2;
import A2.f_2;
import A2.g;

import R4.h_2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.cast.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import y2.i_2;

import z2.c_2;

public final class CastOptionsProvider implements com.google.android.gms.cast.framework.OptionsProvider {
    public c_2 getCastOptions(Context context) {
        h_2.e(context, "appContext");
        g notificationOptions = new f_2().a();
        f_2 builder = new f_2();
        builder.a();
        a_2 mediaOptions = new a_2("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, notificationOptions, false, true);
        // An empty app id counts as absent and then falls back to the default receiver below.
        String receiverAppId = Y4.g.n0("YOUR_CAST_APP_ID").toString();
        if (receiverAppId.length() <= 0) {
            receiverAppId = null;
        }
        // fall back to the default media receiver
        if (receiverAppId == null) {
            receiverAppId = "CC1AD845";
        }
        i_2 launchOptions = new i_2();
        String customAppId = Y4.g.n0("YOUR_CAST_APP_ID").toString();
        // r is true only when the custom app id is non-empty.
        launchOptions.r = (customAppId.length() <= 0 ? null : customAppId) != null;
        Locale locale = Locale.getDefault();
        locale.getLanguage();
        TextUtils.isEmpty(locale.getCountry());
        TextUtils.isEmpty(locale.getVariant());
        // Fails before the options are built if c_2.J is null.
        if (c_2.J == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        // 0.05000000074505806 is the float 0.05 widened to double.
        return new c_2(receiverAppId, new ArrayList(), false, launchOptions, true, mediaOptions, true, 0.05000000074505806d, false, false, false, new ArrayList(), true, false, c_2.H, c_2.I, false, false);
    }

    public List<s_2> getAdditionalSessionProviders(Context context) {
        // Offers no extra session providers; callers get null rather than an empty list.
        h_2.e(context, "appContext");
        return null;
    }
}
