/*
 * Builds the dialog from its layout in the constructor and lets ButterKnife route both buttons to
 * one click handler, which tells them apart by view id; only the rate branch writes to SPUtils,
 * and it does so after trying to launch the store intent.
 */
package com.qr.code.reader.scanner.widgets;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.code.reader.scanner.R;
import com.qr.code.reader.scanner.utils.SPUtils;

/**
 * Asks for a rating: rate opens this app's store page and stops the prompt for good; later only
 * closes.
 */
public class RatingDialog extends Dialog {

    public RatingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rating);
        // Must follow setContentView, since binding looks up btn_rate and btn_later in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_rate, R.id.btn_later})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_rate:
                gotoMarket();
                SPUtils.setHasRated(getContext(), true);
                dismiss();
                break;
            case R.id.btn_later:
                dismiss();
                break;
        }
    }

    private void gotoMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getContext().getPackageName()));
        // The dialog's context need not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: the rating is still stored, so the prompt stops.
        }
    }
}
