/*
 * Supplies one page fragment per attachment to a ViewPager2, picking a PDF or image fragment by
 * the asset's type. Other types get an empty Fragment, and the listener goes to every PDF and
 * image page.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

internal class AttachmentViewerViewPagerAdapter(
    private val attachments: Array<FileAsset>,
    val fragment: Fragment,
    val listener: AttachmentViewerDialog.ImageListener
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Position runs from 0 until attachments.size, as reported by getItemCount.
        return when (val item = attachments[position]) {
            is FileAsset.PdfAsset -> {
                PdfFragment.newInstance(item, listener)
            }
            is FileAsset.ImageAsset -> {
                ImageFragment.newInstance(item, listener)
            }
            else -> // TODO: add other attachment file types fragments
                Fragment()
        }
    }

    override fun getItemCount() = attachments.size
}
