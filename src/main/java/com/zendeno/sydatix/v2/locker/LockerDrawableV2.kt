/*
 * Shows a LockerDrawableV2 in Compose by hosting a classic ImageView. The ImageView is remembered,
 * so it is kept across recompositions. Both the factory and the update callback set the drawable,
 * so a new lockerDrawable argument replaces the shown image.
 */
package com.zendeno.sydatix.v2.locker

import android.widget.ImageView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LockerDrawable(
    lockerDrawable: LockerDrawableV2,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val imageView = remember { ImageView(context) }

    AndroidView(
        factory = {
            imageView.setImageDrawable(lockerDrawable)
            imageView
        },
        modifier = modifier,
        update = {
            imageView.setImageDrawable(lockerDrawable)
        }
    )
}
