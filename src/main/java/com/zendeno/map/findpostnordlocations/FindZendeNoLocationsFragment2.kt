/*
 * Acts as the MapScreen container for the location finder. newInstance stores the location data
 * and an origin as arguments, and onCreate forwards them to the finder child fragment on first
 * creation. On request, the fragment stacks detail fragments over the list or adds the map
 * fragment into its own container. Back presses pop the child back stack. close finishes the
 * activity when the fragment is hosted by FindZendeNoLocationsActivity, and otherwise removes this
 * fragment from its parent's back stack.
 */
package com.zendeno.map.findpostnordlocations

import app.analytics2.LocationAnalytics.LocationOrigin
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.layout.bindings.MapFragmentBinding
import com.zendeno.FragmentFactory
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.data.MapDetailsInput
import core.addBackCallback
import javax.inject.Inject
import mapcommon.MapScreen
import mapresources.LayoutIds
import mapresources.ResourceIds
import app.mailbox.MailboxMapFragment
import app.mailbox.JalleVanMode

class FindZendeNoLocationsFragment2 : HiltFindZendeNoLocationsLayoutFragment(LayoutIds.fragment_container_view), MapScreen {
    /**
     * This is set in onCreateView and returned by getMapBinding. As a lateinit property, reading
     * it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MapFragmentBinding

    @Inject
    lateinit var navigator: FragmentFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept for getMapBinding, but the view returned here comes from
        // super.onCreateView, which uses the layout passed to the constructor, not from
        // binding.root.
        binding = MapFragmentBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Each id type maps to the matching MapDetailsInput variant, carrying the same id and country
     * code. The when is exhaustive over LocationType, so adding a new type forces a branch here.
     */
    override fun showLocationDetails(zendeNoLocationId: ZendeNoLocationId) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ResourceIds.fragment_container_view,
            when (zendeNoLocationId.type) {
                ZendeNoLocationId.LocationType.ServicePoint -> {
                    navigator.createMapFragment(MapDetailsInput.ServicePoint(zendeNoLocationId.id, zendeNoLocationId.countryCode))
                }

                ZendeNoLocationId.LocationType.MailBox -> {
                    navigator.createMapFragment(MapDetailsInput.PostBox(zendeNoLocationId.id, zendeNoLocationId.countryCode))
                }

                ZendeNoLocationId.LocationType.JalleVan -> {
                    navigator.createMapFragment(MapDetailsInput.JalleVan(zendeNoLocationId.id, zendeNoLocationId.countryCode))
                }
            },
        )
        transaction.setReorderingAllowed(true)
        // Recording the transaction lets the back callback's popBackStack remove the details
        // fragment and reveal the list again.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun showMapFragment() {
        // The container check makes repeated calls add only one map fragment, and a map fragment
        // restored after recreation is reused. The map fragment is not put on the back stack, so
        // back presses never remove it.
        if (childFragmentManager.findFragmentById(ResourceIds.map_fragment_container_view) == null) {
            val transaction = childFragmentManager.beginTransaction()

            transaction.add(
                ResourceIds.map_fragment_container_view,
                MailboxMapFragment.newInstance(JalleVanMode.Default),
            )

            transaction.setReorderingAllowed(true)
            transaction.commit()
        }
    }

    override fun getMapBinding(): MapFragmentBinding = binding

    override fun close() {
        // When the fragment runs in its own activity, the whole activity closes. When it is
        // embedded elsewhere, only this fragment is popped from the parent's stack.
        if (requireActivity() is FindZendeNoLocationsActivity) {
            requireActivity().finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Back pops the child stack, which for example closes a details fragment opened by
        // showLocationDetails.
        addBackCallback {
            childFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the finder child is built from the arguments. Both arguments are read
        // with the API-dependent getters, and !! throws if either is missing or has the wrong
        // type.
        if (savedInstanceState == null) {
            val transaction = childFragmentManager.beginTransaction()

            transaction.add(
                ResourceIds.fragment_container_view,
                FindZendeNoLocationsFragment.newInstance(
                    requireArguments().run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            getParcelable(ARG_FIND_ZENDENO_LOCATION_DATA, FindZendeNoLocationData::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            getParcelable<Parcelable>(ARG_FIND_ZENDENO_LOCATION_DATA) as? FindZendeNoLocationData
                        }
                    }!!,
                    requireArguments().run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            getSerializable(ARG_ORIGIN, LocationOrigin::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            getSerializable(ARG_ORIGIN) as? LocationOrigin
                        }
                    }!!,
                ),
            )
            transaction.setReorderingAllowed(true)
            transaction.commit()
        } else if (requireActivity() is FindZendeNoLocationsActivity) {
            // After recreation in its own activity, the activity is finished instead of restoring state.
            requireActivity().finish()
        }
    }

    companion object {
        private const val ARG_FIND_ZENDENO_LOCATION_DATA = "arg_find_zendeno_location_data"
        private const val ARG_ORIGIN = "arg_origin"

        /**
         * This is the only way to supply the two arguments that onCreate requires.
         */
        fun newInstance(findZendeNoLocationData: FindZendeNoLocationData, origin: LocationOrigin): FindZendeNoLocationsFragment2 {
            return FindZendeNoLocationsFragment2().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FIND_ZENDENO_LOCATION_DATA, findZendeNoLocationData)
                    putSerializable(ARG_ORIGIN, origin)
                }
            }
        }
    }
}
