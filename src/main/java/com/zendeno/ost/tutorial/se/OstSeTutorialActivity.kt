/*
 * Hosts one of the two tutorials, chosen by the OstSeTutorialType extra that createIntent puts on
 * the intent. It turns the way the tutorial ends into an activity result: skip or back gives
 * RESULT_CANCELED, and done gives RESULT_OK. The fragments call back into it through
 * TutorialNavigation, and both opening and closing use a short fade.
 */
package com.zendeno.ost.tutorial.se

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import app.base2.ObservedActivity
import app.core.applyStatusBarForTheme
import app.resources3.LayoutIds
import com.zendeno.common.views.AnimationResIds
import com.zendeno.tutorial.TutorialNavigation
import core.applyWindowInsets
import resources.ViewIds

class OstSeTutorialActivity : ObservedActivity(), TutorialNavigation {

    /**
     * Lazy, so the extra is first read when onCreate picks the fragment. The cast throws if the
     * extra is absent or has another type.
     */
    private val type: OstSeTutorialType by lazy {
        intent.getSerializableExtra(EXTRA_TYPE) as OstSeTutorialType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)
        // Back is treated as a skip, so pressing it ends with RESULT_CANCELED instead of the
        // default back behaviour.
        onBackPressedDispatcher.addCallback { onSkip() }

        // The base layout holds the fragment container; the tutorial fragment draws its own
        // skip and close controls.
        setContentView(LayoutIds.activity_base)

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, which keeps its page instead of being replaced by a fresh one.
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // This when has no else branch, so any new OstSeTutorialType value must get a case
            // here for the code to compile.
            fragmentTransaction.replace(ViewIds.fragment_container, when (type) {
                OstSeTutorialType.Parcel -> OstSeParcelTutorialFragment.newInstance()
                OstSeTutorialType.Letter -> OstSeLetterTutorialFragment.newInstance()
            })
            fragmentTransaction.commit()
        }

        applyStatusBarForTheme()

        applyWindowInsets()
    }

    override fun onSkip() {
        setResult(Activity.RESULT_CANCELED)
        finish()
        // Called after finish so the fade applies to the closing transition.
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)
    }

    override fun onDone() {
        setResult(Activity.RESULT_OK)
        finish()
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)
    }

    private fun onUpClick() {
        // Follows the same path as skip, giving the same cancelled result.
        onSkip()
    }

    companion object {
        private const val EXTRA_TYPE = "extra_type"

        /**
         * The value is read back with getSerializableExtra, so type has to travel as a
         * Serializable.
         */
        fun createIntent(context: Context, type: OstSeTutorialType): Intent {
            return Intent(context, OstSeTutorialActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
            }
        }
    }
}
