/*
 * Shows a modal bottom sheet with an icon, a title, a description that may contain bold tags, and
 * one or two actions. TrackingAccessBottomSheet owns the sheet state: it opens the sheet once and
 * calls dismiss when the sheet is hidden again. It passes every argument unchanged to
 * BottomSheetContent. BottomSheetContent renders the body and picks one of two action layouts from
 * DialogButtonsType: standard buttons or a bordered list of delegate rows. DelegateButton draws
 * each delegate row as a classic View cell hosted through AndroidView.
 */
package com.zendeno.tracking.common.ui.composables

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.zendeno.common.views.R
import com.zendeno.common.views.cells.CellLabelLeft
import com.zendeno.ui.compose.AnnotatedTextBlockBottomSheetWithIcon
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.getBoldTagsAnnotatedString

@Composable
fun TrackingAccessBottomSheet(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    iconRes: Int = R.drawable.ic_info_circle,
    iconColor: Color = LocalColors.current.contentAccent,
    backgroundColor: Color = LocalColors.current.surfaceSecondaryOnElevated,
    @StringRes primaryButtonRes: Int,
    primaryButtonIconRes: Int? = null,
    @StringRes secondaryButtonRes: Int? = null,
    secondaryButtonIconRes: Int? = null,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit = {},
    buttonsState: DialogButtonsType,
    dismiss: () -> Unit,
) {
    // Registered with enabled set to false, so back presses are not intercepted by this handler.
    BackHandler(enabled = false) { dismiss() }
    // Remembered across recompositions, so the flag keeps the sheet from being shown more than
    // once.
    val isShowing = remember { mutableStateOf(true) }
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Shows the sheet once on first composition and dismisses as soon as it is hidden again.
    LaunchedEffect(sheetState.isVisible) {
        // On the first run the key is false and the flag is true, so the flag is cleared and
        // show() suspends until the sheet opens. Then isVisible is true, so dismiss is skipped.
        // When the sheet later hides, the key changes and the effect restarts with the flag
        // already false. It then reaches only the visibility check and calls dismiss. Clearing the
        // flag before show() means a restart during the opening animation will not show the sheet
        // again.
        if (isShowing.value) {
            isShowing.value = false
            sheetState.show()
        }
        // This check runs after show(). Without show(), the initial Hidden value would make the
        // sheet dismiss itself right away.
        if (!sheetState.isVisible) dismiss()
    }
    // No content is drawn behind the sheet, and drag gestures are turned off, so it cannot be
    // swiped away.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        content = {},
        sheetGesturesEnabled = false,
        sheetContent = {
            BottomSheetContent(
                titleRes,
                descriptionRes,
                iconRes,
                iconColor,
                backgroundColor,
                primaryButtonRes,
                primaryButtonIconRes,
                secondaryButtonRes,
                secondaryButtonIconRes,
                onPrimaryButtonClicked,
                onSecondaryButtonClicked,
                buttonsState,
            )
        },
    )
}

/**
 * Renders the sheet body from resource ids. Any buttonsType other than Standard gets the
 * delegate-row layout.
 */
@Composable
fun BottomSheetContent(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    iconRes: Int = R.drawable.ic_info_circle,
    iconColor: Color = LocalColors.current.contentAccent,
    backgroundColor: Color = LocalColors.current.surfaceSecondaryOnElevated,
    @StringRes primaryButtonRes: Int,
    primaryButtonIconRes: Int? = null,
    @StringRes secondaryButtonRes: Int?,
    secondaryButtonIconRes: Int? = null,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    buttonsType: DialogButtonsType,
) {
    Column(modifier = Modifier.navigationBarsPadding()) {
        Spacer(height = 32.dp)
        AnnotatedTextBlockBottomSheetWithIcon(
            title = stringResource(titleRes),
            description = getBoldTagsAnnotatedString(
                stringResource(descriptionRes),
                color = LocalColors.current.contentSecondary,
                boldColor = LocalColors.current.contentPrimary,
            ),
            icon = iconRes,
            iconColor = iconColor,
            backgroundColor = backgroundColor,
        )
        // Standard gives a full-width primary button, with an optional secondary button under it.
        if (buttonsType == DialogButtonsType.Standard) {
            Spacer(height = 24.dp)
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(primaryButtonRes),
                icon = primaryButtonIconRes?.let { ButtonIcon.Start(primaryButtonIconRes) },
                onClick = onPrimaryButtonClicked,
            )
            Spacer(height = 12.dp)
            // Without a secondary resource, only the 12dp gap follows the primary button, and the
            // bottom 16dp spacer is left out.
            if (secondaryButtonRes != null) {
                SecondaryButtonOnSurface(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .navigationBarsPadding(),
                    text = stringResource(secondaryButtonRes),
                    onClick = onSecondaryButtonClicked,
                )
                Spacer(height = 16.dp)
            }
        } else {
            // The rows sit inside a 1dp border with 8dp rounded corners, inset 32dp on every side.
            Column(
                modifier = Modifier
                    .padding(32.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = LocalColors.current.dividerPrimary,
                        shape = RoundedCornerShape(8.dp)
                    ),
            ) {
                Column {
                    // If no icon is given, the primary row falls back to the phone-add drawable
                    // and the secondary row to the envelope-add drawable.
                    DelegateButton(primaryButtonRes, primaryButtonIconRes ?: R.drawable.ic_phone_add, onPrimaryButtonClicked)
                    if (secondaryButtonRes != null) {
                        // The divider is drawn only when a second row follows, so a single row has
                        // no divider.
                        Divider(startIndent = 16.dp)
                        DelegateButton(secondaryButtonRes, secondaryButtonIconRes ?: R.drawable.ic_envelope_add, onSecondaryButtonClicked)
                    }
                }
            }
        }
    }
}

/**
 * Uses the Delegates layout with both labels and no icon ids, so it shows two bordered rows with
 * the fallback icons.
 */
@Preview
@Composable
fun PreviewLiveTrackingAccessBottomSheet() {
    TrackingAccessBottomSheet(
        titleRes = com.zendeno.common.translations.R.string.tracking_messages_missing_delegates_title,
        descriptionRes = com.zendeno.common.translations.R.string.tracking_messages_missing_delegates_description,
        primaryButtonRes = com.zendeno.common.translations.R.string.profile_addEmail_action,
        secondaryButtonRes = com.zendeno.common.translations.R.string.profile_addMobile_action,
        onPrimaryButtonClicked = {},
        onSecondaryButtonClicked = {},
        buttonsState = DialogButtonsType.Delegates,
        dismiss = {},
    )
}

/**
 * Builds one full-width delegate row as a CellLabelLeft view. Each row has accent-colored text and
 * icon and calls onClick when tapped.
 */
@Composable
private fun DelegateButton(
    textRes: Int,
    iconRes: Int,
    onClick: () -> Unit,
) {
    // The factory lambda is remembered with text, icon and click handler as keys, so a new
    // instance is made only when one of them changes.
    val phoneCell = remember(textRes, iconRes, onClick) {
        { ctx: Context ->
            CellLabelLeft(ctx, null).apply {
                // The drawable is resolved against the view's context theme and set as the
                // foreground, layered over the cell's content.
                foreground = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.selectable_background_zendeno,
                    context.theme
                )
                setTextColor(R.color.contentAccent)
                setIconTint(R.color.contentAccent)
                setOnClickListener { onClick() }
                setText(textRes)
                setIconRes(iconRes)
            }
        }
    }
    AndroidView(
        factory = phoneCell,
        modifier = Modifier.fillMaxWidth(),
    )
}
