package com.syvavia.eko.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventAccessorMapTest {
    @Test
    public void loadingInitialisesEveryModuleMap() {
        Map<Class<?>, Class<?>> shared = ly.img.android.events.$EventAccessorMap.classAccessorsMap;
        assertSame(shared, $EventAccessorMap.classAccessorsMap);
        assertEquals(15, shared.size());
        for (Class<?> module : shared.keySet()) {
            assertTrue(module.getName().startsWith("ly.img.android.pesdk."));
        }
    }
}
