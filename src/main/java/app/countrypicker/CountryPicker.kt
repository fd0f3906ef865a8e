/*
 * Renders a full-screen country selection screen, with a header (large location icon, title and
 * description) and a bottom panel that lists Denmark, Finland and Sweden as tappable cells. The
 * screen keeps no state of its own. Tapping a cell passes that country straight to the caller's
 * onCountrySelected callback. CountryCell wraps TableCell with the country's localized name and
 * flag, so each row is built the same way.
 */
package app.countrypicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.core.SupportedCountry
import app.resources2.StringIds
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.FullScreenTextWithIconOnModal
import app.ui.compose.LocalColorScheme
import app.ui.compose.TableCell
import app.ui.compose.getFullScreenVerticalTopMargin
import com.zendeno.common.views.DrawableIds

/**
 * The cell gets a Button semantics role so accessibility services announce it as actionable, and
 * its click hands back the same country the cell was built from.
 */
@Composable
private fun CountryCell(
    modifier: Modifier = Modifier,
    country: SupportedCountry,
    onCountrySelected: (SupportedCountry) -> Unit
) {
    TableCell(
        modifier = modifier.semantics { role = Role.Button },
        text = stringResource(country.localizedName),
        startContent = ContentItem.Image2(imageRes = country.flag),
        onClick = { onCountrySelected(country) }
    )
}

@Composable
fun CountryPicker(onCountrySelected: (SupportedCountry) -> Unit) {
    // The box fills the screen with the background colour, and statusBarsPadding keeps both
    // children clear of the status bar.
    BoxWithConstraints(modifier = Modifier
        .fillMaxSize()
        .background(color = LocalColorScheme.current.background)
        .statusBarsPadding()
    ) {
        // The header is pushed down by getFullScreenVerticalTopMargin, and the description is a
        // plain string resource wrapped in an AnnotatedString with no styling spans.
        FullScreenTextWithIconOnModal(
            modifier = Modifier.padding(
                top = getFullScreenVerticalTopMargin()
            ),
            icon = painterResource(DrawableIds.ic_large_location),
            title = stringResource(StringIds.select_country_title),
            description = AnnotatedString(text = stringResource(StringIds.select_country_desc))
        )
        // Background is applied before navigationBarsPadding, so the surface colour with its 8 dp
        // top-only rounded corners extends behind the navigation bar while the cells stay above
        // it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    color = LocalColorScheme.current.surface,
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                )
                .navigationBarsPadding()
        ) {
            // The order of these calls is the display order, and only the first cell gets 8 dp of
            // top padding to separate it from the panel's rounded edge.
            CountryCell(modifier = Modifier.padding(top = 8.dp), country = SupportedCountry.Denmark, onCountrySelected = onCountrySelected)
            // Dividers appear only between cells, starting 56 dp in and ending 8 dp from the end,
            // so there is none above the first or below the last.
            DividerWithWidth(startMargin = 56.dp, endMargin = 8.dp)
            CountryCell(country = SupportedCountry.Finland, onCountrySelected = onCountrySelected)
            DividerWithWidth(startMargin = 56.dp, endMargin = 8.dp)
            CountryCell(country = SupportedCountry.Sweden, onCountrySelected = onCountrySelected)
        }
    }
}
