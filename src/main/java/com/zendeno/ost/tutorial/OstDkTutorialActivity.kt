/*
 * Hosts the tutorial fragment for the type given in the launching intent. It turns the fragment's
 * finish calls into an activity result: RESULT_OK when the user is done and RESULT_CANCELED when
 * the user skips.
 */
package com.zendeno.ost.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ObservedActivity
import app.core.applyStatusBarForTheme
import core.applyWindowInsets
import app.resources3.LayoutIds
import com.zendeno.tutorial.TutorialNavigation
import resources.ViewIds

class OstDkTutorialActivity : ObservedActivity(), TutorialNavigation {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_base)
        applyStatusBarForTheme()
        applyWindowInsets()

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the fragment itself, and replacing it here would put a fresh instance in its place.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(ViewIds.fragment_container, OstDkTutorialFragment.newInstance(tutorialType))
                    .commit()
        }
    }

    override fun onDone() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onSkip() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Expects the extra that createIntent sets. The fragment gets the same type through its
     * arguments.
     */
    private val tutorialType: OstDkTutorialType
        get() = intent.getSerializableExtra(EXTRA_TYPE) as OstDkTutorialType

    companion object {
        private const val EXTRA_TYPE = "extra_type"

        fun createIntent(context: Context, type: OstDkTutorialType): Intent {
            return Intent(context, OstDkTutorialActivity::class.java)
                    .putExtra(EXTRA_TYPE, type)
        }
    }
}
