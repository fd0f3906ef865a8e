/*
 * Shows a full-screen sheet for choosing a country from the given list: a title row with a close
 * button, a search field, and a list of rows. Each row shows a flag, a name, a calling code and a
 * radio button that marks the current country. Typing updates local query state, and the list is
 * refiltered on each recomposition. When no country matches, a no-results message replaces the
 * list. Choosing a row or closing only calls the callbacks, so the caller owns both the selection
 * and the dismissal.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zendeno.common.utils.EUCountry
import java.util.Locale

@Composable
fun EUCountryPicker(
    onCancelClicked: () -> Unit,
    onCountrySelected: (EUCountry) -> Unit,
    countries: List<EUCountry>,
    currentCountry: EUCountry
) {
    // The query lives only in this composition. It starts empty, so the full list shows first, and
    // it is lost when the picker leaves composition.
    var query by remember { mutableStateOf(TextFieldValue("")) }

    // Two backgrounds stack here. The background colour fills the whole area, and the sheet colour
    // is drawn over it with rounded top corners, so the background colour shows at those corners.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.schemeLazy.current.backgroundColor)
            .background(
                ThemeColors.schemeLazy.current.sheetBackgroundColor,
                RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            )
            .navigationBarsPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringId.phone_numbers_sheet_title),
                modifier = Modifier
                    .semantics { heading() }
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 4.dp),
                color = ThemeColors.schemeLazy.current.titleColor,
                style = AppTypography.sheetTitle.scaled()
            )
            CloseButton(onClick = onCancelClicked)
        }

        VerticalSpacer(16.dp)

        InputFieldSearch(
            value = query,
            placeholder = stringResource(StringId.phone_numbers_sheet_search_hint),
        ) {
            query = it
        }

        VerticalSpacer(8.dp)

        // Matching is a case-insensitive substring test on the name or the code, with Locale.ROOT
        // so that locale-specific case rules do not apply. For example, the query "AN" becomes
        // "an" and keeps any country whose name or code contains "an". An empty query keeps every
        // country.
        val countryList = countries.asSequence().filter {
            val searchValue = query.text.lowercase(Locale.ROOT)
            if (searchValue.isEmpty()) {
                true
            } else {
                it.countryName
                    .lowercase(Locale.ROOT)
                    .contains(searchValue) ||
                    it.countryCode
                        .lowercase(Locale.ROOT)
                        .contains(searchValue)
            }
        }.toList()

        // The no-results state needs a non-empty query. An empty countries list with no query
        // still renders an empty LazyColumn.
        if (query.text.isNotEmpty() && countryList.isEmpty()) {
            AccessibilityAnnouncement(stringResource(StringId.search_noResults_label))
            TextBlockSmallTitleIcon(
                imageModel = painterResource(DrawableId.ic_large_search_off),
                iconTint = ThemeColors.schemeLazy.current.secondaryContentColor,
                title = stringResource(StringId.search_noResults_label),
                text = stringResource(StringId.search_noCountry_text)
            )
        } else {
            LazyColumn {
                itemsIndexed(countryList) { index, country ->
                    EUCountryCell(
                        country = country,
                        isSelected = currentCountry == country,
                        onCountrySelected = onCountrySelected
                    )

                    // Dividers go only between rows, so none follows the last one.
                    if (index != countryList.lastIndex) {
                        DividerWithWidth(
                            startPadding = 56.dp,
                            endPadding = 16.dp
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun EUCountryCell(
    country: EUCountry,
    isSelected: Boolean,
    onCountrySelected: (EUCountry) -> Unit
) {
    // The cell holds no selection state of its own. isSelected comes from the caller's equality
    // check against currentCountry, and a click passes this row's country back unchanged.
    TableCell(
        title = country.countryName,
        leadingContent = ContentItem.Image2(icon = country.flagIcon),
        rightContent = RequestStatus.RadioButton(
            isSelected = isSelected,
            description = "+${country.callingCode}"
        ),
        onClick = { onCountrySelected(country) }
    )
}
