/*
 * Renders one not-sent waybill inside a caller-supplied ConstraintLayout scope: a title, a
 * recipient line and a QR icon, each placed by its own constraints object. It resets the scope and
 * creates three references. After emitting the children, it compares the scope's helpers hash code
 * with the earlier value to report layout changes.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zendeno.ost.R
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors
import com.zendeno.common.translations.R as TranslationsR

/**
 * Displays a not-sent waybill's title, recipient and QR icon in a ConstraintLayout.
 */
internal class NotSentWaybillContent(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val waybill: OstProductListItem.NotSentWaybill,
) {

    @Composable
    fun Content() {
        with(scope) {
            // Captured before reset so the final comparison can tell whether this pass changed the
            // constraint helpers.
            val previousHelpersHashCode = helpersHashCode

            reset()

            val (titleRef, subtitleRef, qrIconRef) = createRefs()

            Text(
                text = waybill.title,
                color = localColors.current.contentOnSecondarySurface,
                style = TextStyles.subheading2,
                modifier = Modifier.constrainAs(titleRef, NotSentWaybillTitleConstraints(subtitleRef, qrIconRef)::invoke)
            )

            Text(
                text = waybill.recipient?.let {
                    // With no recipient the subtitle is an empty string, so subtitleRef still
                    // exists as an anchor for the title constraints.
                    stringResource(
                        id = TranslationsR.string.ost_se_recipient_to,
                        it
                    )
                } ?: "",
                style = TextStyles.description,
                color = localColors.current.contentAccent,
                modifier = Modifier.constrainAs(subtitleRef, NotSentWaybillSubtitleConstraints(titleRef, qrIconRef)::invoke)
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_ost_qr_code),
                contentDescription = null,
                tint = localColors.current.contentAccent,
                modifier = Modifier.constrainAs(qrIconRef, QrIconConstraints::applyConstraints)
            )

            // onLayoutChanged fires only on a change: a hash of 5 before and 7 after triggers it,
            // while 5 and 5 does not.
            if (helpersHashCode != previousHelpersHashCode) onLayoutChanged()
        }
    }
}
