/*
 * Compound view showing the current and new location texts, plus an info button whose clicks are
 * forwarded to a caller-supplied lambda.
 */
package com.zendeno.sydatix.relocate.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.sydatix.relocate.databinding.LayoutServcePointRelocationViewBinding

class ServicePointRelocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views directly to this view as their parent.
     */
    private val binding: LayoutServcePointRelocationViewBinding = LayoutServcePointRelocationViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun updateLocations(currentLocation: String, newLocation: String) {
        binding.currentLocation.text = currentLocation
        binding.newLocation.text = newLocation
    }

    /**
     * Each call replaces the info button's previous listener.
     */
    fun setOnInfoButtonClickListener(callback: () -> Unit) {
        binding.infoButton.setOnClickListener(InfoButtonClickListener(callback))
    }
}
