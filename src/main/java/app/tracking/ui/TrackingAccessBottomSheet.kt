/*
 * Renders a modal bottom sheet that shows an icon, a title and a description above one or two
 * action buttons, and calls back when it is closed. TrackingAccessBottomSheet owns the sheet
 * state: it opens the sheet once, turns back presses and hiding into the dismiss callback, and
 * passes every other argument through to BottomSheetContent. BottomSheetContent picks one of two
 * button layouts from the BookingResult value, and the non-Standard layout builds its rows from
 * DelegateButton, which wraps a classic view cell.
 */
package app.tracking.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import app.ui.compose.AnnotatedTextBlockBottomSheetWithIcon
import app.ui.compose.Edge
import app.ui.compose.IndentedDivider
import designsystem.LocalThemeColors
import app.ui.compose.ModalBottomSheetLayoutScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.VerticalSpacer
import app.ui.compose.boldTagsAnnotatedString
import com.zendeno.common.views.R
import com.zendeno.common.views.cells.CellLabelLeft
import d1.p0_2

/**
 * The titleColor argument is used as the icon tint and descriptionColor as the separator colour,
 * not as text colours. The description string is parsed by boldTagsAnnotatedString, so tagged
 * spans use textSecondary and the rest uses textPrimary.
 */
@Composable
fun BottomSheetContent(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes iconRes: Int = R.drawable.ic_info_circle,
    titleColor: Color = LocalThemeColors.current.iconInfo,
    descriptionColor: Color = LocalThemeColors.current.separator,
    @StringRes primaryTextRes: Int,
    @DrawableRes primaryIconRes: Int? = null,
    @StringRes secondaryTextRes: Int?,
    @DrawableRes secondaryIconRes: Int? = null,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    buttonsType: BookingResult,
) {
    Column(
        modifier = p0_2.b(Modifier),
    ) {
        VerticalSpacer(32.dp)
        AnnotatedTextBlockBottomSheetWithIcon(
            title = stringResource(titleRes),
            description = stringResource(descriptionRes)
                .boldTagsAnnotatedString(
                    normalColor = LocalThemeColors.current.textPrimary,
                    boldColor = LocalThemeColors.current.textSecondary,
                ),
            iconRes = iconRes,
            iconTint = titleColor,
            separatorColor = descriptionColor,
        )

        // Only BookingResult.Standard gets stacked primary and secondary buttons. Any other value
        // falls through to the bordered list of cells below.
        if (buttonsType == BookingResult.Standard) {
            VerticalSpacer(24.dp)
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(primaryTextRes),
                icon = primaryIconRes?.let { Edge.Start(drawableId = it) },
                onClick = onPrimaryButtonClicked,
            )

            VerticalSpacer(12.dp)

            // A null secondaryTextRes drops the secondary button and its trailing 16dp spacer, so
            // the Standard layout ends with the 12dp spacer after the primary button.
            secondaryTextRes?.let { textRes ->
                SecondaryButton(
                    modifier = p0_2.b(Modifier.padding(horizontal = 16.dp)),
                    text = stringResource(textRes),
                    onClick = onSecondaryButtonClicked,
                )
                VerticalSpacer(16.dp)
            }
        } else {
            // The 32dp padding is applied before the border, so the rounded 1dp outline is drawn
            // inset from the sheet edges.
            Column(
                modifier = Modifier
                    .padding(32.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = LocalThemeColors.current.border,
                        shape = RoundedCornerShape(8.dp),
                    ),
            ) {
                Column {
                    // When the caller passes no primaryIconRes, the phone icon is used. Likewise a
                    // null secondaryIconRes falls back to the envelope icon.
                    DelegateButton(
                        textRes = primaryTextRes,
                        iconRes = primaryIconRes ?: R.drawable.ic_phone_add,
                        onClick = onPrimaryButtonClicked,
                    )
                    // The divider is only added together with the second cell, so a single cell
                    // never shows a trailing divider.
                    secondaryTextRes?.let { textRes ->
                        IndentedDivider(16.dp)
                        DelegateButton(
                            textRes = textRes,
                            iconRes = secondaryIconRes ?: R.drawable.ic_envelope_add,
                            onClick = onSecondaryButtonClicked,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Embeds a CellLabelLeft view so these rows look like the view-based cells elsewhere. The cell
 * stretches to full width and wires its own click listener to onClick.
 */
@Composable
private fun DelegateButton(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
) {
    AndroidView(
        factory = remember(onClick, textRes, iconRes) {
            { ctx: Context ->
                CellLabelLeft(ctx, null).apply {
                    // Sets a selectable background as the foreground so that the cell gives press
                    // feedback.
                    foreground = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.selectable_background_zendeno,
                        context.theme,
                    )
                    val contentAccent = R.color.contentAccent
                    setTextColor(contentAccent)
                    setIconTint(contentAccent)
                    setOnClickListener { onClick() }
                    setText(textRes)
                    setIconRes(iconRes)
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Shows BottomSheetContent in a modal sheet with no content underneath it. The caller must hide
 * this composable from composition in dismiss, because the sheet state starts Hidden again
 * whenever this composable is recreated.
 */
@Composable
internal fun TrackingAccessBottomSheet(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes iconRes: Int = R.drawable.ic_info_circle,
    titleColor: Color = LocalThemeColors.current.iconInfo,
    descriptionColor: Color = LocalThemeColors.current.separator,
    @StringRes primaryTextRes: Int,
    @DrawableRes primaryIconRes: Int? = null,
    @StringRes secondaryTextRes: Int? = null,
    @DrawableRes secondaryIconRes: Int? = null,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit = {},
    buttonsState: BookingResult,
    dismiss: () -> Unit,
) {
    // A back press calls dismiss directly instead of animating the sheet closed.
    BackHandler {
        dismiss()
    }

    // The sheet is also hidden on the first run of the effect, so this flag is what tells the
    // initial state apart from a later hide. Without it, closing the sheet would reopen it instead
    // of calling dismiss.
    val initialState = remember { mutableStateOf(true) }

    // With skipHalfExpanded set, show() goes straight from Hidden to fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Opens the sheet once on first composition and dismisses as soon as it is no longer visible.
    LaunchedEffect(sheetState.isVisible) {
        // The flag is cleared before the suspending show() call. A restart of the effect caused by
        // isVisible changing therefore cannot call show() a second time.
        if (initialState.value) {
            initialState.value = false
            sheetState.show()
        }
        // This is reached after the sheet has left the screen, for example by a tap on the scrim.
        // It also runs on the first pass if the sheet is still hidden when show() returns.
        if (!sheetState.isVisible) {
            dismiss()
        }
    }

    // With sheet gestures disabled the user cannot drag the sheet closed, so it closes only
    // through the scrim, the back handler, or the callbacks.
    ModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                titleRes = titleRes,
                descriptionRes = descriptionRes,
                iconRes = iconRes,
                titleColor = titleColor,
                descriptionColor = descriptionColor,
                primaryTextRes = primaryTextRes,
                primaryIconRes = primaryIconRes,
                secondaryTextRes = secondaryTextRes,
                secondaryIconRes = secondaryIconRes,
                onPrimaryButtonClicked = onPrimaryButtonClicked,
                onSecondaryButtonClicked = onSecondaryButtonClicked,
                buttonsType = buttonsState,
            )
        },
        content = {},
        sheetGesturesEnabled = false,
    )
}
