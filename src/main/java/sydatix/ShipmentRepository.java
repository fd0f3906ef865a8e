/*
 * Declares the suspending shipment operations in compiled Kotlin form. Each takes a Continuation
 * last and returns Object, which is either the result or the coroutine-suspended marker. Most are
 * keyed by item id; registerShipment and sendFeedback take a barcode, notifyShipment takes a
 * shipmentId, and clearShipmentCache takes only a SydaTixType.
 */
package sydatix;

import app.jallevan.analytics.TechnicalIssueType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.parcel.api.LockerCommand;
import app.parcel.api.LockerErrorCode;
import vallelor.SydaTixMode;
import vallelor.SydaTixType;

public interface ShipmentRepository {
    Object notifyShipment(String shipmentId, SydaTixType sydaTixType, SydaTixMode sydaTixMode,
                          Continuation<? super Unit> continuation);

    Object fetchTracking(String itemId, Continuation<? super Unit> continuation);

    Object fetchEvents(String itemId, Continuation<? super Unit> continuation);

    Object registerShipment(String barcode, SydaTixType sydaTixType, SydaTixMode sydaTixMode,
                            Continuation<? super Unit> continuation);

    /**
     * Argument order varies: updateShipment, saveShipmentOptions and reportProblem take the mode
     * before the type, while notify, register, cancel, pickup and return take the type first. The
     * two types differ, so a swap does not compile.
     */
    Object updateShipment(String itemId, SydaTixMode sydaTixMode, SydaTixType sydaTixType,
                          TechnicalIssueType technicalIssueType, Continuation<? super Unit> continuation);

    /**
     * The three flags are all boolean and sit side by side, so swapping shouldKeep,
     * hasReservationExpired and isActive compiles without complaint. Pass them in the declared
     * order.
     */
    Object saveShipmentOptions(String itemId, SydaTixMode sydaTixMode, SydaTixType sydaTixType,
                               boolean shouldKeep, boolean hasReservationExpired, boolean isActive,
                               Continuation<? super Unit> continuation);

    Object sendFeedback(String barcode, LockerCommand lockerCommand, String logKey,
                        Continuation<? super Unit> continuation);

    Object cancelShipment(String itemId, SydaTixType sydaTixType, SydaTixMode sydaTixMode,
                          Continuation<? super Unit> continuation);

    Object archiveShipment(String itemId, Continuation<? super Unit> continuation);

    Object clearShipmentCache(SydaTixType sydaTixType, Continuation<? super Unit> continuation);

    Object pickupShipment(String itemId, SydaTixType sydaTixType, SydaTixMode sydaTixMode,
                          Continuation<? super Unit> continuation);

    Object returnShipment(String itemId, SydaTixType sydaTixType, SydaTixMode sydaTixMode,
                          Continuation<? super Unit> continuation);

    Object removeShipment(String itemId, Continuation<? super Unit> continuation);

    Object reportProblem(String itemId, SydaTixMode sydaTixMode, SydaTixType sydaTixType,
                         Continuation<? super Unit> continuation);

    Object confirmDelivery(String itemId, Continuation<? super Unit> continuation);

    Object submitRating(String itemId, LockerErrorCode rating, String comment,
                        Continuation<? super Unit> continuation);
}
