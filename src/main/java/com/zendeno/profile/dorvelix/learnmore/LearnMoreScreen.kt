/*
 * Renders an informational screen as a list of collapsible sections: a top heading and body, then
 * tappable subheadings separated by dividers. The resource-based LearnMoreScreen builds a
 * LearnMore from translated strings and passes it to the data-based overload. That overload owns a
 * single Show state that switches between the full list and one expanded section. Tapping a
 * subheading stores its index, which hides the intro and every other section and reveals the
 * chosen body; the toolbar back button and the system back gesture both restore the full list.
 * Each state change logs a screen view, and LearnMoreBodyWithBullets lays out bodies that mix
 * paragraphs and bullets.
 */
package com.zendeno.profile.dorvelix.learnmore

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.compose.BulletWithText
import com.zendeno.ui.compose.LightToolbar
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ThickLinearSeparator
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * Reads every text through stringResource, so it must run inside composition and follows the
 * current locale. The order of subData is both the display order and the index that the expand
 * state refers to.
 */
@Composable
fun LearnMoreScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    statusBarPadding: Boolean = true,
) {
    // The intro heading and body appear above the sections only in list mode.
    val heading = stringResource(id = R.string.dorvelix_learn_more_heading)
    val body = stringResource(id = R.string.dorvelix_learn_more_body)

    val subHeading1 = LearnMore.SubHeading(
        heading = stringResource(id = R.string.dorvelix_learn_more_subheading_1_title),
        body = stringResource(id = R.string.dorvelix_learn_more_subheading_1_body)
    )

    val subHeading2 = LearnMore.SubHeading(
        heading = stringResource(id = R.string.dorvelix_learn_more_subheading_2_title),
        body = stringResource(id = R.string.dorvelix_learn_more_subheading_2_body)
    )

    // This section sets body to null and supplies bulletBody instead, so when expanded it is drawn
    // by LearnMoreBodyWithBullets rather than as a single paragraph.
    val subHeading3 = LearnMore.SubHeading(
        heading = stringResource(id = R.string.dorvelix_learn_more_subheading_3_title),
        body = null,
        bulletBody = listOf(
            LearnMore.SubHeading.BodyNormal(stringResource(id = R.string.dorvelix_learnMoreServicePoint_text)),
            LearnMore.SubHeading.BodyWithBullets(stringResource(id = R.string.dorvelix_learn_more_subheading_3_body_bullet_1)),
            LearnMore.SubHeading.BodyWithBullets(stringResource(id = R.string.dorvelix_servicePointBulletTwo_text)),
            LearnMore.SubHeading.BodyWithBullets(stringResource(id = R.string.dorvelix_learn_more_subheading_3_body_bullet_3)),
            LearnMore.SubHeading.BodyNormal(stringResource(id = R.string.dorvelix_learn_more_subheading_3_body_last)),
        )
    )

    val subHeading4 = LearnMore.SubHeading(
        heading = stringResource(id = R.string.dorvelix_learn_more_subheading_4_title),
        body = stringResource(id = R.string.dorvelix_learn_more_subheading_4_body)
    )

    val subHeading5 = LearnMore.SubHeading(
        heading = stringResource(id = R.string.dorvelix_learn_more_subheading_6_title),
        body = stringResource(id = R.string.dorvelix_learn_more_subheading_6_body)
    )

    // Wraps the sections in a LearnMore and forwards modifier and statusBarPadding unchanged; all
    // state and rendering live in the overload below.
    LearnMoreScreen(
        modifier = modifier,
        navController = navController,
        data = LearnMore(
            heading = heading,
            body = body,
            subData = listOf(subHeading1, subHeading2, subHeading3, subHeading4, subHeading5)
        ),
        statusBarPadding = statusBarPadding
    )
}

/**
 * Draws a LearnMore in two modes held by showState: Show.All lists the intro and every subheading,
 * while Show.ShowSubtitleAt(index) keeps only the section at that index in subData and expands its
 * body. The state is remembered, so it survives recomposition but starts at Show.All whenever the
 * screen enters composition.
 */
@Composable
fun LearnMoreScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    data: LearnMore,
    statusBarPadding: Boolean
) {
    val showState = remember { mutableStateOf<Show>(Show.All) }
    // Recomputed on each recomposition from showState and used only to switch the BackHandler on
    // or off.
    val isSubtitleShown = showState.value is Show.ShowSubtitleAt

    // Intercepts back only while a section is expanded and collapses to the list; in list mode the
    // handler is disabled, so back reaches the other handlers, such as navigation.
    BackHandler(isSubtitleShown) {
        showState.value = Show.All
    }

    // Keyed on the state value, so the first composition logs LearnMore, and an
    // expand-then-collapse round trip logs LearnMoreReadMore and then LearnMore again.
    LaunchedEffect(showState.value) { // log a screen view whenever the shown state changes
        if (showState.value == Show.All) {
            log(AnalyticsScreenView.LearnMore)
        } else if (showState.value is Show.ShowSubtitleAt){
            log(AnalyticsScreenView.LearnMoreReadMore)
        }
    }

    // Status bar padding goes only on the toolbar, and only when statusBarPadding is true, so
    // callers that already inset the screen pass false.
    ZendeNoScaffold(
        topBar = {
            LightToolbar(
                modifier = if (statusBarPadding) Modifier.statusBarsPadding() else Modifier,
                title = stringResource(id = R.string.dorvelix_learn_more_screen_title),
                navIcon = {
                    if (showState.value == Show.All) {
                        // In list mode the navigation icon closes the whole screen by popping the
                        // back stack.
                        ToolbarCloseButton(
                            tint = LocalColors.current.contentAccent,
                            closeClicked = { navController.popBackStack() }
                        )
                    } else if (showState.value is Show.ShowSubtitleAt){
                        // In expanded mode the close icon is replaced by a back arrow that only
                        // returns to the list and leaves the back stack untouched.
                        ToolbarBackButton(
                            tint = LocalColors.current.contentAccent,
                            backClicked = { showState.value = Show.All }
                        )
                    }
                }
            )
        },
        content = {
            val state = rememberScrollState()
            Column(
                modifier = modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxSize()
                    .verticalScroll(state),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The intro exists only in list mode; animating it out when a section expands
                // moves the chosen section to the top of the scroll column.
                AnimatedVisibility(
                    visible = showState.value == Show.All,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = data.heading,
                            modifier = Modifier.padding(top = 28.dp),
                            color = LocalColors.current.contentPrimary,
                            textAlign = TextAlign.Left,
                            style = TextStyles.subheading1,
                        )
                        Text(
                            text = data.body,
                            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
                            color = LocalColors.current.contentSecondary,
                            textAlign = TextAlign.Left,
                            style = TextStyles.body
                        )
                    }
                }
                // heading, subheading
                data.subData.forEachIndexed  { index, subHeading ->
                    val isAllShown = showState.value == Show.All
                    // Compared by equality with a fresh ShowSubtitleAt(index), so only the section
                    // whose index matches is expanded; for example, with state ShowSubtitleAt(2)
                    // only the third section is.
                    val isSubtitleShownAt = showState.value == Show.ShowSubtitleAt(index)
                    // A section stays visible either in list mode or when it is the expanded one;
                    // every other section animates out.
                    val showItem = isAllShown || isSubtitleShownAt
                    // Remembered per loop position, so each section keeps its own interaction
                    // source across recompositions; it is paired with a null indication below so
                    // taps show no ripple.
                    val interactionSource = remember { MutableInteractionSource() }

                    AnimatedVisibility(
                        visible = showItem,
                    ) {
                        // Clicks are enabled only in list mode, so tapping the section that is
                        // already expanded does nothing. A tap in list mode stores this section's
                        // index, which drives every visibility check in this loop.
                        Column(
                            modifier = Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    enabled = isAllShown
                            ) {
                                // show subtitle
                                showState.value = Show.ShowSubtitleAt(index)
                            },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // When expanded, the heading grows to subheading1 with 28 dp top
                            // padding, matching the intro heading's spacing; in the list it uses
                            // bodyEmphasis with 20 dp.
                            Text(
                                text = subHeading.heading,
                                modifier = if (isAllShown) Modifier.padding(top = 20.dp) else Modifier.padding(top = 28.dp),
                                color = LocalColors.current.contentPrimary,
                                textAlign = TextAlign.Left,
                                style = if (isSubtitleShownAt) TextStyles.subheading1 else TextStyles.bodyEmphasis,
                            )
                            AnimatedVisibility(
                                visible = isSubtitleShownAt,
                            ) {
                                // A plain body takes priority, so bulletBody is ignored whenever
                                // body is non-null, and a section with both set to null expands to
                                // its heading alone.
                                if (subHeading.body != null) {
                                    Text(
                                        text = subHeading.body,
                                        modifier = Modifier.padding(top = 20.dp),
                                        color = LocalColors.current.contentSecondary,
                                        textAlign = TextAlign.Left,
                                        style = TextStyles.body
                                    )
                                } else if (subHeading.bulletBody != null) {
                                    // Reached only when body is null, as in the third section
                                    // built by the resource overload.
                                    LearnMoreBodyWithBullets(subHeading.bulletBody)
                                }
                            }

                            // Dividers show only in list mode and never after the last section;
                            // with five sections, indices 0 to 3 get one and index 4 does not.
                            AnimatedVisibility(
                                visible = isAllShown &&
                                    index < data.subData.size - 1,// append divider except last block
                            ) {
                                ThickLinearSeparator(
                                    modifier = Modifier.padding(top = 20.dp)
                                )
                            }
                        }
                    }
                }
            }
        },
    )
}

/**
 * Lays out a mixed list of paragraphs and bullet lines, choosing the gap before each item from its
 * own kind and the kind of the item before it. An empty list renders an empty column.
 */
@Composable
fun LearnMoreBodyWithBullets(bulletBody: List<LearnMore.SubHeading.Body>) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        bulletBody.forEachIndexed { index, it ->
            when (it) {
                is LearnMore.SubHeading.BodyNormal -> {
                    // A paragraph after any earlier item gets a 16 dp spacer on top of its 20 dp
                    // padding, while a leading paragraph gets only the padding.
                    if (index > 0) Spacer(height = 16.dp)

                    Text(
                        text = it.text,
                        modifier = Modifier.padding(top = 20.dp),
                        color = LocalColors.current.contentSecondary,
                        textAlign = TextAlign.Left,
                        style = TextStyles.body
                    )
                }
                is LearnMore.SubHeading.BodyWithBullets -> {

                    // Bullets sit closer together: 6 dp after a paragraph, and 4 dp after another
                    // bullet or when the list starts with a bullet. Tracing the preview list
                    // gives: paragraph with 20 dp padding, bullet with 6, bullet with 4, bullet
                    // with 4, then paragraph with 16 plus 20.
                    if (index != 0) {
                        when (bulletBody[index - 1]) {
                            is LearnMore.SubHeading.BodyNormal -> {
                                Spacer(height = 6.dp)
                            }
                            else -> {
                                Spacer(height = 4.dp)
                            }
                        }
                    } else {
                        Spacer(height = 4.dp)
                    }

                    BulletWithText(
                        textAlign = TextAlign.Start,
                        text = it.text
                    )
                }
            }
        }
    }
}

/**
 * Previews the bullet layout with a paragraph, three bullets and a closing paragraph, which
 * exercises every spacing case above.
 */
@Preview(
    backgroundColor = 0xFFFFFF,
    showBackground = true
)
@Composable
fun LearnMoreBodyWithBulletsPreview() {
    LearnMoreBodyWithBullets(bulletBody = listOf(
        LearnMore.SubHeading.BodyNormal("Even if you have signed up for the Dorvelix service, there are some parcels that still gets delivered to a service point or parcel box. That is if:"),
        LearnMore.SubHeading.BodyWithBullets("First"),
        LearnMore.SubHeading.BodyWithBullets("Second"),
        LearnMore.SubHeading.BodyWithBullets("Third,"),
        LearnMore.SubHeading.BodyNormal("Text at last"),
    ))
}

@Preview(
    backgroundColor = 0xFFFFFF,
    showBackground = true
)
/**
 * Previews the screen in list mode with three plain-body sections and a NavController from
 * rememberNavController, so the close button has a controller to call.
 */
@Composable
fun LearnMoreScreenPreview() {
    val navController = rememberNavController()
    LearnMoreScreen(
        modifier = Modifier,
        navController = navController,
        data = LearnMore(
            heading = "#Contactless deliveries",
            body = "##Get all your home deliveries contactless and to a location you choose. When we have a parcel for you we will place it in the specified location and send you a confirmation that the delivery has been completed. You do not need to be home to recieve the parcel.",
            subData = listOf(
                LearnMore.SubHeading(
                    heading = "###1 What happens if the driver cannot deliver to the specified location?",
                    body = "If we cannot deliver your parcel to your specified location you need to pick it up at a service point or jallevan.\n\nThis can happen if:\n- You live in an apartment that required door code and the driver cannot enter the building. \n- If we for some other reason cannot leave the parcel in the agreed place.\n- The parcel has been ordered to be picked up at the a service point or parcel box and not for home delivery.\n- The parcel requires a signature (eg registered letters or value shipments).\n\nIf this happens, you will be notified when and where you can pick it up by SMS, e-mail or a card in your mailbox."
                ),
                LearnMore.SubHeading(
                    heading = "###2What happens if the driver cannot deliver to the specified location?",
                    body = "2. If we cannot deliver your parcel to your specified location you need to pick it up at a service point or jallevan.\n\nThis can happen if:\n- You live in an apartment that required door code and the driver cannot enter the building. \n- If we for some other reason cannot leave the parcel in the agreed place.\n- The parcel has been ordered to be picked up at the a service point or parcel box and not for home delivery.\n- The parcel requires a signature (eg registered letters or value shipments).\n\nIf this happens, you will be notified when and where you can pick it up by SMS, e-mail or a card in your mailbox."
                ),
                LearnMore.SubHeading(
                    heading = "###3What happens if the driver cannot deliver to the specified location?",
                    body = "3. If we cannot deliver your parcel to your specified location you need to pick it up at a service point or jallevan.\n\nThis can happen if:\n- You live in an apartment that required door code and the driver cannot enter the building. \n- If we for some other reason cannot leave the parcel in the agreed place.\n- The parcel has been ordered to be picked up at the a service point or parcel box and not for home delivery.\n- The parcel requires a signature (eg registered letters or value shipments).\n\nIf this happens, you will be notified when and where you can pick it up by SMS, e-mail or a card in your mailbox."
                ),
            )
        ),
        statusBarPadding = true
    )
}
