/*
 * Shows one or more postage codes in a full-screen modal where the user swipes between them.
 * LetterCode creates the pager state, reads the current page's code for the toolbar title, and
 * passes the same state to LetterCodePager. LetterCodePager uses that state to choose the summary
 * text and the warning for the current page, while HorizontalPager draws each code through
 * PrintCode. The close button and the Done button both call onCloseClicked. letterCodes must not
 * be empty, because the current page index is used to look up a code before any page exists.
 */
package com.zendeno.ost.orderconfirmation.dk.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.ost.orders.orderdk.PortoCode
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoPagerIndicator
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.ToolbarOnModal
import kotlin.collections.joinToString
import kotlin.collections.listOfNotNull
import kotlin.text.chunked

@Composable
fun LetterCode(
    letterCodes: List<PortoCode>,
    onCloseClicked: () -> Unit,
) {
    // The pager state is created once here and passed down, so the title and the pager body always
    // follow the same page.
    val state = rememberPagerState()
    // Reading currentPage during composition makes this recompose on every swipe, so the toolbar
    // title tracks the visible code. Since the page starts at 0, an empty list throws here.
    val code = letterCodes[state.currentPage]

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = LocalColors.current.backgroundModal,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The toolbar close icon and the bottom Done button both call onCloseClicked, so the modal
        // has a single way to be dismissed.
        ZendeNoScaffold(
            topBar = {
                ToolbarOnModal(
                    modifier = Modifier.statusBarsPadding(),
                    title = code.title,
                    navIcon = {
                        ToolbarCloseButton(
                            tint = LocalColors.current.contentOnModalPrimary,
                            closeClicked = { onCloseClicked() },
                        )
                    },
                )
            },
            content = {
                LetterCodePager(
                    modifier = Modifier,
                    state = state,
                    letterCodes = letterCodes,
                )
            },
            bottomOverlay = {
                PrimaryButton(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp
                        )
                        .navigationBarsPadding(),
                    text = stringResource(id = R.string.done),
                    onClick = { onCloseClicked() },
                )
            },
            backgroundColor = LocalColors.current.backgroundModal,
        )
    }
}

/**
 * Shows a centred instruction line in the secondary colour and, when a warning id is given, an
 * emphasised warning beneath it.
 */
@Composable
private fun Instruction(
    modifier: Modifier,
    @StringRes textId: Int,
    @StringRes warningId: Int?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    )
    {
        Text(
            text = stringResource(id = textId),
            color = LocalColors.current.contentOnModalSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.body,
        )
        // A null warningId means only the instruction text is shown.
        if (warningId != null) {
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(id = warningId),
                color = LocalColors.current.contentOnModalPrimary,
                style = TextStyles.bodyEmphasis,
            )
        }
    }
}

@Composable
private fun LetterCodePager(
    modifier: Modifier,
    state: PagerState,
    letterCodes: List<PortoCode>,
) {
    // The code comes from the shared state, not from the page lambda. The text above the pager and
    // the warning below it therefore describe the settled current page, not whichever page is
    // being drawn.
    val code = letterCodes[state.currentPage]
    // When deliveryTime is null, the line falls back to the formatted destination country string.
    val destination =
        code.deliveryTime ?: stringResource(R.string.ost_shopping_cart_product_destination, code.destinationCountry)
    // Priority letters use the "to destination" validity wording and all other codes use the "in
    // Denmark" wording. Both format validUntil with DateFormats.shortDate.
    val validUntil = if (code.isPriorityLetter) {
        stringResource(
            R.string.ost_letter_code_dialog_valid_until_x_to_destination,
            DateFormats.shortDate.format(code.validUntil),
        )
    } else {
        stringResource(
            R.string.ost_letter_code_dialog_valid_until_x_in_denmark,
            DateFormats.shortDate.format(code.validUntil),
        )
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // listOfNotNull drops the destination for priority letters, so those show only the
        // validity line. Other codes show the destination and the validity on two lines joined by
        // a newline.
        Text(
            text = listOfNotNull(
                if (code.isPriorityLetter) null else destination,
                validUntil,
            ).joinToString("\n"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 28.dp,
                ),
            color = LocalColors.current.contentOnModalSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )
        // Each page looks up its own code by page index, so the page count and the list size must
        // stay in step.
        HorizontalPager(
            count = letterCodes.size,
            modifier = Modifier.fillMaxWidth(),
            state = state,
        ) { page ->
            val currentCode = letterCodes[page]
            PrintCode(portoCode = currentCode)
        }
        // The dot indicator is hidden when there is a single code; with two or more codes it shows
        // one dot per page.
        if (state.pageCount > 1) {
            ZendeNoPagerIndicator(
                pagerState = state,
                modifier = Modifier
                    .padding(
                        top = 16.dp,
                    ),
                activeColor = LocalColors.current.contentOnModalPrimary,
                inactiveColor = LocalColors.current.contentOnModalTertiary,
            )
        }

        // The quick check comes first, so a code flagged as both quick and priority gets the quick
        // warning.
        val warningId = when {
            code.isQuickLetter -> R.string.ost_letter_code_dialog_quick_warning
            code.isPriorityLetter -> R.string.ost_letter_code_dialog_priority_warning

            else -> {
                null
            }
        }
        Instruction(
            modifier = Modifier.padding(
                start = 32.dp,
                top = 48.dp,
                end = 32.dp,
                bottom = 48.dp,
            ),
            textId = R.string.ost_letter_code_dialog_instruction,
            warningId = warningId
        )
    }

}

/**
 * Draws the code twice: once on a large card and again on a smaller card image placed below it.
 * Quick letters also get the product_code_q label, and priority letters get a priority label on
 * the small card.
 */
@Composable
private fun PrintCode(portoCode: PortoCode) {
    // Shown as rows of four characters
    val formattedCode = portoCode.portoCode.chunked(4).joinToString("\n")
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // All three refs are created on every call, even though quickLetterRef is only used for
        // quick letters.
        val (quickLetterRef, cardRef, smallCardRef) = createRefs()
        if (portoCode.isQuickLetter) {
            // The label sits between the parent's start and the card's start and is vertically
            // centred on the card, so it appears to the left of the large card.
            Text(
                text = stringResource(id = com.zendeno.ost.R.string.product_code_q),
                modifier = Modifier
                    .constrainAs(quickLetterRef) {
                        start.linkTo(parent.start)
                        end.linkTo(cardRef.start)
                        top.linkTo(cardRef.top)
                        bottom.linkTo(cardRef.bottom)
                    },
                color = LocalColors.current.contentOnModalSecondary,
                style = TextStyles.handleeExtraLargeText,
            )
        }
        // The large card is centred horizontally and has no top link, so it sits at the top of the
        // layout.
        Box(
            modifier = Modifier.constrainAs(cardRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // matchParentSize stretches the background to the size of the padded code text. The
            // text therefore sets the card's size, not the image.
            Image(
                painter = painterResource(id = com.zendeno.ost.R.drawable.bg_letter_code),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
            )
            Text(
                modifier = Modifier.padding(16.dp),
                text = formattedCode,
                color = LocalColors.current.contentOnModalPrimary,
                style = TextStyles.handleeLargeText,
            )
        }

        // The small card is centred horizontally and linked below the large card, with 42dp of top
        // padding to create the gap.
        Box(
            modifier = Modifier
                .padding(top = 42.dp)
                .constrainAs(smallCardRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(cardRef.bottom)
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // This image has no matchParentSize, so it sets the box's size and the texts after it
            // are drawn over it.
            Image(
                painter = painterResource(id = com.zendeno.ost.R.drawable.ic_portokodercard_small),
                contentDescription = null,
            )
            if (portoCode.isQuickLetter) {
                // This second label is drawn in black at the top end of the small card image,
                // independent of the modal colour theme.
                Text(
                    text = stringResource(id = com.zendeno.ost.R.string.product_code_q),
                    modifier = Modifier
                        .align(
                            Alignment.TopEnd,
                        )
                        .padding(top = 24.dp, end = 62.dp),
                    color = Color.Black,
                    style = TextStyles.handleeQSmallText,
                )
            }
            // The code repeats in smaller black text at the top end of the small card, aligned the
            // same way as the label.
            Text(
                text = formattedCode,
                modifier = Modifier
                    .align(
                        Alignment.TopEnd,
                    )
                    .padding(14.dp),
                color = Color.Black,
                style = TextStyles.handleeSmallText,
            )
            // Only priority letters get this label, centred along the top edge of the small card.
            if (portoCode.isPriorityLetter) {
                Text(
                    text = stringResource(id = R.string.ost_letter_code_dialog_priority_label),
                    modifier = Modifier
                        .align(
                            Alignment.TopCenter,
                        )
                        .padding(14.dp),
                    color = Color.Black,
                    style = TextStyles.handleeSmallText,
                )
            }
        }
    }
}
