/*
 * Exposes a FlexComponent through one getter that implementers supply.
 */
package app.loadingscreen

import flex.model.FlexComponent

interface FlexComponentProvider {
    fun getComponent(): FlexComponent
}
