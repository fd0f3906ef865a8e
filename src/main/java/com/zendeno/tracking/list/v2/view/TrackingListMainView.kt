/*
 * Builds the tracking list screen as a scaffold whose top bar and body are both driven by the
 * passed view state. The top bar picks between a titled toolbar and an edit-mode toolbar from
 * viewState.edit.editing. The body shows the tabbed list only when showTabs is true. One
 * background color is read from localColors and handed to both the bars and the tabs view so they
 * share a surface. Toolbar clicks go to the ToolbarActions lambdas and list interactions go to
 * TrackingListActions. No state is kept here, so each recomposition derives the whole screen from
 * its inputs.
 */
package com.zendeno.tracking.list.v2.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.tracking.list.v2.data.TrackingListViewState2
import com.zendeno.tracking.list.v2.view.list.ToolbarActions
import com.zendeno.tracking.list.v2.view.list.TrackingListActions
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.localColors

/**
 * When showTabs is false, the scaffold renders only the top bar and leaves the content empty.
 */
@Composable
fun TrackingListMainView(
    showTabs: Boolean,
    context: Context,
    viewState: TrackingListViewState2,
    toolbarActions: ToolbarActions,
    trackingListActions: TrackingListActions,
) {
    val backgroundColor = localColors.current.surfaceTertiary

    ZendeNoScaffold(
        topBar = { TrackingListTopBar(backgroundColor, viewState, toolbarActions) },
        content = {
            if (showTabs) {
                // Context is passed through unchanged; this function never reads it itself.
                TrackingListTabsView(backgroundColor, trackingListActions, viewState, context)
            }
        }
    )
}

/**
 * Has no title. The close icon calls onToggleEditing, the same lambda the edit icon in the normal
 * toolbar uses to enter edit mode.
 */
@Composable
private fun EditModeToolbar(
    viewState: TrackingListViewState2,
    backgroundColor: Color,
    onToggleEditing: () -> Unit,
    onArchiveClick: () -> Unit,
    onDeleteSelectedClick: () -> Unit,
) {
    // Actions are only enabled while at least one shipment is checked
    val selectionEnabled = viewState.edit.checkedShipments.isNotEmpty()
    // The tint follows the enabled state so disabled icons look muted. With 0 checked shipments,
    // both icons are tertiary and disabled. With 1 or more, they are accent-tinted and clickable.
    val iconTint = if (selectionEnabled) localColors.current.contentAccent else localColors.current.contentTertiary

    Toolbar(
        modifier = Modifier
            .statusBarsPadding()
            .padding(end = 4.dp)
            .background(backgroundColor),
        title = null,
        endIcons = listOf(
            Toolbar.EndIcon(
                iconRes = R.drawable.ic_archive,
                iconTint = iconTint,
                onClick = onArchiveClick,
                enabled = selectionEnabled,
                contentDescription = stringResource(TranslationsR.string.tracking_archivedParcels_label)
            ),
            Toolbar.EndIcon(
                iconRes = R.drawable.ic_trashcan,
                iconTint = iconTint,
                onClick = onDeleteSelectedClick,
                enabled = selectionEnabled,
                contentDescription = stringResource(TranslationsR.string.general_delete_action)
            )
        ),
        elevation = 0.dp,
        brush = SolidColor(backgroundColor),
        color = localColors.current.contentPrimary,
        navIcon = {
            ToolbarCloseButton(
                closeClicked = onToggleEditing,
                tint = localColors.current.contentAccent
            )
        },
        divider = true
    )
}

@Composable
private fun TrackingListTopBar(
    backgroundColor: Color,
    viewState: TrackingListViewState2,
    toolbarActions: ToolbarActions,
) {
    // This branch is re-evaluated on each recomposition, so flipping editing in the view state
    // swaps the entire toolbar rather than changing individual icons.
    if (viewState.edit.editing) {
        EditModeToolbar(
            viewState = viewState,
            backgroundColor = backgroundColor,
            onToggleEditing = toolbarActions.onToggleEditing,
            onArchiveClick = toolbarActions.onArchiveClick,
            onDeleteSelectedClick = toolbarActions.onDeleteSelectedClick
        )
    } else {
        // Unlike the edit-mode icons, these icons pass no enabled flag and no selection check. The
        // archive icon calls the same onArchiveClick here as in edit mode.
        Toolbar(
            modifier = Modifier
                .statusBarsPadding()
                .padding(end = 4.dp)
                .background(backgroundColor),
            title = stringResource(TranslationsR.string.tracking_list_toolbar_title),
            brush = SolidColor(backgroundColor),
            endIcons = listOf(
                Toolbar.EndIcon(
                    iconRes = R.drawable.ic_edit,
                    iconTint = localColors.current.contentAccent,
                    onClick = toolbarActions.onToggleEditing,
                    contentDescription = stringResource(TranslationsR.string.general_select_action)
                ),
                Toolbar.EndIcon(
                    iconRes = R.drawable.ic_archive,
                    iconTint = localColors.current.contentAccent,
                    onClick = toolbarActions.onArchiveClick,
                    contentDescription = stringResource(TranslationsR.string.tracking_archivedParcels_label)
                ),
                Toolbar.EndIcon(
                    iconRes = R.drawable.ic_plus_circle,
                    iconTint = localColors.current.contentAccent,
                    onClick = toolbarActions.onAddParcelClick,
                    contentDescription = stringResource(TranslationsR.string.general_addParcel_label)
                )
            ),
            elevation = 0.dp,
            color = localColors.current.contentPrimary,
            divider = true
        )
    }
}
