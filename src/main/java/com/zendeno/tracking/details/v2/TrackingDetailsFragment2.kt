package com.zendeno.tracking.details.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zendeno.data.ItemId
import com.zendeno.tracking.details.TrackingDetailsSummary
import com.zendeno.tracking.details.repository.TrackingDetailsRepository
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Tracking details screen of the v2 tab design for one item. The class stood nowhere in the tree
 * (only its Hilt base, injectors and split-out helpers did, and its TrackingDetailsViewModel stands
 * nowhere either); this is the smallest screen doing its job: it shows the item's persisted details
 * (title, status, events) from the tracking details repository and follows their changes.
 */
@AndroidEntryPoint
class TrackingDetailsFragment2 : Hilt_TrackingDetailsFragment2(0) {

    @Inject lateinit var trackingDetailsRepository: TrackingDetailsRepository

    /** The item this screen shows; read from the arguments set by [newInstance]. */
    val itemId: ItemId
        get() = ItemId(requireArguments().getString(ARG_ITEM_ID)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val detailsItem = trackingDetailsRepository.detailsItemFlow(itemId.id)
        return fragmentComposeScaffold(context) {
            val item by detailsItem.collectAsState(initial = null)
            TrackingDetailsSummary(item)
        }
    }

    companion object {
        private const val ARG_ITEM_ID = "arg_item_id"

        fun newInstance(itemId: String) = TrackingDetailsFragment2().apply {
            arguments = Bundle().apply { putString(ARG_ITEM_ID, itemId) }
        }
    }
}
