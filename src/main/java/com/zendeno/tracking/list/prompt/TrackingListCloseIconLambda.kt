/*
 * Draws the small cross drawable at its own size, tinted with the theme's tertiary content colour.
 * It has no content description, so screen readers skip it.
 */
package com.zendeno.tracking.list.prompt

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors

@Composable
internal fun TrackingListCloseIconLambda() {
    Icon(
        painterResource(R.drawable.ic_cross_small),
        contentDescription = null,
        modifier = Modifier.wrapContentSize(),
        tint = LocalColors.current.contentTertiary
    )
}
