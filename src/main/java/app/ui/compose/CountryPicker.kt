/*
 * Shows a country list as a sheet anchored to the top of a dimmed scrim. The scrim fades in and
 * the sheet slides up from below while visible is true. countryPicker builds the layout and calls
 * drawCountryCell once per country, passing the selection callback straight through. The caller
 * owns visibility and selection: the picker never hides itself, so the caller must set visible to
 * false to dismiss it.
 */
package app.ui.compose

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.core.Country
import app.resources2.StringIds
import com.zendeno.ui.compose.TableCell

/**
 * Draws one row with the localized name, the flag image and a radio button. The button's trailing
 * text is "+" plus the calling code (code 46 gives "+46"), or empty when showCallingCode is false,
 * and tapping the row passes this country to onCountrySelected.
 */
@Composable
private fun drawCountryCell(
    country: Country,
    selected: Boolean,
    showCallingCode: Boolean,
    onCountrySelected: (Country) -> Unit) {
    TableCell(
        labelLeft = stringResource(country.localizedName),
        content = TableCell.StartContent.Image(imageRes = country.flag),
        endContent = TableCell.EndContent.RadioButton(selected,
            if (showCallingCode) "+${country.callingCode}" else "")
    ) { onCountrySelected(country) }
}

/**
 * The default list holds every Country value in declaration order. A row is checked when its
 * country equals selectedCountry, so a selectedCountry missing from countries leaves every radio
 * button unchecked.
 */
@Composable
fun countryPicker(
    visible: Boolean,
    onCancelClicked: () -> Unit,
    onCountrySelected: (Country) -> Unit,
    countries: List<Country> = Country.values().asList(),
    selectedCountry: Country = Country.Sweden,
    showCallingCode: Boolean = true,
    showDividers: Boolean = false
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Hide keyboard if it's shown when picker become visible
        LaunchedEffect(visible){
            // The effect restarts whenever visible changes, and the controller may be null, in
            // which case nothing is hidden.
            if (visible)
                keyboardController?.hide()
        }
        // A tap on the scrim goes to onCancelClicked, the same callback as the cancel button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalThemeColors.current.scrim)
                .clickable(onClick = onCancelClicked),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .animateEnterExit(
                        enter = slideIn {
                            // The offset equals the sheet's full height, so the sheet enters from
                            // just below its final position and leaves the same way.
                            IntOffset(
                                0,
                                it.height
                            )
                        },
                        exit = slideOut { IntOffset(0, it.height) }
                    )
                    .background(
                        color = LocalThemeColors.current.surface,
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp
                        )
                    )
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                countries.forEach { country ->
                    drawCountryCell(country, selectedCountry == country, showCallingCode, onCountrySelected)
                    if (showDividers) {
                        // Calling last() cannot fail here, because forEach runs only on a
                        // non-empty list. The check compares by equality, so every entry equal to
                        // the final one gets no divider.
                        if (country != countries.last())
                            Divider(
                                startIndent = 56.dp,
                                endIndent = 16.dp
                            )
                    }
                }

                // Button to dismiss the picker
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    stringResource(StringIds.cancel),
                    onClick = onCancelClicked
                )
            }
        }
    }
}
