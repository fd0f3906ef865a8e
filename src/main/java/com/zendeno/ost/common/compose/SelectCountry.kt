/*
 * Renders a country list with an optional search box above it. The search text and the field's
 * focus live in remembered Compose state, and each recomposition filters the given items against
 * the current text. It then shows either the matching rows or a no-results block. A tap passes
 * only the country code upward, and which row is checked comes from each item's own selected flag,
 * so the caller must supply new items for the check to move. The modifier adds imePadding only
 * when searchable is true.
 */
package com.zendeno.ost.common.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputFieldSearchWithTextFieldValue
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextBlockSmallTitleIcon

/**
 * Destination country picker of the OST sheets (the com twin of app.payment.compose.SelectCountry):
 * an optional search field that filters [items] by name or code, and a list of countries with the
 * selected one checked. [onCountrySelected] gets the country code.
 */
@Composable
fun SelectCountry(
    items: List<SelectDestinationCountryListItem>,
    onCountrySelected: (String) -> Unit,
    searchable: Boolean = true,
    @StringRes searchHint: Int = R.string.ost_destination_picker_search_hint,
    @StringRes labelRes: Int = R.string.ost__selectDestination_label,
) {
    // Stored as a TextFieldValue rather than a String, so the cursor and selection survive edits;
    // clearing resets it to empty, which lists every country again.
    var searchTerm by remember { mutableStateOf(TextFieldValue("")) }
    // Follows the field's focus; the clear button appears only while the field is focused and its
    // text is not empty.
    var showClear by remember { mutableStateOf(false) }
    // Remembered so the field receives the same requester on every recomposition.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = if (searchable) Modifier.fillMaxWidth().imePadding() else Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(height = 20.dp)
        if (searchable) {
            InputFieldSearchWithTextFieldValue(
                searchTerm = searchTerm,
                hint = stringResource(searchHint),
                startPadding = 16.dp,
                onTextFieldValueChanged = { searchTerm = it },
                focusRequester = focusRequester,
                showClear = showClear && searchTerm.text.isNotEmpty(),
                onFocusedChanged = { showClear = it },
                onClear = { searchTerm = TextFieldValue("") },
            )
        }
        SectionTitleSubheading1(stringResource(labelRes))
        // Name or code containing the query, ignoring case; an empty query keeps every country.
        val query = searchTerm.text.lowercase()
        val results = items.filter {
            // Both sides are lowercased, so the query "de" matches a code "DE" as well as any name
            // containing "de".
            query.isEmpty() || it.countryName.lowercase().contains(query) || it.countryCode.lowercase().contains(query)
        }
        // The no-results block needs a non-empty query, so an empty items list with no query shows
        // an empty LazyColumn instead.
        if (results.isEmpty() && query.isNotEmpty()) {
            TextBlockSmallTitleIcon(
                painter = painterResource(ViewsR.drawable.ic_large_search_off),
                title = stringResource(R.string.search_noResults_label),
                description = stringResource(R.string.search_noCountry_text),
            )
        } else {
            LazyColumn {
                // The index is used only to find the last row, which gets no divider.
                itemsIndexed(results) { index, item ->
                    TableCell(
                        labelLeft = item.countryName,
                        content = TableCell.StartContent.Image(imageRes = item.iconRes),
                        endContent = TableCell.EndContent.RadioButton(item.selected),
                        onClick = { onCountrySelected(item.countryCode) }
                    )
                    // Dividers go between rows only.
                    if (index != results.lastIndex) {
                        Divider(startIndent = 56.dp, endIndent = 16.dp)
                    }
                }
            }
        }
    }
}
