/*
 * Custom vertical LinearLayout that inflates its empty-state layout into itself during
 * construction and keeps the resulting binding. Callers then call showEmptyState to fill the
 * image, title and description from a BluetoothState, and to show a login button only for
 * logged-out users.
 */
package com.zendeno.tracking.empty

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.R
import databinding.TrackingEmptyStateBinding
import emptystate.BluetoothState
import ui.Theme

class TrackingEmptyStateView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

  private val binding: TrackingEmptyStateBinding

  init {
    orientation = VERTICAL
    // Passing this as root attaches the inflated children to this view, so the binding below
    // points at views inside it.
    val view = View.inflate(context, R.layout.layout_tracking_empty_state, this)
    binding = TrackingEmptyStateBinding.bind(view)
  }

  fun showEmptyState(
    type: BluetoothState,
    appTheme: Theme = Theme.DEFAULT,
    isUserLoggedIn: Boolean = true,
    onLoginClicked: () -> Unit = {},
  ) {
    binding.image.setImageResource(type.illustrationRes(appTheme))
    binding.title.setText(type.titleRes)
    binding.description.setText(type.descriptionRes(isUserLoggedIn))
    // Each call sets a new click listener, so only the callback from the latest call runs.
    binding.loginButton.visibility = if (isUserLoggedIn) View.GONE else View.VISIBLE
    binding.loginButton.setOnClickListener { onLoginClicked() }
  }
}
