/*
 * Error screen state: a name that may be filled in later, plus a required title.
 */
package com.zendeno.sydatix.v2.error

import androidx.annotation.StringRes

data class ErrorViewState(
    val sydaTixName: String? = null,
    @StringRes val titleStringRes: Int,
)
