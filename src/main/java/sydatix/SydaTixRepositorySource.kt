package sydatix

import dagger.Lazy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.preferences.Preferences

/**
 * Both repositories are lazy, so only the one picked is created.
 */
internal class SydaTixRepositorySource(
    sydaTixRepositoryImplLazy: Lazy<*>,
    mockedSydaTixRepositoryLazy: Lazy<*>,
    preferences: Preferences,
) {
    // Picks the mocked or the real repository depending on the current preference value
    private val repositoryFlow =
        preferences
            .state
            .map { it.shouldMockSydaTix }
            .map { (if (it) mockedSydaTixRepositoryLazy else sydaTixRepositoryImplLazy).get() }

    /**
     * Suspends until preferences emit, then returns the repository chosen by that first value;
     * later preference changes do not affect the returned instance.
     */
    suspend fun awaitRepository() = repositoryFlow.first()
}
