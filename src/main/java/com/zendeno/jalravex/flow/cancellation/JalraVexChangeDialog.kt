package com.zendeno.jalravex.flow.cancellation

import android.net.Uri
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.jalravex.databinding.DialogJalraVexChangeBinding

/**
 * The change dialog of a booked return pickup (the screens' change popup): change the pickup in the
 * return pickup flow, or cancel the booking through its cancellation link.
 */
fun Fragment.showJalraVexChangeDialog(shipmentId: String, cancellationLink: Uri, changePickup: () -> Unit) {
    val binding = DialogJalraVexChangeBinding.inflate(layoutInflater)
    val dialog = MaterialAlertDialogBuilder(requireContext()).setView(binding.root).create()
    binding.change.setOnClickListener {
        dialog.dismiss()
        changePickup()
    }
    binding.cancel.setOnClickListener {
        dialog.dismiss()
        startActivity(JalraVexCancellationActivity.createIntent(requireContext(), shipmentId, cancellationLink))
    }
    dialog.show()
}
