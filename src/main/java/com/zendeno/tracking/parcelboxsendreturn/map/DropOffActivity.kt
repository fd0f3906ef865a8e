/*
 * Hosts a single DropOffFragment in the base layout and turns the fragment's two outcomes into an
 * OK result for whoever launched the activity. Callers build the launch intent with createIntent,
 * which stores the DropOffData under the same key that getDropOffData reads back. The fragment
 * receives that data only on first creation; after recreation the fragment manager restores it.
 * Both finish paths return RESULT_OK, so the caller tells them apart only by which extra is
 * present.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.core.applyStatusBarForTheme
import com.zendeno.common.utils.applyEdgeToEdge
import app.resources3.IdIds
import app.resources3.LayoutIds
import com.zendeno.data.DropOffData

public class DropOffActivity : Hilt_DropOffActivity(), DropOffFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_base)

        applyStatusBarForTheme()
        applyEdgeToEdge()

        // Runs only on first creation, because after a configuration change the fragment manager
        // restores the existing fragment and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(IdIds.fragment_container, DropOffFragment.newInstance(getDropOffData()))
            }
        }
    }

    private fun getDropOffData(): DropOffData {
        // Precondition: the intent was built by createIntent; if the extra is missing, the !!
        // throws a NullPointerException.
        return intent.getParcelableExtra<DropOffData>("extra_drop_off_data")!!
    }

    override fun finishWithItemId() {
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_ITEM_ID", getDropOffData().itemId)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The result code matches finishWithItemId, so the caller must check for this boolean extra to
     * detect this outcome.
     */
    override fun finishWithNotOwner() {
        val resultIntent = Intent()
        resultIntent.putExtra("extra_user_is_not_owner", true)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    public companion object {
        public fun createIntent(
            context: Context,
            dropOffData: DropOffData,
        ): Intent {
            return Intent(context, DropOffActivity::class.java).apply {
                // The key must stay identical to the one read in getDropOffData.
                putExtra("extra_drop_off_data", dropOffData)
            }
        }
    }
}
