/*
 * Converts search state into the forms used by the search screen: ShipmentDetails, ElleDorResult
 * and TrackingDirection. Each public method forwards to a private builder. A NotFound state gives
 * an empty detail or a single-item result keyed by the tracking ID, and a Found state is unpacked
 * from its result's shipment. Any other state, including null since instanceof fails on it, ends
 * in NoWhenBranchMatchedException.
 */
package com.zendeno.tracking.search.mvp;

import java.util.ArrayList;

import app.analytics2.SyncMode;
import app.analytics2.TrackingDirection;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import searchstate.SearchState;
import app.di.Direction;
import ntt.data.TIAddress;
import ntt.data.TIConsignor;
import ntt.data.TIService;
import ntt.data.TrackingItem;

public abstract class ElleDorMapperKt {
    public static final ShipmentDetails toSearchState(final SearchState state) {
        return buildSearchState(state);
    }

    public static final TrackingDirection toTrackingDirection(final Direction direction) {
        return mapDirection(direction);
    }

    public static final ElleDorResult toSearchResult(final SearchState state) {
        return buildSearchResult(state);
    }

    private static final ShipmentDetails buildSearchState(final SearchState state) {
        // NotFound maps to the shared ShipmentDetails.Empty.EMPTY constant, not a new object.
        if (state instanceof SearchState.NotFound) {
            return ShipmentDetails.Empty.EMPTY;
        }
        if (state instanceof SearchState.Found) {
            final SearchState.Found found = (SearchState.Found) state;
            final String shipmentId = found.getResult().getShipment().getShipmentId();
            final Direction direction = found.getResult().getDirection();
            final TIConsignor consignor = found.getResult().getShipment().getConsignor();
            // A missing consignor gives a null sender rather than an exception.
            final String sender = consignor != null ? consignor.getName() : null;
            final TIConsignor consignorForAddress = found.getResult().getShipment().getConsignor();
            TIAddress address;
            final String consignorCountry;
            // The country code is read only when both the consignor and its address are present;
            // otherwise it is null.
            if (consignorForAddress != null && (address = consignorForAddress.getAddress()) != null) {
                consignorCountry = address.getCountryCode();
            } else {
                consignorCountry = null;
            }
            final TIService service = found.getResult().getShipment().getService();
            final String serviceCode = service != null ? service.getCode() : null;
            final int itemCount = found.getResult().getShipment().getItems().size();
            final Iterable items = found.getResult().getShipment().getItems();
            // collectionSizeOrDefault uses the list's size as initial capacity, or 10 if the items
            // are not a Collection.
            final ArrayList items2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (final Object item : items) {
                // Every item carries the shipment's mapped direction and SyncMode.Manual.
                items2.add(
                        new ShipmentDetails.ShipmentItemData(
                                ((TrackingItem) item).getItemId(),
                                ((TrackingItem) item).getReferences(),
                                mapDirection(found.getResult().getDirection()),
                                SyncMode.Manual
                        )
                );
            }
            return (ShipmentDetails) new ShipmentDetails.Shipment(shipmentId, direction, sender,
                    consignorCountry, serviceCode, itemCount, items2, null);
        }
        // Reached for any SearchState that is neither NotFound nor Found, and for null.
        throw new NoWhenBranchMatchedException();
    }

    private static final TrackingDirection mapDirection(final Direction direction) {
        // Checked first because switching on a null enum throws NullPointerException.
        if (direction == null) {
            return TrackingDirection.Unknown;
        }
        switch (direction) {
            case Incoming:
                return TrackingDirection.Incoming;
            case Outgoing:
                return TrackingDirection.Outgoing;
            // Any other Direction constant maps to Unknown.
            default:
                return TrackingDirection.Unknown;
        }

    }

    private static final ElleDorResult buildSearchResult(final SearchState state) {
        if (state instanceof SearchState.NotFound) {
            // Without a shipment, the tracking ID fills both the shipment and item fields.
            return new ElleDorResult.SingleItemShipment(state.getTrackingId(), state.getTrackingId());
        }
        if (state instanceof SearchState.Found) {
            final SearchState.Found found = (SearchState.Found) state;
            // Only exactly one item gives a SingleItemShipment; a shipment with 3 items, or with
            // none, becomes a MultiItemShipment keyed by the shipment ID.
            if (found.getResult().getShipment().getItems().size() == 1) {
                final String itemId = ((TrackingItem) CollectionsKt.o0(
                        found.getResult().getShipment().getItems())).getItemId();
                final String shipmentId = found.getResult().getShipment().getShipmentId();
                return new ElleDorResult.SingleItemShipment(shipmentId, itemId);
            }
            final String trackingId = found.getResult().getShipment().getShipmentId();
            return new ElleDorResult.MultiItemShipment(trackingId);
        }
        throw new NoWhenBranchMatchedException();
    }
}
