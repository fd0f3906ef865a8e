/*
 * Draws the content of a bottom sheet that asks the user to create an account or log in. It shows
 * a close button, an icon in a round plate, a header and body text picked by country, and two
 * action buttons. The composable keeps no state: each tap is passed to the matching callback from
 * the caller, and the country only picks which strings appear. A preview renders it for Denmark.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.tracking.parcelboxsendreturn.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton

/**
 * Each button tap calls its lambda once, with no checks first. `country` affects only the header
 * and body strings, not the layout or the buttons.
 */
@Composable
fun SignInBottomSheetContent(
    createAccountClicked: () -> Unit,
    loginClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    country: ZendeNoCountry,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.backgroundPrimary),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close button and the icon plate share one full-width Box. The button is pinned to
        // the top end and the plate to the top centre, so the button does not push the plate off
        // centre.
        Box(modifier = Modifier.fillMaxWidth()) {
            BottomSheetCloseButton(
                Modifier.align(Alignment.TopEnd),
                onCloseClick = { onCloseClicked() },
            )
            // Padding comes before size, so the 34dp sits above a 64dp box, which takes 98dp in
            // height. The background comes after size, so it fills only the 64dp square. A 64dp
            // corner radius on a 64dp square is clamped to 32dp, which gives a full circle.
            Box(
                modifier = Modifier
                    .padding(top = 34.dp)
                    .align(Alignment.TopCenter)
                    .size(64.dp)
                    .background(
                        LocalColors.current.surfaceSecondaryOnElevated,
                        shape = RoundedCornerShape(64.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info_with_bgplate),
                    contentDescription = "",
                    tint = LocalColors.current.contentAccent,
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = 40.dp, end = 32.dp, top = 32.dp, bottom = 56.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When `isDenmark()` is true, the header uses the Denmark-specific string. Otherwise
            // it falls back to the general need-account label.
            Text(
                text = if (country.isDenmark()) stringResource(TranslationsR.string.parcel_box_return_sign_in_header_dk) else stringResource(TranslationsR.string.sending_needAccount_label),
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.subheading1,

                )
            Spacer(12.dp)
            // Body text is chosen by comparing with ZendeNoCountry.Denmark, while the header
            // above uses isDenmark(); keep both checks picking the same country so header and body
            // stay in step.
            Text(
                text = stringResource(
                    if (country == ZendeNoCountry.Denmark)
                        TranslationsR.string.parcel_box_return_sign_in_sheet_body_dk
                    else
                        TranslationsR.string.parcel_box_return_sign_in_sheet_body
                ),
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentSecondary,
                textAlign = TextAlign.Center,
                style = TextStyles.body
            )
        }
        // The create-account and log-in buttons sit outside the padded text column. Their only
        // inset is the 16dp horizontal padding, so they span wider than the text.
        PrimaryButton(
            Modifier.padding(horizontal = 16.dp),
            text = stringResource(TranslationsR.string.general_createAccount_action),
            onClick = { createAccountClicked() }
        )
        Spacer(12.dp)
        // Only this last button gets `navigationBarsPadding`, so it clears the system navigation
        // bar. The elements above keep their place.
        SecondaryButtonOnSurface(
            Modifier
                .padding(horizontal = 16.dp)
                .navigationBarsPadding(),
            text = stringResource(TranslationsR.string.general_logIn_action),
            onClick = { loginClicked() }
        )
        // Leaves 32dp of empty space under the log-in button, after any navigation bar inset.
        Spacer(32.dp)
    }
}

/**
 * Previews on a white background with Denmark, so the Denmark-specific header and body strings are
 * the ones shown.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun SignInBottomSheetContentPreview() {
    SignInBottomSheetContent(
        createAccountClicked = {},
        loginClicked = {},
        onCloseClicked = {},
        country = ZendeNoCountry.Denmark,
    )
}
