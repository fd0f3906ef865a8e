/*
 * Builds a scrollable showroom screen: a fixed toolbar with a close button, then six collapsible
 * sections whose bodies come from ShowRoomComposables or InputFieldsShowcase, each opened by its
 * own boolean flag. A Box layers three overlays over that column: a tooltip composed only while
 * tooltipState.visible is true, a CountrySelector driven by showTooltip, and a floating button
 * that makes the tooltip visible. The toolbar's placement callback feeds the tooltip its anchor
 * position, so the tooltip is placed only after the toolbar has been laid out. The selected
 * country is shared between the search section and the selector, and either one can change it.
 */
package showroom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.core.Country
import app.ui.compose.CountrySelector
import app.ui.compose.ExpandableSection
import tooltip.PNTooltip
import showroom.ShowRoomComposables
import app.ui.compose.ShowTooltipButton
import app.ui.compose.TooltipState
import app.ui.compose.greyCloseButton
import app.ui.compose.greyToolbar
import app.ui.compose.spacer

/**
 * Compose Showroom - page listing the app's Compose components.
 * Each component has its own expandable section that is toggled by its checkbox.
 * 
 * @param onCloseClick Callback invoked when the Close button is clicked
 */
@Composable
public fun ComposeShowRoom(onCloseClick: () -> Unit) {
    // State for accordion sections - each section has its own checkbox state
    var buttonsChecked by remember { mutableStateOf(false) }
    var tableCellsChecked by remember { mutableStateOf(false) } // TableCell is collapsed by default
    var cellDescriptionBelowChecked by remember { mutableStateOf(false) } // Cell with description below is collapsed by default
    // Like the other section flags, this one is held with remember rather than rememberSaveable,
    // so every section collapses again if the composable is recreated, for example after a
    // configuration change.
    var cellHeaderAboveChecked by remember { mutableStateOf(false) }
    var cellInputFieldChecked by remember { mutableStateOf(false) } // Cell with input field is collapsed by default
    var searchAddChecked by remember { mutableStateOf(false) } // Search and add is collapsed by default
    
    // Tooltip state
    var tooltipState by remember { mutableStateOf(TooltipState()) }
    // Whether the country selector is shown
    var showTooltip by rememberSaveable { mutableStateOf(false) }
    // Saved with rememberSaveable, so the chosen country outlives recreation; it starts at Sweden
    // and is written both by InputFieldsShowcase and by the CountrySelector overlay.
    var selectedCountry by rememberSaveable { mutableStateOf(Country.Sweden) }
    
    // Only the inner Column uses this state, so the toolbar stays fixed while the section list
    // scrolls beneath it.
    val scrollState = rememberScrollState()
    
    // Box draws its children in order, so the tooltip, selector and floating button declared after
    // the Column appear on top of it, with the button last and topmost.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Sitting outside the scrolling Column, the toolbar keeps its position when the
            // sections scroll, so the tooltip anchor taken from it does not shift with the
            // content.
            greyToolbar(
                modifier = Modifier
                    .statusBarsPadding()
                    .onGloballyPositioned { coordinates ->
                        val (x, y) = PNTooltip.getAnchorPosition(coordinates)
                        // Runs whenever the toolbar's global position is reported; copy keeps the
                        // current visible flag, so repositioning never opens or closes the
                        // tooltip, while title, text and alignment are reset to the same fixed
                        // values each time.
                        tooltipState = tooltipState.copy(
                            x = x,
                            y = y,
                            title = "Tooltip",
                            text = "Click to dismiss the tooltip",
                            alignment = Alignment.TopCenter
                        )
                    },
                title = "Compose Showroom",
                rightButton = {
                    greyCloseButton(onCloseClick = onCloseClick)
                }
            )

            // Inside the outer Column, fillMaxSize takes only the height left under the toolbar,
            // and verticalScroll lets the sections grow past that height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                
                // Spacing after toolbar
                spacer(8.dp)
                
                // The section receives the current flag and a callback that flips it, so each
                // section opens and closes independently of the others; the content lambda is
                // handed to ExpandableSection, which decides when to compose it.
                ExpandableSection(
                    sectionTitle = "Buttons",
                    isChecked = buttonsChecked,
                    onCheckedChange = { buttonsChecked = !buttonsChecked },
                    content = { ShowRoomComposables.sectionOne() }
                )
                
                // Spacing between sections
                spacer(24.dp)
                
                ExpandableSection(
                    sectionTitle = "Table cells",
                    isChecked = tableCellsChecked,
                    onCheckedChange = { tableCellsChecked = !tableCellsChecked },
                    content = { ShowRoomComposables.sectionTwo() }
                )
                
                // Spacing between sections
                spacer(24.dp)
                
                ExpandableSection(
                    sectionTitle = "Cell with description below",
                    isChecked = cellDescriptionBelowChecked,
                    onCheckedChange = { cellDescriptionBelowChecked = !cellDescriptionBelowChecked },
                    content = { ShowRoomComposables.sectionThree() }
                )
                
                // Spacing between sections
                spacer(24.dp)
                
                ExpandableSection(
                    sectionTitle = "Cell with header above",
                    isChecked = cellHeaderAboveChecked,
                    onCheckedChange = { cellHeaderAboveChecked = !cellHeaderAboveChecked },
                    content = { ShowRoomComposables.sectionFour() }
                )
                
                // Spacing between sections
                spacer(24.dp)
                
                ExpandableSection(
                    sectionTitle = "Cell input field",
                    isChecked = cellInputFieldChecked,
                    onCheckedChange = { cellInputFieldChecked = !cellInputFieldChecked },
                    content = { ShowRoomComposables.sectionFive() }
                )
                
                // Spacing between sections
                spacer(24.dp)
                
                // Unlike the other sections, this content writes back into screen-level state: its
                // button sets showTooltip, which opens the CountrySelector overlay rather than the
                // tooltip, and its country changes update the selectedCountry that overlay also
                // reads.
                ExpandableSection(
                    sectionTitle = "Search and add input field",
                    isChecked = searchAddChecked,
                    onCheckedChange = { searchAddChecked = !searchAddChecked },
                    content = {
                        InputFieldsShowcase(
                            onButtonClick = {
                                showTooltip = true
                            },
                            selectedCountry = selectedCountry,
                            onCountryChange = { selectedCountry = it }
                        )
                    }
                )

                // Space at the bottom
                spacer(56.dp)
            }
        }

        // Use reusable Tooltip composable
        if (tooltipState.visible) {
            // Dismissing copies the state with visible set to false and keeps the last anchor, so
            // the floating button can show the tooltip again at the same place.
            PNTooltip.Tooltip(
                tooltipState = tooltipState,
                onDismiss = {
                    tooltipState = tooltipState.copy(visible = false)
                }
            )
        }

        // Country selector opened from the search and add section
        CountrySelector(
            visible = showTooltip,
            onDismiss = {
                showTooltip = false
            },
            onCountryChange = { country ->
                selectedCountry = country
                showTooltip = false
            },
            selectedCountry = selectedCountry
        )

        // Show Tooltip button
        // When clicked, shows the tooltip anchored to the toolbar
        ShowTooltipButton(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .navigationBarsPadding()
                .padding(16.dp),
            text = "Show ToolTip",
            onClick = {
                tooltipState = tooltipState.copy(visible = true)
            }
        )

    }
}
