package com.zendeno.settings.developertoolscompose.ui.tracking

/**
 * Ignores any sydatix mock data it is given; the callback does nothing.
 */
private object SydaTixMockDataNoOpCallback : (TrackingState.SydaTixMockData) -> Unit {
    override fun invoke(it: TrackingState.SydaTixMockData) {
    }
}
