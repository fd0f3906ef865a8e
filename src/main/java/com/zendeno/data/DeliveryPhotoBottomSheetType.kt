package com.zendeno.data

/**
 * Why a delivery photo cannot be shown yet, which picks the bottom sheet that tells the user what
 * to do. The Deviation* cases are the same reasons for a photo taken at an attempted delivery.
 * Passed to the sheet as a Serializable argument.
 */
enum class DeliveryPhotoBottomSheetType {
    NotLoggedIn,
    NotLevelledUpDK,
    MissingDelegate,
    MissingDelegateEmail,
    MissingDelegatePhone,
    DeviationNotLoggedIn,
    DeviationNotLevelledUpDK,
    DeviationMissingDelegate,
    DeviationMissingDelegateEmail,
    DeviationMissingDelegatePhone,
}
