/*
 * Renders a finished loading state as an info block, with an optional icon, title and subtitle,
 * above an optional customer-service row. showTerminalState makes each element visible exactly
 * when its argument is non-null. It converts the subtitle Text to a CharSequence using this view's
 * context.
 */
package com.zendeno.common.loadingscreen.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.toCharSequence
import com.zendeno.common.loadingscreen.R
import com.zendeno.common.loadingscreen.databinding.LayoutLoadingScreenTerminalStateBinding

internal class LoadingScreenTerminalStateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutLoadingScreenTerminalStateBinding.bind(View.inflate(context, R.layout.layout_loading_screen_terminal_state, this))

    init {
        orientation = VERTICAL
    }

    fun showTerminalState(@DrawableRes iconRes: Int?, title: String?, subtitle: LoadingScreenViewModel.Text?, phoneNumber: String?) {
        // Inside apply, binding.info is the receiver, so the explicit binding.info.title and
        // subtitle assignments target the same object.
        binding.info.apply {
            setIconVisibility(iconRes != null)
            // setIcon is called only for a non-null id, so a hidden icon keeps whatever drawable
            // it was last given.
            if (iconRes != null) setIcon(iconRes)
            setTitleVisibility(title != null)
            binding.info.title = title
            setSubTitleVisibility(subtitle != null)
            binding.info.subtitle = subtitle?.toCharSequence(context)
        }
        // When the number is null, the row is GONE and its previous listeners are left in place.
        binding.customerService.visibility = if (phoneNumber == null) View.GONE else View.VISIBLE
        phoneNumber?.let { binding.customerService.setPhoneNumber(it) }
    }
}
