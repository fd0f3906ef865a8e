package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.zendeno.ui.compose.LocalColors

/**
 * The product illustration at the top of the product details list (the Illustration section of the SE and DK
 * screens, as their split-out item renderers ProductItemContent / ItemsIndexedItemContent draw it): the image on
 * the illustration surface below the toolbar, covered by an overlay of the same colour whose alpha grows as the
 * list scrolls, so the image fades out behind the toolbar.
 */
@Composable
internal fun ProductDetailsIllustration(@DrawableRes imageRes: Int, topPadding: Dp, alpha: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.surfaceOstIllustration)
            .padding(top = topPadding)
    ) {
        // Height of the image, measured after layout, so the overlay can match it
        var imageHeight by remember { mutableStateOf(0) }
        val imageHeightDp = with(LocalDensity.current) { imageHeight.toDp() }
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates -> imageHeight = coordinates.size.height },
            contentScale = ContentScale.FillWidth
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeightDp)
                .background(brush = SolidColor(LocalColors.current.surfaceOstIllustration), alpha = alpha)
        )
    }
}
