package com.zendeno.tracking.parcelboxsendreturn.sydatix;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * <p><em>Hilt generated injector for {@link CancelReservationActivity}.</em></p>
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CancelReservationActivity.class
)
@GeneratedEntryPoint
public interface CancelReservationActivity_GeneratedInjector {

    /**
     * <p><em>Hilt generated injector for {@link CancelReservationActivity}.</em></p>
     */
    void injectCancelReservationActivity(CancelReservationActivity activity);

}
