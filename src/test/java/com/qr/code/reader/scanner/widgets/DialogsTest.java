/*
 * Tests three dialogs with a bare set-up Activity as context: DecodingDialog's window setup and
 * cancel rules, OpenCameraFailedDialog's message and OK button, and PermissionRequestDialog's text
 * per request code and its two buttons. Buttons are pressed through ResultActivityTest.click so
 * that ButterKnife's click guard has been reset first; content reads the tv_content text the two
 * message dialogs share.
 */
package com.qr.code.reader.scanner.widgets;

import static com.qr.code.reader.scanner.ui.ResultActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.Window;
import android.widget.TextView;

import com.qr.code.reader.scanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void decodingDialogIsUntitledAndIgnoresOutsideTouches() {
        DecodingDialog dialog = new DecodingDialog(activity);
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(R.drawable.bg_decoding_dialog,
                shadowOf(dialog.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        // Back may still cancel it, but a touch outside it cannot; OpenCameraFailedDialog below
        // allows neither.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertTrue(shadowOf(dialog).isCancelable());
    }

    @Test
    public void openCameraFailedDialogClosesOnlyByOk() {
        OpenCameraFailedDialog dialog = new OpenCameraFailedDialog(activity);
        dialog.show();
        assertEquals(activity.getString(R.string.open_camera_failed), content(dialog));
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionRequestDialogNamesThePermissionAndOpensTheAppSettings() {
        String path = ":" + activity.getString(R.string.permission_request_path);
        String start = activity.getString(R.string.permission_request_content);
        // Expected text is the common start, the permission's name, then ':' and the settings
        // path; code 7 matches neither constant, so the name part is left out. The text is set in
        // the constructor, as it is read without show().
        assertEquals(start + activity.getString(R.string.permission_request_camera) + path,
                content(new PermissionRequestDialog(activity, PermissionRequestDialog.REQUEST_CAMERA_PERMISSION)));
        assertEquals(start + activity.getString(R.string.permission_request_storage) + path,
                content(new PermissionRequestDialog(activity, PermissionRequestDialog.REQUEST_STORAGE_PERMISSION)));
        assertEquals(start + path, content(new PermissionRequestDialog(activity, 7)));

        PermissionRequestDialog dialog = new PermissionRequestDialog(activity, 0);
        dialog.show();
        click(dialog.findViewById(R.id.btn_goto_setting));
        assertFalse(dialog.isShowing());
        // Going to settings dismisses the dialog and starts the app-details settings screen for
        // this package, given as a package: URI.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + activity.getPackageName(),
                intent.getAction() + " " + intent.getDataString());

        // The dismissed dialog is shown again to check that cancel hides it too.
        dialog.show();
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
    }
}
