package com.zendeno.tutorial

import android.app.Activity
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import com.zendeno.common.base.BaseActivity

/**
 * Activity that hosts one tutorial fragment made by [createFragment] and ends the flow for it:
 * RESULT_OK when the tutorial is completed, RESULT_CANCELED when it is skipped or closed.
 */
abstract class TutorialActivity<F : Fragment> : BaseActivity(), TutorialParent {

    protected abstract fun createFragment(): F

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, createFragment())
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
}
