/*
 * Picks how a delegate's name is shown: lowercased when a check on the name passes, otherwise
 * formatted internationally.
 */
package delegate

import app.core.formatInternational
import app.core.toLowerCaseRoot
import app.support.p_2

fun ProfileDelegate.displayLabel(): String {
    return if (p_2.a.a().i(name.value)) {
        name.value.toLowerCaseRoot()
    } else {
        name.value.formatInternational()
    }
}
