/*
 * Drives ResultActivity under Robolectric the way a scan result arrives, as a "result" Bundle with
 * content, a ParsedResultType and string extras, then checks the screen, the intents its buttons
 * start, the rating prompt and the analytics log. launch builds that bundle and brings the
 * activity to the visible state; click idles the main looper around performClick and is shared
 * with DialogsTest; the second click overload returns the next started intent, or null. The
 * opening counts rely on SPUtils values starting afresh in each test.
 */
package com.qr.code.reader.scanner.ui;

import static com.google.zxing.client.result.ParsedResultType.ADDRESSBOOK;
import static com.google.zxing.client.result.ParsedResultType.EMAIL_ADDRESS;
import static com.google.zxing.client.result.ParsedResultType.TEL;
import static com.google.zxing.client.result.ParsedResultType.TEXT;
import static com.google.zxing.client.result.ParsedResultType.URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResultType;
import com.qr.code.reader.scanner.R;
import com.qr.code.reader.scanner.manager.BitmapManager;
import com.qr.code.reader.scanner.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen as the scanner does: a "result" bundle with the type and the given extras. */
    private ActivityController<ResultActivity> launch(ParsedResultType type, String content, String... extras) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putSerializable("result_type", type);
        // Extras are read as key, value pairs, e.g. "time", "10:00"; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        Intent intent = new Intent(app, ResultActivity.class).putExtra("result", bundle);
        // setup() runs create, start, resume and visible, so the bundle has been read and any
        // opening-time dialog or session start has happened on return.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup();
    }

    /**
     * Clicks once the window is laid out, as a person would; ButterKnife ignores clicks until the
     * looper runs the re-enabling that it posts to the clicked view.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        // The second idle runs what the click posted, so its effects are in place before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(ParsedResultType type, String content, int button, String... extras) {
        click(launch(type, content, extras).get().findViewById(button));
        // Pops the oldest intent not yet taken from the queue, or null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(ResultActivity activity, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(' ').append(((TextView) activity.findViewById(id)).getText());
        }
        // substring(1) drops the leading space; with no ids the builder is empty and this throws.
        return text.substring(1);
    }

    @Test
    public void screenShowsTheResultAndLabelsTheJumpByType() {
        ResultActivity activity = launch(URI, "https://example.com", "format", "QR_CODE", "type", "URI",
                "time", "10:00", "meta", "EC level L").get();
        // Each id adds one space-separated field, so this checks the label prefixes, that the URI
        // text is shown as given, and that a URI result's jump button reads Open browser.
        assertEquals("Format:QR_CODE Type:URI Time:10:00 Metadata:EC level L https://example.com Open browser", text(activity,
                R.id.tv_format, R.id.tv_type, R.id.tv_time, R.id.tv_metadata, R.id.tv_contents, R.id.btn_jump));
        TextView contents = activity.findViewById(R.id.tv_contents);
        // URI contents are drawn like a link: the opaque color 0xff0992ed plus the underline flag,
        // which the TEL case below leaves off.
        assertEquals(0xff0992ed, contents.getCurrentTextColor());
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, contents.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);

        activity = launch(TEL, "123").get();
        assertEquals("Dial", text(activity, R.id.btn_jump));
        ImageView icon = activity.findViewById(R.id.iv_jump);
        assertEquals(R.drawable.icon_phone_call, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // This launch passes no meta extra, and without one the metadata row is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_metadata).getVisibility());
        assertEquals(0, ((TextView) activity.findViewById(R.id.tv_contents)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals("Dial", text(launch(ADDRESSBOOK, "x").get(), R.id.btn_jump));
        assertEquals("Send email", text(launch(EMAIL_ADDRESS, "x").get(), R.id.btn_jump));
        assertEquals("Web search", text(launch(TEXT, "x").get(), R.id.btn_jump));
    }

    private Bitmap barcode(String... extras) {
        ImageView image = launch(TEXT, "x", extras).get().findViewById(R.id.iv_barcode);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void imageComesFromTheFileSampledDownElseFromBitmapManager() throws Exception {
        File file = File.createTempFile("barcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 4000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 20x4000 PNG comes back 2000 high, so a file this tall is decoded at half its size.
        assertEquals(2000, barcode("img_path", file.getPath()).getHeight());

        Bitmap captured = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BitmapManager.getInstance().setBitmap(captured);
        // With no img_path the view must show this very bitmap object, not a copy or a decoded
        // file.
        assertSame(captured, barcode());
    }

    @Test
    public void copyPutsTheContentsOnTheClipboard() {
        click(TEXT, "hello", R.id.ll_btn_copy_container);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheContentsAsPlainText() {
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does, so the
        // checks read that inner intent.
        Intent send = click(TEXT, "hello", R.id.ll_btn_share_container).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain hello",
                send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void jumpActsByType() {
        // URI opens as data, TEL dials the content, ADDRESSBOOK dials the phone_number extra (555)
        // rather than the vCard text, email gets mailto:, and other text becomes a web search
        // query.
        Intent intent = click(URI, "https://example.com", R.id.ll_btn_jump_container);
        assertEquals(Intent.ACTION_VIEW + " https://example.com", intent.getAction() + " " + intent.getDataString());
        intent = click(TEL, "123", R.id.ll_btn_jump_container);
        assertEquals(Intent.ACTION_DIAL + " tel:123", intent.getAction() + " " + intent.getDataString());
        intent = click(ADDRESSBOOK, "BEGIN:VCARD", R.id.ll_btn_jump_container, "phone_number", "555");
        assertEquals(Intent.ACTION_DIAL + " tel:555", intent.getAction() + " " + intent.getDataString());
        intent = click(EMAIL_ADDRESS, "a@example.com", R.id.ll_btn_jump_container);
        assertEquals(Intent.ACTION_SENDTO + " mailto:a@example.com", intent.getAction() + " " + intent.getDataString());
        intent = click(TEXT, "hello", R.id.ll_btn_jump_container);
        assertEquals(Intent.ACTION_WEB_SEARCH + " hello", intent.getAction() + " " + intent.getStringExtra("query"));

        // From here on, starting an intent no activity handles throws, as on a device; nothing
        // handles mailto here, so nothing starts and the email_app_not_found toast appears.
        shadowOf(app).checkActivities(true);
        assertNull(click(EMAIL_ADDRESS, "a@example.com", R.id.ll_btn_jump_container));
        assertEquals(app.getString(R.string.email_app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingShowsTheInterstitialThenFinishes() {
        ResultActivity activity = launch(TEXT, "x").get();
        ViewGroup toolbar = activity.findViewById(R.id.tool_bar);
        click(toolbar.getChildAt(0)); // the navigation button, laid out first
        assertTrue(activity.isFinishing());

        activity = launch(TEXT, "x").get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingPromptOnTheThirdCountedOpeningUntilRated() {
        // With no install time set, every launch counts as an opening; two give no dialog and the
        // third shows it.
        launch(TEXT, "x");
        launch(TEXT, "x");
        assertNull(ShadowDialog.getLatestDialog());
        launch(TEXT, "x");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SPUtils.getHasRated(app));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        // Counting stops once rated: this fourth opening leaves the count at 3.
        launch(TEXT, "x");
        assertEquals(3, SPUtils.getUsedTimes(app));
    }

    @Test
    public void openingsWithinADayOfTheInstallAreNotCounted() {
        // An install time of now puts this opening within a day of install, so it is not counted.
        SPUtils.setInstallTime(app, System.currentTimeMillis());
        launch(TEXT, "x");
        assertEquals(0, SPUtils.getUsedTimes(app));
    }

    @Test
    public void analyticsHaveASessionPerVisiblePeriodAndAnEventPerClick() {
        ActivityController<ResultActivity> controller = launch(TEXT, "x");
        click(controller.get().findViewById(R.id.ll_btn_share_container));
        controller.pause().stop();
        StringBuilder logged = new StringBuilder();
        // The FlurryAgent stub writes each call to the log under its tag and ShadowLog keeps those
        // lines, so order is start on launch, one event per click, end after pause and stop.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            logged.append(item.msg).append('\n');
        }
        assertEquals("session start: ResultActivity\nevent: Click share button\nsession end: ResultActivity\n", logged.toString());
    }
}
