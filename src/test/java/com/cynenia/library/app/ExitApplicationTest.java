/*
 * Checks under Robolectric that exit() on the instance from ExitApplication.getInstance() finishes
 * every activity registered through addActivity: two set-up activities are added, exit runs once,
 * and both must then report isFinishing.
 */
package com.cynenia.library.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitApplicationTest {

    @Test
    public void exitFinishesEveryAddedActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ExitApplication.getInstance().addActivity(first);
        ExitApplication.getInstance().addActivity(second);

        ExitApplication.getInstance().exit();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
