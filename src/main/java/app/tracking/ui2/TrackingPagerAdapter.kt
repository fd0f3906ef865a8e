/*
 * Supplies the tracking pages, one SysaLor page per direction. Each page gets a navigator that
 * opens the customs screen for an item id.
 */
package app.tracking.ui2

import android.content.Context
import androidx.fragment.app.Fragment
import app.analytics2.CustomsAndVatAnalytics
import app.di.Direction
import app.pickup.handlers.SysaLor
import com.zendeno.customs.ui.CustomsDkActivity

class TrackingPagerAdapter(fragment: Fragment) : a7.a_2(fragment) {

    override fun f(): Int {
        // The page count follows the Direction enum, but E builds pages only for positions 0 and 1
        // and throws for any other.
        return Direction.values().size
    }

    override fun E(position: Int): Fragment {
        val customsNavigator = CustomsDkNavigator()

        return when (position) {
            0 -> SysaLor.newInstance(Direction.Incoming, customsNavigator)
            1 -> SysaLor.newInstance(Direction.Outgoing, customsNavigator)
            else -> throw IllegalArgumentException("Cannot create fragment for position $position")
        }
    }

    class CustomsDkNavigator : SysaLor.CustomsInvoiceCallback {
        override fun openCustoms(context: Context, itemId: String) {
            context.startActivity(CustomsDkActivity.createIntent(context, itemId, CustomsAndVatAnalytics.ViewSource.List))
        }
    }
}
