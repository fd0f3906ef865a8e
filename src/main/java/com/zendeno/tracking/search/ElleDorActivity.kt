/*
 * Runs a multi-step search flow inside one fragment container. The presenter is injected and
 * initialised with the parcelable search data from the launching intent. It then calls back
 * through the view methods to swap in the camera, direction-picker or name-setter fragment, and
 * finally finishes the activity with or without a result. Each show method does nothing when a
 * fragment of the requested type is already in the container, so repeated calls do not rebuild it.
 * Back presses go first to fragments that can consume them. The presenter is bound to the
 * lifecycle and saved-state registry under a fixed key.
 */
package com.zendeno.tracking.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.tracking.search.camera.ElleDorCameraFragment
import com.zendeno.tracking.search.mvp.ElleDorResult
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.tracking.search.directionpicker.ElleDorDirectionPickerFragment
import com.zendeno.tracking.search.setname.ElleDorSetNameFragment
import javax.inject.Inject
import com.zendeno.FragmentBackOverider
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.zendeno.tracking.search.mvp.ElleDorPresenter
import com.zendeno.tracking.search.mvp.ElleDorView
import dagger.hilt.android.AndroidEntryPoint
import app.resources3.IdIds
import app.resources3.LayoutIds

@AndroidEntryPoint
class ElleDorActivity : Hilt_ElleDorActivity(), ElleDorParent,
    ElleDorView {
    companion object {

        // Keys
        private const val KEY_ITEM_DATA = "tracking_search_data"
        private const val KEY_SEARCH_RESULT = "tracking_search_result"

        fun createIntent(
            context: Context,
            elleDorData: ElleDorData?
        ): Intent {
            val intent = Intent(context, ElleDorActivity::class.java)
            intent.putExtra(KEY_ITEM_DATA, elleDorData)
            return intent
        }
    }

    /**
     * Lazy, so the intent is read only on first use. It is null when the extra is missing, and
     * that null is passed on to both the presenter and the camera fragment.
     */
    private val searchData by lazy { intent.getParcelableExtra<ElleDorData>(KEY_ITEM_DATA) }

    @Inject
    internal lateinit var presenter: ElleDorPresenter

    override fun showSearchFragment() {
        if (supportFragmentManager.findFragmentById(IdIds.fragment_container) is ElleDorCameraFragment) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(
                IdIds.fragment_container,
                ElleDorCameraFragment.newInstance(searchData)
            )
            .commit()
    }

    override fun showDirectionPicker() {
        if (supportFragmentManager.findFragmentById(IdIds.fragment_container) is ElleDorDirectionPickerFragment) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(IdIds.fragment_container, ElleDorDirectionPickerFragment.newInstance())
            .commit()
    }

    override fun exitWithSuccess(searchResult: ElleDorResult) {
        val intent = Intent()
        // The result is returned under KEY_SEARCH_RESULT with RESULT_OK, while exitWithFailure
        // sets RESULT_CANCELED and attaches no data.
        intent.putExtra(KEY_SEARCH_RESULT, searchResult)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showNameSetter() {
        if (supportFragmentManager.findFragmentById(IdIds.fragment_container) is ElleDorSetNameFragment) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(IdIds.fragment_container, ElleDorSetNameFragment.newInstance())
            .commit()
    }

    override fun exitWithFailure() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Each fragment implementing FragmentBackOverider is asked in turn. The first one that returns
     * true stops the loop, and the activity's default back handling is skipped.
     */
    override fun onBackPressed() {
        for (existingFragment in supportFragmentManager.fragments) {
            if (existingFragment is FragmentBackOverider) {
                if (existingFragment.backPressed()) return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_base)

        applyEdgeToEdge()
        presenter.init(searchData)

        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }
}
