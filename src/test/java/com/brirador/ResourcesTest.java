/*
 * Checks under Robolectric that the app module's app_name and the common module's app_name resolve
 * to the same text in the test application.
 */
package com.brirador;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesReachEveryModuleR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.brirador.app.R.string.app_name),
                context.getString(com.brirador.common.R.string.app_name));
    }
}
