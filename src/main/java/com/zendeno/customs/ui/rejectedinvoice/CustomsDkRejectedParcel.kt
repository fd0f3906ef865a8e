/*
 * Shows a full-screen notice that the parcel was rejected and returned, built from an
 * illustration, a title and a description under a transparent top bar. The system back gesture and
 * the toolbar close button both call the same onCloseClicked, so the caller decides where the user
 * goes next.
 */
package com.zendeno.customs.ui.rejectedinvoice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.customs.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TextBlockLargeTitleIllustration
import com.zendeno.ui.compose.TransparentToolbar
import com.zendeno.ui.compose.ToolbarCloseButton

@Composable
internal fun CustomsDkRejectedParcel(
    onCloseClicked: () -> Unit,
) {
    // While this screen is in composition, system back is caught and routed to onCloseClicked
    // instead of the default back navigation.
    BackHandler { onCloseClicked() }

    ZendeNoScaffold(
        topBar = {
            TransparentToolbar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = {
                    ToolbarCloseButton(
                        tint = LocalColors.current.contentAccent,
                        closeClicked = onCloseClicked,
                    )
                },
            )
        },
        content = {
            TextBlockLargeTitleIllustration(
                image = R.drawable.graphics_invoice_rejected,
                title = stringResource(id = TranslationsR.string.vat_parcelRejected_title),
                description = stringResource(id = TranslationsR.string.vat_parcelReturned_text),
            )
        },
    )
}
