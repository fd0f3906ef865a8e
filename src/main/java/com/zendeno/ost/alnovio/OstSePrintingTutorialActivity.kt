package com.zendeno.ost.alnovio

import androidx.activity.viewModels
import com.zendeno.tutorial.TutorialActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OstSePrintingTutorialActivity : TutorialActivity<OstSePrintingTutorialFragment>() {

  /**
   * The tutorial type lives in the view model, so it survives configuration changes.
   */
  private val viewModel: OstSePrintingTutorialActivityViewModel by viewModels()
  override fun createFragment(): OstSePrintingTutorialFragment = OstSePrintingTutorialFragment.newInstance()
  /**
   * The fragment reads this to pick its pages, so it must be ready before the pages are built.
   */
  val type: OstSeTutorialType get() = viewModel.type
}
