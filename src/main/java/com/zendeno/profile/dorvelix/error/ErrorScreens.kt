/*
 * Builds full-screen error pages: each public screen picks a title, an icon and either a
 * description string or custom body content, and hands them to ErrorScreens. ErrorScreens logs a
 * screen-view analytics event when it enters composition and makes the system bars transparent
 * with dark icons. It then places a round icon badge and a TextBlock from a guideline at 22% of
 * the height, and pins an OK button to the bottom. TextBlock shows the centered title, then either
 * the caller's content or the plain description. The caller's onOkClick runs on every OK tap, and
 * the optional navigation-bar padding lifts the button above the system navigation bar.
 */
package com.zendeno.profile.dorvelix.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.profile.dorvelix.R
import com.zendeno.profile.dorvelix.compose.BulletWithText
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors
import com.zendeno.common.loadingscreen.R as LoadingScreenR
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

/** The following functions are stateless compose error screens.
 *
 * They all take a method onOkClick that is invoked when the OK button is pressed.
 *
 * Moreover, they don't require any ViewModel.
 */

@Composable
fun ErrorScreenAddressNotFound(withNavigationBarPadding: Boolean = false, onOkClick: () -> Unit) {
    // Builds the body text as an intro, three bulleted reasons 4dp apart, and a closing paragraph,
    // with 24dp gaps around the list. It goes into ErrorScreens' content slot, so TextBlock shows
    // it instead of a plain description.
    @Composable
    fun AddressNotFound(
        textAlign: TextAlign
    ) {
        // Read once so all five paragraphs use the same secondary content color.
        val textColor = localColors.current.contentSecondary
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = TranslationsR.string.dorvelix_error_no_address_found_description_start),
            textAlign = textAlign,
            style = TextStyles.body,
            color = textColor
        )
        Spacer(size = 24.dp)
        BulletWithText(
            text = stringResource(id = TranslationsR.string.dorvelix_error_no_address_found_description_recent_move),
            textAlign = textAlign,
            style = TextStyles.body,
            color = textColor
        )
        Spacer(size = 4.dp)
        BulletWithText(
            text = stringResource(id = TranslationsR.string.dorvelix_error_no_address_found_description_no_danish_address),
            textAlign = textAlign,
            style = TextStyles.body,
            color = textColor
        )
        Spacer(size = 4.dp)
        BulletWithText(
            text = stringResource(id = TranslationsR.string.dorvelix_error_no_address_found_description_protected),
            textAlign = textAlign,
            style = TextStyles.body,
            color = textColor
        )
        Spacer(size = 24.dp)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = TranslationsR.string.dorvelix_error_no_address_found_description_end),
            textAlign = textAlign,
            style = TextStyles.body,
            color = textColor
        )
    }

    // No description is passed, so TextBlock renders the content lambda. The alignment that shapes
    // the body is the one given to AddressNotFound, because TextBlock applies its own textAlign
    // only to the plain-description branch.
    ErrorScreens(
        title = stringResource(id = TranslationsR.string.dorvelix_error_signup_title),
        content = { AddressNotFound(textAlign = TextAlign.Start) },
        onOkClick = onOkClick,
        icon = painterResource(R.drawable.ic_dorvelix_error),
        textAlign = TextAlign.Start,
        withNavigationBarPadding = withNavigationBarPadding
    )
}

/**
 * Renders with a white background and a no-op OK handler.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun ErrorScreenAddressNotFoundPreview() {
    ErrorScreenAddressNotFound(onOkClick = {})
}

/**
 * Relies on ErrorScreens' default center alignment for the description text.
 */
@Composable
fun ErrorScreenLessThanEighteen(withNavigationBarPadding: Boolean = false, onOkClick: () -> Unit) {
    ErrorScreens(
        title = stringResource(id = TranslationsR.string.dorvelix_error_signup_title),
        description = stringResource(id = TranslationsR.string.dorvelix_error_signup_less_than_eighteen),
        icon = painterResource(R.drawable.ic_id),
        withNavigationBarPadding = withNavigationBarPadding,
        onOkClick = onOkClick
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun ErrorScreenLessThan18Preview() {
    ErrorScreenLessThanEighteen(onOkClick = {})
}

/**
 * Uses the large warning-triangle icon. Center alignment is set explicitly but matches
 * ErrorScreens' default.
 */
@Composable
fun ErrorIdentityAlreadyConnectedToAnotherAccount(withNavigationBarPadding: Boolean = false, onOkClick: () -> Unit) {
    ErrorScreens(
        title = stringResource(id = TranslationsR.string.dorvelix_error_already_identified_title),
        description = stringResource(id = TranslationsR.string.dorvelix_error_already_identified_desc),
        icon = painterResource(ViewsR.drawable.ic_large_alert_exclamation_triangle),
        textAlign = TextAlign.Center,
        withNavigationBarPadding = withNavigationBarPadding,
        onOkClick = onOkClick
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun ErrorIdentityAlreadyConnectedToAnotherAccountPreview() {
    ErrorIdentityAlreadyConnectedToAnotherAccount(onOkClick = {})
}

/**
 * A null errorMessage falls back to the generic screen, which has the wifi-off icon and a
 * two-sentence description. Otherwise it shows the first generic sentence, a blank line and the
 * message, with the warning icon. Example: errorMessage "Timeout" gives "<sentence 1>\n\nTimeout".
 */
@Composable
fun ErrorScreenNetwork(
    withNavigationBarPadding: Boolean = false,
    onOkClick: () -> Unit,
    errorMessage: String? = null
) {
    // Only null takes the generic path. An empty message still goes to the else branch and leaves
    // the description ending in two newlines.
    if (errorMessage == null) {
        ErrorScreenGeneric(withNavigationBarPadding = withNavigationBarPadding, onOkClick = onOkClick)
    } else {
        val description = stringResource(id = TranslationsR.string.dorvelix_error_generic_error_description_1) + "\n\n$errorMessage"
        val title = stringResource(id = TranslationsR.string.general_somethingWentWrong_label)
        ErrorScreens(
            title = title,
            description = description,
            icon = painterResource(ViewsR.drawable.ic_large_alert_exclamation_triangle),
            withNavigationBarPadding = withNavigationBarPadding,
            onOkClick = onOkClick
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun ErrorScreenNetworkPreview() {
    // errorMessage is left at null, so this preview shows the generic screen.
    ErrorScreenNetwork(withNavigationBarPadding = false, onOkClick = {})
}

@Composable
fun ErrorScreenGeneric(withNavigationBarPadding: Boolean = false, onOkClick: () -> Unit) {
    // The two generic sentences are joined with a single space into one paragraph.
    val description = stringResource(id = TranslationsR.string.dorvelix_error_generic_error_description_1) + " " +
            stringResource(id = TranslationsR.string.dorvelix_error_generic_error_description_2)
    val title = stringResource(id = TranslationsR.string.general_somethingWentWrong_label)

    ErrorScreens(
        title = title,
        description = description,
        icon = painterResource(LoadingScreenR.drawable.ic_large_wifi_off),
        withNavigationBarPadding = withNavigationBarPadding,
        onOkClick = onOkClick
    )
}

/**
 * Shared layout for every error page. When both description and content are given, content wins
 * and description is ignored. The default icon is resolved during composition, like any
 * painterResource call.
 */
@Composable
fun ErrorScreens(
    title: String,
    description: String? = null,
    content: (@Composable () -> Unit)? = null,
    icon: Painter = painterResource(R.drawable.ic_dorvelix_error),
    onOkClick: () -> Unit,
    textAlign: TextAlign = TextAlign.Center,
    withNavigationBarPadding: Boolean = false
) {
    // Keying on Unit runs this once each time the screen enters composition, not on
    // recompositions. Leaving and re-entering composition logs the event again.
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.ErrorState)
    }

    ZendeNoTheme {
        val systemUiController = rememberSystemUiController()

        // SideEffect runs after every successful composition, so transparent bars with dark icons
        // are reapplied each time this screen recomposes.
        SideEffect {
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = true,
            )
        }

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = localColors.current.backgroundPrimary
        ) {
            // The text block hangs from a guideline and the button is anchored to the parent
            // bottom, so the two are positioned independently.
            ConstraintLayout {
                // Fraction of the layout height measured from the top. For example, an 800dp-tall
                // layout puts the guideline at 176dp.
                val guideline22 = createGuidelineFromTop(.22f)
                val (textBlockReference, buttonReference) = createRefs()

                // Only the top edge is constrained, so the block starts at the guideline and grows
                // downward from there.
                Column(
                    modifier = Modifier.constrainAs(textBlockReference) {
                        top.linkTo(guideline22)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A 64dp corner radius on a 64dp box is clamped to half the size, which turns
                    // the badge into a full circle.
                    Box(
                        modifier = Modifier.size(64.dp)
                            .background(
                                color = localColors.current.surfaceSecondary,
                                shape = RoundedCornerShape(64.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The tint repaints the icon in the accent color, whatever colors the
                        // drawable has.
                        Icon(
                            painter = icon,
                            contentDescription = "dorvelix error",
                            tint = localColors.current.contentAccent,
                        )
                    }
                    // TextBlock needs a non-null description, so null becomes an empty string.
                    // When content is supplied, the string is never shown.
                    TextBlock(
                        title = title,
                        description = description ?: "",
                        content = content,
                        textAlign = textAlign
                    )
                }

                // Linked to the parent's bottom, start and end so the button column spans the
                // width at the screen bottom. It has 56dp above the button and 16dp below it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(buttonReference) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(top = 56.dp, bottom = 16.dp)
                        .let {
                            // The inset padding is applied after the fixed padding, so it adds to
                            // the 16dp bottom gap rather than replacing it.
                            if (withNavigationBarPadding) {
                                it.navigationBarsPadding()
                            } else {
                                it
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The wrapping lambda calls the caller's onOkClick on each tap. The label
                    // comes from the shared translations.
                    PrimaryButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(id = TranslationsR.string.general_ok_action),
                        onClick = { onOkClick() }
                    )
                }
            }
        }
    }
}

/**
 * Padding is applied after verticalScroll, so the 32dp/48dp insets sit inside the scrolling
 * content and long text stays reachable. The title is always centered; textAlign affects only the
 * plain description.
 */
@Composable
fun TextBlock(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    content: (@Composable () -> Unit)? = null,
    textAlign: TextAlign = TextAlign.Center
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = TextStyles.heading2,
            textAlign = TextAlign.Center,
            color = localColors.current.contentPrimary
        )
        Spacer(size = 12.dp)
        // A non-null content lambda takes precedence over description, which is then ignored.
        if (content != null) {
            content()
        } else {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                textAlign = textAlign,
                style = TextStyles.body,
                color = localColors.current.contentSecondary
            )
        }
    }
}
