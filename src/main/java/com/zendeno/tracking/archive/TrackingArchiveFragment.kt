/*
 * Shows the tracking archive screen as Compose content inside a Hilt-injected fragment. The view
 * model's state flag shouldUseNewTrackingTabV2 drives the screen. It picks between ArchivedList2
 * and ArchivedList, the color set, the status bar color and the layout of the details screen. List
 * taps and login go out through the injected navigator, while selection changes and long presses
 * go to the view model. The view model's showQuickItems flow comes back into the fragment as a
 * quick action menu.
 */
package com.zendeno.tracking.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.views.R
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.extensions.collectFlow
import com.zendeno.tracking.archive.ui.ArchiveColors
import com.zendeno.tracking.archive.ui.ArchiveParcels
import com.zendeno.tracking.archive.ui.ArchivedList
import com.zendeno.tracking.archive.ui.ArchivedList2
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.QuickActionMenuFragment
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.ui.compose.localColors
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TrackingArchiveFragment : Hilt_TrackingArchiveFragment() {
    companion object {
        fun newInstance() = TrackingArchiveFragment()
    }

    /**
     * Hilt fills this in when the fragment attaches, and it is only read from click handlers.
     */
    @Inject
    internal lateinit var navigator: Navigator

    /**
     * Scoped to this fragment, so the view model and its state survive configuration changes for
     * as long as the fragment does.
     */
    private val viewModel: TrackingArchiveViewModel by viewModels()

    /**
     * Replaces within the parent manager and adds to the back stack, so back returns to this
     * archive. The state's flag is passed so the details screen matches the list variant shown.
     */
    private fun openDetails(itemId: ItemId, viewState: ArchiveState) {
        parentFragmentManager.replaceFragment(
            targetFragment = navigator.trackingDetails(itemId.id, viewState.shouldUseNewTrackingTabV2),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Next
        )
    }

    /**
     * Uses the activity's manager rather than the parent's, so the login screen is placed by the
     * activity with a modal transition instead of the archive's own container.
     */
    private fun openLogin() {
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.iamLogin(
                origin = ProfileAnalytics.LoginOrigin.TrackingList,
                delegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingList,
                action = ProfileAnalytics.Action.Login
            ),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = fragmentComposeScaffold(context) {
        ZendeNoTheme {
            Surface(
                Modifier.fillMaxSize(),
                color = localColors.current.backgroundPrimary
            ) {
                // Recomposes on each new state, so switching the flag or mode swaps the list and
                // colors without rebuilding the fragment.
                val state by viewModel.viewStateFlow.collectAsState()
                val colors = localColors.current

                // Each variant passes four colors positionally. The legacy set repeats
                // contentOnPrimarySurface for the second and third slots, so those two read the
                // same there.
                ArchiveParcels(
                    colors =
                    if (state.shouldUseNewTrackingTabV2) {
                        ArchiveColors(
                            colors.surfaceTertiary,
                            colors.contentPrimary,
                            colors.contentAccent,
                            colors.contentTertiary
                        )
                    } else {
                        ArchiveColors(
                            colors.surfacePrimary,
                            colors.contentOnPrimarySurface,
                            colors.contentOnPrimarySurface,
                            colors.contentOnPrimarySurfaceInactive
                        )
                    },
                    onBackClick = {
                        parentFragmentManager.popBackStack()
                    },
                    onLoginClicked = { openLogin() },
                ) { modifier ->
                    if (state.shouldUseNewTrackingTabV2) {
                        // Edit mode is derived only from mode being Editing, and any other mode
                        // shows a plain list.
                        ArchivedList2(
                            modifier = modifier,
                            list = state.archiveList,
                            isEditMode = state.mode == ArchiveEnumState.Editing,
                            onCheckedChanged = { viewModel.onCheckedChanged(it) },
                            onItemClicked = { openDetails(it, state) },
                            onLongClicked = { item: ItemId, quickAction: QuickActionMenuAnchor ->
                                viewModel.onLongClickedSingleItem(item, quickAction)
                            },
                            onLongClickedMultipleItems = { items: List<ItemId>, quickAction: QuickActionMenuAnchor ->
                                viewModel.onLongClickedMultipleItems(
                                    items,
                                    quickAction
                                )
                            },
                        )
                    } else {
                        // Mirrors the branch above but takes the edit flag as selectionEnabled and
                        // uses the legacy colors.
                        ArchivedList(
                            modifier = modifier,
                            list = state.archiveList,
                            selectionEnabled = state.mode == ArchiveEnumState.Editing,
                            onCheckedChanged = { viewModel.onCheckedChanged(it) },
                            onItemClicked = { openDetails(it, state) },
                            onLongClicked = { item: ItemId, quickAction: QuickActionMenuAnchor ->
                                viewModel.onLongClickedSingleItem(item, quickAction)
                            },
                            onLongClickedMultipleItems = { items: List<ItemId>, quickAction: QuickActionMenuAnchor ->
                                viewModel.onLongClickedMultipleItems(
                                    items,
                                    quickAction
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the flow's current value instead of collecting it, so a flag change while resumed
        // does not recolor the status bar until the next resume.
        if (viewModel.viewStateFlow.value.shouldUseNewTrackingTabV2) {
            // Light-icon choice is the negation of the isDarkMode resource. context!! throws if
            // the fragment is detached.
            setStatusBarColor(R.color.surfaceTertiary, !context!!.resources.getBoolean(R.bool.isDarkMode))
        } else {
            // The legacy layout always uses surfacePrimary with the second argument false.
            setStatusBarColor(R.color.surfacePrimary, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission pairs a value with an anchor, and they are passed to show in swapped
        // order, second then first.
        collectFlow(viewModel.showQuickItems) {
            // Shown on the activity's manager, so the menu is not tied to this fragment's parent
            // container.
            QuickActionMenuFragment.show(requireActivity().supportFragmentManager, it.second, it.first, {
                // The callback repeats only the V2 status bar color from onResume. The legacy
                // color is not re-applied here.
                if (viewModel.viewStateFlow.value.shouldUseNewTrackingTabV2) {
                    setStatusBarColor(R.color.surfaceTertiary, !context!!.resources.getBoolean(R.bool.isDarkMode))
                }
            })
        }
    }
}
