/*
 * Draws a full-screen Compose modal with a location icon, a title and a description, and a list of
 * country rows pinned to the bottom of the screen. The rows are Denmark, Finland and Sweden. Each
 * row passes its own fixed country to the caller's onCountrySelected callback. The picker keeps no
 * state of its own. All colours are read from LocalColors, so the dark preview swaps in
 * DarkThemeColors without changing the picker.
 */
package com.zendeno.countrypicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoCountry.Denmark
import com.zendeno.common.utils.ZendeNoCountry.Finland
import com.zendeno.common.utils.ZendeNoCountry.Sweden
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.DarkThemeColors
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.FullScreenTextWithIconOnModal
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCell
import app.ui.compose.fullScreenVerticalTopMargin

@Composable
fun CountryPicker(
    onCountrySelected: (country: ZendeNoCountry) -> Unit
) {

    // The background is applied before statusBarsPadding, so the modal colour also fills behind
    // the status bar while the content is inset below it.
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal)
            .statusBarsPadding()
    ) {

        FullScreenTextWithIconOnModal(
            modifier = Modifier.padding(top = fullScreenVerticalTopMargin),
            icon = painterResource(id = ViewsR.drawable.ic_large_location),
            title = stringResource(id = R.string.select_country_title),
            description = AnnotatedString(stringResource(R.string.select_country_desc))
        )

        // Inside the box scope this column can use align, which pins it to the bottom. Its
        // background comes before navigationBarsPadding, so the primary colour reaches behind the
        // navigation bar. Only the top corners are rounded.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    LocalColors.current.backgroundPrimary,
                    RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                )
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the first row gets top padding, which spaces it from the rounded edge. The
            // unnamed third argument binds to onCountrySelected by position.
            CountryCell(modifier = Modifier.padding(top = 8.dp), country = Denmark, onCountrySelected)
            // Dividers go only between rows, so none follows Sweden.
            Divider(56.dp, 8.dp)
            CountryCell(country = Finland, onCountrySelected = onCountrySelected)
            Divider(56.dp, 8.dp)
            CountryCell(country = Sweden, onCountrySelected = onCountrySelected)
        }
    }
}

/**
 * The label comes from the country's localizedName string resource and the leading image from its
 * flag resource. The trailing lambda captures country, so each row reports its own value.
 */
@Composable
private fun CountryCell(
    modifier: Modifier = Modifier,
    country: ZendeNoCountry,
    onCountrySelected: (country: ZendeNoCountry) -> Unit
) = TableCell(
    modifier = modifier,
    labelLeft = stringResource(country.localizedName),
    content = TableCell.StartContent.Image(imageRes = country.flag)
) { onCountrySelected(country) }

//region Previews
@Preview
@Composable
private fun CountryPickerPreview() {
    // The callback is empty, so selecting a country in the preview does nothing.
    CountryPicker {

    }
}

@Preview
@Composable
private fun CountryPickerDarkPreview() {
    // Every LocalColors.current read inside the picker resolves to the dark colours here.
    CompositionLocalProvider(LocalColors provides DarkThemeColors) {
        CountryPicker {

        }
    }
}
//endregion
