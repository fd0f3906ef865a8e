/*
 * Builds a notifications information screen: a scaffold with a close-button toolbar over a column
 * of explanatory text, a features heading and one icon-and-title row for each ParcelUpdateStatus
 * value. The rows come straight from the enum, so adding or reordering its entries changes the
 * list on screen without touching this code. Closing is left entirely to the caller through
 * onCloseClicked.
 */
package notifications.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.statusBarsPadding
import designsystem.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import app.ui.compose.TypographyDefaults
import designsystem.spacer
import com.zendeno.ui.compose.Toolbar as styledToolbar
import designsystem.toolbarCloseButton
import designsystem.withCappedFontScale
import app.settings.notifications.ParcelUpdateStatus
import app.resources2.StringIds

@Composable
private fun NotificationEvent(event: ParcelUpdateStatus) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative: with no content description, accessibility services skip it and
        // read the title beside it.
        Icon(
            painter = painterResource(id = event.iconRes),
            contentDescription = null,
            tint = LocalColors.current.iconPrimary
        )
        // weight(1f) gives the title all the width left after the fixed-size icon and the 16 dp
        // gap, so long titles wrap within the row instead of pushing it wider.
        Text(
            modifier = Modifier.padding(start = 16.dp).weight(1f),
            text = stringResource(id = event.titleRes),
            color = LocalColors.current.textSecondary,
            style = TypographyDefaults.bodyLarge.withCappedFontScale()
        )
    }
}

@Composable
fun NotificationsInfo(onCloseClicked: () -> Unit) {
    ZendeNoScaffold(topBar = {
        styledToolbar(
            modifier = Modifier.Companion.statusBarsPadding(),
            title = stringResource(id = StringIds.notifications_parcelUpdates_label),
            navIcon = { toolbarCloseButton(onClick = onCloseClicked) },
        )
    }, content = {
        Column(
            modifier = Modifier.Companion.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            Text(
                text = stringResource(id = StringIds.parcelUpdates_notificationsInfo_text),
                modifier = Modifier.Companion.fillMaxWidth(),
                color = LocalColors.current.textSecondary,
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                textAlign = TextAlign.Start
            )
            Text(
                text = stringResource(id = StringIds.parcelUpdates_features_label),
                modifier = Modifier.Companion.fillMaxWidth()
                    .padding(top = 32.dp, bottom = 16.dp),
                color = LocalColors.current.textPrimary,
                style = TypographyDefaults.titleMedium.withCappedFontScale(),
                textAlign = TextAlign.Start
            )
            // values() returns entries in declaration order, which sets the order of the rows.
            val statuses = ParcelUpdateStatus.values().toList()
            statuses
                .forEach { status: ParcelUpdateStatus ->
                    NotificationEvent(event = status)
                    // Spacers go only between rows, not after the last: with three statuses there
                    // are two 24 dp gaps. Enum entries are singletons, so equality with last()
                    // picks out exactly the final one.
                    if (status != statuses.last()) {
                        spacer(height = 24.dp)
                    }
                }
        }
    })
}
