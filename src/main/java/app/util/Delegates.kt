/*
 * Lets by read a SavedCreditCardDbManagerLazy, calling get() on every access.
 */
package app.util

import app.di.SavedCreditCardDbManagerLazy
import kotlin.reflect.KProperty

operator fun SavedCreditCardDbManagerLazy.getValue(thisRef: Any?, property: KProperty<*>): Any? {
    return get()
}
