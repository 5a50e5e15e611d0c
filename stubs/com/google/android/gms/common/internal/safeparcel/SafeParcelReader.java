// Stands in for Google Play services' safe-parcel reader: reads what serial.ParcelWriter wrote, one field
// header at a time, skipping fields it is not asked for.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SafeParcelReader {
    private final Parcel parcel;
    private final int end;
    public int fieldId;
    private int fieldEnd;

    /** Starts reading the object at the parcel's position. */
    public SafeParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int size = readHeaderSize(parcel.readInt());
        this.end = parcel.dataPosition() + size;
    }

    /** Moves to the next field; false at the end of the object. */
    public boolean next() {
        if (fieldEnd > 0) {
            parcel.setDataPosition(fieldEnd);
        }
        if (parcel.dataPosition() >= end) {
            parcel.setDataPosition(end);
            return false;
        }
        int header = parcel.readInt();
        fieldId = header & 0xFFFF;
        int size = readHeaderSize(header);
        fieldEnd = parcel.dataPosition() + size;
        return true;
    }

    public int readInt() {
        return parcel.readInt();
    }

    public Integer readInteger() {
        return parcel.readInt();
    }

    public Boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    public Long readLong() {
        return parcel.readLong();
    }

    public Double readDouble() {
        return parcel.readDouble();
    }

    public String readString() {
        return parcel.readString();
    }

    public Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    public long[] readLongArray() {
        return parcel.createLongArray();
    }

    public ArrayList readIntegerList() {
        int count = parcel.readInt();
        ArrayList list = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            list.add(parcel.readInt());
        }
        return list;
    }

    public Object readParcelable(Parcelable.Creator creator) {
        return creator.createFromParcel(parcel);
    }

    public ArrayList readTypedList(Parcelable.Creator creator) {
        int count = parcel.readInt();
        ArrayList list = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            int header = parcel.readInt();
            if (header == 0) {
                list.add(null);
                continue;
            }
            int itemEnd = readHeaderSize(header);
            itemEnd += parcel.dataPosition();
            list.add(creator.createFromParcel(parcel));
            parcel.setDataPosition(itemEnd);
        }
        return list;
    }

    private int readHeaderSize(int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /**
     * Reads an object's fields into an array indexed by field id. types.charAt(id) gives each
     * field's type: b Bundle, i int, I Integer, L Long, D Double, S String, Z Boolean, J long[],
     * N Integer list, T list of parcelables and P one parcelable (both made by creator).
     */
    public static Object[] readFields(Parcel parcel, String types, Parcelable.Creator creator) {
        Object[] fields = new Object[types.length()];
        SafeParcelReader reader = new SafeParcelReader(parcel);
        while (reader.next()) {
            int id = reader.fieldId;
            char type = id < types.length() ? types.charAt(id) : '-';
            fields[id < fields.length ? id : 0] = switch (type) {
                case 'b' -> reader.readBundle();
                case 'i', 'I' -> reader.readInteger();
                case 'L' -> reader.readLong();
                case 'D' -> reader.readDouble();
                case 'S' -> reader.readString();
                case 'Z' -> reader.readBoolean();
                case 'J' -> reader.readLongArray();
                case 'N' -> reader.readIntegerList();
                case 'T' -> reader.readTypedList(creator);
                case 'P' -> reader.readParcelable(creator);
                default -> null;
            };
        }
        return fields;
    }

    /** Stands in for GMS SafeParcelReader's ParseException: a parcel whose contents do not match the
     * header that describes them. */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
