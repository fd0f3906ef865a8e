/*
 * Builds a sample PostPerson with three centimetre Dimensions and a null last field, then composes
 * PostPersonSection with it under the default theme.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.runtime.Composable
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.data.Dimension
import com.zendeno.data.ItemId
import com.zendeno.tracking.details.fragment.TrackingDetailsSection

@Suppress("unused", "ktlint:standard:function-naming")
private class PostPersonSectionPreviewLambda {
    @Composable
    operator fun invoke() {
        // A new PostPerson and new Dimensions are created on every recomposition, since nothing
        // here is remembered.
        val postPerson = TrackingDetailsSection.PostPerson(
            ItemId("na2"),
            Dimension(50.0, "cm"),
            Dimension(40.0, "cm"),
            Dimension(20.0, "cm"),
            null
        )

        // ZendeNoAppTheme.DEFAULT is passed explicitly because the section takes its theme as a
        // parameter.
        PostPersonSection(
            postPerson,
            ZendeNoAppTheme.DEFAULT
        )
    }
}
