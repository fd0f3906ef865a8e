/*
 * Lists the seven delivery states that ParcelMapper maps from response status strings.
 */
package livetracking;

public enum ParcelStatus {
    Planned,
    Loaded,
    OnRoute,
    Completed,
    Early,
    Late,
    DeliveryImpossible
}
