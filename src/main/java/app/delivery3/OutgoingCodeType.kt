package app.delivery3

/**
 * How the code for an outgoing parcel is shown: as a barcode or as a QR code. Stored by name when
 * parceled, so the constants must keep their names.
 */
enum class OutgoingCodeType {
    BARCODE,
    QR_CODE,
}
