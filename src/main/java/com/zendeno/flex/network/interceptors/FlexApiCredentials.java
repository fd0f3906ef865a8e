/*
 * Holds the credentials a Flex API call sends, as immutable values. The abstract base has no state
 * and takes a marker argument it ignores. Its one nested subclass carries five strings: scope,
 * auth mechanism, key, hash and device id. Callers change a set by building a new one through copy
 * or copyWithDefaults. equals, hashCode and toString all cover the five fields in the same order.
 */
package com.zendeno.flex.network.interceptors;

import b60.h_2;
import b60.o_2;

import q30.g_2;

public abstract class FlexApiCredentials {
    private FlexApiCredentials() {}

    /**
     * Ignores its argument and delegates to the private no-argument constructor; the nested
     * subclass calls it with null.
     */
    public FlexApiCredentials(h_2 marker) {
        this();
    }

    public static final class FlexApiColloCredentials extends FlexApiCredentials {
        private final String scope;
        private final String authMechanism;
        private final String key;
        private final String hash;
        private final String deviceId;

        // Uses the default scope and auth mechanism for each bit set in mask.
        public FlexApiColloCredentials(String scope, String authMechanism, String key, String hash, String deviceId,
                int mask, h_2 marker) {
            // With mask 3 the values become scope "access_token" and authMechanism "collo",
            // whatever was passed. With mask 0 both are used as given. Bits above 2 have no effect
            // here.
            this((mask & 1) != 0 ? "access_token" : scope, (mask & 2) != 0 ? "collo" : authMechanism, key, hash,
                    deviceId);
        }

        public FlexApiColloCredentials(
                String scope,
                @g_2(name = "auth_mechanism") String authMechanism,
                String key,
                String hash,
                @g_2(name = "deviceid") String deviceId
        ) {
            // Null is enough because the base constructor never reads its argument.
            super(null);
            o_2.j(scope, "scope");
            o_2.j(authMechanism, "authMechanism");
            o_2.j(key, "key");
            o_2.j(hash, "hash");
            o_2.j(deviceId, "deviceId");
            this.scope = scope;
            this.authMechanism = authMechanism;
            this.key = key;
            this.hash = hash;
            this.deviceId = deviceId;
        }

        // Keeps the current value of each field whose bit is set in mask.
        public static FlexApiCredentials.FlexApiColloCredentials copyWithDefaults(
                FlexApiCredentials.FlexApiColloCredentials credentials, String scope, String authMechanism,
                String key, String hash, String deviceId, int mask, Object unused) {
            // For example, mask 0x1F keeps all five current values, so the result equals
            // credentials. Mask 5 keeps scope and key and takes the new authMechanism, hash and
            // deviceId. The last parameter is never read.
            return credentials.copy((mask & 1) != 0 ? credentials.scope : scope,
                    (mask & 2) != 0 ? credentials.authMechanism : authMechanism,
                    (mask & 4) != 0 ? credentials.key : key, (mask & 8) != 0 ? credentials.hash : hash,
                    (mask & 0x10) != 0 ? credentials.deviceId : deviceId);
        }

        public final String getScope() {
            return this.scope;
        }

        public final String getAuthMechanism() {
            return this.authMechanism;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getHash() {
            return this.hash;
        }

        public final String getDeviceId() {
            return this.deviceId;
        }

        public final FlexApiCredentials.FlexApiColloCredentials copy(String scope,
                @g_2(name = "auth_mechanism") String authMechanism, String key, String hash,
                @g_2(name = "deviceid") String deviceId) {
            o_2.j(scope, "scope");
            o_2.j(authMechanism, "authMechanism");
            o_2.j(key, "key");
            o_2.j(hash, "hash");
            o_2.j(deviceId, "deviceId");
            // Always returns a new instance; the receiver's fields are final and stay unchanged.
            return new FlexApiCredentials.FlexApiColloCredentials(scope, authMechanism, key, hash, deviceId);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FlexApiCredentials.FlexApiColloCredentials)) {
                return false;
            }
            FlexApiCredentials.FlexApiColloCredentials credentials = (FlexApiCredentials.FlexApiColloCredentials) other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (!o_2.e(this.scope, credentials.scope)) {
                return false;
            }
            if (!o_2.e(this.authMechanism, credentials.authMechanism)) {
                return false;
            }
            if (!o_2.e(this.key, credentials.key)) {
                return false;
            }
            if (!o_2.e(this.hash, credentials.hash)) {
                return false;
            }
            if (!o_2.e(this.deviceId, credentials.deviceId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31 in the same order as equals, so equal
            // credentials hash alike. It calls hashCode on each field directly, so it relies on
            // every field being non-null.
            return (((this.scope.hashCode() * 31 + this.authMechanism.hashCode()) * 31 + this.key.hashCode()) * 31
                    + this.hash.hashCode()) * 31 + this.deviceId.hashCode();
        }

        @Override
        public String toString() {
            return "FlexApiColloCredentials(scope=" + this.scope + ", authMechanism=" + this.authMechanism + ", key="
                    + this.key + ", hash=" + this.hash + ", deviceId=" + this.deviceId + ")";
        }

    }
}
