/*
 * Hosts a Compose screen inside a fragment and routes its user actions either to a Hilt-provided
 * view model or to activity-level fragment navigation. The view model's items flow is collected as
 * state and handed to the screen as its directories. Refresh, delete and download clicks call the
 * view model. Directory clicks push a visualizer fragment, and close pops the back stack.
 */
package com.zendeno.pelvetra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.data.ItemId
import com.zendeno.pelvetra.ui.screens.PelveTraManagerScreen
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PelveTraManagerFragment : Fragment() {

    private val viewModel: PelveTraManagerViewModel by viewModels()

    /**
     * Goes through the activity's fragment manager with addToBackStack set, so Back can return
     * from the visualizer. The same id string is passed twice, once wrapped in an ItemId and once
     * raw.
     */
    private fun openVisualizerFragment(id: String) {
        val transaction = requireActivity().supportFragmentManager
        transaction.replaceFragment(
            targetFragment = PelveTraVisualizerFragment.newInstance(ItemId(id), id),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal,
        )
    }

    private fun refreshImageList() {
        viewModel.refreshList()
    }

    private fun deleteItemList() {
        viewModel.deleteList()
    }

    private fun downloadImageById(id: String) {
        viewModel.downloadImagesById(id)
    }

    private fun popBackStack() {
        val transaction = requireActivity().supportFragmentManager
        transaction.popBackStackRecursive()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return fragmentComposeScaffold(context) {
            // Until the flow emits its first value, the screen renders with an empty list.
            val items by viewModel.items.collectAsState(initial = emptyList())
            PelveTraManagerScreen(
                directories = items,
                onCloseClicked = { popBackStack() },
                onDownloadClicked = { id -> downloadImageById(id) },
                onRefreshListClicked = { refreshImageList() },
                onDeleteListClicked = { deleteItemList() },
                onDirectoryClicked = { id -> openVisualizerFragment(id) },
            )
        }
    }

    companion object {
        fun newInstance() = PelveTraManagerFragment()
    }

}
