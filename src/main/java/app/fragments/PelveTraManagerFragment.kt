/*
 * Hosts a Compose screen that shows the items from the view model's state and passes each screen
 * callback to a view-model action or to fragment navigation. Saving an item opens a visualizer
 * fragment as a modal screen. Going back is handled by the activity's fragment manager through its
 * b() call.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import app.core.TransitionType
import app.core.replaceFragment
import com.melsanor.apputils.appcompat.ui.b
import com.zendeno.data.ItemId
import composeui.composeView
import pelvetra.screens.PelveTraManagerScreen

class PelveTraManagerFragment : HiltFragmentOne() {
	private val viewModel: PelveTraViewModel by viewModels()




	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		return composeView(requireContext()) {
			// The screen starts with an empty list and shows it until the view model's flow emits
			// its first loaded list.
			val network = viewModel.state.collectAsState(initial = emptyList())
			PelveTraManagerScreen(
				onBack = ::navigateBack,
				items = network.value,
				onClick = ::selectItem,
				onRetry = ::retry,
				onRefresh = ::refresh,
				onSave = {
					showItem(id = it)
				}
			)
		}
	}

	private fun navigateBack() {
		requireActivity().supportFragmentManager.b()
	}


	private fun refresh() {
		viewModel.reload()
	}

	private fun showItem(id: String) {
		val supportFragmentManager = requireActivity().supportFragmentManager
		// The visualizer goes on the back stack, so going back returns to this list; the id is
		// also used as the title.
		supportFragmentManager.replaceFragment(
			PelveTraVisualizerFragment.newInstance(id = ItemId(id), title = id),
			addToBackStack = true,
			transitionType = TransitionType.Modal,
		)
	}

	private fun selectItem(id: String) {
		viewModel.openItem(id)
	}

	private fun retry() {
		viewModel.sendRetry()
	}


	companion object {
		fun create(): PelveTraManagerFragment {
			return PelveTraManagerFragment()
		}
	}

}
