package com.zendeno.data

/**
 * Why live tracking can't be shown yet, for the access dialog: not signed in, or signed in without a
 * delegate (or without its phone or email); the Eta cases are the same reasons for the arrival time.
 */
enum class LiveTrackMessageType {
    NotLoggedIn,
    MissingDelegate,
    MissingDelegatePhone,
    MissingDelegateEmail,
    NotLoggedInEta,
    MissingDelegateEta,
    MissingDelegatePhoneEta,
    MissingDelegateEmailEta,
}
