/*
 * Builds a full-screen panel about sharing a parcel pickup, stacked from the top: a close toolbar,
 * an illustration, a centered heading and body text, then buttons at the bottom. The isIdentified
 * flag picks the body text and which buttons appear. Clicks go to the caller's three callbacks,
 * and the composable keeps no state of its own.
 */
package pickupcode.shareinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R as ViewsR
import design.ButtonIcon
import design.LocalAppColors
import design.PrimaryButton
import design.SecondaryButton
import design.Toolbar
import app.ui.compose.TypographyDefaults
import design.VerticalSpacer
import design.scaled
import design.toolbarCloseButton
import graphics.R as GraphicsR
import localization.R as StringsR

@Composable
private fun shareInfoContent(
    isIdentified: Boolean,
    onPrimaryClick: () -> Unit,
    onIdentifyClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The insets and the bottom padding come before background in the chain, so the background is
    // drawn only inside the padded area and not under the system bars.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .background(LocalAppColors.current.background)
    ) {
        // With a null navigation icon the toolbar has no back arrow, and the close button in its
        // content slot is the only way out.
        Toolbar(navigationIcon = null) {
            toolbarCloseButton(
                modifier = Modifier,
                buttonImageTint = LocalAppColors.current.iconTint,
                onClick = onCloseClick
            )
        }
        // A null content description marks the illustration as decorative, so screen readers skip
        // it.
        Image(
            painter = painterResource(GraphicsR.drawable.graphics_cleveron_pickupparcel),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        Column(
            modifier = Modifier.padding(start = 32.dp, top = 28.dp, end = 32.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .semantics {
                        // Lets accessibility services jump to this title as a heading.
                        heading()
                    }
                    .fillMaxWidth(),
                text = stringResource(StringsR.string.sysaLor_shareParcel_label),
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center,
                style = TypographyDefaults.bodyLarge.scaled()
            )
            VerticalSpacer(12.dp)
            // The body text depends on isIdentified: identified users get the share text, and
            // everyone else gets the not-identified variant.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    if (isIdentified) {
                        StringsR.string.sysaLor_shareParcel_text
                    } else {
                        StringsR.string.sysaLor_shareParcelNotIdentified_text
                    }
                ),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = TypographyDefaults.bodySmall.scaled()
            )
        }
        // The weighted spacer takes all leftover height in the full-size column, which pushes the
        // buttons to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        // Identified users only acknowledge; others can identify with TelriTra or share
        if (isIdentified) {
            // Identified users see a single button with a trailing arrow, and it calls
            // onPrimaryClick.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringsR.string.got_it),
                icon = ButtonIcon.Trailing(ViewsR.drawable.ic_arrow_right, null),
                onClick = onPrimaryClick
            )
        } else {
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringsR.string.general_identifyTelriTra_action),
                icon = ButtonIcon.Leading(ViewsR.drawable.ic_shield_check, null),
                onClick = onIdentifyClick
            )
            VerticalSpacer(8.dp)
            // The share button calls onPrimaryClick, the same callback as the acknowledge button
            // above. The caller gets the same call from both.
            SecondaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringsR.string.menu_share),
                icon = ButtonIcon.Leading(ViewsR.drawable.ic_share, null),
                onClick = onPrimaryClick
            )
        }
    }
}
