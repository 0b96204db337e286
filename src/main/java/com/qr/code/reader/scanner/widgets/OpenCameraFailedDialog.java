/*
 * Shows a titleless dialog with the open_camera_failed message that cannot be cancelled with back.
 * Its OK button is the only way to dismiss it.
 */
package com.qr.code.reader.scanner.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.code.reader.scanner.R;

public class OpenCameraFailedDialog extends Dialog {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    private String mContent;

    public OpenCameraFailedDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_permission_request_dialog);
        setContentView(R.layout.dialog_open_camera_failed);
        // Binding must come before initContentText, because that method writes into mTvContent.
        ButterKnife.bind(this);
        // Because the dialog cannot be cancelled, back and outside touches do nothing, and
        // dismissal relies on the OK handler below.
        setCancelable(false);
        initContentText();
    }

    /**
     * The text is read from resources through the dialog's own context, so it follows that
     * context's locale.
     */
    private void initContentText() {
        mContent = getContext().getString(R.string.open_camera_failed);
        mTvContent.setText(mContent);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
        }
    }
}
