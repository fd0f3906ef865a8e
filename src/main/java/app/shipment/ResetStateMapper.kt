/*
 * Returns a copy of the preferences with reset set to true.
 */
package app.shipment

import app.preferences.Preferences

private object ResetStateMapper : Function1<Preferences, Preferences> {
    public override fun invoke(it: Preferences): Preferences {
        return it.copy(reset = true)
    }
}
