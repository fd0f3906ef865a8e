/*
 * Displays the unique codes of a PakkeboksInfo in a full-screen modal, with one code per
 * horizontal pager page. PakkeboksCode builds the scaffold: a toolbar with a close icon, a heading
 * with the waybill count, and a ConstraintLayout that stacks WaybillPager, an optional page
 * indicator and Message. The close icon and the Done button both call onCloseClicked. One
 * PagerState is shared by the pager and the indicator, so the indicator follows swipes.
 * WaybillPager splits each code in half and draws each half with PrintCode under its own label.
 */
package com.zendeno.ost.orderconfirmation.dk.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.zendeno.common.translations.R
import com.zendeno.ost.orders.orderdk.PakkeboksInfo
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoPagerIndicator
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.ToolbarOnModal
import com.zendeno.ui.compose.pluralResource

@Composable
fun PakkeboksCode(
    pakkeboksInfo: PakkeboksInfo,
    onCloseClicked: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(LocalColors.current.backgroundModal),
        contentAlignment = Alignment.TopStart
    ) {
        ZendeNoScaffold(
            topBar = {
                ToolbarOnModal(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.jalleVan_print_label),
                    navIcon = {
                        ToolbarCloseButton(
                            tint = LocalColors.current.contentOnModalPrimary,
                            closeClicked = onCloseClicked
                        )
                    }
                )
            },
            content = { Column {
                // The state is created here, above both the pager and the indicator, so both read
                // the same current page, and it is remembered across recompositions.
                val pagerState = rememberPagerState()
                // The heading comes from waybillCount, not from the size of uniqueCodes, so the
                // count shown can differ from the number of pager pages.
                Text(
                    text = pluralResource(
                        R.plurals.ost_order_confirmation_waybill_count,
                        pakkeboksInfo.waybillCount,
                        pakkeboksInfo.waybillCount
                    ),
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    style = TextStyles.bodyEmphasis,
                    textAlign = TextAlign.Center,
                    color = LocalColors.current.contentOnModalSecondary,
                )
                ConstraintLayout(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // These references tie the three children together, so each constrainAs block
                    // can anchor to its siblings as well as to parent.
                    val (pager, indicator, message) = createRefs()

                    WaybillPager(
                        pagerState = pagerState,
                        modifier = Modifier.constrainAs(pager) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // Anchoring the pager's bottom to the message's top lets the pager
                            // take the vertical space left above the fixed-height message text.
                            bottom.linkTo(message.top)
                        },
                        pakkeboksInfo = pakkeboksInfo
                    )

                        // pageCount follows count = uniqueCodes.size, so the indicator appears
                        // only when there are two or more codes; with one code there are no other
                        // pages to point to.
                        if(pagerState.pageCount > 1) {
                            ZendeNoPagerIndicator(
                                pagerState = pagerState,
                                modifier = Modifier.constrainAs(indicator) {
                                    bottom.linkTo(message.top)
                                    // The indicator sits between the pager and the message, with
                                    // top and bottom anchors on those siblings.
                                    top.linkTo(pager.bottom)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                }.padding(top = 16.dp),
                                activeColor = LocalColors.current.contentOnModalPrimary,
                                inactiveColor = LocalColors.current.contentOnModalTertiary,
                            )
                        }

                    Message(
                        modifier = Modifier.constrainAs(message) {
                            // The message is pinned to the bottom of the layout, and the pager and
                            // indicator stack above it.
                            bottom.linkTo(parent.bottom)
                            top.linkTo(indicator.bottom)
                        }
                    )
                }
            } },
            bottomOverlay = {
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
                    text = stringResource(R.string.done),
                    onClick = onCloseClicked
                )
            },
            backgroundColor = LocalColors.current.backgroundModal
        )
    }
}

@Composable
private fun Message(
    modifier: Modifier,
) {
    // The fixed 48dp top and bottom padding sets the message's height, and the pager gives up that
    // height.
    Text(
        text = stringResource(R.string.jalleVan_print_text),
        modifier = modifier.padding(top = 48.dp, start = 32.dp, end = 32.dp, bottom = 48.dp),
        textAlign = TextAlign.Center,
        style = TextStyles.body,
        color = LocalColors.current.contentOnModalSecondary,
    )
}

@Composable
private fun PrintCode(code: String, @StringRes labelRes: Int) {
    Column(
        modifier = Modifier.padding(vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = TextStyles.bodyEmphasis,
            color = LocalColors.current.contentOnModalSecondary,
        )
        Text(
            text = code,
            modifier = Modifier.padding(top = 8.dp).align(Alignment.CenterHorizontally),
            style = TextStyle(
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 8.sp,
                lineHeight = 36.sp
            ),
            color = LocalColors.current.contentOnModalPrimary,
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun WaybillPager(
    pagerState: PagerState,
    modifier: Modifier,
    pakkeboksInfo: PakkeboksInfo,
) {
    // Each page shows one entry of uniqueCodes. An empty list gives a pager with no pages, and the
    // indicator stays hidden.
    HorizontalPager(
        count = pakkeboksInfo.uniqueCodes.size,
        modifier = modifier.padding(top = 48.dp),
        state = pagerState,
    ) { page ->
        // The unique code is shown as two four-character parts
        val code = pakkeboksInfo.uniqueCodes[page]
        // Every code needs at least eight characters, or substring throws
        // StringIndexOutOfBoundsException. Characters after the eighth are never shown. For
        // example, "ABCD1234" gives "ABCD" and "1234".
        val firstHalf = code.substring(0 until 4)
        val secondHalf = code.substring(4 until 8)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two labels mark which half is which, so the parts can be read in order.
            PrintCode(code = firstHalf, labelRes = R.string.ost_pakkeboks_code_dialog_code_1)
            PrintCode(code = secondHalf, labelRes = R.string.ost_pakkeboks_code_dialog_code_2)
        }
    }
}
