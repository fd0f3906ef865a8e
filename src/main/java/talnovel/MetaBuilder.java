/*
 * Builder seeded with MetaInfo's shared default instance; MetaInfo.G creates one with a null
 * argument.
 */
package talnovel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class MetaBuilder extends k2_2 implements s3_2 {

    MetaBuilder(BookingResult bookingResult) {
        super(MetaInfo.DEFAULT_INSTANCE);
    }
}
