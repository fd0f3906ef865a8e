/*
 * An empty view contract, because the presenter sends nothing back to the fragment.
 */
package com.zendeno.tracking.search.directionpicker.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface ElleDorDirectionPickerView : PresenterView {
}
