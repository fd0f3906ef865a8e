/*
 * Builds LocationRepository instances by forwarding to MapFactory, either from a full set of map
 * options or from a Dimensions2 configuration. createWithDefaults lets a caller fill the last four
 * options from a bit mask and then calls create, which reorders the arguments into the order
 * MapFactory.createMap expects. ceilToInt is a standalone rounding helper with no link to the
 * factory methods.
 */
package app.service;

import app.map.factory.MapFactory;
import app.map.model.MapLayer;
import app.ui.layout.Density;

import java.util.List;

public abstract class ServiceFactory {
    public  static final LocationRepository create(String name,
                                                   TextStyle displayLanguage,
                                                   long sourceTimestampMs,
                                                   Density scrRect,
                                                   MapLayer.Style ProjectorTest,
                                                   List mapMarkers,
                                                   List mapTheme,
                                                   int maxFrameRate,
                                                   boolean useOpenGl) {
        // The arguments are passed in a different order than received: markers, theme, frame rate
        // and the OpenGL flag come before the timestamp, Density and style.
        return MapFactory.createMap(name,displayLanguage,mapMarkers,mapTheme,maxFrameRate,useOpenGl,sourceTimestampMs,scrRect,ProjectorTest);
    }
    // Bits 0x20, 0x40, 0x80 and 0x100 of defaultsMask replace the last four arguments with their defaults.
    public static  LocationRepository createWithDefaults(

                                                             String name, TextStyle displayLanguage, long sourceTimestampMs, Density scrRect,
                                                             MapLayer.Style projection, List mapMarkers,
                                                            List mapTheme, int maxFrameRate, boolean useOpenGl,
                                                             int defaultsMask, Object defaults) {
        // Each bit is tested on its own, so any mix applies; for example a mask of 0xA0 (0x80 plus
        // 0x20) replaces mapMarkers with c60.v_2.m() and sets maxFrameRate to Integer.MAX_VALUE
        // while keeping the given mapTheme and useOpenGl. Bits below 0x20 are not checked here.
        if ((defaultsMask & 0x20) != 0) {
            mapMarkers= c60.v_2.m();

        }

        if ((defaultsMask & 0x40) != 0) {
            mapTheme= c60.v_2.m();
        }

        if ((defaultsMask & 0x80) != 0) {
            // Integer.MAX_VALUE is the default frame rate, so with this bit set the caller's
            // maxFrameRate is ignored.
            maxFrameRate = Integer.MAX_VALUE
            ;
        }

        if ((defaultsMask & 0x100) != 0) {
            useOpenGl = false;
        }


        return create(name,displayLanguage,sourceTimestampMs,scrRect,projection,mapMarkers,mapTheme
                ,maxFrameRate,useOpenGl);
    }
    public  static final LocationRepository createFromConfig(Dimensions2 dimensions,
                                                            long sourceTimestampMs,
                                                            int maxFrameRate,
                                                            boolean useOpenGl) {
        // Reorders the arguments so the timestamp goes last, after the frame rate and OpenGL flag.
        return MapFactory.createFromConfig(dimensions,maxFrameRate,useOpenGl,sourceTimestampMs);
    }
    /**
     * Rounds toward positive infinity before narrowing: 2.1f gives 3 and -2.5f gives -2. Java's
     * narrowing makes NaN give 0 and clamps values beyond the int range to Integer.MAX_VALUE or
     * Integer.MIN_VALUE.
     */
    public static final int ceilToInt(float value) {
        return (int)Math.ceil(value);
    }
}
