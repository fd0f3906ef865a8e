/*
 * Renders three stateless full-screen Compose screens, each under a toolbar whose back button
 * calls the caller's onBack. The first screen offers two rows and forwards a tap on either one to
 * its own callback. The second shows a message built from a box name, with a single action button
 * pinned to the bottom. The third shows a generic error with an optional customer-service row and
 * a caller-labelled bottom button. These screens keep no state; every choice goes back to the
 * caller through the lambdas they are given.
 */
package app.sydatix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.help.Help.HelpScreen
import app.ui.compose.ThemeColors
import app.ui.compose.TextBlockLargeTitleIcon
import app.ui.compose.TextBlockTitle
import app.ui.compose.TableCell
import app.ui.compose.ContentItem
import app.ui.compose.PrimaryButton
import app.ui.compose.DividerWithWidth
import app.ui.compose.TypographyDefaults
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.scaledTextStyle
import app.ui.compose.spacer
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds
import sydatix.ui.IconRes

/**
 * Both rows pass their callbacks to TableCell unchanged, so what happens after a tap depends only
 * on the caller.
 */
@Composable
fun CantDropOffContent(
    onBack: () -> Unit,
    onParcelDidNotFitClicked: () -> Unit,
    onTechnicalIssuesClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background),
    ) {
        Toolbars.toolbar(
            navigationIcon = {
                ToolbarButtons.greyBackButton(
                    tint = ThemeColors.primaryContent,
                    painter = painterResource(DrawableIds.ic_arrow_left),
                    onClick = onBack
                )
            }
        )

        // Fixed 60dp gap between the toolbar and the image, set with the project's spacer helper
        // rather than a weighted Spacer.
        spacer(height = 60.dp)

        // A null contentDescription gives accessibility services no label for this image, so it is
        // treated as decoration.
        Image(
            painter = painterResource(IconRes.ic_jallevan_open),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit,
        )

        TextBlockTitle(text = stringResource(StringIds.swip_box_return_what_went_wrong))

        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            TableCell(
                text = stringResource(StringIds.swip_box_return_did_not_fit_button),
                content = ContentItem.Icon2(icon = IconRes.ic_small_parcel_box),
                onClick = onParcelDidNotFitClicked,
            )
            // The 56dp indent offsets where the divider starts, so it does not run the full width
            // between the two rows.
            DividerWithWidth(horizontalPadding = 16.dp, indent = 56.dp)
            TableCell(
                text = stringResource(StringIds.swip_box_return_technical_difficulties),
                content = ContentItem.Icon2(icon = IconRes.ic_wrench),
                onClick = onTechnicalIssuesClicked,
            )
        }
    }
}

/**
 * The tapped value always reaches the callbacks as the shown text paired with
 * HelpScreen.ErrorView, so callers cannot choose the help screen through this cell.
 */
@Composable
private fun CustomerServiceTableCell(
    text: String, onClick: (String, HelpScreen) -> Unit,
    onLongClick: (String, HelpScreen) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp)
            .combinedClickable(
                onClick = { onClick(text, HelpScreen.ErrorView) },
                onLongClick = { onLongClick(text, HelpScreen.ErrorView) },
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier,
        ) {
            Text(
                text = stringResource(StringIds.contact_customerService_label),
                color = ThemeColors.labelText,
                style = scaledTextStyle(TypographyDefaults.label),
            )
            Text(
                text = text,
                color = ThemeColors.bodyText,
                style = scaledTextStyle(TypographyDefaults.body),
            )
        }
        // Pushes the phone icon to the end of the row
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = DrawableIds.ic_phone),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = { onClick(text, HelpScreen.ErrorView) }),
            colorFilter = ColorFilter.tint(ThemeColors.primaryContent),
        )
    }
}

/**
 * The box name is only used to fill the description text; the cancel action goes straight to
 * onCancelReservationClicked.
 */
@Composable
fun ParcelDidNotFitContent(
    boxName: String,
    onBack: () -> Unit,
    onCancelReservationClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background),
    ) {
        Toolbars.toolbar(
            navigationIcon = {
                ToolbarButtons.greyBackButton(
                    tint = ThemeColors.primaryContent,
                    painter = painterResource(DrawableIds.ic_arrow_left),
                    onClick = onBack
                )
            }
        )
        spacer(32.dp)
        TextBlockLargeTitleIcon(
            icon = IconRes.ic_big_parcel_box,
            contentTitle = stringResource(StringIds.swip_box_return_did_not_fit_title),
            contentDescription = stringResource(StringIds.swip_box_return_did_not_fit_desc, boxName),
            imageTint = ThemeColors.primaryContent,
            descriptionTextColor = ThemeColors.secondaryContent,
            descriptionTextStyle = scaledTextStyle(TypographyDefaults.bodySmall),
            modifier = Modifier.padding(8.dp)
        )
        // Pushes the button to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            buttonText = stringResource(StringIds.swip_box_return_cancel_reservation),
            onClick = onCancelReservationClicked
        )
    }
}


/**
 * The title is fixed, while the description, button text and support text come from the caller.
 * descriptionRes must be a valid string resource id, because stringResource throws
 * Resources.NotFoundException for an unknown id.
 */
@Composable
fun SorryAboutThatContent(
    onBack: () -> Unit,
    primaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    supportText: String?,
    descriptionRes: Int,
    onSupportClicked: (String, HelpScreen) -> Unit,
    onSupportLongClicked: (String, HelpScreen) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background),
    ) {
        Toolbars.toolbar(
            navigationIcon = {
                ToolbarButtons.greyBackButton(
                    tint = ThemeColors.primaryContent,
                    painter = painterResource(DrawableIds.ic_arrow_left),
                    onClick = onBack
                )
            }
        )
        TextBlockLargeTitleIcon(
            icon = DrawableIds.ic_large_comment,
            contentTitle = stringResource(StringIds.swip_box_generic_error_title),
            contentDescription = stringResource(descriptionRes),
            imageTint = ThemeColors.primaryContent,
            descriptionTextColor = ThemeColors.secondaryContent,
        )
        // This divider and the one below frame the optional support row.
        DividerWithWidth(horizontalPadding = 32.dp, indent = 32.dp)
        // When supportText is null the row is skipped, but both dividers are still drawn and sit
        // directly one after the other.
        if (supportText != null) {
            CustomerServiceTableCell(supportText, onSupportClicked, onSupportLongClicked)
        }
        DividerWithWidth(horizontalPadding = 32.dp, indent = 32.dp)
        // Pushes the button to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))
        // The button label and action both come from the caller, so the same screen can offer
        // whatever recovery step the caller needs.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            buttonText = primaryButtonText,
            onClick = onPrimaryButtonClicked
        )

    }
}
