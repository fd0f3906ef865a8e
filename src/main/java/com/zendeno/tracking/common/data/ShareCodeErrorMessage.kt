package com.zendeno.tracking.common.data

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

/**
 * The message shown when a code cannot be shared, one per ShareCodeError. Stood nowhere in the
 * tree; the tracking list's share error dialog imports it from here.
 */
@StringRes
fun getMessage(shareCodeError: ShareCodeError): Int = when (shareCodeError) {
    ShareCodeError.Register -> R.string.tracking_list_share_error_register
    ShareCodeError.Login -> R.string.tracking_list_share_error_login
    ShareCodeError.NotOwned -> R.string.tracking_list_share_error_not_owned
}
