/*
 * Builds a scrollable catalogue screen of UI components. A grey toolbar with a close button sits
 * above a scrolling column of collapsible sections, each showing its own showcase, and a country
 * picker is layered over the whole screen. Expansion flags use remember, so they reset when the
 * composition is recreated, while picker visibility and the selected country use rememberSaveable
 * and are restored. The selected country is shared state: the input-field showcase can change it
 * or open the picker, and the picker writes the choice back and hides itself.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.common.utils.Country
import com.zendeno.ui.compose.CountryPicker
import com.zendeno.ui.compose.ExpandableSection
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarCloseButton
import com.zendeno.ui.compose.Spacer

@Composable
fun ComposeShowRoom(
    onCloseClick: () -> Unit,
) {
    // Scroll state is held here and used by the inner column, so the scroll position is kept
    // across recompositions.
    val scrollState = rememberScrollState()
    var isButtonsExpanded by remember { mutableStateOf(false) }
    var isTableCellsExpanded by remember { mutableStateOf(false) }
    var isCellWithDescriptionExpanded by remember { mutableStateOf(false) }
    var isCellWithHeaderAboveExpanded by remember { mutableStateOf(false) }
    var isCellInputFieldExpanded by remember { mutableStateOf(false) }
    var isSearchAndAddExpanded by remember { mutableStateOf(false) }
    // The picker starts hidden and the country starts as Sweden until the user picks another.
    var isCountryPickerVisible by rememberSaveable { mutableStateOf(false) }
    var selectedCountry by rememberSaveable { mutableStateOf(Country.Sweden) }

    // Box stacks its children in order, so the CountryPicker emitted after the Column is drawn
    // above the toolbar and sections.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The toolbar sits outside the scrolling column so it stays fixed, and
            // statusBarsPadding keeps its content below the status bar.
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Compose Showroom",
                navIcon = {
                    GreyToolbarCloseButton(closeClicked = { onCloseClick() })
                },
            )
            // fillMaxSize comes before verticalScroll, so it sizes the viewport to the space under
            // the toolbar while the sections inside can grow taller and scroll.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(8.dp)
                // Each section flips only its own flag, so any number of sections can be open at
                // once.
                ExpandableSection(
                    title = "Buttons",
                    expanded = isButtonsExpanded,
                    onToggleClick = { isButtonsExpanded = !isButtonsExpanded },
                    content = { ButtonShowcase() },
                )
                Spacer(24.dp)
                ExpandableSection(
                    title = "Table cells",
                    expanded = isTableCellsExpanded,
                    onToggleClick = { isTableCellsExpanded = !isTableCellsExpanded },
                    content = { TableCellShowcase() },
                )
                Spacer(24.dp)
                ExpandableSection(
                    title = "Cell with description below",
                    expanded = isCellWithDescriptionExpanded,
                    onToggleClick = { isCellWithDescriptionExpanded = !isCellWithDescriptionExpanded },
                    content = { CellWithDescriptionBelowShowcase() },
                )
                Spacer(24.dp)
                ExpandableSection(
                    title = "Cell with header above",
                    expanded = isCellWithHeaderAboveExpanded,
                    onToggleClick = { isCellWithHeaderAboveExpanded = !isCellWithHeaderAboveExpanded },
                    content = { CellWithHeaderAboveShowcase() },
                )
                Spacer(24.dp)
                ExpandableSection(
                    title = "Cell input field",
                    expanded = isCellInputFieldExpanded,
                    onToggleClick = { isCellInputFieldExpanded = !isCellInputFieldExpanded },
                    content = { CellInputFieldShowcase() },
                )
                Spacer(24.dp)
                // The showcase gets callbacks rather than owning the country, so a change made
                // here and one made in the picker both update the same selectedCountry.
                ExpandableSection(
                    title = "Search and add input field",
                    expanded = isSearchAndAddExpanded,
                    onToggleClick = { isSearchAndAddExpanded = !isSearchAndAddExpanded },
                ) {
                    InputFieldsShowcase(
                        onChangeCountryClicked = { isCountryPickerVisible = true },
                        country = selectedCountry,
                        onCountryChange = { selectedCountry = it },
                    )
                }
                // Extra space after the last section at the end of the scrollable content.
                Spacer(56.dp)
            }
        }
        // The picker is always composed and shown through isVisible. Dismissing only hides it and
        // keeps the previous country, while selecting stores the new country and hides it in one
        // callback.
        CountryPicker(
            isVisible = isCountryPickerVisible,
            onDismissRequest = { isCountryPickerVisible = false },
            onCountrySelected = {
                selectedCountry = it
                isCountryPickerVisible = false
            },
            selectedCountry = selectedCountry,
        )
    }
}

/**
 * Calls the screen with a no-op close handler so it can be rendered without a host.
 */
@Composable
private fun ComposeShowRoomPreview() {
    ComposeShowRoom(
        onCloseClick = {},
    )
}
