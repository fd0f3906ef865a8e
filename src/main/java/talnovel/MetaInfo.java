/*
 * Holds a string and a list around one shared default instance created at class load. G answers
 * numbered requests with a marker byte, the p2_2.u result, fresh instances, a builder or that
 * default.
 */
package talnovel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w2_2;

public final class MetaInfo extends p2_2 implements s3_2 {

    static final MetaInfo DEFAULT_INSTANCE;
    private int bitField0;
    private String value;
    private w2_2 values;

    private MetaInfo() {
        value = "";
        values = p2_2.r();
    }

    @Override
    protected final Object G(int method, Object arg1, Object o2) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] args = new Object[]{"", "", "", MetaValue.class};
                return p2_2.u(DEFAULT_INSTANCE, "", args);
            }
            case 3: {
                return new MetaInfo();
            }
            case 4: {
                return new MetaBuilder((BookingResult) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    static  {
        // Built once at class load; G case 5 and MetaBuilder's superclass both receive this
        // instance.
        MetaInfo MetaInfo = new MetaInfo();
        DEFAULT_INSTANCE = MetaInfo;
        p2_2.x(MetaInfo.class, MetaInfo);
    }
}
