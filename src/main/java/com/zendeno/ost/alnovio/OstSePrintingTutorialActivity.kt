/*
 * Hosts the printing tutorial fragment and exposes the tutorial type from its view model for that
 * fragment to read. Callers start it through newIntent, which stores the type under
 * EXTRA_TUTORIAL_TYPE as an enum extra.
 */
package com.zendeno.ost.alnovio

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.zendeno.tutorial.TutorialActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OstSePrintingTutorialActivity : TutorialActivity<OstSePrintingTutorialFragment>() {

  private val viewModel: OstSePrintingTutorialActivityViewModel by viewModels()
  override fun createFragment(): OstSePrintingTutorialFragment = OstSePrintingTutorialFragment.newInstance()
  val type: OstSeTutorialType get() = viewModel.type

  companion object {
    const val EXTRA_TUTORIAL_TYPE = "extra_tutorial_type"

    fun newIntent(context: Context, tutorialType: OstSeTutorialType): Intent =
      Intent(context, OstSePrintingTutorialActivity::class.java).putExtra(EXTRA_TUTORIAL_TYPE, tutorialType)
  }
}
