/*
 * Immutable request body carrying a list of accounts, each with a key, device id, hash and license
 * version, shaped for Moshi. The @Json names map the JSON keys "acceptaccounts", "deviceid" and
 * "licenseversion" onto constructor parameters, and unannotated parameters keep their own names.
 * The outer body and the nested Account both reject null references in the constructor and in
 * copy, and both compare and hash by value.
 */
package com.zendeno.collo.api.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.Json;

public final class AcceptVersionBody {
    /**
     * Stored exactly as passed in. Equality and hash code use the List's own equals and hashCode,
     * so two bodies are equal only when they hold equal accounts in the same order.
     */
    private final List<Account> acceptAccounts;

    public AcceptVersionBody(@Json(name = "acceptaccounts") List<Account> acceptAccounts) {
        Intrinsics.checkNotNullParameter(acceptAccounts, "acceptAccounts");
        this.acceptAccounts = acceptAccounts;
    }

    public final List<Account> getAcceptAccounts() {
        return this.acceptAccounts;
    }

    /**
     * Builds a new body from the argument alone and takes nothing from this instance, so the
     * argument cannot be left out.
     */
    public final AcceptVersionBody copy(@Json(name = "acceptaccounts") List<Account> acceptAccounts) {
        Intrinsics.checkNotNullParameter(acceptAccounts, "acceptAccounts");
        return new AcceptVersionBody(acceptAccounts);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AcceptVersionBody)) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals, so the lists are compared element by element
        // rather than by reference.
        if (!Intrinsics.areEqual(this.acceptAccounts, ((AcceptVersionBody) obj).acceptAccounts)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.acceptAccounts.hashCode();
    }

    @Override
    public String toString() {
        return "AcceptVersionBody(acceptAccounts=" + this.acceptAccounts + ')';
    }

    public static final class Account {

        private final String deviceId;

        private final String hash;
        private final String key;
        private final int licenseVersion;

        public Account(String key, @Json(name = "deviceid") String deviceId, String hash, @Json(name = "licenseversion") int licenseVersion) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            Intrinsics.checkNotNullParameter(hash, "hash");
            this.key = key;
            this.deviceId = deviceId;
            this.hash = hash;
            this.licenseVersion = licenseVersion;
        }

        public final String getDeviceId() {
            return this.deviceId;
        }

        public final String getHash() {
            return this.hash;
        }

        public final String getKey() {
            return this.key;
        }

        /**
         * Every field must be passed, and each string is checked for null just as in the
         * constructor.
         */
        public final Account copy(String key, @Json(name = "deviceid") String deviceId, String hash, @Json(name = "licenseversion") int licenseVersion) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            Intrinsics.checkNotNullParameter(hash, "hash");
            return new Account(key, deviceId, hash, licenseVersion);
        }

        public final int getLicenseVersion() {
            return this.licenseVersion;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Account)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.key, ((Account) obj).key)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceId, ((Account) obj).deviceId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hash, ((Account) obj).hash)) {
                return false;
            }
            if (this.licenseVersion != ((Account) obj).licenseVersion) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // This is the usual 31-multiplier fold over all four fields, and it wraps silently on
            // int overflow. Example: key "a" (97), deviceId "b" (98), hash "c" (99), version 2
            // gives ((97*31+98)*31+99)*31+2 = 2986976.
            return (((((this.key.hashCode() * 31) + this.deviceId.hashCode()) * 31) + this.hash.hashCode()) * 31) + this.licenseVersion;
        }

        @Override
        public String toString() {
            return "Account(key=" + this.key + ", deviceId=" + this.deviceId + ", hash=" + this.hash + ", licenseVersion=" + this.licenseVersion + ')';
        }
    }
}
