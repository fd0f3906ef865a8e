/*
 * Builds full-screen error states in Compose. Each public screen picks a title, an icon and either
 * a description string or custom content, then hands them to ErrorScreens. ErrorScreens logs an
 * analytics screen event, sets white system bars with dark icons, and places an icon plus a
 * TextBlock below a guideline at 22% of the height, with an OK button pinned to the bottom.
 * TextBlock shows the title and then either the content lambda or the description; the lambda wins
 * when both are given. The fillParent flag only decides whether the button area adds navigation
 * bar padding.
 */
package dorvelix.error

import app.analytics2.AnalyticsScreen
import analytics.logScreenOrigin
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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.views.CommonDrawableIds
import components.BulletPointText
import designsystem.AppTheme
import designsystem.AppTypography
import designsystem.LocalAppColors
import designsystem.PrimaryButton
import designsystem.VerticalSpacer
import designsystem.fontScaled
import drawables.ModtagerflexDrawableIds
import icons.DrawableIds
import app.resources2.StringIds

/**
 * Passes a content lambda instead of a description, so TextBlock renders AddressNotFound and not a
 * description string. The list's alignment therefore comes from the textAlign handed to
 * AddressNotFound, not from the one given to ErrorScreens.
 */
@Composable
fun ErrorScreenAddressNotFound(
    fillParent: Boolean = false,
    onOkClick: () -> Unit,
) {
    // Lays out an intro paragraph, three bullet points and a closing paragraph. They share one
    // color and the body style, which are read once at the top.
    @Composable
    fun AddressNotFound(textAlign: TextAlign) {
        val textColor = LocalAppColors.current.textColor
        val textStyle = AppTypography.body

        Text(
            text = stringResource(StringIds.dorvelix_error_no_address_found_description_start),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = textAlign,
            style = textStyle
        )
        // A 24dp gap separates the paragraphs from the bullet group, while the 4dp gaps between
        // bullets keep them visually together.
        VerticalSpacer(24.dp)
        BulletPointText(
            textAlign = textAlign,
            text = stringResource(StringIds.dorvelix_error_no_address_found_description_recent_move),
            color = textColor,
            style = textStyle
        )
        VerticalSpacer(4.dp)
        BulletPointText(
            textAlign = textAlign,
            text = stringResource(StringIds.dorvelix_error_no_address_found_description_no_danish_address),
            color = textColor,
            style = textStyle
        )
        VerticalSpacer(4.dp)
        BulletPointText(
            textAlign = textAlign,
            text = stringResource(StringIds.dorvelix_error_no_address_found_description_protected),
            color = textColor,
            style = textStyle
        )

        VerticalSpacer(24.dp)
        Text(
            text = stringResource(StringIds.dorvelix_error_no_address_found_description_end),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = textAlign,
            style = textStyle
        )
    }

    // This title string is also used by ErrorScreenLessThanEighteen, so both signup errors share a
    // heading and differ only in body and icon.
    ErrorScreens(
        title = stringResource(StringIds.dorvelix_error_signup_title),
        content = {
            AddressNotFound(
                textAlign = TextAlign.Start
            )
        },
        painter = painterResource(
            id = ModtagerflexDrawableIds.ic_dorvelix_error
        ),
        onOkClick = onOkClick,
        textAlign = TextAlign.Start,
        fillParent = fillParent
    )
}

/**
 * Joins the two generic description strings with a single space into one paragraph and shows the
 * wifi-off icon. ErrorScreenNetwork also falls back to this screen when it gets no description.
 */
@Composable
fun ErrorScreenGeneric(fillParent: Boolean = false, onOkClick: () -> Unit) {
    val description_1 = stringResource(StringIds.dorvelix_error_generic_error_description_1)
    val description_2 = stringResource(StringIds.dorvelix_error_generic_error_description_2)
    ErrorScreens(
        title = stringResource(StringIds.general_somethingWentWrong_label),
        description = "${description_1} ${description_2}",
        painter = painterResource(
            id = DrawableIds.ic_large_wifi_off
        ),
        onOkClick = onOkClick,
        fillParent = fillParent
    )
}

/**
 * Leaves textAlign at ErrorScreens' default, so this single description is centered, unlike the
 * start-aligned address list.
 */
@Composable
fun ErrorScreenLessThanEighteen(fillParent: Boolean = false, onOkClick: () -> Unit) {
    val description =
        stringResource(StringIds.dorvelix_error_signup_less_than_eighteen)

    ErrorScreens(
        title = stringResource(StringIds.dorvelix_error_signup_title),
        description = description,
        painter = painterResource(
            id = ModtagerflexDrawableIds.ic_id
        ),
        onOkClick = onOkClick,
        fillParent = fillParent
    )
}

/**
 * A null description routes to ErrorScreenGeneric. Otherwise the text is the first generic
 * sentence, a blank line, then the caller's text, so "Timeout" becomes description_1 + "\n\n" +
 * "Timeout". This branch also uses the triangle icon instead of wifi-off.
 */
@Composable
fun ErrorScreenNetwork(fillParent: Boolean = false, onOkClick: () -> Unit, description: String? = null) {
    if (description == null) {
        ErrorScreenGeneric(onOkClick = onOkClick, fillParent = fillParent)
    } else {
        ErrorScreens(
            title = stringResource(StringIds.general_somethingWentWrong_label),
            description = "${stringResource(StringIds.dorvelix_error_generic_error_description_1)}\n\n$description",
            painter = painterResource(
                id = CommonDrawableIds.ic_large_alert_exclamation_triangle
            ),
            onOkClick = onOkClick,
            fillParent = fillParent
        )
    }
}

/**
 * Shared layout for every error screen. If content is null, the description is shown; if both are
 * null, TextBlock receives an empty string, so only the title appears. The default painter is
 * resolved during composition, because painterResource is itself composable.
 */
@Composable
fun ErrorScreens(
    title: String,
    description: String? = null,
    content: (@Composable () -> Unit)? = null,
    painter: Painter = painterResource(ModtagerflexDrawableIds.ic_dorvelix_error),
    onOkClick: () -> Unit,
    textAlign: TextAlign = TextAlign.Center,
    fillParent: Boolean = false
) {
    // Keyed on Unit, so the event is logged once each time this screen enters composition and not
    // on every recomposition.
    LaunchedEffect(Unit) {
        logScreenOrigin(screen = AnalyticsScreen.ErrorState)
    }

    AppTheme {
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful recomposition, so the bar colors are reapplied
        // each time. Nothing here restores the previous colors when the screen leaves.
        SideEffect {
            systemUiController.setSystemBarsColor(
                color = Color.White,
                darkIcons = true,
            )
        }

        Surface (
            modifier = Modifier
                .fillMaxSize(),
            color = LocalAppColors.current.background
        ) {
            ConstraintLayout {
                // Content starts 22% down from the top rather than being vertically centered, so a
                // long text block grows downward toward the button.
                val guideline = createGuidelineFromTop(0.22f)
                val (contentRef, buttonRef) = createRefs()

                Column(
                    modifier = Modifier.constrainAs(contentRef) {
                        top.linkTo(guideline)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A 64dp box with a 64dp corner radius clips to a full circle, because any
                    // radius of at least half the side rounds the corners completely.
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .background(
                                color = LocalAppColors.current.iconBackground,
                                shape = RoundedCornerShape(64.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painter,
                            contentDescription = "dorvelix error",
                            tint = LocalAppColors.current.iconTint
                        )
                    }
                    // TextBlock requires a non-null description, so null is turned into an empty
                    // string here.
                    TextBlock(
                        title = title,
                        description = description ?: "",
                        content = content,
                        textAlign = textAlign
                    )
                }

                // Anchored to the parent's bottom, start and end so the button spans the width at
                // the bottom edge. The 56dp top padding keeps it apart from the content above.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(buttonRef) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(top = 56.dp, bottom = 16.dp)
                        .let { if (fillParent) it.navigationBarsPadding() else it }
                ) {
                    PrimaryButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(StringIds.general_ok_action),
                        onClick = onOkClick,
                    )
                }
            }
        }
    }

}


/**
 * Scrollable block with a title above either custom content or a description. The padding is
 * applied after verticalScroll, so it sits inside the scrolling area and scrolls with the text.
 */
@Composable
fun TextBlock(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    content: (@Composable () -> Unit)? = null,
    textAlign: TextAlign = TextAlign.Center,
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 32.dp,
                vertical = 48.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            textAlign = TextAlign.Center,
            color = LocalAppColors.current.titleColor,
            style = AppTypography.title.fontScaled(),
            modifier = Modifier
                .fillMaxWidth()
        )

        VerticalSpacer(12.dp)

        // A non-null content lambda replaces the description completely, so a description passed
        // alongside it is never shown.
        if (content != null) {
            content()
        } else {
            Text(
                text = description,
                textAlign = textAlign,
                color = LocalAppColors.current.textColor,
                style = AppTypography.body.fontScaled(),
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}
