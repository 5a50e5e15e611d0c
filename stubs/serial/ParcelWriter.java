// Stands in for Google Play services' safe-parcel writer: each field is an int header
// (id | size << 16, or id | 0xFFFF0000 followed by the size when the size does not fit) and its
// bytes; an object is a header whose size is patched in when it is finished. SafeParcelReader reads it.
package serial;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Play services' beginObjectHeader takes no id and always writes its own fixed one, but this
     * stub writes whatever marker the caller passes.
     */
    public static int beginObject(Parcel parcel, int marker) {
        return beginField(parcel, marker);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    /** A header for a field whose size is known: the caller writes the bytes. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | size << 16);
        }
    }

    /**
     * Here and in the other nullable writers, a null value writes nothing. Play services does the
     * same only when its writeNull argument is false; this stub cannot write the empty field that
     * true gives.
     */
    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeBundle(value);
            finishField(parcel, start);
        }
    }

    public static void writeBoolean(Parcel parcel, int id, Boolean value) {
        if (value != null) {
            writeHeader(parcel, id, 4);
            parcel.writeInt(value ? 1 : 0);
        }
    }

    public static void writeInteger(Parcel parcel, int id, Integer value) {
        if (value != null) {
            writeHeader(parcel, id, 4);
            parcel.writeInt(value);
        }
    }

    public static void writeLong(Parcel parcel, int id, Long value) {
        if (value != null) {
            writeHeader(parcel, id, 8);
            parcel.writeLong(value);
        }
    }

    public static void writeDouble(Parcel parcel, int id, Double value) {
        if (value != null) {
            writeHeader(parcel, id, 8);
            parcel.writeDouble(value);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeString(value);
            finishField(parcel, start);
        }
    }

    public static void writeLongArray(Parcel parcel, int id, long[] value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeLongArray(value);
            finishField(parcel, start);
        }
    }

    public static void writeIntegerList(Parcel parcel, int id, List value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeInt(value.size());
            for (Object item : value) {
                parcel.writeInt((Integer) item);
            }
            finishField(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginField(parcel, id);
            value.writeToParcel(parcel, flags);
            finishField(parcel, start);
        }
    }

    public static void writeTypedList(Parcel parcel, int id, List value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeInt(value.size());
            for (Object item : value) {
                if (item == null) {
                    parcel.writeInt(0);
                } else {
                    // In this stub each present item gets a two-int header (1 | 0xFFFF0000, then
                    // its size). Play services' writer puts a single int, the item's size, before
                    // the item's bytes.
                    int itemStart = beginField(parcel, 1);
                    ((Parcelable) item).writeToParcel(parcel, 0);
                    finishField(parcel, itemStart);
                }
            }
            finishField(parcel, start);
        }
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
