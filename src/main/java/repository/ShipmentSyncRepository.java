/*
 * Shipment repository contract with single and bulk loads, a void sync, a suspending refresh and
 * cache clearing; the continuation parameters mark the suspending calls. The nested Defaults class
 * holds static bridges that fill in omitted arguments from a bitmask before delegating to the real
 * methods.
 */
package repository;

import app.analytics2.ProfileAnalytics;

import kotlin.coroutines.Continuation;

public interface ShipmentSyncRepository {

    Object loadShipment(String id, Continuation continuation);

    void syncShipments(ProfileAnalytics.ScreenOrigin screenOrigin, boolean ignoreRateLimit);

    Object loadShipments(Continuation continuation);

    Object refreshShipments(
            ProfileAnalytics.ScreenOrigin screenOrigin,
            boolean ignoreRateLimit,
            Continuation continuation
    );

    void clearCache();

    /**
     * Applies the Kotlin default arguments: screen origin TrackingList, ignoreRateLimit false.
     */
    abstract class Defaults {
        public static void syncShipmentsToBffFireAndForget(ShipmentSyncRepository repo, ProfileAnalytics.ScreenOrigin screenOrigin, boolean ignoreRateLimit, int mask, Object object) {
            // A non-null trailing object is always rejected before any defaults are applied.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncShipmentsToBffFireAndForget");
            }
            // Bit 1 means screenOrigin was omitted and bit 2 means ignoreRateLimit was omitted.
            // For example, mask 3 replaces both, giving TrackingList and false, while mask 0 keeps
            // the caller's values.
            if ((mask & 1) != 0) {
                screenOrigin = ProfileAnalytics.ScreenOrigin.TrackingList;
            }
            if ((mask & 2) != 0) {
                ignoreRateLimit = false;
            }
            repo.syncShipments(screenOrigin, ignoreRateLimit);
        }

        public static Object refreshIgnoringResult(ShipmentSyncRepository repo, ProfileAnalytics.ScreenOrigin screenOrigin, boolean ignoreRateLimit, Continuation continuation, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshIgnoringResult");
            }
            // Uses the same mask rules as the sync bridge; the continuation passes through, and
            // the result of refreshShipments is returned as is.
            if ((mask & 1) != 0) {
                screenOrigin = ProfileAnalytics.ScreenOrigin.TrackingList;
            }
            if ((mask & 2) != 0) {
                ignoreRateLimit = false;
            }
            return repo.refreshShipments(screenOrigin, ignoreRateLimit, continuation);
        }
    }
}
