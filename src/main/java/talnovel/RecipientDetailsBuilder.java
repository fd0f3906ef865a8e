/*
 * Builder seeded with RecipientDetails' default instance, whose setItem forwards item writes to
 * RecipientDetails.setItem.
 */
package talnovel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class RecipientDetailsBuilder extends k2_2 implements s3_2 {

    RecipientDetailsBuilder(BookingResult bookingResult) {
        super(RecipientDetails.DEFAULT_INSTANCE);
    }

    public final RecipientDetailsBuilder setItem(int index, ApiResultKt item) {
        // k() runs before the write, the cast assumes y holds a RecipientDetails, and returning
        // this lets calls chain.
        k();
        RecipientDetails.setItem((RecipientDetails) y, index, item);
        return this;
    }
}
