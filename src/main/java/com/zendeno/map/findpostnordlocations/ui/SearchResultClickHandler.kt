/*
 * Routes a chosen search result. The view model is told about every click first, and then the
 * result's type decides which screen callback runs, if any. invoke and onResultSelected share this
 * path, so the handler can be passed as a function value or called by name.
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.MapAnalytics.LocationDetailsLocation
import com.zendeno.map.findpostnordlocations.SearchResult
import com.zendeno.map.findpostnordlocations.SearchResult.MapLocation
import com.zendeno.map.findpostnordlocations.SearchResult.ZendeNoLocation
import com.zendeno.map.findpostnordlocations.SearchViewModel
import com.zendeno.map.findpostnordlocations.toMapAnalyticsLocationType
import com.zendeno.map.findpostnordlocations.ZendeNoLocationId
import com.zendeno.map.repository.AddressState

internal class SearchResultClickHandler(
    private val viewModel: SearchViewModel,
    private val onAddressSelected: (AddressState) -> Unit,
    private val onZendeNoLocationSelected: (ZendeNoLocationId) -> Unit,
) : (SearchResult) -> Unit {
    override fun invoke(searchResult: SearchResult) {
        onResultSelected(searchResult)
    }

    public fun onResultSelected(searchResult: SearchResult) {
        viewModel.onSearchResultClicked(searchResult)
        // Map locations lead to an address; ZendeNo locations are logged and then opened; any
        // other result type only reaches the view model.
        if (searchResult is MapLocation) {
            onAddressSelected(searchResult.addressState)
        } else if (searchResult is ZendeNoLocation) {
            // The analytics event is logged before onZendeNoLocationSelected runs, so it is
            // recorded even if that callback throws.
            MapAnalytics.logLocationDetails(
                LocationDetailsLocation.Search,
                searchResult.zendeNoLocationId.type.toMapAnalyticsLocationType(),
            )
            onZendeNoLocationSelected(searchResult.zendeNoLocationId)
        }
    }
}
