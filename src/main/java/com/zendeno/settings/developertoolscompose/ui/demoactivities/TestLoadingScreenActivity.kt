package com.zendeno.settings.developertoolscompose.ui.demoactivities

import android.os.Bundle
import com.zendeno.common.loadingscreen.LoadingScreen
import com.zendeno.common.loadingscreen.LoadingScreenComponent
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder
import com.zendeno.common.loadingscreen.LoadingScreenComponentProvider
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen
import com.zendeno.common.views.R
import com.zendeno.common.loadingscreen.LoadingScreenFragment
import com.zendeno.dagger.ApplicationScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TestLoadingScreenActivity : Hilt_TestLoadingScreenActivity(), LoadingScreenComponentProvider {

    @Inject
    lateinit var loadingScreenComponentBuilder: LoadingScreenComponentBuilder

    @Inject
    @LoadingScreen(QualifiedLoadingScreen.Test)
    lateinit var testLoadingScreenViewModelProvider: LoadingScreenViewModelProvider

    // Built in onCreate from the builder and the view model provider
    override lateinit var loadingScreenComponent: LoadingScreenComponent

    @Inject
    @ApplicationScope
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var vm: TestLoadingScreenViewModelProviderImpl

    private var finishJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base)

        // The component must exist before the fragment below is attached, since it reaches it
        // through this activity as a LoadingScreenComponentProvider.
        loadingScreenComponent = loadingScreenComponentBuilder.bindViewModelProvider(testLoadingScreenViewModelProvider).build()

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, LoadingScreenFragment.create())
                .commit()
        }

        // Runs in the application scope, so the job is cancelled in onDestroy to keep it from
        // holding this instance; finish is called once the error has been shown.
        finishJob = applicationScope.launch {
            vm.run {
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
