/*
 * Reads the screen's inputs from system properties, runs ResultActivity to the visible state, then
 * walks its view tree depth-first, printing each visible text and bitmap size in layout order.
 * Missing properties become null extras, and result_type falls back to TEXT.
 */
package com.qr.code.reader.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResultType;
import com.qr.code.reader.scanner.manager.BitmapManager;
import com.qr.code.reader.scanner.ui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: surefire runs it only when named. Launches ResultActivity under
 * Robolectric with a "result" bundle made from -D properties and prints what the screen shows:
 * mvn test -Dtest=Start -Dcontent=https://example.com -Dresult_type=URI
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void show() {
        Bundle bundle = new Bundle();
        // putString stores null for each key not given with -D, and getString then returns null
        // just as for a key that was never put.
        for (String key : new String[]{"img_path", "format", "type", "time", "meta", "content", "phone_number"}) {
            bundle.putString(key, System.getProperty(key));
        }
        // valueOf needs the exact constant name, such as URI or TEL; any other name throws
        // IllegalArgumentException and ends the run.
        bundle.putSerializable("result_type", ParsedResultType.valueOf(System.getProperty("result_type", "TEXT")));
        if (System.getProperty("img_path") == null) {
            // A blank frame, as the scanning side hands over when it keeps no image file.
            BitmapManager.getInstance().setBitmap(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("result", bundle);
        // setup() drives create, start, post-create, resume and visible, so the views are filled
        // in before printing.
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, so only what is on
        // screen prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            // Only bitmap drawables are reported, by size; with no img_path the blank frame set
            // above prints as [image 320x240].
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            System.out.println("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
