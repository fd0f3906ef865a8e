/*
 * Hosts the Sydatix tutorial as a Hilt entry point. createIntent packs a SydatixTutorialData and a
 * box-owner flag into extras. On a fresh start, onCreate unpacks them into a
 * SydaTixTutorialFragment. The finish methods report an OK or cancelled result to the caller. If a
 * new intent reaches a running instance, that instance finishes and a new one starts with the new
 * intent.
 */
package com.zendeno.tutorial.sydatix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.zendeno.tutorial.TutorialParent
import androidx.activity.enableEdgeToEdge
import app.core.applyStatusBarForTheme
import dagger.hilt.android.AndroidEntryPoint
import app.resources3.IdIds
import app.resources3.LayoutIds

/**
 * Sydatix tutorial host; requires SydatixTutorialData in the launching intent.
 */
@AndroidEntryPoint
class SydatixTutorialActivity : Hilt_SydatixTutorialActivity(), TutorialParent {

    companion object SydatixTutorialLauncher {
        fun createIntent(
            context: Context,
            sydatixTutorialData: SydatixTutorialData,
            isMyBoxOwner: Boolean
        ): Intent {
            return Intent(context, SydatixTutorialActivity::class.java)
                .putExtra("extra_data", sydatixTutorialData)
                .putExtra("extra_is_my_box_owner", isMyBoxOwner)
        }
    }

    override fun finishWithFailure() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_base)

        applyStatusBarForTheme()
        enableEdgeToEdge()

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // The !! throws NullPointerException when "extra_data" is missing, so the activity
                // must be launched through createIntent, while a missing owner flag reads as
                // false.
                replace(
                    IdIds.fragment_container,
                    SydaTixTutorialFragment.newInstance(
                        sydatixTutorialData = intent.getParcelableExtra<SydatixTutorialData>("extra_data")!!,
                        isMyBoxOwner = intent.getBooleanExtra(
                            "extra_is_my_box_owner",
                            false
                        )
                    )
                )
            }
        }
    }

    // Relaunch so the tutorial is rebuilt from the new intent
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
        // The received intent, not getIntent(), is passed on so the new instance builds its
        // fragment from the new extras.
        startActivity(intent)
    }
}
