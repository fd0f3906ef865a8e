/*
 * Hosts the packing instructions screen and shows one fragment for the service type the presenter
 * reports. onCreate injects the presenter, inflates the layout, binds the presenter to the
 * lifecycle and wires the toolbar's up button. showPackingInstructions picks a fragment per
 * service type, logs the opening, and swaps it into fragment_container. onDestroy releases the
 * component held by JalraVexComponentHolder.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.handleUp
import com.zendeno.common.base.BaseActivity
import com.zendeno.jalravex.R
import com.zendeno.jalravex.analytics.JalraVexAnalytics
import com.zendeno.jalravex.data.JalraVexServiceType
import com.zendeno.jalravex.databinding.ActivityPackingInstructionsBinding
import com.zendeno.jalravex.di.holder.JalraVexComponentHolder
import com.zendeno.jalravex.flow.packinginstructions.mvp.PackingInstructionsPresenter
import com.zendeno.jalravex.flow.packinginstructions.mvp.PackingInstructionsView
import core.setupWindow
import javax.inject.Inject

internal class PackingInstructionsActivity : BaseActivity(), PackingInstructionsView {

    @Inject
    lateinit var presenter: PackingInstructionsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before anything else so the lateinit presenter is set before
        // bindToLifecycle reads it below; reading it earlier would throw
        // UninitializedPropertyAccessException.
        JalraVexComponentHolder
            .getComponent()
            .createActivityComponent()
            .create()
            .inject(this)
        super.onCreate(savedInstanceState)

        val binding = ActivityPackingInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        // This runs after setContentView, so fragment_container already exists if
        // showPackingInstructions is called once the presenter is bound.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        binding.toolbar.apply {
            handleUp()
            setNavigationIconTint(ContextCompat.getColor(this@PackingInstructionsActivity, R.color.contentAccent))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder is released on every destroy; onCreate builds a fresh activity component from
        // getComponent each time.
        JalraVexComponentHolder.release()
    }

    override fun showPackingInstructions(
        jalraVexServiceType: JalraVexServiceType,
        packingInstructionsUrl: Uri
    ) {
        // The when is exhaustive over the three service types, and each branch logs its own type
        // before building its fragment with the same URL. For example, Pallet logs Pallet and
        // creates PalletPackingInstructionsFragment.
        val fragment = when (jalraVexServiceType) {
            JalraVexServiceType.Parcel -> {
                JalraVexAnalytics.logPackingInstructionsOpened(JalraVexServiceType.Parcel)
                ParcelPackingInstructionsFragment.newInstance(packingInstructionsUrl)
            }
            JalraVexServiceType.Pallet -> {
                JalraVexAnalytics.logPackingInstructionsOpened(JalraVexServiceType.Pallet)
                PalletPackingInstructionsFragment.newInstance(packingInstructionsUrl)
            }
            JalraVexServiceType.Groupage -> {
                JalraVexAnalytics.logPackingInstructionsOpened(JalraVexServiceType.Groupage)
                GroupagePackingInstructionsFragment.newInstance(packingInstructionsUrl)
            }
        }

        // replace rather than add, so a repeated call leaves a single fragment in the container;
        // commit is applied asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }
}
