/*
 * Hosts OstSeReceiptsFragment inside the base layout's fragment container, after the shared
 * activity setup has run.
 */
package com.zendeno.ost.receipts

import android.os.Bundle
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.core.ui.BaseActivity
import com.zendeno.ost.R
import com.zendeno.ost.receipts.list.OstSeReceiptsFragment

class OstSeReceiptActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_base)

    ActivityUtils.setUpActivity(this)

    // A new fragment is added only when the container is still empty, so a recreated activity
    // keeps the fragment the manager restored instead of stacking a second one.
    if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
      supportFragmentManager.m().r(R.id.fragment_container, OstSeReceiptsFragment()).i()
    }
  }
}
