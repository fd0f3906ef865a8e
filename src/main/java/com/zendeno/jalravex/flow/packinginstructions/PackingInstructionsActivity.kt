package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.mvp.attachPresenter
import com.melsanor.apputils.appcompat.ui.ToolbarUtils
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.core.ui.BaseActivity
import com.zendeno.jalravex.R
import com.zendeno.jalravex.analytics.events.JalraVexAnalytics
import com.zendeno.jalravex.data.JalraVexServiceType
import com.zendeno.jalravex.databinding.ActivityPackingInstructionsBinding
import com.zendeno.jalravex.di.holder.JalraVexComponentHolder
import com.zendeno.jalravex.flow.packinginstructions.mvp.PackingInstructionsPresenter
import com.zendeno.jalravex.flow.packinginstructions.mvp.PackingInstructionsView
import javax.inject.Inject

internal class PackingInstructionsActivity : BaseActivity(), PackingInstructionsView {

    @Inject
    lateinit var presenter: PackingInstructionsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject before super.onCreate so presenter is set before base-class setup or restored
        // fragments can reach it.
        JalraVexComponentHolder
            .getComponent()
            .createActivityComponent()
            .create()
            .inject(this)
        super.onCreate(savedInstanceState)

        val binding = ActivityPackingInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUtils.initWindow(this)
        // The key names the entry in savedStateRegistry holding presenter state; changing it
        // leaves earlier saved state unread.
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        binding.toolbar.apply {
            ToolbarUtils.setupBackNavigation(this)
            setNavigationIconTint(ContextCompat.getColor(this@PackingInstructionsActivity, R.color.contentAccent))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, configuration changes included.
        JalraVexComponentHolder.release()
    }

    override fun showPackingInstructions(
        jalraVexServiceType: JalraVexServiceType,
        packingInstructionsUrl: Uri
    ) {
        // Exhaustive over the enum, so a new service type will not compile until it gets a branch.
        // Each branch logs the open event before creating its fragment.
        val fragment = when (jalraVexServiceType) {
            JalraVexServiceType.RETURN_PICKUP_PARCEL -> {
                JalraVexAnalytics.logPackingInstructionsOpened(JalraVexServiceType.RETURN_PICKUP_PARCEL)
                ParcelPackingInstructionsFragment.newInstance(packingInstructionsUrl)
            }
            JalraVexServiceType.RETURN_PICKUP_PALLET -> {
                JalraVexAnalytics.logPackingInstructionsOpened(JalraVexServiceType.RETURN_PICKUP_PALLET)
                PalletPackingInstructionsFragment.newInstance(packingInstructionsUrl)
            }
            JalraVexServiceType.RETURN_PICKUP_GROUPAGE -> {
                JalraVexAnalytics.logPackingInstructionsOpened(JalraVexServiceType.RETURN_PICKUP_GROUPAGE)
                GroupagePackingInstructionsFragment.newInstance(packingInstructionsUrl)
            }
        }

        // replace rather than add, so a repeated call leaves a single fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }
}
