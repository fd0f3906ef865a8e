/*
 * Draws the bottom primary button, inset horizontally and kept above the navigation bar. The
 * sealed variant picks both the label and the icon, and every variant sends taps to
 * onContinueClicked.
 */
@file:JvmName("AddToCartOrSaveButtonKt")

package com.zendeno.ost.common.compose

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as CommonR
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.PrimaryButton

@Composable
fun AddToCartOrSaveButton(button: AddToCartOrSaveButton, onContinueClicked: () -> Unit) {
    PrimaryButton(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .navigationBarsPadding(),
        text = when (button) {
            is AddToCartOrSaveButton.AddToCart -> stringResource(
                id = R.string.ost_addToCartAmount_action,
                button.price.formatTotalCost(),
            )
            // Both when blocks are exhaustive over the sealed class, so adding a variant requires
            // a branch in each.
            AddToCartOrSaveButton.Save -> stringResource(id = R.string.ost_edit_address_save)
        },
        icon = when (button) {
            is AddToCartOrSaveButton.AddToCart -> ButtonIcon.Start(CommonR.drawable.ic_cart)
            // The save variant has no leading icon.
            AddToCartOrSaveButton.Save -> null
        },
        onClick = onContinueClicked
    )
}
