/*
 * Callbacks a map screen's host supplies: fragment setup, back handling, map binding access and
 * opening a location's detail.
 */
package com.zendeno.map.findpostnordlocations

import com.zendeno.map.databinding.MapFragmentContainerViewBinding

interface MapParentListener {
    fun addMapFragment()
    fun onBackClicked()
    val mapBinding: MapFragmentContainerViewBinding
    fun onChangeToDetail(zendeNoLocationId: ZendeNoLocationId)
}
