/*
 * Hosts LoadingScreenFragment in a standalone activity. onCreate builds a Dagger component,
 * injects the view model and exposes the loading screen component through LoadingScreenProvider.
 * It then starts a job that calls finish once load invokes its callback, and onDestroy cancels
 * that job so it cannot outlive the activity.
 */
package com.zendeno.more.developertools.loadingscreen

import android.os.Bundle
import com.zendeno.base.ui.BaseActivity
import com.zendeno.common.loadingscreen.LoadingScreenComponent
import com.zendeno.common.loadingscreen.LoadingScreenFragment
import com.zendeno.common.loadingscreen.LoadingScreenProvider
import com.zendeno.developer.tools.R
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TestLoadingScreenActivity : BaseActivity(), LoadingScreenProvider {
    /**
     * Assigned in onCreate from the Dagger component; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var loadingScreenComponent: LoadingScreenComponent

    @Inject
    lateinit var testLoadingScreenViewModelProvider: TestLoadingScreenViewModel

    private var finishJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val component = DaggerLoadingScreenProviderComponent.builder()
            .appComponent(applicationContext)
            .build()
        component.inject(this)
        loadingScreenComponent = component.loadingScreenComponentProvider().loadingScreenComponent()

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and replacing it would discard it for a fresh
        // one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, LoadingScreenFragment.newInstance())
                .commit()
        }

        // Runs in GlobalScope, so the job is cancelled in onDestroy to keep it from holding this
        // instance; finish is called when it completes.
        finishJob = GlobalScope.launch {
            testLoadingScreenViewModelProvider.load {
                finish()
            }
        }
    }

    override fun onDestroy() {
        finishJob?.cancel()
        finishJob = null
        super.onDestroy()
    }
}
