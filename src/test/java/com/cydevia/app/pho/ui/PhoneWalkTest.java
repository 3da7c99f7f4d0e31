package com.cydevia.app.pho.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The walk from the start by touch on a phone of 360 by 740 dp (steps/walk.steps, or -Dwalk=FILE): each
 * tapped control is reached by the finger, and so is each control shown on the screens on the way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {

    @Test
    public void everyControlOnTheWayIsReachedByTouch() throws Exception {
        AppStart start = new AppStart();
        start.audit = true;
        start.walk(System.getProperty("walk", "steps/walk.steps"));
        assertEquals(Collections.emptyList(), start.faults);
    }
}
