/*
 * Holds an event code, an extras Bundle, an elapsed-realtime timestamp and an optional cause, and
 * converts them to and from a Bundle under four one-character keys. toBundle writes the cause only
 * when one is present, and fromBundle reads it back and fills defaults for missing entries.
 */
package app.events;

import android.os.Bundle;
import android.os.SystemClock;

import app.util.BundleUtils;

public final class BundleRecord {
    public static final String KEY_CODE;
    public static final String KEY_EXTRAS;
    public static final String KEY_TIME;
    public static final String KEY_CAUSE;
    public final int code;
    public final Bundle extras;
    public final long elapsedTime;
    public final CauseRecord cause;

    static {
        // Integer.toString in radix 36 gives the strings "0" through "3" here, so every key is a
        // single character.
        KEY_CODE = Integer.toString(0, 36);
        KEY_EXTRAS = Integer.toString(1, 36);
        KEY_TIME = Integer.toString(2, 36);
        KEY_CAUSE = Integer.toString(3, 36);
    }

    /**
     * Uses empty extras, the current elapsed realtime and no cause; the four-argument constructor
     * still builds a cause when the code is negative.
     */
    public BundleRecord(int code) {
        this(code, Bundle.EMPTY, SystemClock.elapsedRealtime(), null);
    }

    public static BundleRecord fromBundle(Bundle bundle) {
        // A missing code reads as -1 and a missing time as now. Without a cause bundle, a negative
        // code builds a cause from the code.
        int code = bundle.getInt(KEY_CODE, -1);
        Bundle extras = BundleUtils.orEmpty(bundle.getBundle(KEY_EXTRAS));
        long time = bundle.getLong(KEY_TIME, SystemClock.elapsedRealtime());
        Bundle causeBundle = bundle.getBundle(KEY_CAUSE);
        CauseRecord cause = null;
        if (causeBundle != null) {
            cause = CauseRecord.fromBundle(causeBundle);
        } else if (code < 0) {
            cause = new CauseRecord(code);
        }
        // Falls back to Bundle.EMPTY if extras came back null; the constructor then copies
        // whichever bundle it gets.
        return new BundleRecord(code, ((extras != null) ? extras : Bundle.EMPTY), time, cause);
    }

    /**
     * Code, extras and time are always written; the cause key is left out when cause is null,
     * which fromBundle reads as no cause unless the code is negative.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, code);
        bundle.putBundle(KEY_EXTRAS, extras);
        bundle.putLong(KEY_TIME, elapsedTime);
        CauseRecord causeRecord = cause;
        if (causeRecord != null) {
            bundle.putBundle(KEY_CAUSE, causeRecord.toBundle());
        }
        return bundle;
    }

    public BundleRecord(int code, Bundle extras, long time, CauseRecord cause) {
        // The expression passed here is false only when a cause is given together with a
        // non-negative code.
        com.google.android.gms.internal.play_billing.o0_2.k(cause == null || code < 0);
        this.code = code;
        // Copies the incoming bundle, so keys the caller adds or removes later do not change this
        // record.
        this.extras = new Bundle(extras);
        this.elapsedTime = time;
        // a negative code without an explicit cause gets one built from the code
        this.cause = (cause == null && code < 0) ? new CauseRecord(code) : cause;
    }
}
