/*
 * Returns a copy of the preferences with the state cleared to null.
 */
package app.shipment

import app.preferences.Preferences

private object ClearStateMapper : Function1<Preferences, Preferences> {
    public override fun invoke(it: Preferences): Preferences {
        return it.copy(state = null)
    }
}
