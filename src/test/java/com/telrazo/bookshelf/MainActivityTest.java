/*
 * Launches MainActivity under Robolectric and checks the agreement dialog through
 * ShadowAlertDialog, which keeps the most recently created AlertDialog. Each test clicks or
 * presses back, idles the main looper, then inspects the dialog and the "protocol" preferences.
 * The stored "isGone" flag is the only state carried from one launch to the next within a test.
 */
package com.telrazo.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Activity launch() {
        // setup() drives the lifecycle through resume, so onCreate has already shown the dialog
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs queued main-thread messages, such as the dismissal the click triggers,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isGone(Activity activity) {
        // Reads the opt-out flag, which is false when the key was never written.
        return activity.getSharedPreferences("protocol", Context.MODE_PRIVATE).getBoolean("isGone", false);
    }

    @Test
    public void firstLaunchShowsTheDialogWhichBackCannotClose() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("思读服务协议与隐私政策", shadow.getTitle().toString());
        assertTrue(shadow.getMessage().toString().startsWith("更新日期：2019年08月20日\n生效日期：2019年08月20日\n思读（以下简称本应用）"));
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("不再提示", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The dialog must stay up after back, so the test requires it not to be cancelable.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeClosesAndStoresNothing() {
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // Agreeing must not even write false, so the key has to be absent.
        assertFalse(activity.getSharedPreferences("protocol", Context.MODE_PRIVATE).contains("isGone"));
        launch();
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        // A second launch builds a new dialog rather than reusing the first one.
        assertNotSame(dialog, next);
        assertTrue(next.isShowing());
    }

    @Test
    public void optOutStoresTheFlagAndLaterLaunchesShowNothing() {
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertTrue(isGone(activity));
        launch();
        // No newer dialog was created, so the latest one is still the dismissed first dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onDemandShowsAfterOptOutWithAgreeOnly() {
        Activity activity = launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // False requests display on demand, which ignores the stored opt-out.
        ProtocolDialog.showDialog(false, activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The opt-out button is hidden rather than removed, so getButton still returns it.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertTrue(isGone(activity));
    }
}
