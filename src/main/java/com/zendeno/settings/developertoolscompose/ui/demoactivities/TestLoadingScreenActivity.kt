package com.zendeno.settings.developertoolscompose.ui.demoactivities

import android.os.Bundle
import loadingscreen.LoadingScreenComponent
import app.loadingscreen.LoadingScreenComponentBuilder
import app.loadingscreen.LoadingScreenComponentFactory
import app.loadingscreen.LoadingScreenDependencies
import app.loadingscreen3.LoadingViewModel
import app.resources3.IdIds
import app.resources3.LayoutIds
import com.zendeno.common.loadingscreen.LoadingScreenFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TestLoadingScreenActivity : TestLoadingScreenActivityBase(), LoadingScreenComponentFactory {

    @Inject
    lateinit var loadingScreenComponentBuilder: LoadingScreenComponentBuilder

    @Inject
    lateinit var testLoadingScreenViewModelProvider: LoadingScreenDependencies

    // Built in onCreate from the builder and the view model provider
    override lateinit var loadingScreenComponent: LoadingScreenComponent

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var vm: LoadingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_base)

        // The component must exist before the fragment below is attached, since it reaches it
        // through this activity as a LoadingScreenComponentFactory.
        loadingScreenComponent = loadingScreenComponentBuilder.setModule(testLoadingScreenViewModelProvider).build()

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(IdIds.fragment_container, LoadingScreenFragment.newFragment())
                .commit()
        }

        // Runs in the application scope, so the sequence outlives this activity; finish is called
        // once the error has been shown.
        applicationScope.launch {
            vm.showLoadingThenError {
                finish()
            }
        }
    }
}
