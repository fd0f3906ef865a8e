/*
 * Builds the two extra loading-screen buttons: one with an edit icon labelled change location, and
 * one with no icon labelled change later. Each label is read from the context's string resources,
 * and each click goes straight to the given callback.
 */
package com.zendeno.bankid.signing.mvp

import android.content.Context
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.translations.R
import com.zendeno.common.views.R.drawable.ic_edit

internal fun makeChangeLocationButton(
    context: Context,
    onChangeLocationClicked: () -> Unit,
) = LoadingScreenViewModel.Button(
    icon = ic_edit,
    text = context.getString(R.string.swip_box_identify_change_location),
    onClick = onChangeLocationClicked
)

internal fun makeChangeLaterButton(
    context: Context,
    onChangeLaterClicked: () -> Unit,
) = LoadingScreenViewModel.Button(
    icon = null,
    text = context.getString(R.string.swip_box_identify_change_later),
    onClick = onChangeLaterClicked
)
