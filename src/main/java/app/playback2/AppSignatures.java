/*
 * Builds a set of allowed signing-certificate fingerprints from a built-in comma-separated list.
 * It also reads this app's own signers and turns a signer into the same form.
 * getAllowedSigningHashes normalizes each entry, and sha256Fingerprint emits 64 uppercase hex
 * characters, so the two outputs can be compared directly as strings. getSigners chooses the
 * package API by SDK level and returns an empty list on any failure, while hashing errors are
 * rethrown unchecked through rethrow.
 */
package app.playback2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class AppSignatures {

    /**
     * Kotlin's Regex.matches tests the whole string, so a value passes only if it is exactly 64
     * digits or uppercase A to F; lowercase would fail, which is why entries are uppercased before
     * the check.
     */
    public static final Regex SHA256_HEX_PATTERN = new Regex("[0-9A-F]{64}");

    public static Set getAllowedSigningHashes() {
        // Each entry loses its colons and spaces, is trimmed and is uppercased with Locale.US, so
        // a form such as "ab:cd:..." becomes "ABCD...". Entries that still fail the pattern are
        // dropped silently, and duplicates collapse in the returned set.
        List listSplit = StringsKt.split((CharSequence) "166501405F54D4FB52F8475EB8778615B62D769EA1754A3CCFDFC669EB8074A2,660C3916D3A2A8862DC7E6DC3FCCEFA541F9A5FA95DEBBFBA126127AF8BF51AF,708F7BF757EBE7D43A8257D3713095C66A7A5DE062FFFA61BA2DEFCD79F9D253",
                new char[]{','}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(listSplit, 10));
        Iterator it = listSplit.iterator();
        while (it.hasNext()) {
            String stripped = StringsKt.trim((CharSequence) StringsKt.replace(StringsKt.replace((String) it.next(),
                    ":", "", false), " ", "", false)).toString();
            Locale US = Locale.US;
            String upper = stripped.toUpperCase(US);
            arrayList.add(upper);
        }
        Regex regex = SHA256_HEX_PATTERN;
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (regex.matches((String) next)) {
                arrayList2.add(next);
            }
        }
        return CollectionsKt.toSet(arrayList2);
    }

    public static String sha256Fingerprint(Signature signature) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            // Each digest byte is formatted with %02X, which prints a Byte as its unsigned
            // two-digit value (-1 becomes FF), so the 32-byte digest yields 64 characters; the -1
            // limit means the truncation marker is never used.
            return ArraysKt.joinToString(digest, "", "", "", -1, "...",
                    (Function1<Byte, CharSequence>) value -> String.format("%02X", value));
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and the
            // original throwable propagates unchanged.
            throw AppSignatures.<RuntimeException>rethrow(thrown);
        }
    }

    public static List<Signature> getSigners(Context context) {
        try {
            int i = Build.VERSION.SDK_INT;
            List list = null;
            // From API 28 the signers come from signingInfo.getApkContentsSigners, using the
            // PackageInfoFlags overload from API 33; older releases read the signatures array. A
            // null signingInfo or array falls through to the empty list, as does any thrown
            // exception, so the result is never null.
            if (i >= 28) {
                PackageInfo packageInfo;
                if (i >= 33) {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(134217728L));
                } else {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 134217728);
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
                    if (apkContentsSigners != null) {
                        list = ArraysKt.toList(apkContentsSigners);
                    }
                }
                if (list != null) {
                    return list;
                }
            } else {
                Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
                if (signatureArr != null) {
                    list = ArraysKt.toList(signatureArr);
                }
                if (list != null) {
                    return list;
                }
            }
        } catch (Throwable unused) {
        }
        return CollectionsKt.emptyList();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
