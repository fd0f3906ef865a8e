/*
 * Renders BrandingInfoItem with a fixed sample BrandingSectionInfo that is rebuilt each time
 * invoke runs; the composable operator invoke lets an instance be called like a composable
 * function.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zendeno.data.ItemId
import com.zendeno.tracking.details.fragment.TrackingDetailsSection

@Suppress("ktlint:standard:function-naming")
private class BrandingInfoPreviewLambda {
    @Composable
    operator fun invoke() {
        val data = TrackingDetailsSection.BrandingSectionInfo(
            ItemId("nn"),
            null,
            null,
            null,
            "#ff00A0D6",
            "#ff00A0D6",
            null,
            null,
            "brand.example",
            "brand.example",
            "Sample Carrier Private",
            "Sample Carrier description",
            null,
            "comprehensam",
            null
        )

        // LocalContext.current is read here, so invoke must run inside a composition that provides
        // a context.
        BrandingInfoItem(LocalContext.current, data)
    }
}
