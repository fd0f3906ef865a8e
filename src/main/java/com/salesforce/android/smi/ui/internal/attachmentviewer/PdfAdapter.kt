/*
 * Shows each PDF page as a RecyclerView row, rendering bitmaps through a PdfBitmapPool. The pool
 * preloads up to five pages, and each bind keeps a window of pages two either side of the bound
 * page. clear closes the renderer and drops cached bitmaps, so no rows should be bound after it.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView

class PdfAdapter(
    pdfParcelDescriptor: ParcelFileDescriptor,
    context: Context,
    val attachmentListener: AttachmentViewerDialog.ImageListener,
    val pdfListener: PdfFragment.PdfListener
) :
    RecyclerView.Adapter<PdfAdapter.PdfPageViewHolder>() {

    /**
     * PdfRenderer takes over the descriptor and closes it when the renderer closes.
     */
    private val pdfRenderer: PdfRenderer = PdfRenderer(pdfParcelDescriptor)
    /**
     * densityDpi sets the resolution each page is rendered at.
     */
    private var bitmapPool: PdfBitmapPool? =
        PdfBitmapPool(pdfRenderer, context.resources.displayMetrics.densityDpi)

    fun clear() {
        pdfRenderer.close()
        bitmapPool?.bitmaps?.clear()
    }

    /**
     * One row per page, so adapter positions are zero-based page indexes.
     */
    override fun getItemCount(): Int = pdfRenderer.pageCount

    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PdfPageViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.smi_attachment_item_pdf, parent, false)
        return PdfPageViewHolder(view)
    }

    inner class PdfPageViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        fun bind(pagePosition: Int) {
            val viewHolderImageView: ImageView = view.findViewById(R.id.expanded_pdf)
            // Returns the cached bitmap, or renders the page on the spot if it is not cached.
            viewHolderImageView.setImageBitmap(bitmapPool!!.getPage(pagePosition))
            viewHolderImageView.visibility = View.VISIBLE
            // Runs after display. For example, moving from page 3 to page 7 evicts pages 1 to 4
            // and renders 5, 6, 8 and 9 if they are missing; page 7 itself is not cached.
            bitmapPool!!.loadMore(pagePosition)
            viewHolderImageView.setListener(attachmentListener)
            viewHolderImageView.setPdfListener(pdfListener)
        }
    }
}
