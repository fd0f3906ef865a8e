/*
 * Lists the relocation flow's screens, each with the route string that identifies it.
 */
package com.zendeno.sydatix.relocate

enum class Screen(val route: String) {

	LoadLocationInfo(route = "load_location_info"),
	RelocateOverview(route = "relocate_overview"),
	SelectReason(route = "select_reason"),
	Confirmation(route = "confirmation"),
}
