/*
 * Checks that requestXXPermission asks for the camera permission through the activity and runs its
 * callback once the grant arrives. Robolectric records the request as an activity started for a
 * result. The test then grants the permission and feeds back a granted result, idling the main
 * looper after each step.
 */
package com.cydevia.app.pho.ui.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/** requestXXPermission asks the platform, and runs the job once the permission is granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubsUiPermissionTest {

    @Test
    public void grantedPermissionRunsTheJob() {
        // A plain Activity is enough; the config swaps in the base Application, so none of the
        // app's own startup runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array lets the callback record that it ran.
        final boolean[] ran = {false};
        RequestPermissionUtilKt.requestXXPermission(activity, new String[]{Manifest.permission.CAMERA},
                "camera", () -> {
                    ran[0] = true;
                    return Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idle();

        // The request is read back as the started intent, and its permission names must be exactly
        // the one asked for.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, names);

        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        // The result carries the names and a grant for each, in the form the platform's permission
        // request returns.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }
}
