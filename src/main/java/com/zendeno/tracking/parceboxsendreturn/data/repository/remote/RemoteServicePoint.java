/*
 * Describes a service point decoded from JSON: identifiers, name, postal address, country,
 * coordinates kept as strings, and a list of RemoteCapacity entries. Moshi maps the snake_case
 * keys sp_id, alt_sp_id, address_1, address_2 and country_iso onto the camel-case parameters.
 * Every field except address2 is null-checked at construction and in copy. That makes address2 the
 * only value that equals, hashCode and toString must treat as possibly null. Equality and hashing
 * reach into the capacity list, so they depend on RemoteCapacity's own equals and hashCode.
 */
package com.zendeno.tracking.parceboxsendreturn.data.repository.remote;

import com.squareup.moshi.Json;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteServicePoint {
    private final String spId;
    private final String altSpId;
    private final String name;
    private final String address1;
    private final String address2;
    private final String city;
    private final String zip;
    private final String countryIso;
    /**
     * Kept as text, so equality is textual: "52.1" and "52.10" count as different values even if
     * they name the same coordinate.
     */
    private final String latitude;
    private final String longitude;
    /**
     * Stored exactly as passed, without a copy, and its element order counts in equals and
     * hashCode.
     */
    private final List<RemoteCapacity> capacity;

    /**
     * Ten of the eleven parameters are checked in declaration order, and the first null one aborts
     * construction with an exception naming it; address2 alone may be null.
     */
    public RemoteServicePoint(@Json(name = "sp_id") String spId, @Json(name = "alt_sp_id") String altSpId, String name, @Json(name = "address_1") String address1, @Json(name = "address_2") String address2, String city, String zip, @Json(name = "country_iso") String countryIso, String latitude, String longitude, List<RemoteCapacity> capacity) {
        Intrinsics.checkNotNullParameter(spId, "spId");
        Intrinsics.checkNotNullParameter(altSpId, "altSpId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address1, "address1");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(countryIso, "countryIso");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(capacity, "capacity");
        this.spId = spId;
        this.altSpId = altSpId;
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.zip = zip;
        this.countryIso = countryIso;
        this.latitude = latitude;
        this.longitude = longitude;
        this.capacity = capacity;
    }

    public final String getAddress1() {
        return this.address1;
    }

    public final String getAddress2() {
        return this.address2;
    }

    public final String getAltSpId() {
        return this.altSpId;
    }

    public final List<RemoteCapacity> getCapacity() {
        return this.capacity;
    }

    public final String getCity() {
        return this.city;
    }

    /**
     * Repeats the constructor's null checks so a copy keeps the same guarantee, and every field
     * must be passed explicitly.
     */
    public final RemoteServicePoint copy(@Json(name = "sp_id") String spId, @Json(name = "alt_sp_id") String altSpId, String name, @Json(name = "address_1") String address1, @Json(name = "address_2") String address2, String city, String zip, @Json(name = "country_iso") String countryIso, String latitude, String longitude, List<RemoteCapacity> capacity) {
        Intrinsics.checkNotNullParameter(spId, "spId");
        Intrinsics.checkNotNullParameter(altSpId, "altSpId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address1, "address1");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(countryIso, "countryIso");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(capacity, "capacity");
        return new RemoteServicePoint(spId, altSpId, name, address1, address2, city, zip, countryIso, latitude, longitude, capacity);
    }

    public final String getCountryIso() {
        return this.countryIso;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteServicePoint)) {
            return false;
        }
        RemoteServicePoint remoteServicePoint = (RemoteServicePoint)other;
        if (!Intrinsics.areEqual(this.spId, remoteServicePoint.spId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.altSpId, remoteServicePoint.altSpId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, remoteServicePoint.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address1, remoteServicePoint.address1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address2, remoteServicePoint.address2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, remoteServicePoint.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zip, remoteServicePoint.zip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryIso, remoteServicePoint.countryIso)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latitude, remoteServicePoint.latitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.longitude, remoteServicePoint.longitude)) {
            return false;
        }
        // List equality requires the same size and then compares each pair of elements in order
        // with RemoteCapacity.equals, so the same entries in another order make two points
        // unequal.
        return Intrinsics.areEqual(this.capacity, remoteServicePoint.capacity);
    }

    public final String getName() {
        return this.name;
    }

    public final String getSpId() {
        return this.spId;
    }

    public final String getZip() {
        return this.zip;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration order. The chain is split only to
        // substitute 0 for a null address2, so a point without address2 hashes as if that field's
        // hash were 0.
        int hash = (((this.spId.hashCode() * 0x1F + this.altSpId.hashCode()) * 0x1F + this.name.hashCode()) * 0x1F + this.address1.hashCode()) * 0x1F;
        String address2 = this.address2;
        hash = ((hash + (address2 == null ? 0 : address2.hashCode())) * 0x1F + this.city.hashCode()) * 0x1F + this.zip.hashCode();
        // The list hash combines each RemoteCapacity hash in order, which keeps this value
        // consistent with the order-sensitive equals above.
        return (((hash * 0x1F + this.countryIso.hashCode()) * 0x1F + this.latitude.hashCode()) * 0x1F + this.longitude.hashCode()) * 0x1F + this.capacity.hashCode();
    }

    @Override
    public String toString() {
        // Prints address2 as null when it is absent, and prints the capacity list through each
        // entry's own toString.
        return "RemoteServicePoint(spId=" + this.spId + ", altSpId=" + this.altSpId + ", name=" + this.name + ", address1=" + this.address1 + ", address2=" + this.address2 + ", city=" + this.city + ", zip=" + this.zip + ", countryIso=" + this.countryIso + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", capacity=" + this.capacity + ')';
    }
}
