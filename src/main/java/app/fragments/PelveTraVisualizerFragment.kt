/*
 * Hosts the item-image screen in a Compose view and feeds it the view model's image states, with
 * back, retry and zoom callbacks wired in. newInstance packs the item id and the toolbar title
 * into the arguments, which the view model and readToolbarTitle then read. Closing sets a flag
 * that stops the content from being drawn, then pops the back stack. The status bar color follows
 * the dark-mode resource.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.analytics2.AnalyticsTracker
import app.compose.createComposeView
import app.core.addBackCallback
import app.core.setStatusBarColor
import app.core.setStatusBarColorLight
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.ColorResIds
import com.zendeno.data.ItemId
import pelvetra.screens.PelveTraScreen

class PelveTraVisualizerFragment : HiltFragmentTwo() {
	/**
	 * Limits the zoom analytics event to one per fragment instance.
	 */
	private var zoomTracked = false

	// Set once the screen is being closed; the content is no longer shown after that.
	private var closing = false

	private val screenType = AnalyticsScreen.DeliveryImageScreen
	override fun getAnalyticsScreen() = screenType

	private val viewModel by viewModels<PelveTraViewModel2>()

	private fun readToolbarTitle(): String = requireArguments().getSerializable(KEY_TOOLBAR_TITLE) as String

	private fun isDarkMode(): Boolean = requireContext().resources.getBoolean(BoolResIds.isDarkMode)

	companion object {
		private const val KEY_TOOLBAR_TITLE = "toolbar_title"
		fun newInstance(itemId: ItemId, toolBarTitle: String) = PelveTraVisualizerFragment().apply {
			arguments = Bundle().apply {
				// "item_id" must match the key PelveTraViewModel2 reads from its SavedStateHandle,
				// which fails with a null assertion if it is absent.
				putParcelable("item_id", itemId)
				putString(KEY_TOOLBAR_TITLE, toolBarTitle)
			}
		}
	}

	private fun trackPictureZoom() {
		if (!zoomTracked) {
			AnalyticsTracker.trackEvent(AnalyticsEvent.LukPictureZoom)
			zoomTracked = true
		}
	}

	private fun closeScreen() {
		closing = true
		// Pops from the activity's fragment manager, not from a parent fragment's.
		requireActivity().supportFragmentManager.popBackStack()
	}

	private fun retry() {
		viewModel.retry()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return createComposeView(requireContext()) {
			// System back takes the same path as the toolbar back action, so the closing flag is
			// set either way.
			addBackCallback { closeScreen() }
			if (!closing) {
				// Starts from Initial until the shared flow replays or emits its latest state.
				val images = viewModel.images.collectAsState(ImageState.Initial).value
				PelveTraScreen(
					title = readToolbarTitle(),
					images = images,
					back = { closeScreen() },
					retry = { retry() },
					imageInteraction = { trackPictureZoom() }
				)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The light status bar variant is used when the dark-mode resource is false, and both
		// branches use the primary background color.
		if (isDarkMode()) {
			setStatusBarColor(ColorResIds.backgroundPrimary)
		} else {
			setStatusBarColorLight(ColorResIds.backgroundPrimary)
		}
	}
}
