/*
 * Shows a full-screen map filter panel that slides up from the bottom and is driven entirely by
 * the view model's view state. Each filter section present in that state (service points,
 * JalleVan, mailboxes) gets a header cell and, while enabled, a wrapping row of chips for its
 * shown filters. Taps on cells, chips and buttons go straight to view model methods, and the
 * screen redraws from whatever state the view model emits next. The toolbar action reads "done" or
 * "close" depending on whether any filter is active, and a clear button appears only while one is.
 * Nothing is drawn inside the surface while the view state is still null.
 */
package app.map.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.core.SupportedCountry
import app.map.MapFilterViewModel
import app.map.resources.MapDrawables
import app.resources2.StringIds
import app.ui.compose.CheckboxState
import app.ui.compose.DividerWithWidth
import app.ui.compose.FilterChip
import app.ui.compose.Image2
import app.ui.compose.PlatelessButton
import app.ui.compose.TableCellDescriptionBelow
import app.ui.compose.ThemeColors
import app.ui.compose.Toolbars
import app.ui.compose.TypographyDefaults
import app.ui.compose.scaledTextStyle
import com.zendeno.Filter
import com.zendeno.MailBoxFilter
import com.zendeno.JalleVanFilter
import com.zendeno.ServicePointFilter
import d1.p0_2
import kotlin.collections.filterIsInstance

/**
 * Lays out the chips of one section in a FlowRow, so chips that don't fit on one line wrap onto
 * the next instead of being clipped.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterRow(content: @Composable () -> Unit) {
    FlowRow(
        modifier = Modifier.padding(start = 58.dp, end = 16.dp, top = 8.dp, bottom = 16.dp)
    ) {
        content()
    }
}

/**
 * The visible flag drives the slide animation. The done/close callback runs only from the toolbar
 * action, after the view model has tracked the filter change. The view model comes from Hilt
 * unless a caller passes one in.
 */
@Composable
fun FilterScreen(
    visible: Boolean,
    onFilteringDoneOrClose: () -> Unit,
    viewModel: MapFilterViewModel = hiltViewModel()
) {
    // The offset lambdas receive the content's full height, so the panel enters from exactly one
    // screen-height below and leaves the same way. Once the exit animation finishes, the content
    // leaves composition.
    AnimatedVisibility(
        visible,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        // Every new emission from the view model recomposes the panel. Toggles and chip taps
        // change nothing locally; they only show up when the updated state arrives.
        val viewState by viewModel.viewState.collectAsState()

        Surface(
            modifier = p0_2.b(Modifier.fillMaxSize()),
            color = ThemeColors.colorScheme.background
        ) {
            // A null state leaves only the empty background surface, with no toolbar and no way to
            // close from inside the panel.
            viewState?.let { viewState ->
                Box(
                    contentAlignment = Alignment.o()
                ) {
                    Column(
                        modifier = Modifier.align(Alignment.m()),
                        verticalArrangement = Arrangement.g(),
                        horizontalAlignment = Alignment.k()
                    ) {
                        // Both the "done" and "close" taps first report the filter change to the
                        // view model and then hand control back to the caller.
                        Title(viewState.hasActiveFilters) {
                            viewModel.trackFilterChange()
                            onFilteringDoneOrClose()
                        }

                        // Holds the sections that exist, in display order. Its size decides
                        // whether header cells show checkboxes, and its last index decides which
                        // section skips the trailing divider. For example, with only the service
                        // point and mailbox sections present, the size is 2 and the service point
                        // section at index 0 gets a divider.
                        val showAllFilters = listOfNotNull(viewState.servicePointFilter, viewState.jalleVanFilter, viewState.mailBoxFilter)

                        viewState.servicePointFilter?.let {
                            // Passed to the header as its selected argument, which only controls
                            // whether a checkbox is shown. With a single section the size is 1, so
                            // that section gets no checkbox.
                            val filterEnabled = showAllFilters.size > 1
                            ServicePointFilterInfo(it, filterEnabled) {
                                viewModel.toggleServicePointEnabled()
                            }
                            // Chips and the divider are drawn only while the section is switched
                            // on. A disabled section shows just its header cell.
                            if (it.enabled) {
                                FilterRow {
                                    // Only Filter.Shown values become chips. Any other kind of
                                    // Filter in allowedFilters is silently skipped here.
                                    it.allowedFilters.filterIsInstance<Filter.Shown>().forEach { filter ->
                                        val actionText = stringResource(filter.toActionResId())
                                        // A chip counts as selected when activeFilters contains
                                        // that exact filter. Tapping it hands the filter to the
                                        // view model, which decides what the new selection is.
                                        FilterChip(
                                            modifier = Modifier.padding(6.dp),
                                            label = actionText,
                                            selected = it.activeFilters.contains(filter),
                                            contentDescription = stringResource(StringIds.map_filter_service_points) + ", " + stringResource(StringIds.general_filterResult_action, actionText),
                                        ) {
                                            viewModel.selectServicePointFilter(filter)
                                        }
                                    }
                                }
                                // indexOf finds this section by equality, so a divider follows
                                // unless this is the last section present.
                                if (showAllFilters.indexOf(it) != showAllFilters.lastIndex) {
                                    DividerWithWidth(startPadding = 56.dp, endPadding = 16.dp)
                                }
                            }
                        }

                        // Works like the service point section, but toggles and selections go to
                        // the JalleVan methods.
                        viewState.jalleVanFilter?.let {
                            val filterEnabled = showAllFilters.size > 1
                            JalleVanFilterInfo(it, filterEnabled) {
                                viewModel.toggleJalleVanEnabled()
                            }
                            if (it.enabled) {
                                FilterRow {
                                    it.allowedFilters.filterIsInstance<Filter.Shown>().forEach { filter ->
                                        val actionText = stringResource(filter.toActionResId())
                                        FilterChip(
                                            modifier = Modifier.padding(6.dp),
                                            label = actionText,
                                            selected = it.activeFilters.contains(filter),
                                            contentDescription = stringResource(StringIds.mapFilter_jalleVan_label) + "," + stringResource(StringIds.general_filterResult_action, actionText),
                                        ) {
                                            viewModel.selectJalleVanFilter(filter)
                                        }
                                    }
                                }
                                if (showAllFilters.indexOf(it) != showAllFilters.lastIndex) {
                                    DividerWithWidth(startPadding = 56.dp, endPadding = 16.dp)
                                }
                            }
                        }

                        // The mailbox section is always last in the section list when present, so
                        // it never draws a divider.
                        viewState.mailBoxFilter?.let {
                            val filterEnabled = showAllFilters.size > 1
                            // The current country is passed through so the header can pick
                            // country-specific text and icon.
                            PostBoxFilterInfo(it, filterEnabled, viewState.country) {
                                viewModel.toggleMailBoxEnabled()
                            }
                            if (it.enabled) {
                                FilterRow {
                                    it.allowedFilters.filterIsInstance<Filter.Shown>().forEach { filter ->
                                        val actionText = stringResource(filter.toActionResId())
                                        FilterChip(
                                            modifier = Modifier.padding(6.dp),
                                            label = actionText,
                                            selected = it.activeFilters.contains(filter),
                                            contentDescription = stringResource(StringIds.mapFilter_postboxes_label) + "," + stringResource(StringIds.general_filterResult_action, actionText),
                                        ) {
                                            viewModel.selectMailBoxFilter(filter)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Sits in the Box on top of the column, so it can overlap the lower sections.
                    // It is shown only while some filter is active.
                    if (viewState.hasActiveFilters) {
                        val buttonText = stringResource(StringIds.mapFilter_clearFilters_action)
                        PlatelessButton(
                            modifier = Modifier.align(Alignment.b()).padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                            text = buttonText
                        ) {
                            viewModel.onClearClicked()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The selected argument decides whether a checkbox appears at all, and filter.enabled decides
 * whether it is checked. Without a checkbox the cell still forwards taps to onClick.
 */
@Composable
private fun JalleVanFilterInfo(filter: JalleVanFilter, selected: Boolean, onClick: () -> Unit) {
    TableCellDescriptionBelow(
        title = stringResource(StringIds.mapFilter_jalleVan_label),
        description = stringResource(StringIds.mapFilter_jalleVan_text),
        selectionState = if (selected) {
            CheckboxState(
                checked = filter.enabled,
                accentColor = ThemeColors.colorScheme.background
            )
        } else {
            null
        },
        image = Image2(MapDrawables.ic_map_filter_sydatix_on),
        onClick = onClick
    )
}

/**
 * Denmark gets its own description text and mailbox icon. Every other supported country falls
 * through to the generic text and the other icon.
 */
@Composable
private fun PostBoxFilterInfo(
    filter: MailBoxFilter,
    selected: Boolean,
    currentCountry: SupportedCountry,
    onClick: () -> Unit
) {
    TableCellDescriptionBelow(
        title = stringResource(StringIds.mapFilter_postboxes_label),
        description = if (currentCountry == SupportedCountry.Denmark) {
            stringResource(StringIds.mapFilter_dk_postboxes_text)
        } else {
            stringResource(StringIds.mapFilter_postboxes_text)
        },
        selectionState = if (selected) {
            CheckboxState(
                checked = filter.enabled,
                accentColor = ThemeColors.colorScheme.background
            )
        } else {
            null
        },
        image = Image2(
            resId = if (currentCountry == SupportedCountry.Denmark) {
                MapDrawables.ic_map_filter_mailbox_dk_on
            } else {
                MapDrawables.ic_map_filter_mailbox_se_on
            }
        ),
        onClick = onClick
    )
}

/**
 * Follows the same checkbox rule as the other headers: a checkbox only when selected is true,
 * checked from filter.enabled.
 */
@Composable
private fun ServicePointFilterInfo(filter: ServicePointFilter, selected: Boolean, onClick: () -> Unit) {
    TableCellDescriptionBelow(
        title = stringResource(StringIds.map_filter_service_points),
        description = stringResource(StringIds.mapFilter_servicePoints_text),
        selectionState = if (selected) {
            CheckboxState(
                checked = filter.enabled,
                accentColor = ThemeColors.colorScheme.background
            )
        } else {
            null
        },
        image = Image2(MapDrawables.ic_map_filter_servicepoint_on),
        onClick = onClick
    )
}

/**
 * Both labels trigger the same onClose. isDone only changes the text, showing "done" while filters
 * are active and "close" otherwise.
 */
@Composable
private fun Title(isDone: Boolean, onClose: () -> Unit) {
    Toolbars.styledToolbar(
        modifier = p0_2.c(Modifier).background(Color.f()),
        title = stringResource(StringIds.mapFilter_whatAreYouLookingFor_label),
        backgroundBrush = SolidColor(Color.g()),
        contentColor = ThemeColors.colorScheme.accent
    ) {
        Text(
            text = if (isDone) stringResource(StringIds.done) else stringResource(StringIds.close),
            modifier = Modifier.clickable(onClick = onClose),
            color = ThemeColors.colorScheme.accent,
            style = scaledTextStyle(TypographyDefaults.toolbarAction)
        )
    }
}

/**
 * Maps each shown filter to the string used for both the chip label and its accessibility text.
 * Because this when is an expression with no else branch, adding a new Shown value will not
 * compile until it is mapped here.
 */
private fun Filter.Shown.toActionResId(): Int = when (this) {
    Filter.Shown.OpenNow -> StringIds.mapFilter_openNow_action
    Filter.Shown.Open24Hours -> StringIds.mapFilter_open24Hours_action
    Filter.Shown.CanBeSentFrom -> StringIds.mapFilter_canBeSentFrom_action
    Filter.Shown.BeforeZendeNoPickup -> StringIds.mapFilter_beforePNCollects_action
    Filter.Shown.EmptiedToday -> StringIds.postBox_emptiedToday_action
    Filter.Shown.EmptiedTomorrow -> StringIds.postBox_emptiedTomorrow_action
}
