package app.delivery2

/** Kind of lock code stored for an item: a PIN to type in or a QR code to show. */
enum class CodeType {
    PinCode,
    QRCode,
}
