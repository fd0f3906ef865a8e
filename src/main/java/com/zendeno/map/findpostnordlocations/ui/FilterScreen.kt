/*
 * Renders a full-screen filter panel that slides up from the bottom, drawn from a nullable view
 * state held by MapFilterViewModel. Up to three sections are shown (service points, JalleVan and
 * post boxes), one for each filter present in that state. Each section has a descriptive cell and,
 * while that filter is enabled, a wrapping row of sub-filter chips. Cell, chip and clear clicks
 * are forwarded to the view model, and the screen redraws whenever the collected state changes.
 * Closing asks the model to log filter changes before notifying the caller.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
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
import com.zendeno.Filter
import com.zendeno.MailBoxFilter
import com.zendeno.JalleVanFilter
import com.zendeno.ServicePointFilter
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.map.findpostnordlocations.MapFilterViewModel
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.FilterChip
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar

/**
 * Callers normally pass only the visibility flag and the close callback, because the model
 * defaults to the instance obtained through hiltViewModel().
 */
@Composable
fun FilterScreen(
    visible: Boolean,
    onFilteringDoneOrClose: () -> Unit,
    model: MapFilterViewModel = hiltViewModel(),
) {
    // The lambda returns the full height as the offset, so the panel enters from below the screen
    // edge and leaves downwards.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
    ) {
        // Collection happens inside the AnimatedVisibility content, so the state is only observed
        // while that content is composed.
        val state by model.viewState.collectAsState()

        Surface(
            modifier = Modifier.fillMaxSize().navigationBarsPadding(),
            color = LocalColors.current.backgroundPrimary,
        ) {
            // Until the model provides a non-null state, only the empty surface is drawn; the
            // labelled return leaves just the Surface content lambda.
            val viewState = state ?: return@Surface

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The same selection flag that shows the clear button also switches the
                    // trailing label between done and close. The log call runs before the caller's
                    // callback.
                    Title(
                        visible = viewState.anyFilterIsSelected,
                        onClose = {
                            model.logIfFiltersChanged()
                            onFilteringDoneOrClose()
                        },
                    )

                    // Lists only the sections that are present, in the same order they are
                    // rendered below. Its size decides whether cells get checkboxes, and its order
                    // decides where dividers go. For example, with service points and post boxes
                    // present the size is 2, so both cells show checkboxes.
                    val allFilters = listOfNotNull(
                        viewState.servicePointFilter,
                        viewState.jalleVanFilter,
                        viewState.postBoxFilter,
                    )
                    // This section appears only when the state carries a service point filter.
                    viewState.servicePointFilter?.let { filter ->
                        ServicePointFilterInfo(
                            filter = filter,
                            showCheckbox = allFilters.size > 1,
                            onClick = { model.onServicePointFilterClicked() },
                        )
                        if (filter.enabled) {
                            FilterRow {
                                // Only Filter.Shown entries in allowedFilters become chips, and
                                // other entries are skipped. A chip is drawn selected when
                                // activeFilters contains it.
                                filter.allowedFilters.filterIsInstance<Filter.Shown>().forEach { nestedFilter ->
                                    FilterChip(
                                        modifier = Modifier.padding(6.dp),
                                        text = stringResource(nestedFilter.filterResourceStringForServicePoints()),
                                        selected = filter.activeFilters.contains(nestedFilter),
                                        onClick = { model.onServicePointFilterChipClicked(nestedFilter) },
                                    )
                                }
                            }
                            // A divider follows only when another present section comes after this
                            // one. With [servicePoint, postBox], indexOf gives 0 and lastIndex is
                            // 1, so a divider is drawn. Because it sits inside the enabled check,
                            // a disabled section gets no divider.
                            if (allFilters.indexOf(filter) != allFilters.lastIndex) {
                                Divider(startIndent = 56.dp, thickness = 16.dp)
                            }
                        }
                    }
                    // This mirrors the service point section but routes clicks to the JalleVan
                    // handlers. Its chip labels come from the same mapping.
                    viewState.jalleVanFilter?.let { filter ->
                        JalleVanFilterInfo(
                            filter = filter,
                            showCheckbox = allFilters.size > 1,
                            onClick = { model.onJalleVanFilterClicked() }
                        )
                        if (filter.enabled) {
                            FilterRow {
                                filter.allowedFilters.filterIsInstance<Filter.Shown>().forEach { nestedFilter ->
                                    FilterChip(
                                        modifier = Modifier.padding(6.dp),
                                        text = stringResource(nestedFilter.filterResourceStringForServicePoints()),
                                        selected = filter.activeFilters.contains(nestedFilter),
                                        onClick = { model.onJalleVanFilterChipClicked(nestedFilter) },
                                    )
                                }
                            }
                            // This uses the same divider rule: with [jalleVan, postBox] the index
                            // is 0 and lastIndex is 1, so a divider is drawn. If JalleVan is the
                            // only section present, no divider is drawn.
                            if (allFilters.indexOf(filter) != allFilters.lastIndex) {
                                Divider(startIndent = 56.dp, thickness = 16.dp)
                            }
                        }
                    }
                    // This section is placed last, so it has no divider check. The country is
                    // passed through to choose the cell's text and icon.
                    viewState.postBoxFilter?.let { filter ->
                        PostBoxFilterInfo(
                            filter = filter,
                            showCheckbox = allFilters.size > 1,
                            country = viewState.country,
                            onClick = { model.onPostBoxFilterClicked() },
                        )
                        if (filter.enabled) {
                            FilterRow {
                                filter.allowedFilters.filterIsInstance<Filter.Shown>().forEach { nestedFilter ->
                                    FilterChip(
                                        modifier = Modifier.padding(6.dp),
                                        text = stringResource(nestedFilter.filterResourceStringForServicePoints()),
                                        selected = filter.activeFilters.contains(nestedFilter),
                                        onClick = { model.onPostBoxFilterChipClicked(nestedFilter) },
                                    )
                                }
                            }
                        }
                    }
                }
                // The button is aligned to the bottom of the Box, so it overlays the column
                // instead of following it.
                if (viewState.anyFilterIsSelected) {
                    PlatelessButton(
                        modifier = Modifier.align(Alignment.BottomCenter)
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        text = stringResource(R.string.mapFilter_clearFilters_action),
                        onClick = model::onClearClicked,
                    )
                }
            }
        }
    }
}

/**
 * Setting maxItemsInEachRow to Int.MAX_VALUE leaves wrapping to the available width alone. The
 * 58dp start inset keeps chips indented under the cell text.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterRow(content: @Composable () -> Unit) {
    FlowRow(
        modifier = Modifier.padding(start = 58.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        content()
    }
}

/**
 * The checkbox only mirrors filter.enabled, and a click anywhere on the cell goes to onClick. When
 * showCheckbox is false the start content is null, so no checkbox is drawn.
 */
@Composable
private fun JalleVanFilterInfo(
    filter: JalleVanFilter,
    showCheckbox: Boolean,
    onClick: () -> Unit
) {
    TableCellDescriptionBelow(
        label = stringResource(R.string.mapFilter_jalleVan_label),
        description = stringResource(R.string.mapFilter_jalleVan_text),
        startContent = if (showCheckbox) {
            TableCellDescriptionBelow.StartContent.Checkbox(
                checked = filter.enabled,
                checkmarkColor = LocalColors.current.backgroundPrimary,
            )
        } else {
            null
        },
        endContent = TableCellDescriptionBelow.EndContent.Image(
            com.zendeno.map.R.drawable.ic_map_filter_sydatix_on,
            null,
        ),
        onClick = onClick,
    )
}

/**
 * Denmark gets its own description and icon, and every other country gets the generic text with
 * the SE icon. The checkbox follows the same showCheckbox rule as the other cells.
 */
@Composable
private fun PostBoxFilterInfo(
    filter: MailBoxFilter,
    showCheckbox: Boolean,
    country: ZendeNoCountry,
    onClick: () -> Unit
) {
    TableCellDescriptionBelow(
        label = stringResource(R.string.mapFilter_postboxes_label),
        description = if (country == ZendeNoCountry.Denmark) {
            stringResource(R.string.mapFilter_dk_postboxes_text)
        } else {
            stringResource(R.string.mapFilter_postboxes_text)
        },
        startContent = if (showCheckbox) {
            TableCellDescriptionBelow.StartContent.Checkbox(
                checked = filter.enabled,
                checkmarkColor = LocalColors.current.backgroundPrimary,
            )
        } else {
            null
        },
        endContent = TableCellDescriptionBelow.EndContent.Image(
            if (country == ZendeNoCountry.Denmark) {
                com.zendeno.map.R.drawable.ic_map_filter_mailbox_dk_on
            } else {
                com.zendeno.map.R.drawable.ic_map_filter_mailbox_se_on
            },
            null,
        ),
        onClick = onClick,
    )
}

/**
 * This cell is built the same way as the other two, with fixed text and icon. Its checked state
 * comes from filter.enabled.
 */
@Composable
private fun ServicePointFilterInfo(
    filter: ServicePointFilter,
    showCheckbox: Boolean,
    onClick: () -> Unit
) {
    TableCellDescriptionBelow(
        label = stringResource(R.string.map_filter_service_points),
        description = stringResource(R.string.mapFilter_servicePoints_text),
        startContent = if (showCheckbox) {
            TableCellDescriptionBelow.StartContent.Checkbox(
                checked = filter.enabled,
                checkmarkColor = LocalColors.current.backgroundPrimary,
            )
        } else {
            null
        },
        endContent = TableCellDescriptionBelow.EndContent.Image(
            com.zendeno.map.R.drawable.ic_map_filter_servicepoint_on,
            null,
        ),
        onClick = onClick,
    )
}

/**
 * statusBarsPadding keeps the toolbar below the status bar, while the enclosing Surface pads only
 * for the navigation bar. The trailing text is made clickable directly and runs onClose.
 */
@Composable
private fun Title(visible: Boolean, onClose: () -> Unit) {
    Toolbar(
        modifier = Modifier.statusBarsPadding().background(Color.Transparent),
        title = stringResource(R.string.mapFilter_whatAreYouLookingFor_label),
        brush = SolidColor(Color.Unspecified),
        color = LocalColors.current.contentOnSecondarySurface,
        trailing = {
            Text(
                text = stringResource(id = if (visible) R.string.done else R.string.close),
                modifier = Modifier.clickable { onClose() },
                color = LocalColors.current.contentOnSecondarySurface,
                style = TextStyles.navBarButton,
            )
        },
    )
}

/**
 * Turns each sub-filter into its chip label and is used for all three sections, including the post
 * box emptying chips. Since the when is an expression, adding a Filter.Shown case will not compile
 * until a label is mapped here.
 */
private fun Filter.Shown.filterResourceStringForServicePoints(): Int {
    return when (this) {
        Filter.Shown.OpenNow -> R.string.mapFilter_openNow_action
        Filter.Shown.Open24Hours -> R.string.mapFilter_open24Hours_action
        Filter.Shown.CanBeSentFrom -> R.string.mapFilter_canBeSentFrom_action
        Filter.Shown.BeforeZendeNoPickup -> R.string.mapFilter_beforePNCollects_action
        Filter.Shown.EmptiedToday -> R.string.postBox_emptiedToday_action
        Filter.Shown.EmptiedTomorrow -> R.string.postBox_emptiedTomorrow_action
    }
}
