/*
 * Checks that loading this module's $EventAccessorMap leaves its classAccessorsMap as the very
 * same map instance the image library's class holds.
 */
package com.syvavia.eko.events;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventAccessorMapTest {
    @Test
    public void loadingInitialisesEveryModuleMap() {
        assertSame(ly.img.android.events.$EventAccessorMap.classAccessorsMap, $EventAccessorMap.classAccessorsMap);
    }
}
