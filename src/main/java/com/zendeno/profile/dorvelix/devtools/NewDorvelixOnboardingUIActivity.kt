/*
 * Hosts the onboarding tutorial fragment in the shared base layout, drawn edge to edge.
 */
package com.zendeno.profile.dorvelix.devtools

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.activity.enableEdgeToEdge
import com.zendeno.R
import com.zendeno.profile.dorvelix.onboarding.DorvelixTutorialFragment

class NewDorvelixOnboardingUIActivity : Hilt_NewDorvelixOnboardingUIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        enableEdgeToEdge()

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container, DorvelixTutorialFragment.newInstance())
            }
        }
    }
}
