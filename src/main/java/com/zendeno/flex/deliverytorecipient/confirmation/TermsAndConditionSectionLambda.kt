package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

// Warning shown while the terms and conditions have not been accepted
internal val termsNotAcceptedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Divider(
        startPadding = 56.dp,
        endPadding = 16.dp,
        color = LocalColors.current.contentAlert
    )
    Text(
        modifier = Modifier.padding(start = 56.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        text = stringResource(id = R.string.flex_terms_and_conditions_not_accepted),
        color = LocalColors.current.contentAlert,
        style = TextStyles.Description,
    )
}
