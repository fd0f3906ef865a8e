package com.zendeno.componentcallback.statistics

import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Starts the profile statistics calculation when the app comes to the foreground, so the profile
 * screen finds them ready. The repository shares the result, so later collectors get it at once.
 */
@Singleton
class ProfileStatisticsCalculatorCallback @Inject constructor(
    private val repository: ProfileStatisticsRepository,
) : ZendeNoComponentCallback {

    private var scope: CoroutineScope? = null

    override fun onAppBackgrounded() {
        scope?.cancel()
        scope = null
    }

    override fun onAppForegrounded() {
        val scope = CoroutineScope(Dispatchers.Default + Job())
        this.scope = scope
        scope.launch { repository.getProfileStatistics().first() }
    }
}
