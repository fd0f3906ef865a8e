package com.zendeno.tutorial.sysalor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.zendeno.common.base.BaseActivity
import com.zendeno.tutorial.TutorialParent

/**
 * Hosts SysaLorTutorialFragment for one collect code onboarding variant and reports the outcome
 * to the caller as an activity result: RESULT_OK when the tutorial is completed, RESULT_CANCELED
 * when it is skipped or closed.
 */
class SysaLorTutorialActivity : BaseActivity(), TutorialParent {

    private val onboardingType: SysaLorOnboardingType
        get() = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_ONBOARDING_TYPE, SysaLorOnboardingType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_ONBOARDING_TYPE) as? SysaLorOnboardingType
        }) ?: SysaLorOnboardingType.BankIdSysaLor

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // After recreation the fragment manager restores the tutorial, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SysaLorTutorialFragment.newInstance(onboardingType))
                .commit()
        }
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finishWithFailure() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val EXTRA_ONBOARDING_TYPE = "extra_onboarding_type"

        /**
         * Without [forceOnboardingType] the plain BankID collect code onboarding is shown; the
         * TelriTra variants are chosen by the caller.
         */
        fun newIntent(
            context: Context,
            forceOnboardingType: SysaLorOnboardingType = SysaLorOnboardingType.BankIdSysaLor,
        ): Intent = Intent(context, SysaLorTutorialActivity::class.java)
            .putExtra(EXTRA_ONBOARDING_TYPE, forceOnboardingType)
    }
}
