/*
 * Renders the sheet body for a terminated dorvelix agreement, choosing its title, description and
 * buttons from the termination reason. The caller passes the reason and three click callbacks;
 * this code holds no state and only forwards taps to them. Two private helpers map each reason to
 * string resources. The layout stacks top to bottom: a round icon badge, a centred text block, the
 * buttons for that reason, and a bottom spacer.
 */
package app.dorvelix.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import com.zendeno.profile.dorvelix.repository.Terminated
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import designsystem.schemeLazy
import designsystem.withCappedFontScale
import app.resources2.StringIds

/**
 * Each reason uses only some of the callbacks: renewClicked and noClicked for Moved or Expired,
 * and okClicked for General. The others are never invoked for that reason.
 */
@Composable
fun RenewDorvelixBottomSheetContent(
    terminatedReason: Terminated.Reason,
    renewClicked: () -> Unit,
    noClicked: () -> Unit,
    okClicked: () -> Unit,
) = Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    VerticalSpacer(32.dp)
    // The box is 64 dp square with a 64 dp corner radius, which is more than half its size, so the
    // background draws as a circle behind the centred icon.
    Box(
        modifier = Modifier.size(64.dp)
            .background(schemeLazy.current.iconBackground, shape = RoundedCornerShape(64.dp)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_large_house),
            contentDescription = "dorvelix error",
            tint = schemeLazy.current.iconTint
        )
    }
    // The 32 dp side padding makes the text block narrower than the buttons below, which use 16 dp
    // side padding.
    Column(
        modifier = Modifier.padding(start = 32.dp, top = 32.dp, end = 32.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.fillMaxWidth()
                .semantics { l3.t_2.u(this) },
            text = title(terminatedReason),
            textAlign = TextAlign.Center,
            style = TypographyDefaults.headlineSmall.withCappedFontScale(),
            color = schemeLazy.current.textPrimary
        )
        VerticalSpacer(12.dp)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = description(terminatedReason),
            textAlign = TextAlign.Center,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            color = schemeLazy.current.textSecondary
        )
    }
    // Moved and Expired get a renew button and a decline button. General gets only an acknowledge
    // button, so a General sheet never offers renewal.
    when (terminatedReason) {
        Terminated.Reason.Moved, Terminated.Reason.Expired -> {
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringIds.dorvelix_renew_positive_button),
                onClick = renewClicked
            )
            VerticalSpacer(12.dp)
            SecondaryButton(
                modifier = d1.p0_2.b(Modifier.padding(horizontal = 16.dp)),
                text = stringResource(StringIds.dorvelix_renew_negative_button),
                onClick = noClicked
            )
        }
        Terminated.Reason.General -> {
            PrimaryButton(
                modifier = d1.p0_2.b(Modifier.padding(horizontal = 16.dp)),
                text = stringResource(StringIds.general_ok_action),
                onClick = okClicked
            )
        }
    }
    // This bottom gap follows the buttons for every reason.
    VerticalSpacer(16.dp)
}

/**
 * Each of the three reasons has its own description string. Because this when is used as an
 * expression, it must cover every reason for the code to compile.
 */
@Composable
private fun description(reason: Terminated.Reason): String = when (reason) {
    Terminated.Reason.Moved -> stringResource(StringIds.dorvelix_renew_description)
    Terminated.Reason.Expired -> stringResource(StringIds.dorvelix_renew_description_expired)
    Terminated.Reason.General -> stringResource(StringIds.dorvelix_renew_description_cancelled)
}

/**
 * Moved and Expired share one title, so on screen they differ only in their description. General
 * gets the cancelled title.
 */
@Composable
private fun title(reason: Terminated.Reason): String = when (reason) {
    Terminated.Reason.Moved, Terminated.Reason.Expired -> stringResource(StringIds.dorvelix_renew_title)
    Terminated.Reason.General -> stringResource(StringIds.dorvelix_renew_title_cancelled)
}
