/*
 * Handles a locale change by resetting the refresh sync time and then starting a refresh in the
 * application scope, ignoring its result.
 */
package com.zendeno

import com.zendeno.dagger.ApplicationScope
import com.zendeno.profile.region.language.LocaleChangeHandler
import com.zendeno.syncer.RefreshRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
internal class LocaleChangeHandlerImpl @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val refreshRepository: RefreshRepository,
) : LocaleChangeHandler {
    override fun handleLocaleChange() {
        // The reset runs synchronously before the launch, so the refresh starts from a cleared
        // sync time even though it outlives the caller.
        refreshRepository.resetSyncTime()
        applicationScope.launch { refreshRepository.refreshIgnoringResult() }
    }
}
