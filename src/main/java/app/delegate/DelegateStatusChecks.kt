/*
 * Decides eligibility by passing the delegate's name to the shared PackageChecker.
 */
package app.delegate

import app.delivery2.ProfileDelegate
import app.support.PackageChecker

fun ProfileDelegate.isEligible(): Boolean {
    return PackageChecker.getInstance().accepts(this.name)
}

val ProfileDelegate.isNotEligible: Boolean get() = !isEligible()
