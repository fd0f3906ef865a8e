package app.delivery2

/** A user edit of a shipment that is still to be synced to the BFF; stored through UpdateKindAdapters. */
enum class ItemUpdateField {
    UpdatedDirection,
    UpdatedCustomName,
    UpdatedCustomRecipientName,
    UpdatedCustomSenderName,
    UpdatedIsArchived,
    UpdatedHasBeenAutoArchived,
}
