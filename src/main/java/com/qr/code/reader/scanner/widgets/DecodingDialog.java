/*
 * Builds a titleless dialog showing the dialog_decoding layout on a custom background. It cannot
 * be dismissed by touching outside it, but back still cancels it.
 */
package com.qr.code.reader.scanner.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import com.qr.code.reader.scanner.R;

public class DecodingDialog extends Dialog {
    public DecodingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_decoding_dialog);
        setContentView(R.layout.dialog_decoding);
        setCanceledOnTouchOutside(false);
    }
}
