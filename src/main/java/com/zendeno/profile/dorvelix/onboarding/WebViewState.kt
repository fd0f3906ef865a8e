/*
 * States of a web login flow: loading, showing a url, completed, cancelled, idle, or failed with a
 * LevelUpError.
 */
package com.zendeno.profile.dorvelix.onboarding

import com.zendeno.common.analytics.LevelUpAnalytics.LevelUpError

sealed class WebViewState {
    object Loading : WebViewState()
    data class LoadPage(val url: String) : WebViewState()
    object LoginComplete : WebViewState()
    object LoginCancelled : WebViewState()
    object Idle : WebViewState()
    data class Error(val error: LevelUpError) : WebViewState()
}
