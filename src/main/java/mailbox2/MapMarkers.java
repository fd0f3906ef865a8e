/*
 * Map helpers that check a zoom threshold and convert an API pickuppoints Mailbox into the local
 * Mailbox model. Both public functions delegate to private helpers.
 */
package mailbox2;

import com.google.android.gms.maps.model.LatLng;

import mailboxtype.MailboxType;

import mailbox.Mailbox;

public abstract class MapMarkers {

    public static final boolean isZoomedIn(float f) {
        return isAboveZoomThreshold(f);
    }

    public static final Mailbox toMarker(pickuppoints.api.Mailbox $this$toMarker) {
        return buildMarker($this$toMarker);
    }

    private static final boolean isAboveZoomThreshold(float zoom) {
        // The threshold is inclusive: 13.0 counts as zoomed in, while 12.99 does not.
        return zoom >= 13.0f;
    }

    private static final Mailbox buildMarker(pickuppoints.api.Mailbox $this$buildMarker) {
        String mailboxId = $this$buildMarker.getMailboxId();
        String countryCode = $this$buildMarker.getCountryCode();
        String street = $this$buildMarker.getStreet();
        // A null street or city becomes an empty string, while the id, country code, postal code
        // and type pass through unchanged.
        if (street == null) {
            street = "";
        }
        String city = $this$buildMarker.getCity();
        if (city == null) {
            city = "";
        }
        LatLng latLng = new LatLng($this$buildMarker.getLatitude(), $this$buildMarker.getLongitude());
        String postalCode = $this$buildMarker.getPostalCode();
        MailboxType type = $this$buildMarker.getType();
        return new Mailbox(mailboxId, countryCode, latLng, street, postalCode, city, type);
    }
}
