/*
 * Stand-in for a photo-editor SDK module's event accessor map (the SDK is not served). The module
 * adds its accessors to the shared map of ly.img.android.events when it loads; this stand-in has
 * no events, so it records only its own class there.
 */
package ly.img.android.pesdk.ui.focus.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;

    static {
        classAccessorsMap.put($EventAccessorMap.class, $EventAccessorMap.class);
    }
}
