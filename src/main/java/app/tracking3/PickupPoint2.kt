package app.tracking3

/**
 * What the pickup code screen shows for one item: the kind of card, picked from the service point
 * and the codes the item has (see createPickupInfo). Every card shows the tracking name; the
 * service point name is null when the item has no known service point.
 */
sealed class PickupPoint2 {
    abstract val trackingName: String
    abstract val shipmentId: String
    abstract val itemId: String
    abstract val servicePointName: String?

    /** A Danish Pakkeboks: the 8-digit pin is shown as two groups of four. */
    data class PakkeboksPoint(
        override val trackingName: String,
        override val shipmentId: String,
        override val itemId: String,
        override val servicePointName: String?,
        val pinCode: String,
    ) : PickupPoint2()

    /** A parcel box opened with a pin code from its access code data. */
    data class GenericJalleVanPoint(
        override val trackingName: String,
        override val shipmentId: String,
        override val itemId: String,
        override val servicePointName: String?,
        val pinCode: String,
    ) : PickupPoint2()

    /** A Finnish service point with an access code, shown as a pin alone or with a QR or bar code. */
    data class AccessCodeServicePoint(
        override val trackingName: String,
        override val shipmentId: String,
        override val itemId: String,
        override val servicePointName: String?,
        val code: String,
        val accessCodeViewType: AccessCodeViewType,
    ) : PickupPoint2() {
        enum class AccessCodeViewType {
            PinCode,
            PinCodePlusQrCode,
            PinCodePlusBarCode,
        }
    }

    /** A Finnish service point without an access code: the item id bar code and the shelf id. */
    data class FinnishServicePoint(
        override val trackingName: String,
        override val shipmentId: String,
        override val itemId: String,
        override val servicePointName: String?,
        val identificationLevelTitle: String,
        val identificationLevelDesc: String,
        val finnishShelfId: String?,
    ) : PickupPoint2()
}
