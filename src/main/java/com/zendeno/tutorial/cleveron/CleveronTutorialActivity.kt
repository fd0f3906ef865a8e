/*
 * Shows a single instruction page whose text depends on the tutorial type and service point name
 * passed through newIntent. The description is chosen in onCreate and the OK button just closes
 * the activity. The analytics session is always the single-page onboarding screen.
 */
package com.zendeno.tutorial.cleveron

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics2.AnalyticsScreen
import app.base2.ObservedActivity
import app.core.applyStatusBarForTheme
import com.zendeno.common.fonts.primaryText
import com.zendeno.tutorial.cleveron.databinding.ActivityCleveronTutorialBinding as TutorialBinding

class CleveronTutorialActivity : ObservedActivity() {
  override fun getSession() = AnalyticsScreen.ParcelCabinetOnboardingSinglePage

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = TutorialBinding.inflate(layoutInflater)
    setContentView(binding.root)
    applyStatusBarForTheme()

    // Both extras are required; an intent not built by newIntent fails with a null pointer or
    // cast exception.
    val servicePointName = intent.getStringExtra(KEY_EXTRA_SERVICE_POINT_NAME)!!
    with(binding) {
      // The cast fails when the type extra is missing or of another class. SeSysaLor and
      // SeNoIdRequired share the same text, while Dk uses a scan text without doors.
      desc.text = primaryText(this@CleveronTutorialActivity, when (intent.getSerializableExtra(KEY_EXTRA_TYPE) as CleveronTutorialType) {
        CleveronTutorialType.SePhotoId -> getString(R.string.cleveron_tutorial_description_photo_id, servicePointName)
        CleveronTutorialType.SeSysaLor -> getString(R.string.jalleVan_digitalSlipOnboardingScanQrDoors_text, servicePointName)
        CleveronTutorialType.SeNoIdRequired -> getString(R.string.jalleVan_digitalSlipOnboardingScanQrDoors_text, servicePointName)
        CleveronTutorialType.Dk -> getString(R.string.jalleVan_digitalSlipOnboardingScanQr_text, servicePointName)
      })
      okButton.setOnClickListener {
        finish()
      }
    }
  }

  companion object {
    private const val KEY_EXTRA_TYPE = "extra_type"
    private const val KEY_EXTRA_SERVICE_POINT_NAME = "extra_service_point_name"

    /**
     * terminalName is stored under the service point key and read back in onCreate as
     * servicePointName.
     */
    fun newIntent(
        context: Context,
        priorityTutorial: CleveronTutorialType,
        terminalName: String,
    ) = Intent(context, CleveronTutorialActivity::class.java).apply {
      putExtra(KEY_EXTRA_TYPE, priorityTutorial)
      putExtra(KEY_EXTRA_SERVICE_POINT_NAME, terminalName)
    }
  }
}
