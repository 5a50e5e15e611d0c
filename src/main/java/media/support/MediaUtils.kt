/*
 * Collects standalone helpers for media playback code: readers for length-prefixed fields in a
 * Parcel, ASCII case helpers, JSON cleanup and key renaming, conversion of a map or a MediaInfo
 * into a MobileCastSource, scroll arithmetic over two child views, and lookup of a class loader
 * held by a dedicated loader thread. Each read and create function takes a field header int, gets
 * the field size through readHeaderSize, reads the value, then moves to the field start plus that
 * size. A caller walks an object by calling validateObjectHeader, reading fields up to the end it
 * returns, and finishing with testOverread. The loader lookup keeps its state in the top-level
 * vars classLoader and dynamiteThread, which the dynamiteClassLoader getter fills lazily.
 * stripNullsRecursively, getFormatted and renameAtvKeys change the JSON objects passed to them in
 * place.
 */
@file:JvmName("MediaUtils")

package media.support

import app.playback2.MobileCastSource

import L1.D_2
import L1.O_2
import L1.v_2

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaRoute2Info
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.internal.play_billing.o0_2

import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.zip.Inflater

import kotlin.reflect.KClass

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Cache filled by the dynamiteClassLoader getter. While it is null the getter tries again, so a
 * lookup that found no loader is retried on the next call.
 */
@JvmField
var classLoader: ClassLoader? = null

/**
 * The loader thread found or created by the getter. It stays cached even when its context class
 * loader is null, so later calls only read the loader again and do not search for the thread.
 */
@JvmField
var dynamiteThread: Thread? = null

/**
 * Moves past a field whose contents are not needed. When the size is stored in the long form,
 * readHeaderSize first consumes the extra int, so the skip is measured from after that int.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun skipField(parcel: Parcel, header: Int) {
    val skipOffset = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    parcel.setDataPosition(dataPosition + skipOffset)
}

/**
 * A null list gives an empty list, and null routes are skipped. Order and duplicate ids are kept.
 */
@Suppress("NOTHING_TO_INLINE")
@Strictfp
inline fun routeIds(routes: List<MediaRoute2Info?>?): ArrayList<String> {
    if (routes == null) return arrayListOf()
    val ids = arrayListOf<String>()
    for (r in routes) {
        if (r == null) continue
        ids.add(r.id)
    }
    return ids
}

@JvmName("toStringMap")
@Suppress("NOTHING_TO_INLINE")
@Strictfp
inline fun msg(json: JSONObject?): Map<String, String> {
    // A null object gives the shared empty map. Values that are not strings are stringified by
    // optString, so 5 becomes "5".
    if (json == null) return emptyMap()
    val map = linkedMapOf<String, String>()
    val keys = json.keys()
    while (keys.hasNext()) {
        // The value is looked up under the original key and stored under the trimmed one. Pairs
        // whose trimmed key or value is empty are dropped, and insertion order is kept.
        val key = keys.next()
        val safeKey = key.trim()
        val value = json.optString(key)
        if (safeKey.isNotEmpty() && value.isNotEmpty()) {
            map[safeKey] = value
        }
    }
    return map
}

/**
 * Keeps only positive values that are strictly greater than the last kept one.
 */
@JvmName("parseLongList")
@Suppress("NOTHING_TO_INLINE")
@Strictfp
inline fun parseProbeTargets(value: JSONArray?): List<Long> {
    // Example: [5, 3, 5, 9, -1, 12] gives [5, 9, 12]. 3 and the second 5 are not above the last
    // kept value, and -1 is not positive. Entries that optLong cannot read fall back to -1 and are
    // dropped. Unlike the Map based toMobileCastSource, nothing is sorted, so [9, 5] gives [9].
    if (value == null) return emptyList()
    val values = mutableListOf<Long>()
    var r: Long
    for (i in 0 until value.length()) {
        r = value.optLong(i, -1L)
        if (r <= 0) continue
        if (values.isEmpty() || r > values.last()) values.add(r)
    }
    return values
}

/**
 * Only the 26 ASCII capitals match. Other Unicode uppercase letters return false.
 */
fun Char.isUpperCaseAscii(): Boolean {
    return this >= 'A' && this <= 'Z'
}

fun String.equalsIgnoreCaseAscii(other: String): Boolean {
    val length = this.length
    // The identity check lets a string equal itself cheaply, and a length mismatch fails before
    // any character is compared.
    if (this === other) return true else if (length != other.length) return false
    for (i in 0 until length) {
        val char1 = this[i]
        val char2 = other[i]
        if (char1 != char2) {
            val lower1 = ((char1.code or 0x20) - 'a'.code).toChar()
            if (lower1 >= '\u001a' || lower1 != ((char2.code or 0x20) - 'a'.code).toChar()) return false
        }
    }
    return true
}

/**
 * Returns the same instance when no A–Z is present. Otherwise every A–Z from the first one onward
 * is lowered by flipping bit 0x20, so "abCD1E" gives "abcd1e". Non-ASCII letters are left as they
 * are.
 */
fun String.toLowerCaseAscii(): String {
    val length = this.length
    for (i in 0 until length) {
        if (!this[i].isUpperCaseAscii()) continue
        // The inner scan stops at j == i, because this[i] already passed the uppercase check.
        for (j in i until length) {
            if (!this[j].isUpperCaseAscii()) continue
            return this
                .toCharArray()
                .mapIndexed { index, char ->
                    if (index in j..length && char in 'A'..'Z') {
                        return@mapIndexed (char.code xor 0x20).toChar()
                    } else {
                        return@mapIndexed char
                    }
                }
                .joinToString("")
        }
    }
    return this
}

/**
 * The char array is copied only after the first a–z is found, and every a–z from there on is
 * flipped. "ab1C" gives "AB1C". A string with no a–z is returned as the same instance.
 */
fun String.toUpperCaseAscii(): String {
    val length = this.length
    for (i in 0 until length) {
        val char = this[i]
        if (char < 'a' || char > 'z') continue
        val chars = this.toCharArray()
        for (j in i until length) {
            val c = chars[j]
            if (c >= 'a' && c <= 'z') {
                chars[j] = (c.code xor 0x20).toChar()
            }
        }
        return String(chars)
    }
    return this
}

@Suppress("NOTHING_TO_INLINE")
@Strictfp
inline fun arrayToString(buffer: Array<Any?>, offset: Int, length: Int, collection: AbstractMutableList<*>): String {
    // The capacity is an estimate of two brackets plus three characters per element. The caller
    // must keep offset + length within buffer.
    val result = StringBuilder(2 + length * 3)
    result.append('[')
    for (i in 0 until length) {
        if (i > 0) {
            result.append(", ")
        }
        val value = buffer[offset + i]
        // An element that is the collection itself is printed as a marker instead of having its
        // own toString called, which would recurse. Null elements print as "null".
        if (value === collection) {
            result.append("(this Collection)")
        } else {
            result.append(value)
        }
    }
    result.append(']')
    return result.toString()
}

@Suppress("NOTHING_TO_INLINE")
inline fun hostedDomain(
    serverClientId: String,
    hostedDomainFilter: String?,
    nonce: String?
): Bundle {
    // Nonce and hosted domain filter may be null and are then stored as null entries. Auto-select
    // is always set to true, and the token subtype is a fixed string.
    return Bundle().apply {
        putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
        putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", nonce)
        putString(
            "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER",
            hostedDomainFilter
        )
        putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true)
        putString(
            "com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE",
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL"
        )
    }
}

/**
 *
 * 判断 [obj] 是否不为 null, 为 null 时抛出 NullPointerException 异常
 */
@Suppress("NOTHING_TO_INLINE")
@Strictfp
inline fun throwIfNull(obj: Any?, message: String) {
    if (obj == null) {
        throw NullPointerException(message)
    }
}

@Strictfp
private fun dynamiteThread(threadGroup: ThreadGroup): Thread? {
    // The lock is the process-wide Void class object, so this search is serialized against any
    // other code that locks the same monitor.
    synchronized(Void::class.java) {
        var dynamiteLoaderThreadGroup: ThreadGroup? = null
        var dynamiteLoader: Thread? = null
        var e: SecurityException? = null

        try {
            // activeGroupCount is only an estimate. enumerate fills up to the array length and
            // leaves unused slots null, which is why the names are compared null-safely. This
            // enumerate overload also descends into nested groups.
            val array = arrayOfNulls<ThreadGroup?>(threadGroup.activeGroupCount())
            threadGroup.enumerate(array)
            for (group in array) {
                if ("dynamiteLoader" == group?.name) {
                    dynamiteLoaderThreadGroup = group
                    break
                }
            }
            if (dynamiteLoaderThreadGroup == null) {
                // When no group with that name exists, a new one is created as a child of the
                // search root.
                dynamiteLoaderThreadGroup = ThreadGroup(threadGroup, "dynamiteLoader")
            }
            val threads = arrayOfNulls<Thread?>(dynamiteLoaderThreadGroup.activeCount())
            dynamiteLoaderThreadGroup.enumerate(threads)
            for (thread in threads) {
                if ("GmsDynamite" == thread?.name) {
                    dynamiteLoader = thread
                    break
                }
            }
            // An existing thread is returned as found, without being started or changed.
            if (dynamiteLoader != null) {
                return dynamiteLoader
            }
        } catch (exception: SecurityException) {
            e = exception
        }
        // Reached only when no thread was found. If enumeration threw, e is already set and
        // creation is skipped.
        if (e == null) {
            try {
                // The group is non-null here because, without an exception, it was either found or
                // created above.
                dynamiteLoader = e_2(dynamiteLoaderThreadGroup!!, "GmsDynamite")
            } catch (exception3: SecurityException) {
                e = exception3
            }
        }
        if (e == null) {
            try {
                // The context class loader is cleared before start, so what the getter later reads
                // is whatever the thread holds at that time.
                dynamiteLoader!!.contextClassLoader = null
                dynamiteLoader.start()
                return dynamiteLoader
            } catch (exception4: SecurityException) {
                e = exception4
            }
        }
        // One warning covers whichever step failed, and later steps are skipped once e is set.
        if (e != null) {
            Log.w(
                "DynamiteLoaderV2CL",
                "Failed to enumerate thread/threadgroup " + e.message
            )
        }
        // A thread that was created but could not be started is still kept.
        return dynamiteLoader
    }
}

/**
 * The getter is synchronized, so concurrent first calls search for the loader thread only once.
 * Its result is the thread's context class loader, read under the thread's monitor.
 */
val dynamiteClassLoader: ClassLoader?
    @Synchronized @Strictfp
    get() {
        if (classLoader == null) {
            var loader: ClassLoader? = null
            var thread = dynamiteThread
            if (thread == null) {
                // The search starts from the main looper thread's group. If that group is null, no
                // thread is created and dynamiteThread stays null, so the next call tries again.
                thread = Looper.getMainLooper().thread.threadGroup?.let { dynamiteThread(it) }
                dynamiteThread = thread
            }
            if (thread != null) {
                synchronized(thread) {
                    try {
                        loader = thread.contextClassLoader
                    } catch (e: SecurityException) {
                        Log.w(
                            "DynamiteLoaderV2CL",
                            "Failed to get thread context classloader " + e.message
                        )
                    }
                }
            }
            // A null loader is stored as null, which leaves the cache empty for the next call.
            classLoader = loader
        }
        return classLoader
    }

fun toUnsignedByte(value: Long): Byte {
    // The condition holds only for 0..255, because any higher or negative value has bits above the
    // lowest eight. Once accepted, 200 becomes the signed byte -56.
    o0_2.l(value shr 8 == 0L, "out of range: %s", value)
    return value.toInt().toByte()
}

@Throws(Exception::class)
fun <T> callWithLaxThreadPolicy(callable: Callable<T>): T {
    // StrictMode policies are per thread. The saved policy is restored in finally, even when the
    // callable throws, and its exception propagates unchanged.
    val threadPolicy = StrictMode.getThreadPolicy()
    try {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
        return callable.call()
    } finally {
        StrictMode.setThreadPolicy(threadPolicy)
    }
}

fun computeScrollExtent(
    state: O_2,
    orientation: v_2,
    startChild: View?,
    endChild: View?,
    layoutManager: D_2,
    smoothScrollbarEnabled: Boolean
): Int {
    // Returns 0 unless layoutManager.u() and state.b() are non-zero and both children are present.
    // The same guard opens the offset and range functions.
    if (layoutManager.u() != 0 && state.b() != 0 && startChild != null && endChild != null) {
        if (!smoothScrollbarEnabled) {
            // Example: D_2.C values 3 and 7 give |3 - 7| + 1 = 5.
            return Math.abs(D_2.C(startChild) - D_2.C(endChild)) + 1
        }
        // Example: orientation.b(end) = 900 and orientation.e(start) = 100 give 800. This is then
        // capped by orientation.k(), so with k() = 600 the result is 600.
        val extent = orientation.b(endChild) - orientation.e(startChild)
        return Math.min(orientation.k(), extent)
    }
    return 0
}

fun computeScrollOffset(
    state: O_2,
    orientation: v_2,
    startChild: View?,
    endChild: View?,
    layoutManager: D_2,
    smoothScrollbarEnabled: Boolean,
    reverseLayout: Boolean
): Int {
    if (layoutManager.u() != 0 && state.b() != 0 && startChild != null && endChild != null) {
        val minPosition = Math.min(D_2.C(startChild), D_2.C(endChild))
        val maxPosition = Math.max(D_2.C(startChild), D_2.C(endChild))
        // Example with state.b() = 50 and D_2.C values 10 and 14: forward gives 10, reversed gives
        // 50 - 14 - 1 = 35. Both are clamped at 0.
        val itemsBefore = if (reverseLayout) {
            Math.max(0, state.b() - maxPosition - 1)
        } else {
            Math.max(0, minPosition)
        }
        if (!smoothScrollbarEnabled) {
            return itemsBefore
        }
        // The pixel span is divided by the count span to get an average size per step, multiplied
        // by itemsBefore, and shifted by j() - e(start). Example: span 800 over |10 - 14| + 1 = 5
        // gives 160. With itemsBefore 10, j() = 0 and e(start) = -40, the result is 1600 + 40 =
        // 1640, rounded.
        return Math.round(
            itemsBefore *
                (Math.abs(orientation.b(endChild) - orientation.e(startChild)).toFloat() /
                    (Math.abs(D_2.C(startChild) - D_2.C(endChild)) + 1)) +
                (orientation.j() - orientation.e(startChild))
        )
    }
    return 0
}

fun computeScrollRange(
    state: O_2,
    orientation: v_2,
    startChild: View?,
    endChild: View?,
    layoutManager: D_2,
    smoothScrollbarEnabled: Boolean
): Int {
    if (layoutManager.u() != 0 && state.b() != 0 && startChild != null && endChild != null) {
        if (!smoothScrollbarEnabled) {
            return state.b()
        }
        // Example: 800 / 5 = 160 per step times state.b() = 50 gives 8000. The fractional part is
        // truncated by toInt.
        return ((orientation.b(endChild) - orientation.e(startChild)).toFloat() /
            (Math.abs(D_2.C(startChild) - D_2.C(endChild)) + 1) * state.b()).toInt()
    }
    return 0
}

/**
 * The field size is stored in the upper 16 bits of the header, unless they are all set;
 * then it follows as a separate int.
 */
fun readHeaderSize(parcel: Parcel, header: Int): Int {
    if ((header and 0xffff.inv()) != -65536) {
        // Example: header 0x00180003 gives 0x18 = 24. toChar keeps only 16 bits, so the sign of
        // the shifted int does not matter.
        return (header shr 16).toChar().code
    }
    // This branch consumes an extra int, which is why callers take dataPosition only after calling
    // readHeaderSize.
    return parcel.readInt()
}

/**
 * Reads the size itself, which may consume the extended-size int. checkSize below instead compares
 * a size that was already read, letting the nullable readers test for zero first.
 */
fun ensureSize(parcel: Parcel, header: Int, required: Int) {
    val size = readHeaderSize(parcel, header)
    if (size == required) {
        return
    }
    val hex = Integer.toHexString(size)
    throw SafeParcelReader.ParseException("Expected size $required got $size (0x$hex)", parcel)
}

fun checkSize(parcel: Parcel, size: Int, required: Int) {
    if (size == required) {
        return
    }
    val hex = Integer.toHexString(size)
    throw SafeParcelReader.ParseException("Expected size $required got $size (0x$hex)", parcel)
}

fun readBoolean(parcel: Parcel, header: Int): Boolean {
    ensureSize(parcel, header, 4)
    // Any non-zero int reads as true.
    return parcel.readInt() != 0
}

fun readBooleanObject(parcel: Parcel, header: Int): Boolean? {
    val size = readHeaderSize(parcel, header)
    // A zero size marks an absent value and gives null. Any other size must be exactly 4.
    if (size == 0) {
        return null
    }
    checkSize(parcel, size, 4)
    return parcel.readInt() != 0
}

fun readDouble(parcel: Parcel, header: Int): Double {
    ensureSize(parcel, header, 8)
    return parcel.readDouble()
}

fun readDoubleObject(parcel: Parcel, header: Int): Double? {
    val size = readHeaderSize(parcel, header)
    if (size == 0) {
        return null
    }
    checkSize(parcel, size, 8)
    return parcel.readDouble()
}

/**
 * The value is read through the Parcel, and then the position is set to the field start plus the
 * declared size, whatever the read consumed. Each create function below follows this pattern, so
 * one field never shifts where the next starts.
 */
fun readIBinder(parcel: Parcel, header: Int): IBinder? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    // On a zero size only the header has been consumed, so the unused dataPosition needs no
    // restore.
    if (size == 0) {
        return null
    }
    val binder = parcel.readStrongBinder()
    parcel.setDataPosition(dataPosition + size)
    return binder
}

fun readInt(parcel: Parcel, header: Int): Int {
    ensureSize(parcel, header, 4)
    return parcel.readInt()
}

fun readIntegerObject(parcel: Parcel, header: Int): Int? {
    val size = readHeaderSize(parcel, header)
    if (size == 0) {
        return null
    }
    checkSize(parcel, size, 4)
    return parcel.readInt()
}

fun readLong(parcel: Parcel, header: Int): Long {
    ensureSize(parcel, header, 8)
    return parcel.readLong()
}

fun readLongObject(parcel: Parcel, header: Int): Long? {
    val size = readHeaderSize(parcel, header)
    if (size == 0) {
        return null
    }
    checkSize(parcel, size, 8)
    return parcel.readLong()
}

fun createBundle(parcel: Parcel, header: Int): Bundle? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val bundle = parcel.readBundle()
    parcel.setDataPosition(dataPosition + size)
    return bundle
}

fun createByteArray(parcel: Parcel, header: Int): ByteArray? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val bytes = parcel.createByteArray()
    parcel.setDataPosition(dataPosition + size)
    return bytes
}

fun createIntArray(parcel: Parcel, header: Int): IntArray? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val ints = parcel.createIntArray()
    parcel.setDataPosition(dataPosition + size)
    return ints
}

fun createIntegerList(parcel: Parcel, header: Int): ArrayList<Int>? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val list = ArrayList<Int>()
    // The list is stored as a count followed by that many ints. Example: 2, 7, 9 gives [7, 9]. A
    // negative count gives an empty list, and the final seek still jumps to the declared end.
    val count = parcel.readInt()
    for (i in 0 until count) {
        list.add(parcel.readInt())
    }
    parcel.setDataPosition(dataPosition + size)
    return list
}

fun createLongArray(parcel: Parcel, header: Int): LongArray? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val longs = parcel.createLongArray()
    parcel.setDataPosition(dataPosition + size)
    return longs
}

fun createLongList(parcel: Parcel, header: Int): ArrayList<Long>? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val list = ArrayList<Long>()
    // Same layout as the int list, but each element is read as a long.
    val count = parcel.readInt()
    for (i in 0 until count) {
        list.add(parcel.readLong())
    }
    parcel.setDataPosition(dataPosition + size)
    return list
}

fun createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Parcelable? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    // The creator reads in place from the current position. The final seek then aligns to the
    // declared size, even if the creator read less.
    val parcelable = creator.createFromParcel(parcel) as Parcelable
    parcel.setDataPosition(dataPosition + size)
    return parcelable
}

fun createString(parcel: Parcel, header: Int): String? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val string = parcel.readString()
    parcel.setDataPosition(dataPosition + size)
    return string
}

fun createStringList(parcel: Parcel, header: Int): ArrayList<String>? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val list = parcel.createStringArrayList()
    parcel.setDataPosition(dataPosition + size)
    return list
}

fun <T> createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val array = parcel.createTypedArray(creator)
    parcel.setDataPosition(dataPosition + size)
    return array
}

fun <T> createTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    if (size == 0) {
        return null
    }
    val list = parcel.createTypedArrayList(creator)
    parcel.setDataPosition(dataPosition + size)
    return list
}

fun validateObjectHeader(parcel: Parcel): Int {
    // The size is taken from this same header, so the extended form consumes one more int before
    // the start position is recorded.
    val header = parcel.readInt()
    val size = readHeaderSize(parcel, header)
    val dataPosition = parcel.dataPosition()
    // Only the low 16 bits are compared with the fixed object id. The upper bits carry the size.
    if (header.toChar() != '\u4f45') {
        throw SafeParcelReader.ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
    }
    val end = size + dataPosition
    // end < start catches int overflow from a huge size. For example, start 100 with a size near
    // Int.MAX_VALUE wraps negative. end > dataSize rejects objects that run past the parcel.
    if (end < dataPosition || end > parcel.dataSize()) {
        throw SafeParcelReader.ParseException("Size read is invalid start=" + dataPosition + " end=" + end, parcel)
    }
    return end
}

@Suppress("NOTHING_TO_INLINE")
inline fun testOverread(parcel: Parcel, end: Int) {
    // The position must equal end exactly, so reading too little fails just as reading too much
    // does. end is the value validateObjectHeader returned.
    if (parcel.dataPosition() != end) {
        throw SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel)
    }
}

fun validateReflection(errorString: String?, block: () -> Boolean): Boolean {
    try {
        val result = block()
        // A false result is logged only when a message was given. ClassNotFound and NoSuchMethod
        // are turned into false, and any other exception propagates.
        if (!result && errorString != null) {
            Log.e("ReflectionGuard", errorString)
        }
        return result
    } catch (e: ClassNotFoundException) {
        Log.e("ReflectionGuard", "ClassNotFound: " + (errorString ?: ""))
    } catch (e: NoSuchMethodException) {
        Log.e("ReflectionGuard", "NoSuchMethod: " + (errorString ?: ""))
    }
    return false
}

fun returnsType(method: Method, clazz: KClass<*>): Boolean {
    // This is exact class equality, so a subclass or supertype return type does not match. For
    // Int::class, .java is the primitive int, which a boxed Integer return does not match.
    return method.returnType.equals(clazz.java)
}

/**
 * Renames the Android TV specific keys of a load request to their generic names.
 */
fun renameAtvKeys(json: JSONObject?) {
    if (json == null) {
        return
    }
    try {
        // optString with a null fallback gives null only when the key is absent. The atv value
        // replaces an existing generic value with the same name.
        val credentials: String? = json.optString("atvCredentials", null)
        if (credentials != null) {
            json.put("credentials", credentials)
            json.remove("atvCredentials")
        }
        val credentialsType: String? = json.optString("atvCredentialsType", null)
        if (credentialsType != null) {
            json.put("credentialsType", credentialsType)
            json.remove("atvCredentialsType")
        }
        val media = json.optJSONObject("media")
        if (media != null) {
            try {
                val entity: String? = media.optString("atvEntity", null)
                if (entity != null) {
                    media.put("entity", entity)
                    media.remove("atvEntity")
                }
            } catch (_: JSONException) {
            }
        }
    } catch (_: JSONException) {
        // A failure at the top level returns before the queue items are processed. A failure
        // inside one media object is swallowed, and processing continues.
        return
    }
    val queueData = json.optJSONObject("queueData") ?: return
    val items = queueData.optJSONArray("items") ?: return
    for (i in 0 until items.length()) {
        // Entries that are not objects, or that have no media object, are skipped.
        val media = items.optJSONObject(i)?.optJSONObject("media") ?: continue
        try {
            val entity: String? = media.optString("atvEntity", null)
            if (entity != null) {
                media.put("entity", entity)
                media.remove("atvEntity")
            }
        } catch (_: JSONException) {
        }
    }
}

fun getActivityAnimationResource(context: Context, attr: Int): Int {
    // Reads one attribute from the platform Animation_Activity style. The result is -1 when the
    // style does not define it. The TypedArray is recycled before returning.
    val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    val resourceId = array.getResourceId(0, -1)
    array.recycle()
    return resourceId
}

@Suppress("NOTHING_TO_INLINE")
inline fun getMessagingPreferences(context: Context): SharedPreferences {
    val applicationContext: Context? = context.applicationContext
    // The application context is preferred when available. Mode 0 opens the fixed preferences file
    // as private to the app.
    return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", 0)
}

@Suppress("NOTHING_TO_INLINE")
inline fun getScreenFraction(context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    // A square screen counts as landscape.
    val isPortrait = displayMetrics.widthPixels < displayMetrics.heightPixels
    val value = TypedValue()
    context.resources.getValue(if (isPortrait) 2131165373 else 2131165372, value, true)
    val dimension = when (value.type) {
        // Any value type other than the two handled here makes the function return -2. The float
        // result is truncated by toInt.
        5 -> value.getDimension(displayMetrics)
        6 -> {
            val widthPixels = displayMetrics.widthPixels
            // Both base arguments are the screen width, so either fraction form is measured
            // against it. Example: 0.8 of 1080 gives 864.
            value.getFraction(widthPixels.toFloat(), widthPixels.toFloat())
        }
        else -> {
            return -2
        }
    }
    return dimension.toInt()
}

@Suppress("NOTHING_TO_INLINE")
inline fun getAttrOrDefault(context: Context, attrId: Int, fallbackId: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attrId, value, true)
    // Returns the attribute id itself, not the resolved resource, when the theme resolves it to a
    // resource. A missing attribute, or a literal value with no resource id, gives fallbackId.
    return if (value.resourceId != 0) {
        attrId
    } else {
        fallbackId
    }
}

@JvmName("parseCastSource")
@Strictfp
fun Map<*, *>?.toMobileCastSource(): MobileCastSource? {
    if (this == null) {
        return null
    }
    val streamUrl = this["streamUrl"] as? String
    val safeStreamUrl = streamUrl?.trim() ?: ""
    // A missing, non-string or blank streamUrl gives null, and no other key is read.
    if (safeStreamUrl.isEmpty()) {
        return null
    }
    val customData = this["httpHeaders"] as? Map<*, *>
    // Headers with a non-string or blank name or value after trimming are dropped. When two names
    // trim to the same string, toMap keeps the later value.
    val httpHeaders = if (customData != null) {
        customData
            .map {
                val safeName = (it.key as? String)?.trim() ?: ""
                val safeValue = (it.value as? String)?.trim() ?: ""
                if (safeName.isEmpty() || safeValue.isEmpty()) {
                    null
                } else {
                    Pair(safeName, safeValue)
                }
            }
            .mapNotNull { it }
            .toMap()
    } else {
        emptyMap()
    }
    val title = ((this["title"] as? String)?.trim() ?: "")
    val subtitle = ((this["subtitle"] as? String)?.trim() ?: "")
    val imageUrl = ((this["imageUrl"] as? String)?.trim() ?: "")
    // isLive and requiresExclusiveProviderConnection default to true when the key is missing or
    // not a Boolean.
    val isLive = this["isLive"] as? Boolean ?: true
    val itemId = ((this["itemId"] as? String)?.trim() ?: "")
    val providerId = ((this["providerId"] as? String)?.trim() ?: "")
    val requiresExclusiveProviderConnection =
        this["requiresExclusiveProviderConnection"] as? Boolean ?: true
    // Any Number is accepted and truncated, so 12.9 gives 12. Otherwise the value is 0.
    val handoffOperationId = (this["handoffOperationId"] as? Number)?.toLong() ?: 0L
    // Unlike parseProbeTargets, values are sorted and deduplicated here. [9, 5, 5, "x", -1] gives
    // [5, 9].
    val probeTargets =
        ((this["providerProbeTargetElapsedMs"] as? List<*>)?.mapNotNull { (it as? Number)?.toLong() }
            ?.filter { it > 0L }
            ?.sorted()
            ?.distinct()
            ?: emptyList())

    return MobileCastSource(
        safeStreamUrl,
        title,
        subtitle,
        imageUrl,
        isLive,
        itemId,
        providerId,
        httpHeaders,
        requiresExclusiveProviderConnection,
        handoffOperationId,
        probeTargets
    )
}

@JvmName("toCastSource")
fun MediaInfo?.toMobileCastSource(): MobileCastSource? {
    if (this == null) {
        return null
    }
    val customData = this.G
    // Prefers the original http(s) url, then the content url, then an http(s) content id.
    val streamUrl = customData?.optString("originalStreamUrl")?.trim()
        ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
        ?: this.D?.trim()?.takeIf {
            // optString returns an empty string for a missing key, so an absent originalStreamUrl
            // fails the scheme test and the next candidate is tried.
            it.isNotEmpty()
        } ?: this.d().trim().run {
            if (startsWith("http://") || startsWith("https://")) {
                this
            } else {
                // When no candidate qualifies, the whole function returns null from inside run.
                return null
            }
        }
    val metadata = this.s
    val httpHeaders = customData?.optJSONObject("httpHeaders")
    // Title, subtitle and image come from customData when non-blank after trimming, then from the
    // media fields, then "". itemId and providerId have no fallback beyond customData. Headers go
    // through msg and probe targets through parseProbeTargets.
    return MobileCastSource(
        streamUrl,
        customData?.optString("title")?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: metadata?.getString("com.google.android.gms.cast.metadata.TITLE")?.trim()
            ?: "",
        customData?.optString("subtitle")?.trim()?.takeIf {
            it.isNotEmpty()
        } ?: metadata?.getString("com.google.android.gms.cast.metadata.SUBTITLE")?.trim()
        ?: "",
        customData?.optString("imageUrl")?.trim()?.takeIf {
            it.isNotEmpty()
        }
            ?: (metadata?.p?.firstOrNull() as WebImage?)?.q?.toString()
            ?: "",
        customData?.optBoolean("isLive", this.q == 2)
            ?: (this.q == 2),
        customData?.optString("itemId")?.trim() ?: "",
        customData?.optString("providerId")?.trim() ?: "",
        msg(httpHeaders),
        customData?.optBoolean(
            "requiresExclusiveProviderConnection", true
        ) ?: true,
        customData?.optLong("handoffOperationId", 0L) ?: 0L,
        parseProbeTargets(
            customData?.optJSONArray("providerProbeTargetElapsedMs")
        )
    )
}

/**
 * Chains the styles named by [styleIds] onto [style], or builds a style from them when [style] is null.
 */
@Strictfp
fun mergeGroups(
    style: v1.g?,
    styleIds: Array<String>?,
    styles: Map<String, v1.g>
): v1.g? {
    // With a null style: null ids give null, and an empty array also falls through to return null.
    if (style == null) {
        if (styleIds == null) {
            return null
        }
        if (styleIds.size == 1) {
            // The map entry itself is returned, or null if the id is missing. Later a calls on the
            // result therefore reach the shared entry in styles.
            return styles[styleIds[0]]
        }
        if (styleIds.size > 1) {
            // Each looked-up entry is passed to a on a new v1.g in array order. Missing ids are
            // passed as null.
            val chained = v1.g()
            for (styleId in styleIds) {
                chained.a(styles[styleId])
            }
            return chained
        }
    } else {
        // A non-null style receives each looked-up entry through a, and the same instance is
        // returned. Null or empty ids leave it untouched.
        if (styleIds != null && styleIds.size == 1) {
            style.a(styles[styleIds[0]])
            return style
        }
        if (styleIds != null && styleIds.size > 1) {
            for (styleId in styleIds) {
                style.a(styles[styleId])
            }
        }
    }
    return style
}

/**
 * Removes null values from [keyValue] and nested objects and arrays, leaving "customData" untouched.
 */
fun stripNullsRecursively(keyValue: JSONObject) {
    // Keys are copied first so that removing entries does not disturb the key iteration.
    val keys = ArrayList<String>()
    val iterator: MutableIterator<String> = keyValue.keys()
    while (iterator.hasNext()) {
        keys.add(iterator.next())
    }
    for (key in keys) {
        // A "customData" key is skipped at every depth. Example:
        // {"a":null,"b":[1,null,{"c":null}],"customData":{"d":null}} becomes
        // {"b":[1,{}],"customData":{"d":null}}.
        if (TextUtils.equals(key, "customData")) {
            continue
        }
        // isNull is true for a missing key or a JSON null value, so such keys are removed.
        if (keyValue.isNull(key)) {
            keyValue.remove(key)
        } else {
            val value = keyValue.opt(key)
            if (value is JSONObject) {
                stripNullsRecursively(value)
            } else if (value is JSONArray) {
                try {
                    // Nested objects are cleaned in place, while nested arrays are replaced by
                    // cleaned copies.
                    keyValue.put(key, getFormatted(array = value))
                } catch (_: JSONException) {

                }
            }
        }
    }
}

@Strictfp
fun getFormatted(array: JSONArray): JSONArray {
    // Null elements are dropped, so later elements move down. [null, 2, [null]] gives [2, []].
    // Objects inside are cleaned in place and are shared with the source array, while nested
    // arrays are copied.
    val arrayJSON = JSONArray()
    for (i in 0 until array.length()) {
        if (array.isNull(i)) {
            continue
        }
        var value = array.opt(i)
        if (value is JSONObject) {
            stripNullsRecursively(value)
        } else if (value is JSONArray) {
            value = getFormatted(array = value)
        }
        arrayJSON.put(value)
    }
    return arrayJSON
}
