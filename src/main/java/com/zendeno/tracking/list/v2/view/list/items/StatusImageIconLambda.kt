/*
 * Holds a composable lambda that draws a 24 dp image-off icon, tinted with the tertiary content
 * colour over a tertiary surface background, as status-image content inside a Box.
 */
package com.zendeno.tracking.list.v2.view.list.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.localColors

/**
 * Because the lambda is a val on an object, it is created once and every caller reuses that same
 * instance; its BoxScope receiver means it can only run as Box content.
 */
internal object StatusImageIconLambda {
    // Placeholder content shown when the status image is not available.
    val renderStatusImage: @Composable BoxScope.() -> Unit = {
        val statusImageModifier = Modifier
            .size(24.dp)
            .background(localColors.current.surfaceTertiary)

        Icon(
            painter = painterResource(R.drawable.ic_image_off),
            contentDescription = "Status image",
            modifier = statusImageModifier,
            tint = localColors.current.contentTertiary,
        )
    }
}
