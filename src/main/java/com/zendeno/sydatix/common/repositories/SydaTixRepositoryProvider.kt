/*
 * Picks the repository lazily on every invoke from the current shouldMockSydaTix value, so the
 * chosen implementation is built only when first asked for.
 */
package com.zendeno.sydatix.common.repositories

import com.zendeno.common.preferences.PreferencesRepository
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Provides either the mocked or the real [SydaTixRepository], depending on the shouldMockSydaTix preference.
 */
@Singleton
class SydaTixRepositoryProvider @Inject constructor(
    sydaTixRepositoryImplLazy: Lazy<SydaTixRepositoryImpl>,
    mockedSydaTixRepositoryLazy: Lazy<MockedSydaTixRepository>,
    preferences: PreferencesRepository,
) {
    /**
     * The mapping runs only when invoke collects the flow, so a changed preference affects the
     * next invoke, not repositories already returned.
     */
    private val instance = preferences.preferencesFlow
        .map { it.shouldMockSydaTix }
        .map {
            if (it) {
                mockedSydaTixRepositoryLazy.get()
            } else {
                sydaTixRepositoryImplLazy.get()
            }
        }

    /**
     * first() suspends until preferences emit once, then stops collecting.
     */
    suspend operator fun invoke(): SydaTixRepository = instance.first()
}
