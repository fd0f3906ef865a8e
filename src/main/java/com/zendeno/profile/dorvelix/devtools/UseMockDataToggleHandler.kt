/*
 * Hands the mock-data toggle value unchanged to the view model's onUseMockDataClicked.
 */
package com.zendeno.profile.dorvelix.devtools

internal class UseMockDataToggleHandler(private val model: NewDorvelixUIViewModel) : (Boolean) -> Unit {
    override fun invoke(useMockData: Boolean) {
        model.onUseMockDataClicked(useMockData)
    }
}
