package com.qr.code.reader.scanner.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.code.reader.scanner.R;

/**
 * Shows a dialog that cannot be cancelled, saying which permission the app lacks and where to
 * grant it. It offers to open this app's system settings page or to simply close.
 */
public class PermissionRequestDialog extends Dialog {

    /**
     * These codes pick the permission-specific sentence. Any other value leaves only the base text
     * and the path.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 0;
    public static final int REQUEST_STORAGE_PERMISSION = 1;

    @BindView(R.id.tv_content)
    TextView mTvContent;
    private String mContent;

    public PermissionRequestDialog(@NonNull Context context, int permissionCode) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_permission_request_dialog);
        setContentView(R.layout.dialog_permission_request);
        ButterKnife.bind(this);
        setCancelable(false);
        initContentText(permissionCode);
    }

    private void initContentText(int permissionCode) {
        mContent = getContext().getString(R.string.permission_request_content);
        switch (permissionCode) {
            case REQUEST_CAMERA_PERMISSION:
                mContent += getContext().getString(R.string.permission_request_camera);
                break;
            case REQUEST_STORAGE_PERMISSION:
                mContent += getContext().getString(R.string.permission_request_storage);
                break;
        }
        // For the camera code, the text is the base string, then the camera string, then ":" and
        // the settings path string.
        mContent += ":" + getContext().getString(R.string.permission_request_path);
        mTvContent.setText(mContent);
    }

    @OnClick({R.id.btn_goto_setting, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_goto_setting:
                // Settings opens first, and then the dialog dismisses itself.
                gotoSettingActivity();
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void gotoSettingActivity() {
        Intent intent = new Intent();
        // NEW_TASK lets startActivity succeed even when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from this app's package name points the settings screen at this
        // app's own details page.
        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        getContext().startActivity(intent);
    }
}
