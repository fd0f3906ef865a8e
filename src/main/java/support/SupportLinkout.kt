/*
 * Renders a scrollable support screen from a SupportState: in-app banners at the top, an
 * illustration, a heading and subtitle, an external-link button and, if present, a business-days
 * opening-hours row. Every value shown comes from supportState or string and drawable resources,
 * and taps are passed out through the callbacks. The only state held here is the scroll position.
 */
package support

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.inappmessaging.ui.InAppMessage
import app.ui.compose.Divider
import app.ui.compose.Edge
import app.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.SectionTitleHeading2
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import app.ui.compose.withCappedFontScale
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.InAppMessageId
import app.support3.SupportState

@Composable
fun SupportLinkout(
    supportState: SupportState,
    onLinkoutClicked: () -> Unit,
    onInAppMessageDismissed: (messageId: InAppMessageId) -> Unit,
    onOpenContactsClicked: () -> Unit
) {
    // The scroll modifier lets content taller than the screen scroll, and rememberScrollState
    // keeps the scroll position across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.current.background)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Only the first banner sits flush at the top; each later one gets 4dp above it, so three
        // banners get top paddings of 0, 4 and 4. Dismissing passes that banner's own id back, so
        // the caller can remove the right one.
        supportState.inAppMessagingBanners.forEachIndexed { index, banner ->
            InAppMessage(
                modifier = Modifier.padding(top = if (index != 0) 4.dp else 0.dp),
                data = banner,
                onDismissClicked = { onInAppMessageDismissed(banner.id) }
            )
        }
        // A null contentDescription marks the graphic as decorative. Fit with full width scales it
        // to the screen width and keeps its aspect ratio.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = DrawableIds.graphic_support_chat),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        SectionTitleHeading2(text = stringResource(id = StringIds.support_howCanWeHelp_label))
        VerticalSpacer(12.dp)
        // The subtitle text is chosen by supportState.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = supportState.subtitleRes),
            color = ThemeColors.current.secondaryText,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
        VerticalSpacer(20.dp)
        // The external-link icon sits at the end of the button and has its own description for
        // screen readers.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = supportState.linkoutButtonTextRes),
            icon = Edge.End(iconRes = DrawableIds.ic_external_link, contentDescription = stringResource(id = StringIds.general_link_text)),
            onClick = onLinkoutClicked
        )
        // When the hours are null, the spacer, divider, subheading and row are all left out. An
        // empty string still shows the whole section.
        supportState.businessDaysOpeningHours?.let {
            VerticalSpacer(16.dp)
            Divider(startIndent = 16.dp)
            SectionTitleSubheading2(text = stringResource(id = StringIds.openinghours))
            OpeningHours(text = it)
        }
        VerticalSpacer(32.dp)
    }
}

/**
 * Lays out a fixed business-days label on the left and the given hours text on the right, then
 * draws a divider beneath. It is called from inside the Column, so that divider stacks below the
 * Row.
 */
@Composable
private fun OpeningHours(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weighted children are measured after the others, so the hours text gets its natural
        // width first and this label fills what is left, wrapping if space runs short.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = StringIds.support_chat_opening_hours_business_days),
            color = ThemeColors.current.primaryText,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
        // End alignment keeps the hours flush right even when they wrap onto several lines.
        Text(
            text = text,
            color = ThemeColors.current.primaryText,
            textAlign = TextAlign.End,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
    }
    Divider(startIndent = 16.dp)
}
