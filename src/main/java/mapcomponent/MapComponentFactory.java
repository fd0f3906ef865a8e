/*
 * Passes context and config to MapComponentModule.Companion.provideMapComponent, hands the result
 * to x50.d_2.d, and casts what comes back to ChatFactory.
 */
package mapcomponent;

import android.content.Context;

import app.chat.support.ChatFactory;

public abstract class MapComponentFactory implements x50.e_2 {

    public static ChatFactory provideMapComponent(Context context, MapComponentConfig config) {
        return (ChatFactory) x50.d_2.d(MapComponentModule.Companion.provideMapComponent(context, config));
    }
}
