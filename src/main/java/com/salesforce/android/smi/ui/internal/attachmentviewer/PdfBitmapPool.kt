package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.util.SparseArray
import com.salesforce.android.smi.ui.internal.util.ImageUtils

/**
 * Maintains a bitmap loading window such that the adjacent pdf pages are loaded into bitmaps for display
 *
 * @param pdfRenderer used to fetch blocks of bitmaps
 */
class PdfBitmapPool(
    private val pdfRenderer: PdfRenderer,
    private val densityDpi: Int
) {
    var currentIndex = 0
    val bitmaps = SparseArray<Bitmap>()

    init {
        // Renders at most POOL_SIZE pages up front, for example 3 pages for a 3-page file and 5
        // for a 40-page file.
        val blockSize =
            if (pdfRenderer.pageCount < POOL_SIZE) pdfRenderer.pageCount else POOL_SIZE
        for (i in 0 until blockSize) {
            bitmaps.append(i, ImageUtils.loadPdfPage(pdfRenderer, densityDpi, i))
        }
    }

    private fun getPrefetchRange(currentIndex: Int): IntProgression {
        // A window of two pages on each side, for example 3 gives 1..5; the ends may fall outside
        // the document.
        return currentIndex - 2..currentIndex + 2
    }

    // Evict out of range bitmaps using the range
    private fun evictOutsideRange(newRange: IntProgression) {
        val prefetchRange = getPrefetchRange(currentIndex)
        // Keys in the old window but not in the new one are dropped, for example moving from 3 to
        // 4 evicts only 1.
        val indexesToBeEvicted = prefetchRange.filter { !newRange.contains(it) }
        indexesToBeEvicted.forEach { key ->
            if (bitmaps.get(key) != null) {
                bitmaps.remove(key)
            }
        }
    }

    // Fetches a page(index) from the bitmaps or from the pdf
    fun getPage(index: Int): Bitmap {
        // A cache miss renders the page without storing it.
        return bitmaps.get(index)
            ?: ImageUtils.loadPdfPage(pdfRenderer, densityDpi, index)
    }

    // Updates the state with new Pages to be fetched at new currentIndex
    fun loadMore(newLimitIndex: Int) {
        val newPrefetchRange = getPrefetchRange(newLimitIndex)
        // First evict pages which are out of range
        evictOutsideRange(newPrefetchRange)
        newPrefetchRange.forEach { index ->
            // Load page if it doesn't already exist in the map. Don't load current page or beyond range.
            if (index != newLimitIndex && index in 0 until pdfRenderer.pageCount) {
                // Skips indexes that already have a bitmap, so a page is never rendered twice
                // while it stays in the window.
                if (bitmaps.indexOfKey(index) < 0) {
                    bitmaps.append(index, ImageUtils.loadPdfPage(pdfRenderer, densityDpi, index))
                }
            }
        }
        // Updated last, because eviction above compares against the previous window.
        currentIndex = newLimitIndex
    }

    companion object {
        const val POOL_SIZE = 5
    }
}
