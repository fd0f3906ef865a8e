/*
 * Returns a copy of the preferences whose flag is replaced by the value given at construction.
 */
package app.shipment

import app.preferences.Preferences

private class FlagStateMapper(
    private val flag: Int
) : Function1<Preferences, Preferences> {
    public override fun invoke(it: Preferences): Preferences {
        return withFlag(it)
    }

    private fun withFlag(it: Preferences): Preferences {
        return it.copy(flag = flag)
    }
}
