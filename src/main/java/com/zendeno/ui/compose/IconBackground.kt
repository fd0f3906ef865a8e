package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The colour of the round plate drawn behind an icon. */
@JvmInline
value class IconPlate(val value: Color)

/**
 * Icon centred on a filled circle of [size]; the circle is clipped before it is filled. The icon is
 * decorative (no content description).
 */
@Composable
fun IconBackground(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    iconColor: Color,
    size: Dp = 64.dp,
) {
    Box(
        modifier = modifier.size(size).clip(CircleShape).background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painter = painterResource(id = icon), contentDescription = null, tint = iconColor)
    }
}
