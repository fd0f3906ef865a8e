package com.zendeno.tracking.parcelboxsendreturn.trackingdetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * <p><em>Hilt generated injector for {@link EditReservationBottomSheetDialogFragment}.</em></p>
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EditReservationBottomSheetDialogFragment.class
)
@GeneratedEntryPoint
public interface EditReservationBottomSheetDialogFragment_GeneratedInjector {

    /**
     * <p><em>Hilt generated injector for {@link EditReservationBottomSheetDialogFragment}.</em></p>
     */
    void injectEditReservationBottomSheetDialogFragment(EditReservationBottomSheetDialogFragment fragment
    );

}
