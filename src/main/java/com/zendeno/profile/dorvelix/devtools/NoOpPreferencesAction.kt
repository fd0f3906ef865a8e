package com.zendeno.profile.dorvelix.devtools

/**
 * Singleton no-argument callback that does nothing; the flagged preferences screen passes it for
 * its info icon.
 */
internal object NoOpPreferencesAction : () -> Unit {
    override fun invoke() {}
}
