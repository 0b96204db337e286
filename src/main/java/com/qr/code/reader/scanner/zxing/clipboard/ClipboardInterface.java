/*
 * A static-only helper with a private constructor: setText replaces the primary clip with an
 * unlabeled plain-text clip, reaching the clipboard service through the caller's Context.
 */
package com.qr.code.reader.scanner.zxing.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardInterface {

    private ClipboardInterface() {
    }

    /**
     * Puts the text on the system clipboard as plain text.
     */
    public static void setText(CharSequence text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
