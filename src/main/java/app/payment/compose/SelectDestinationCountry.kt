/*
 * Draws a searchable country picker that filters the given items by text held in remembered state
 * and reports the code of the tapped country. Each recomposition re-reads that text, rebuilds the
 * filtered list, and shows either a lazy column of radio-button rows or, when a non-empty query
 * matches nothing, a no-results block. Radio marks come from each item's selected flag, so the
 * caller owns which country shows as chosen.
 */
package app.payment.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.BottomSheetSearchField
import app.ui.compose.Component
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.LiveRegion
import app.ui.compose.LocalAppColors
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.TableCell
import app.ui.compose.TextBlockSmallTitleIcon
import app.ui.compose.spacer
import com.zendeno.common.views.DrawableIds

@Composable
fun SelectCountry(
    items: List<SelectDestinationCountryListItem>,
    onCountrySelected: (String) -> Unit,
    searchable: Boolean = true,
    @StringRes searchHint: Int = StringIds.ost_destination_picker_search_hint,
    labelRes: Int = StringIds.ost__selectDestination_label,
) {
    // The typed search text lives only in this composable and starts empty, so every item shows on
    // first display.
    val selectedCountry = remember { mutableStateOf(TextFieldValue("")) }
    // imePadding keeps content above the on-screen keyboard; searchable only switches this
    // padding, while the search field below is drawn either way.
    Column(
        modifier = if (searchable) Modifier
            .fillMaxWidth()
            .imePadding() else Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        spacer(20f.dp)
        BottomSheetSearchField(getSelectedCountry(selectedCountry), stringResource(searchHint)) {
            setSelectedCountry(selectedCountry, it)
        }
        SectionTitleSubheading1(stringResource(labelRes))
        // Keeps the countries whose name or code contains the search text
        val results = items
            .asSequence()
            .filter {
                // The query is lowercased and matched as a substring of the lowercased name or
                // code, so "de" keeps a row with code "DE"; an empty query keeps every item.
                getSelectedCountry(selectedCountry).text.lowercase()
                    .let { query ->
                        if (query.isEmpty()) {
                            true
                        } else {
                            it.countryName.lowercase().contains(query) || it.countryCode.lowercase()
                                .contains(query)
                        }
                    }
            }
            .toList()
        // The no-results block needs a non-empty query, so an empty items list with no search text
        // renders an empty lazy column instead.
        val emptyState = results.isEmpty() && getSelectedCountry(selectedCountry).text.isNotEmpty()
        if (emptyState) {
            val message = stringResource( StringIds.search_noResults_label)
            // The same message used as the block title is passed to LiveRegion.
            LiveRegion(message)
            TextBlockSmallTitleIcon(
                title = message,
                description = stringResource(StringIds.search_noCountry_text),
                iconImage = painterResource(DrawableIds.ic_large_search_off),
                backgroundColor = LocalAppColors.current.surfaceColor(),
            )
        } else
            LazyColumn {
                itemsIndexed(results) { index, item ->
                    SelectDestinationCountryItem(item) {
                        // The callback receives the country code, not the name or the row index.
                        onCountrySelected(item.countryCode)
                    }

                    // Dividers go only between rows, so three results draw two dividers and a
                    // single result draws none.
                    if (index != results.lastIndex) {
                        DividerWithWidth(56.dp, 16.dp)
                    }

                }

            }
    }
}

/**
 * Both helpers read or write the remembered state directly, so a write from the search field
 * triggers recomposition and a fresh filter pass.
 */
private fun getSelectedCountry(
    state: MutableState<TextFieldValue>
): TextFieldValue = state.value

private fun setSelectedCountry(state: MutableState<TextFieldValue>, value: TextFieldValue) {
    state.value = value
}

@Composable
private fun SelectDestinationCountryItem(item: SelectDestinationCountryListItem, onCountrySelected: () -> Unit) {
    // The radio button shows item.selected as given; tapping does not change it here and only
    // invokes the callback.
    TableCell(
        title = item.countryName,
        content = ContentItem.Image2(item.iconRes),
        component = Component.RadioButton(item.selected),
        onClick = onCountrySelected
    )
}
