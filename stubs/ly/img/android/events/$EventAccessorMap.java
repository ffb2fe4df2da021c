/*
 * Stand-in for the photo-editor SDK's events module map (the SDK is not served): the map of event
 * classes to their accessors that every module of the SDK shares.
 */
package ly.img.android.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = new HashMap<>();
}
