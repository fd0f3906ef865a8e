/*
 * Maps each error kind to the string and drawable resources an error screen uses: a title, one or
 * two descriptions and an icon. GENERIC and NETWORK share the same title and first description.
 * Only NETWORK adds a second description, and it uses a wifi-off icon instead of the alert
 * triangle.
 */
package com.zendeno.profile.nordelor.nordeLorError.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.views.DrawableIds
import app.loadingscreen.DrawableIds as LoadingDrawableIds
import app.resources2.R
import app.resources2.StringIds

/**
 * descriptionTwo defaults to null, so GENERIC carries only one description.
 */
enum class NordeLorErrorType(
    @StringRes val title: Int,
    @StringRes val descriptionOne: Int,
    @StringRes val descriptionTwo: Int? = null,
    @DrawableRes val iconRes: Int
) {
    GENERIC(
        title = StringIds.general_somethingWentWrong_label,
        descriptionOne = R.string.dorvelix_error_generic_error_description_1,
        iconRes = DrawableIds.ic_large_alert_exclamation_triangle,
    ),
    NETWORK(
        title = StringIds.general_somethingWentWrong_label,
        descriptionOne = R.string.dorvelix_error_generic_error_description_1,
        descriptionTwo = R.string.dorvelix_error_generic_error_description_2,
        iconRes = LoadingDrawableIds.ic_large_wifi_off,
    )
}
