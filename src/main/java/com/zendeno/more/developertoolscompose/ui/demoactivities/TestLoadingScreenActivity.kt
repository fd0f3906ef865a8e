/*
 * Shows the loading screen fragment for testing and finishes itself through an action handed to
 * the injected view model. onCreate sets the layout, builds the loading screen component from the
 * injected builder and view model provider, adds the fragment only on first creation, and starts a
 * coroutine that passes vm.observeFinish an action that finishes this activity. onDestroy cancels
 * that coroutine.
 */
package com.zendeno.more.developertoolscompose.ui.demoactivities

import android.os.Bundle
import com.zendeno.common.loadingscreen.LoadingScreenComponent
import com.zendeno.common.loadingscreen.LoadingScreenFragment
import com.zendeno.common.loadingscreen.LoadingScreenListener
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.more.developertoolscompose.ui.demoactivities.TestLoadingScreenViewModel
import ig.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TestLoadingScreenActivity : TrackingNotificationState(), LoadingScreenListener {
    @Inject
    lateinit var vm: TestLoadingScreenViewModel

    @Inject
    lateinit var testLoadingScreenViewModelProvider: LoadingScreenViewModelProvider

    @Inject
    lateinit var loadingScreenComponentBuilder: LoadingScreenComponent.Builder

    /**
     * Assigned in onCreate; any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var loadingScreenComponent: LoadingScreenComponent

    @Inject
    lateinit var applicationScope: CoroutineScope

    /**
     * Holds the collector coroutine so onDestroy can cancel it; it is null before onCreate and
     * after onDestroy.
     */
    private var finishJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base)
        // Built outside the savedInstanceState check, so each new instance, including one
        // recreated after a configuration change, gets its own component.
        loadingScreenComponent = loadingScreenComponentBuilder.viewModelProvider(testLoadingScreenViewModelProvider).build()

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would create a second instance and drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, LoadingScreenFragment.newInstance())
                .commit()
        }

        // Runs in the application scope, not the activity's lifecycle, so the job is cancelled
        // in onDestroy to keep the collector from holding this instance.
        finishJob = applicationScope.launch {
            vm.observeFinish(FinishActivityAction(this@TestLoadingScreenActivity))
        }
    }

    override fun onDestroy() {
        finishJob?.cancel()
        finishJob = null
        super.onDestroy()
    }
}
