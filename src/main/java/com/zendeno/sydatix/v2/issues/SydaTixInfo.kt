/*
 * View state for the issues screen: support number, box name, error-text resource.
 */
package com.zendeno.sydatix.v2.issues

import androidx.annotation.StringRes

data class SydaTixInfo(
    val supportPhoneNumber: String,
    val boxName: String,
    @StringRes val errorDescStringRes: Int
)
