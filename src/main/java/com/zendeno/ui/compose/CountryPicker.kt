/*
 * Shows a country chooser as a bottom sheet. AnimatedVisibility fades the dimmed backdrop, and the
 * sheet inside slides by its own height through animateEnterExit, so both animations run from the
 * single isVisible flag. Each country becomes a TableCell whose radio is on when it equals
 * selectedCountry, and whose click reports that country. The picker keeps no state: it closes and
 * changes selection only when the caller updates isVisible and selectedCountry in response to the
 * callbacks.
 */
package com.zendeno.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.Country

/**
 * Sheet that slides up over a scrim and lists the phone countries with flag and calling code, the
 * selected one marked. Tapping the scrim or cancel asks to dismiss; tapping a country reports it.
 * The caller owns visibility and selection. Written from its use in the compose showroom, after
 * the renamed-layer app.ui.compose.countryPicker (which lists app.core.Country).
 */
@Composable
fun CountryPicker(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    onCountrySelected: (Country) -> Unit,
    selectedCountry: Country,
    countries: List<Country> = Country.values().asList(),
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    AnimatedVisibility(visible = isVisible, enter = fadeIn(), exit = fadeOut()) {
        // Keyed on isVisible, so the keyboard is hidden each time the picker opens; the safe call
        // covers compositions with no keyboard controller.
        LaunchedEffect(isVisible) {
            if (isVisible) keyboardController?.hide()
        }
        // The backdrop fills the screen in translucent black and sends taps that reach it to
        // onDismissRequest; contentAlignment pins the sheet to the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x99000000))
                .clickable(onClick = onDismissRequest),
            contentAlignment = Alignment.BottomStart,
        ) {
            // The slide offsets equal the sheet's measured height, so it enters from and leaves
            // past the bottom edge; navigationBarsPadding keeps the rows and the cancel button
            // above the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideIn { IntOffset(0, it.height) },
                        exit = slideOut { IntOffset(0, it.height) },
                    )
                    .background(
                        color = LocalColors.current.surfacePrimary,
                        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                    )
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows follow list order; the default list is every Country value in declaration
                // order. Selection uses ==, so only rows equal to selectedCountry show a selected
                // radio.
                countries.forEach { country ->
                    TableCell(
                        labelLeft = stringResource(country.localizedName),
                        content = TableCell.StartContent.Image(imageRes = country.getFlag()),
                        endContent = TableCell.EndContent.RadioButton(selectedCountry == country, country.callingCodeString),
                    ) { onCountrySelected(country) }
                }
                // Cancel calls the same callback as a backdrop tap, so the caller cannot tell the
                // two apart.
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(R.string.cancel),
                    onClick = onDismissRequest,
                )
            }
        }
    }
}
