/*
 * Chooses which SydaTixSupportRepository callers receive, the simulated one or the real one, from
 * the shouldMockSydaTix flag in the preferences flow. Each Preferences emission is reduced to that
 * flag, repeats are dropped, and the flag is turned into a repository through dagger Lazy
 * providers. The result is shared in GlobalScope with replay of one, so all callers of
 * getSupportRepository read the same latest choice.
 */
package com.zendeno.sydatix.manager.support

import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn

@Singleton
class SydaTixSupportRepositoryProvider @Inject constructor(
    sydaTixSupportRepositoryImplLazy: Lazy<SydaTixSupportRepositoryImpl>,
    sydaTixSupportRepositorySimulatedLazy: Lazy<SydaTixSupportRepositorySimulated>,
    preferences: PreferencesRepository,
) {

    // Switches between the simulated and the real repository whenever the mock preference changes.
    private val supportRepositoryFlow: Flow<SydaTixSupportRepository> = preferences
        .preferencesFlow
        .mapToShouldMockSydaTix()
        .distinctUntilChanged()
        .toSydaTixSupportRepository(
            repositorySimulated = sydaTixSupportRepositorySimulatedLazy,
            repositoryImpl = sydaTixSupportRepositoryImplLazy
        )
        .shareIn(GlobalScope, SharingStarted.Lazily, replay = 1)

    /**
     * Suspends until preferences have emitted once, then returns the replayed latest repository at
     * once; because sharing starts Lazily in GlobalScope, upstream collection begins on the first
     * call and keeps running after first() cancels.
     */
    suspend fun getSupportRepository(): SydaTixSupportRepository = supportRepositoryFlow.first()

    /**
     * Hand-written map from each Preferences emission to its shouldMockSydaTix flag. The
     * distinctUntilChanged that follows stops unrelated preference changes from re-emitting a
     * repository.
     */
    private fun Flow<Preferences>.mapToShouldMockSydaTix() = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            this@mapToShouldMockSydaTix.collect(object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    collector.emit(value.shouldMockSydaTix)
                }
            })
        }
    }

    private fun Flow<Boolean>.toSydaTixSupportRepository(
        repositoryImpl: Lazy<SydaTixSupportRepositoryImpl>,
        repositorySimulated: Lazy<SydaTixSupportRepositorySimulated>
    ) =
        object : Flow<SydaTixSupportRepository> {
            // Runs once per flag value that reaches it, and emits exactly one repository for each.
            override suspend fun collect(collector: FlowCollector<SydaTixSupportRepository>) {
                this@toSydaTixSupportRepository.collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(value: Boolean) {
                        // A true flag selects the simulated repository, and false selects the real
                        // one; Lazy.get builds an instance only when first asked, so a flag that
                        // is never true never constructs the simulated one.
                        val sydaTixSupportRepository: SydaTixSupportRepository = if (value) {
                            repositorySimulated.get()
                        } else {
                            repositoryImpl.get()
                        }

                        collector.emit(sydaTixSupportRepository)
                    }
                })
            }
        }
}
