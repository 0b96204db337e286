/*
 * Shows one decoded barcode, with every field read from the "result" bundle of the launching
 * intent: image, format, type, time, optional metadata and content. The user can copy or share the
 * content, or start an action that depends on the result type: browser, dialer, email app or web
 * search. An interstitial ad loads during creation, and the back key and the toolbar arrow both
 * show it when it is ready. Its close listener then finishes the screen. A Flurry session spans
 * onStart to onStop. Each creation may also count a use and show a rating prompt.
 */
package com.qr.code.reader.scanner.ui;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.zxing.client.result.ParsedResultType;
import com.qr.code.reader.scanner.Constants;
import com.qr.code.reader.scanner.R;
import com.qr.code.reader.scanner.manager.BitmapManager;
import com.qr.code.reader.scanner.utils.SPUtils;
import com.qr.code.reader.scanner.widgets.RatingDialog;
import com.qr.code.reader.scanner.zxing.clipboard.ClipboardInterface;

public class ResultActivity extends AppCompatActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.iv_barcode)
    ImageView mIvBarcode;
    @BindView(R.id.tv_format)
    TextView mTvFormat;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_metadata)
    TextView mTvMetadata;
    @BindView(R.id.tv_contents)
    TextView mTvContents;
    @BindView(R.id.iv_jump)
    ImageView mIvJump;
    @BindView(R.id.btn_jump)
    TextView mBtnJump;
    @BindView(R.id.ad_view)
    AdView mAdView;
    private String mContent;
    private String mPhoneNumber;
    private ParsedResultType mResultType;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Binding must come before initToolBar, initView and initAd, because all three use the
        // bound views.
        ButterKnife.bind(this);
        initToolBar();
        initView(getIntent());
        initAd();

        // The prompt logic runs only until the user has rated. Uses are counted only once a day
        // has passed since the stored install time.
        boolean hasRated = SPUtils.getHasRated(this);
        if (!hasRated){
            long installTime = SPUtils.getInstallTime(this);
            // An unset install time reads as 0, so this check passes at once.
            if ((System.currentTimeMillis() - installTime) > DateUtils.DAY_IN_MILLIS){
                int usedTimes = SPUtils.getUsedTimes(this);
                // The pre-increment stores and tests the new count. For example, a stored 2
                // becomes 3, is saved, and opens the dialog.
                SPUtils.setUsedTimes(this,++usedTimes);
                Log.d("hhh","usedTimes:" + usedTimes);
                // The dialog appears on exactly the 3rd, 10th and 15th counted use and never after
                // that, though counting goes on.
                if (usedTimes == 3 || usedTimes == 10 || usedTimes == 15){
                    RatingDialog dialog = new RatingDialog(this,R.style.DialogStyle);
                    dialog.show();
                }
            }
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.setCaptureUncaughtExceptions(true);
        FlurryAgent.onStartSession(this, Constants.FLURRY_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    private void initView(Intent intent) {
        // The intent must carry a "result" bundle, because every value below is read from it.
        Bundle bundle = intent.getBundleExtra("result");

        String imgPath = bundle.getString("img_path");
        Bitmap barcodeBmp = null;
        if (!TextUtils.isEmpty(imgPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            options.inJustDecodeBounds = false;
            Log.d("hhh",options.outWidth + " " + options.outHeight);

            // The sample size is the height divided by 1920, truncated. A 4000-pixel-high image
            // gives 2, while a 1500-pixel one gives 0, which is raised to 1 so the image is
            // decoded at full size.
            int sampleSize = (int) (options.outHeight / 1920f);
            Log.d("hhh","sampleSize:" + sampleSize);

            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
            barcodeBmp = BitmapFactory.decodeFile(imgPath, options);
        }else {
            // With no image path, the bitmap comes from the shared BitmapManager instance.
            barcodeBmp = BitmapManager.getInstance().getBitmap();
        }

        // The bitmap can be null when the file fails to decode or the manager holds none. The
        // image view is then left unchanged.
        if (barcodeBmp != null) {
            mIvBarcode.setImageBitmap(barcodeBmp);
        }

        String format = bundle.getString("format");
        mTvFormat.setText(getString(R.string.msg_default_format) + ":" + format);

        String type = bundle.getString("type");
        mTvType.setText(getString(R.string.msg_default_type) + ":" + type);

        String time = bundle.getString("time");
        mTvTime.setText(getString(R.string.msg_default_time) + ":" + time);

        String metadata = bundle.getString("meta");
        // The metadata row is made visible only when metadata is non-empty. Otherwise it keeps the
        // visibility set by the layout.
        if (!TextUtils.isEmpty(metadata)) {
            mTvMetadata.setText(getString(R.string.msg_default_meta) + ":" + metadata);
            mTvMetadata.setVisibility(View.VISIBLE);
        }

        mContent = bundle.getString("content");
        mTvContents.setText(mContent);

        mResultType = (ParsedResultType) bundle.getSerializable("result_type");
        // Only URI, TEL, ADDRESSBOOK and EMAIL_ADDRESS restyle the action button. Other types keep
        // the layout's text and icon, and the click handler sends them to a web search.
        switch (mResultType) {
            case URI:
                mTvContents.setTextColor(Color.parseColor("#0992ed"));
                mTvContents.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mBtnJump.setText(R.string.button_open_browser);
                break;
            case TEL:
            case ADDRESSBOOK:
                mIvJump.setImageResource(R.drawable.icon_phone_call);
                mBtnJump.setText(R.string.button_dial);
                break;
            case EMAIL_ADDRESS:
                mBtnJump.setText(R.string.button_email);
                break;
        }

        // This number is used only when an ADDRESSBOOK result is dialled.
        mPhoneNumber = bundle.getString("phone_number");
    }

    private void initAd() {
        // One request object serves both the banner and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constants.AD_UNIT_ID_INTERSTITIAL);
        mInterstitialAd.loadAd(adRequest);
        // Finishing when the ad closes makes showing the ad on back or up still leave the screen
        // afterwards.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @OnClick({R.id.ll_btn_copy_container, R.id.ll_btn_share_container, R.id.ll_btn_jump_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_copy_container:
                FlurryAgent.logEvent("Click copy button");
                // Copy is skipped when there is no content. Share below sends the content as plain
                // text through a chooser.
                if (mContent != null) {
                    ClipboardInterface.setText(mContent, this);
                    Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_btn_share_container:
                FlurryAgent.logEvent("Click share button");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, mContent);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                break;
            case R.id.ll_btn_jump_container:
                FlurryAgent.logEvent("Click jump button");
                // The action follows the result type stored by initView.
                switch (mResultType) {
                    case URI:
                        try {
                            Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW);
                            // The content is opened as a URI. If no app handles ACTION_VIEW, the
                            // ActivityNotFoundException is caught and a toast is shown.
                            Uri uri = Uri.parse(mContent);
                            openBrowserIntent.setData(uri);
                            startActivity(openBrowserIntent);
                        } catch (ActivityNotFoundException e) {
                            //处理没有安装浏览器的情况
                            Toast.makeText(this, R.string.browser_not_found, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case TEL:
                        gotoDialActivity(mContent);
                        break;
                    case ADDRESSBOOK:
                        // Address book results dial the separately passed phone number, not the
                        // full content.
                        gotoDialActivity(mPhoneNumber);
                        break;
                    case EMAIL_ADDRESS:
                        try {
                            // The mailto URI is the content with the prefix added. Any exception
                            // from the start, including a missing email app, ends in a toast.
                            Uri emailUri = Uri.parse("mailto:" + mContent);
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,  emailUri);
                            startActivity(emailIntent);
                        } catch (Exception e) {
                            Toast.makeText(this, R.string.email_app_not_found, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        // Every other result type becomes a web search with the raw content as its
                        // query.
                        Intent openBrowserIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                        openBrowserIntent.putExtra(SearchManager.QUERY, mContent);
                        startActivity(openBrowserIntent);
                        break;
                }

                break;
        }
    }

    private void gotoDialActivity(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This matches onBackPressed: a loaded interstitial is shown and its close
                // listener finishes the screen; otherwise the screen finishes at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // The default back handling runs only when no interstitial is ready.
            super.onBackPressed();
        }
    }
}
