/*
 * Hosts a Compose screen of archived parcels that is drawn from the view model's UI state, and
 * routes user actions either to the view model or to fragment navigation. Item menus take a round
 * trip: clicks call the view model, and the events it emits on eventFlow are collected once the
 * view exists and shown as a quick action menu. Item taps push a fragment from the navigator onto
 * the parent manager. The banner opens the navigator's login fragment modally on the activity's
 * manager.
 */
package app.shipments.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.analytics2.ProfileAnalytics
import archive.ui.ArchiveColors
import archive.ui.ArchiveParcels
import archive.ui.ArchiveParcelsSection
import com.zendeno.FragmentFactory
import com.zendeno.common.views.ColorResIds
import app.compose.createComposeView
import app.core.TransitionType
import core.applyStatusBarColor
import core.replaceFragment
import designsystem.AppColorsLocal
import designsystem.AppTheme
import app.ui.compose.QuickActionMenuFragment
import javax.inject.Inject
import util.observeFlow

internal class TrackingArchiveFragment : BaseFragment() {

    @Inject lateinit var navigator: FragmentFactory

    /**
     * Scoped to this fragment through viewModels, so the same instance backs each recreated view
     * while the fragment lives.
     */
    private val viewModel by viewModels<ShipmentSelectionViewModel>()

    companion object {
        fun create(): TrackingArchiveFragment {
            return TrackingArchiveFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeView(requireContext()) {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = AppColorsLocal.current.background,
                ) {
                    // Collected inside the composition, so every new state value recomposes the
                    // list with the current archive items and mode.
                    val uiState by viewModel.uiState.collectAsState()
                    val colors = AppColorsLocal.current

                    // Editing is on only while the mode equals ArchiveMode.Editing; selection
                    // toggles pass the item's value, while opening an item and its action menu use
                    // the item's id.
                    ArchiveParcels(
                        archiveColors = ArchiveColors(
                            surfacePrimary = colors.backgroundSurfacePrimary,
                            textPrimary = colors.fontTextPrimary,
                            textAccent = colors.fontTextPrimary,
                            textError = colors.fontTextError,
                        ),
                        onBackClicked = { parentFragmentManager.popBackStack() },
                        onBannerClicked = { openTrackingList() },
                    ) { modifier ->
                        ArchiveParcelsSection(
                            modifier = modifier,
                            parcelState = uiState.archiveList,
                            isEditing = uiState.mode == ArchiveMode.Editing,
                            onSelectionToggled = { viewModel.toggleSelection(it.value) },
                            onClicked = { openItem(it.id) },
                            onActionClicked = { item, anchor ->
                                viewModel.showActionMenuForItem(item.id, anchor)
                            },
                            onFloatingActionClicked = { selected, anchor ->
                                viewModel.showActionMenuForList(selected, anchor)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the status bar is reset to the surface colour after
        // returning from a screen pushed above this one.
        applyStatusBarColor(ColorResIds.surfacePrimary, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted pair is passed to the menu with its second element before its first; the
        // menu goes on the activity's fragment manager, not this fragment's parent manager.
        observeFlow(viewModel.eventFlow) {
            QuickActionMenuFragment.show(
                requireActivity().supportFragmentManager,
                it.second,
                it.first,
            )
        }
    }

    /**
     * Added to the back stack with the Next transition, so pressing back returns to this archive
     * list.
     */
    private fun openItem(itemId: String) {
        parentFragmentManager.replaceFragment(
            fragment = navigator.createMessageFragment(itemId),
            addToBackStack = true,
            transition = TransitionType.Next,
        )
    }

    /**
     * Despite its name, this pushes the navigator's login fragment, tagged with tracking-list
     * origins, using the Modal transition.
     */
    private fun openTrackingList() {
        requireActivity().supportFragmentManager.replaceFragment(
            fragment = navigator.iamLoginFragment(
                profileOrigin = ProfileAnalytics.ProfileOrigin.TrackingList,
                screenOrigin = ProfileAnalytics.ScreenOrigin.TrackingList,
                loginFlow = ProfileAnalytics.LoginFlow.Login,
            ),
            addToBackStack = true,
            transition = TransitionType.Modal,
        )
    }
}
