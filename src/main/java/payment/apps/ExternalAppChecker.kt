/*
 * Reports whether each of two payment apps is installed, by checking its package name through the
 * context's isAppInstalled helper.
 */
package payment.apps

import android.content.Context
import app.util.isAppInstalled

object ExternalAppChecker {

    fun isMobilePayInstalled(context: Context): Boolean = context.isAppInstalled("dk.danskebank.mobilepay")

    fun isSwishInstalled(context: Context): Boolean = context.isAppInstalled("se.bankgirot.swish")
}
