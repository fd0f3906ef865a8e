/*
 * Builds the content of a sign-in prompt sheet: a close button and info icon, a country-specific
 * title and body, then create-account and log-in buttons. The composable holds no state. Each
 * click forwards straight to the caller's callbacks, so showing or dismissing the sheet and any
 * navigation are left to the caller. The country only picks which string resources appear, with
 * Denmark getting its own title and body text.
 */
package dropoff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.Country
import app.resources2.StringIds
import app.ui.compose.LocalAppColors
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButtonOnSurface
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import resources.DrawableIds
import ui.deliverylocation.CloseButton

/**
 * Each button invokes its matching lambda directly, and close invokes onCloseClicked, so this
 * composable never dismisses itself.
 */
@Composable
internal fun SignInBottomSheetContent(
    createAccountClicked: () -> Unit,
    loginClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    country: Country
) {
    // Spans the full width with the theme background, and centres the icon, texts and buttons
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Info icon at the top with close button
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // Pinned to the top-right corner of the full-width box, so it overlaps the icon row
            // rather than pushing it down.
            CloseButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = { onCloseClicked() }
            )

            // The padding comes before size, so the 34dp sits outside the drawn circle. The 64dp
            // corner radius on a 64dp square makes a full circle.
            Box(
                modifier = Modifier
                    .padding(top = 34.dp)
                    .align(Alignment.TopCenter)
                    .size(64.dp)
                    .background(
                        color = LocalAppColors.current.iconBackground,
                        shape = RoundedCornerShape(64.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_info_with_bgplate),
                    contentDescription = "",
                    tint = LocalAppColors.current.iconTint
                )
            }

        }

        // Text content
        Column(
            modifier = Modifier.padding(start = 40.dp, top = 32.dp, end = 32.dp, bottom = 56.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Title
            Text(
                text = if (country.isDenmark()) {
                    // The title uses country.isDenmark() to choose the Danish header; every other
                    // country gets the generic need-account label.
                    stringResource(StringIds.parcel_box_return_sign_in_header_dk)
                } else {
                    stringResource(StringIds.sending_needAccount_label)
                },
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        // Marks the title as a heading for accessibility services, without merging
                        // child semantics.
                        heading()
                    }
                    .fillMaxWidth(),
                color = LocalAppColors.current.textPrimary,
                style = TypographyDefaults.headlineSmall.withCappedFontScale(),
                textAlign = TextAlign.Center
            )

            spacer(12.dp)

            // Body text
            Text(
                text = stringResource(
                    if (country == Country.Denmark) {
                        // The body chooses its Danish text by equality with Country.Denmark,
                        // unlike the title's isDenmark() call.
                        StringIds.parcel_box_return_sign_in_sheet_body_dk
                    } else {
                        StringIds.parcel_box_return_sign_in_sheet_body
                    }
                ),
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.textSecondary,
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                textAlign = TextAlign.Center
            )

        }

        // Uses only horizontal padding; its vertical spacing comes from the text column's 56dp
        // bottom padding and the spacer below it.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(StringIds.general_createAccount_action),
            onClick = { createAccountClicked() }
        )

        spacer(12.dp)

        // Only the last button adds navigationBarsPadding, which keeps the bottom of the sheet
        // clear of the system navigation bar.
        SecondaryButtonOnSurface(
            modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
            text = stringResource(StringIds.general_logIn_action),
            onClick = { loginClicked() }
        )

        // Adds 32dp of space below the log-in button, on top of any navigation bar inset.
        spacer(32.dp)

    }
}
