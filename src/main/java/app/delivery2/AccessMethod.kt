package app.delivery2

/** How a parcel locker or service point door is opened; stored through accessMethodAdapter. */
enum class AccessMethod {
    PinCode,
    PinCodePlusBarCode,
    PinCodePlusQrCode,
}
