package com.zendeno.profile.login.mvp

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A representation of the current state of IAM login which can be stored
 * as parcelable data.
 */
@Parcelize
internal data class ParcelableState(
    val authorizationRequestJson: String?,
    val authorizationResponseJson: String?,
    val authStateJson: String?,
    val hasFetchedAndPersistedUserInfo: Boolean,
    val hasDoneInitialLogging: Boolean,
) : Parcelable
