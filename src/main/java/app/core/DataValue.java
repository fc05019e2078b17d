/*
 * Parcelable metadata entry that pairs a label with raw bytes, an int rawValue and a dataKind
 * code. dataKind decides how toString renders the bytes.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.strings.StringConcat;

import java.util.Arrays;

public final class DataValue implements MetadataEntry {
    public static final Parcelable.Creator<DataValue> CREATOR = new DataValueCreator();

    public final int rawValue;

    public final int dataKind;

    public final String label;

    public final byte[] data;


    /**
     * Reads the fields in the same order writeToParcel writes them: label, bytes, rawValue,
     * dataKind. The two methods must change together.
     */
    public DataValue(Parcel parcel) {
        this.label = parcel.readString();
        int sdkVersion = PlatformInfo.SDK_VERSION;
        this.data = parcel.createByteArray();
        this.rawValue = parcel.readInt();
        this.dataKind = parcel.readInt();
    }

    @Override
    public final void populate(MediaInfoBuilder builder) {
    }

    public DataValue(String label, byte[] data, int rawValue, int dataKind) {
        this.label = label;
        this.data = data;
        this.rawValue = rawValue;
        this.dataKind = dataKind;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality needs the exact same class. It compares byte contents rather than array
        // identity, and it throws if label is null.
        if (obj != null && DataValue.class == obj.getClass()) {
            DataValue dataValue = (DataValue) obj;
            return this.label.equals(dataValue.label) && Arrays.equals(this.data, dataValue.data) && this.rawValue == dataValue.rawValue && this.dataKind == dataValue.dataKind;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the 17/31 hash scheme, where 527 is 17 * 31. The content-based array hash keeps
        // hashCode consistent with equals.
        return ((((Arrays.hashCode(this.data) + ((this.label.hashCode() + 527) * 31)) * 31) + this.rawValue) * 31) + this.dataKind;
    }

    @Override
    public final String toString() {
        String valueText;
        int kind = this.dataKind;
        // Kind 1 decodes the bytes as UTF-8 text. Kind 23 reads four bytes big-endian as float
        // bits, and kind 67 reads them as a big-endian int. Every other kind prints hex.
        if (kind != 1) {
            if (kind != 23) {
                if (kind != 67) {
                    byte[] bytes = this.data;
                    StringBuilder hex = new StringBuilder(bytes.length + bytes.length);
                    // Writes two lowercase hex digits per byte, high nibble first. For example,
                    // byte 0x3F becomes "3f" and an empty array becomes an empty string.
                    for (int index = 0; index < this.data.length; index++) {
                        hex.append(Character.forDigit((this.data[index] >> 4) & 15, 16));
                        hex.append(Character.forDigit((this.data[index] << 0) & 15, 16));
                    }
                    valueText = hex.toString();
                } else {
                    byte[] intBytes = this.data;
                    int sdkVersion = PlatformInfo.SDK_VERSION;
                    androidx.activity.k_2.B(intBytes.length == 4);
                    // Byte 0 is the most significant byte. For example, {0, 0, 1, 2} gives 258.
                    // The sign of byte 0 carries into the result, so {-1, -1, -1, -1} gives -1.
                    valueText = String.valueOf((intBytes[3] & 255) | ((intBytes[2] & 255) << 8) | (intBytes[0] << 24) | ((intBytes[1] & 255) << 16));
                }
            } else {
                byte[] floatBytes = this.data;
                int sdkVersion = PlatformInfo.SDK_VERSION;
                androidx.activity.k_2.B(floatBytes.length == 4);
                valueText = String.valueOf(Float.intBitsToFloat((floatBytes[3] & 255) | ((floatBytes[2] & 255) << 8) | (floatBytes[0] << 24) | ((floatBytes[1] & 255) << 16)));
            }
        } else {
            valueText = new String(this.data, TextCharsets.UTF_8);
        }
        // The result is the label, then ", value=", then the rendered value.
        return StringConcat.join("", this.label, ", value=", valueText);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeByteArray(this.data);
        parcel.writeInt(this.rawValue);
        parcel.writeInt(this.dataKind);
    }
}
