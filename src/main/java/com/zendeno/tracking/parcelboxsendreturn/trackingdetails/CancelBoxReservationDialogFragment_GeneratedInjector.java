package com.zendeno.tracking.parcelboxsendreturn.trackingdetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * <p><em>Hilt generated injector for {@link CancelBoxReservationDialogFragment}.</em></p>
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CancelBoxReservationDialogFragment.class
)
@GeneratedEntryPoint
public interface CancelBoxReservationDialogFragment_GeneratedInjector {

    /**
     * <p><em>Hilt generated injector for {@link CancelBoxReservationDialogFragment}.</em></p>
     */
    void injectCancelBoxReservationDialogFragment(CancelBoxReservationDialogFragment fragment
    );

}
