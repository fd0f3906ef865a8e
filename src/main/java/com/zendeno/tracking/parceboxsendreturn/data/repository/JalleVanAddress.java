/*
 * Holds a location record as an immutable Parcelable: postal code, city, country, optional
 * latitude and longitude, and two required identifiers, lockId and lockedSpaceId. writeToParcel
 * writes the three strings, then two flagged doubles, then the two identifier strings.
 * JalleVanAddressCreator reads them back in that same order inside one constructor call. Equality
 * and hashing cover all seven fields.
 */
package com.zendeno.tracking.parceboxsendreturn.data.repository;

import android.os.Parcel;
import android.os.Parcelable;

import intrinsics.Preconditions;

public final class JalleVanAddress implements Parcelable {
    public static final Parcelable.Creator<JalleVanAddress> CREATOR = new JalleVanAddressCreator();
    public static final int PARCELABLE_VERSION = 8;
    private final String postalCode;
    private final String city;
    private final String country;
    private final Double latitude;
    private final Double longitude;
    private final String lockId;
    private final String lockedSpaceId;

    public JalleVanAddress(String postalCode, String city, String country, Double latitude, Double longitude, String lockId, String lockedSpaceId) {
        // Five of the seven fields are checked, leaving only latitude and longitude nullable. That
        // is why hashCode calls hashCode on the strings directly and null-tests only the two
        // coordinates.
        Preconditions.checkNotNull((Object)postalCode, "postalCode");
        Preconditions.checkNotNull((Object)city, "city");
        Preconditions.checkNotNull((Object)country, "country");
        Preconditions.checkNotNull((Object)lockId, "lockId");
        Preconditions.checkNotNull((Object)lockedSpaceId, "lockedSpaceId");
        this.postalCode = postalCode;
        this.city = city;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
        this.lockId = lockId;
        this.lockedSpaceId = lockedSpaceId;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final String getLockId() {
        return this.lockId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getLockedSpaceId() {
        return this.lockedSpaceId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof JalleVanAddress)) {
            return false;
        }
        JalleVanAddress jalleVanAddress = (JalleVanAddress)object;
        if (!Preconditions.areEqual(this.postalCode, jalleVanAddress.postalCode)) {
            return false;
        }
        if (!Preconditions.areEqual(this.city, jalleVanAddress.city)) {
            return false;
        }
        if (!Preconditions.areEqual(this.country, jalleVanAddress.country)) {
            return false;
        }
        if (!Preconditions.areEqual(this.latitude, jalleVanAddress.latitude)) {
            return false;
        }
        if (!Preconditions.areEqual(this.longitude, jalleVanAddress.longitude)) {
            return false;
        }
        if (!Preconditions.areEqual(this.lockId, jalleVanAddress.lockId)) {
            return false;
        }
        return Preconditions.areEqual(this.lockedSpaceId, jalleVanAddress.lockedSpaceId);
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    @Override
    public int hashCode() {
        int postalCodeHash = this.postalCode.hashCode();
        int cityHash = this.city.hashCode();
        int countryHash = this.country.hashCode();
        Double latitude = this.latitude;
        int latitudeHash = latitude == null ? 0 : latitude.hashCode();
        Double longitude = this.longitude;
        int longitudeHash = longitude == null ? 0 : longitude.hashCode();
        int lockIdHash = this.lockId.hashCode();
        // This is a 31-based combination over all seven fields in int arithmetic, wrapping on
        // overflow. Latitude and longitude add 0 when null, and otherwise add Double.hashCode of
        // their value.
        return (((((postalCodeHash * 31 + cityHash) * 31 + countryHash) * 31 + latitudeHash) * 31 + longitudeHash) * 31 + lockIdHash) * 31 + this.lockedSpaceId.hashCode();
    }

    @Override
    public String toString() {
        return "JalleVanAddress(postalCode=" + this.postalCode + ", city=" + this.city + ", country=" + this.country + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", lockId=" + this.lockId + ", lockedSpaceId=" + this.lockedSpaceId + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNull((Object)parcel, "out");
        parcel.writeString(this.postalCode);
        parcel.writeString(this.city);
        parcel.writeString(this.country);
        Double latitude = this.latitude;
        // A null coordinate writes only int 0. A present one writes int 1 and then the double, so
        // latitude 52.5 produces 1 followed by 52.5.
        if (latitude == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(latitude.doubleValue());
        }
        Double longitude = this.longitude;
        if (longitude == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(longitude.doubleValue());
        }
        // The identifiers come after the coordinates, so any change to the coordinate encoding
        // shifts where these two strings are read.
        parcel.writeString(this.lockId);
        parcel.writeString(this.lockedSpaceId);
    }

    public static final class JalleVanAddressCreator
    implements Parcelable.Creator<JalleVanAddress> {
        @Override
        public final JalleVanAddress createFromParcel(Parcel parcel) {
            Preconditions.checkNotNull((Object)parcel, "parcel");
            // Left-to-right argument evaluation reproduces the write order: three strings, then a
            // flag and optional double twice, then lockId and lockedSpaceId. The constructor's
            // checks then apply to the strings just read.
            return new JalleVanAddress(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()), parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()), parcel.readString(), parcel.readString());
        }

        @Override
        public final JalleVanAddress[] newArray(int size) {
            return new JalleVanAddress[size];
        }
    }
}
