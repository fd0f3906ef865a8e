/*
 * Hosts the find-locations flow inside a child fragment container. On first creation it reads the
 * location data and origin from its arguments and places the list fragment in
 * fragment_container_view. As MapParentListener it serves its children: addMapFragment adds a map
 * once, onChangeToDetail swaps the list for a details screen on the child back stack, and
 * onBackClicked leaves the flow. A system back press pops that child back stack, so the details
 * screen returns to the list.
 */
package com.zendeno.map.findpostnordlocations

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.zendeno.Navigator
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.utils.onBackPressed
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.data.MapDetailsInput
import com.zendeno.map.R
import com.zendeno.map.databinding.MapFragmentContainerViewBinding
import com.zendeno.map.ui.map.MapFragment
import com.zendeno.map.ui.map.MapMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Key for the parcelable location data that newInstance stores and onCreate reads back.
 */
const val ARG_FIND_ZENDENO_LOCATION_DATA: String = "arg_find_zendeno_location_data"

/**
 * Key for the serializable origin that newInstance stores and onCreate reads back.
 */
const val ARG_ORIGIN: String = "arg_origin"

@AndroidEntryPoint
internal class FindZendeNoLocationsParentFragment @Inject constructor() :
    Hilt_FindZendeNoLocationsParentFragment(R.layout.fragment_container_view),
    MapParentListener {

    /**
     * Filled by Hilt field injection and used only in onChangeToDetail to build the details
     * fragment.
     */
    @Inject lateinit var navigator: Navigator

    /**
     * Assigned in onCreateView, so reading it or mapBinding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MapFragmentContainerViewBinding

    companion object {
        /**
         * Both values are required: onCreate unwraps each with !!, so a missing or wrongly typed
         * argument throws NullPointerException on first creation.
         */
        fun newInstance(
            findZendeNoLocationData: FindZendeNoLocationData,
            origin: MapAnalytics.LocationsViewLoadOrigin,
        ): FindZendeNoLocationsParentFragment = FindZendeNoLocationsParentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_FIND_ZENDENO_LOCATION_DATA, findZendeNoLocationData)
                putSerializable(ARG_ORIGIN, origin)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = MapFragmentContainerViewBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback passed here pops the child back stack, undoing a details screen that
        // onChangeToDetail added.
        onBackPressed {
            childFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The child is built only on first creation. After a state restore in its own activity,
        // the activity is finished instead of rebuilding the list.
        if (savedInstanceState == null) {
            // With allowStateLoss false, committing after the state has been saved throws
            // IllegalStateException instead of silently dropping the change.
            childFragmentManager.commit(allowStateLoss = false) {
                replace(
                    R.id.fragment_container_view,
                    FindZendeNoLocationsFragment.newInstance(
                        findZendeNoLocationData = requireArguments().let { bundle ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // From API 33 the typed getter is used, and below it the
                                // deprecated untyped getter with a safe cast. Both yield null for
                                // an absent or mistyped value, which the !! below turns into an
                                // exception.
                                bundle.getParcelable(ARG_FIND_ZENDENO_LOCATION_DATA, FindZendeNoLocationData::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                bundle.getParcelable<Parcelable>(ARG_FIND_ZENDENO_LOCATION_DATA) as? FindZendeNoLocationData
                            }
                        }!!,
                        origin = requireArguments().let { bundle ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // The origin is read the same way as the data, by the typed getter
                                // on API 33 and newer and by a cast below it.
                                bundle.getSerializable(ARG_ORIGIN, MapAnalytics.LocationsViewLoadOrigin::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                bundle.getSerializable(ARG_ORIGIN) as? MapAnalytics.LocationsViewLoadOrigin
                            }
                        }!!,
                    ),
                )
                setReorderingAllowed(true)
            }
        } else if (requireActivity() is FindZendeNoLocationsActivity) {
            // Any other host skips this branch and keeps the child fragments the manager restored.
            requireActivity().finish()
        }
    }

    override fun addMapFragment() {
        // This guard makes repeated calls harmless: once a MapFragment sits in the map container,
        // no second one is added.
        if (childFragmentManager.findFragmentById(R.id.map_fragment_container_view) == null) {
            childFragmentManager.commit(allowStateLoss = false) {
                replace(
                    R.id.map_fragment_container_view,
                    MapFragment.newInstance(MapMode.Default),
                )
                setReorderingAllowed(true)
            }
        }
    }

    /**
     * Inside its own activity the whole activity closes. Elsewhere only this fragment is popped
     * from its parent's back stack.
     */
    override fun onBackClicked() {
        if (requireActivity() is FindZendeNoLocationsActivity) {
            requireActivity().finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onChangeToDetail(zendeNoLocationId: ZendeNoLocationId) {
        // Each of the three location types maps to its details input with the same id and
        // countryCode. For example, a MailBox id becomes MapDetailsInput.PostBox.
        val mapDetailsInput = when (zendeNoLocationId.type) {
            ZendeNoLocationId.LocationType.ServicePoint -> MapDetailsInput.ServicePoint(
                locationId = zendeNoLocationId.id,
                countryCode = zendeNoLocationId.countryCode,
            )
            ZendeNoLocationId.LocationType.MailBox -> MapDetailsInput.PostBox(
                locationId = zendeNoLocationId.id,
                countryCode = zendeNoLocationId.countryCode,
            )
            ZendeNoLocationId.LocationType.JalleVan -> MapDetailsInput.JalleVan(
                locationId = zendeNoLocationId.id,
                countryCode = zendeNoLocationId.countryCode,
            )
        }
        childFragmentManager.commit(allowStateLoss = false) {
            replace(
                R.id.fragment_container_view,
                navigator.mapDetails(mapDetailsInput),
            )
            setReorderingAllowed(true)
            // Putting the transaction on the back stack lets a back press restore the list that
            // this replaced.
            addToBackStack(null)
        }
    }

    override val mapBinding: MapFragmentContainerViewBinding
        get() = binding
}
