/*
 * Each constant supplies the string resources for the location permission dialogs: title, message
 * and positive button label. LocationManagerFragment reads the constant from its arguments. Both
 * constants share the title and button and differ only in the message.
 */
package com.zendeno.location

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

enum class LocationPermissionRationale(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val button: Int
) {
    ServicePointDetails(
        title = R.string.permission_location_dialog_title,
        message = R.string.permission_location_service_point_details_rationale_message,
        button = R.string.permission_dialog_allow_access
    ),

    FindServicePoint(
        title = R.string.permission_location_dialog_title,
        message = R.string.permission_location_find_service_point_rationale_message,
        button = R.string.permission_dialog_allow_access
    )
}
