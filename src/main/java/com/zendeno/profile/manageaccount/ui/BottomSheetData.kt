/*
 * Describes the entries a bottom sheet can show, each holding its own click callback. A Button
 * carries an icon and colors for both text and icon. A RadioButton carries a selected flag that
 * defaults to false.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

internal sealed class BottomSheetData {
    data class Button(
        val text: String,
        val textColor: Color,
        @DrawableRes val icon: Int,
        val iconColor: Color,
        val onClicked: () -> Unit,
    ) : BottomSheetData()

    data class RadioButton(
        val text: String,
        val textColor: Color,
        val onClicked: () -> Unit,
        val selected: Boolean = false,
    ) : BottomSheetData()
}
