/*
 * Hosts a Compose picture screen inside a fragment, with its toolbar title taken from the fragment
 * arguments and its load state taken from the view model. Back press and the close button both set
 * isClosing and pop the back stack. After that, composition stops emitting the screen. The zoom
 * analytics event is sent at most once per fragment instance. The status bar style follows a
 * dark-mode boolean resource.
 */
package com.zendeno.pelvetra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.utils.onBackPressed
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.common.utils.setLightStatusBarColor
import com.zendeno.common.views.R
import com.zendeno.data.ItemId
import com.zendeno.pelvetra.ui.screens.PelveTraScreen
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PelveTraVisualizerFragment : Hilt_PelveTraVisualizerFragment() {
    override val analyticsScreenView: AnalyticsScreenView = AnalyticsScreenView.DeliveryImageScreen
    /**
     * Guards logPictureZoom so repeated zoom gestures send only the first event.
     */
    private var zoomLogged = false

    /**
     * Read on every access; requireArguments throws unless arguments were set, as newInstance
     * does.
     */
    private val toolbarTitle: String
        get() = requireArguments().getSerializable(TOOLBAR_TITLE) as String

    private val viewModel: PelveTraVisualizerViewModel by viewModels()

    fun logPictureZoom() {
        if (!zoomLogged) {
            ZendeNoAnalytics.log(AnalyticsEvent.LukPictureZoom)
            zoomLogged = true
        }
    }

    fun closeScreen() {
        // Set before popping so any recomposition during the pop returns early rather than
        // composing PelveTraScreen again.
        isClosing = true
        requireActivity().supportFragmentManager.popBackStack()
    }

    fun retryLoad() {
        viewModel.retry()
    }

    // Once set, the screen content is no longer composed while the fragment is being popped.
    private var isClosing = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(context) {
        // Registered before the isClosing check, so the back handler stays in place even while
        // closing.
        onBackPressed {
            closeScreen()
        }

        if (isClosing) return@fragmentComposeScaffold

        PelveTraScreen(
            toolBarTitle = toolbarTitle,
            state = viewModel.state.collectAsState(initial = State.Loading).value,
            onCloseClicked = ::closeScreen,
            onRetryClicked = ::retryLoad,
            onZoomStarted = ::logPictureZoom,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isDarkMode) {
            setDarkStatusBarColor(R.color.backgroundPrimary)
        } else {
            setLightStatusBarColor(R.color.backgroundPrimary)
        }
    }

    private val isDarkMode: Boolean
        get() = context!!.resources.getBoolean(R.bool.isDarkMode)

    companion object {
        private const val TOOLBAR_TITLE = "toolbar_title"

        fun newInstance(itemId: ItemId, toolBarTitle: String) =
            PelveTraVisualizerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("item_id", itemId)
                    putString(TOOLBAR_TITLE, toolBarTitle)
                }
            }
    }
}
