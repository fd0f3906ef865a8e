package com.zendeno.tracking.parcelboxsendreturn.reservation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * <p><em>Hilt injector for {@link ReservationActivity}</em>, in the shape of the checked-in
 * *_GeneratedInjector files (none was checked in for this activity); ReservationBaseActivity casts
 * the activity component to it.</p>
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ReservationActivity.class
)
@GeneratedEntryPoint
public interface ReservationActivity_GeneratedInjector {

    void injectReservationActivity(ReservationActivity activity);

}
