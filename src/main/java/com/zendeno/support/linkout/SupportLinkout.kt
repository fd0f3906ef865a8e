/*
 * Renders a support screen whose main action sends the user out through a single link button. A
 * scrollable column stacks any in-app message banners, a header graphic, a heading, a subtitle and
 * the button, then an optional opening-hours section. Every text and banner comes from
 * SupportState, and user actions leave only through the three callbacks, so the composable keeps
 * no state beyond its scroll position. The private OpeningHours row is composed only when the
 * state carries a business-days hours string.
 */
package com.zendeno.support.linkout

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.support.SupportState
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleHeading2
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun SupportLinkout(
    supportState: SupportState,
    onLinkoutClicked: () -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
    onOpenContactsClicked: () -> Unit,
) {
    // The background comes before verticalScroll, so it covers the visible area while the content
    // inside may grow taller than the screen and scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalColors.current.backgroundPrimary)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each banner after the first gets 4 dp top padding, so three banners get 0, 4 and 4 dp.
        // An empty list adds nothing and leaves the image at the top. Dismissal reports the
        // banner's id, not its index.
        supportState.inAppMessagingBanners.forEachIndexed { index, banner ->
            InAppMessage(
                modifier = Modifier.padding(top = if (index != 0) 4.dp else 0.dp),
                data = banner,
                onDismissClicked = { onInAppMessageDismissed(banner.id) },
            )
        }

        // With a null contentDescription, accessibility services treat the graphic as decorative.
        Image(
            painter = painterResource(R.drawable.graphic_support_chat),
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            contentDescription = null,
        )

        SectionTitleHeading2(text = stringResource(TranslationsR.string.support_howCanWeHelp_label))

        Spacer(12.dp)

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(supportState.subtitleRes),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.body,
        )

        Spacer(20.dp)

        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(supportState.linkoutButtonTextRes),
            icon = ButtonIcon.End(R.drawable.ic_external_link),
            onClick = onLinkoutClicked,
        )

        // When the hours are null, the divider, subheading and hours row are all left out, and
        // only the 32 dp bottom spacer follows the button. Inside the check the value is passed on
        // as a non-null String.
        if (supportState.businessDaysOpeningHours != null) {
            Spacer(16.dp)

            Divider(horizontalPadding = 16.dp)

            SectionTitleSubheading2(text = stringResource(TranslationsR.string.openinghours))

            OpeningHours(
                hours = supportState.businessDaysOpeningHours,
            )
        }

        Spacer(32.dp)
    }
}

@Composable
private fun OpeningHours(
    hours: String,
) {
    // The horizontal and vertical padding are applied in two steps, so the row gets 16 dp at each
    // side, 16 dp above and 12 dp below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f lets the label take all width the hours text leaves free, which pushes the
        // hours to the right edge. A long label wraps rather than squeezing the hours.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(TranslationsR.string.support_chat_opening_hours_business_days),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
        )

        Text(
            text = hours,
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.End,
        )
    }

    // This divider sits below the row and outside its padding, closing the section.
    Divider(horizontalPadding = 16.dp)
}
