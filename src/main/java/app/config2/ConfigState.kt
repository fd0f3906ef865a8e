/*
 * Holds a large-screen flag and, when built through the secondary constructor, also keeps an
 * Android Configuration privately.
 */
package app.config2

import android.content.res.Configuration

class ConfigState(
        val largeScreen: Boolean) {
    private var configuration: Configuration? = null
    constructor(largeScreen: Boolean, newConfig: Configuration) : this(largeScreen) {
        configuration = newConfig
    }
}
