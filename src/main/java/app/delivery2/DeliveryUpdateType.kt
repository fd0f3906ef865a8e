package app.delivery2

/** A user change to an item that is still to be synced to the BFF; stored through UpdateKindAdapters. */
enum class DeliveryUpdateType {
    UpdatedManuallyMarkedAsDelivered,
    UpdatedHasSubmittedExperienceFeedback,
    UpdatedConsumedSydatixTokens,
}
