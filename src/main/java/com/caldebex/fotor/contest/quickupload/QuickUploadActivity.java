/*
 * Shows the quick-upload contest list for the Uri this activity was started with, and shows upload
 * progress in the action bar. onCreate passes the launching intent's data Uri to a
 * QuickUploadFragment. That fragment starts QuickUploadDetailActivity for request 127 through this
 * activity, and a RESULT_OK there makes this screen open UploadManageActivity and close. The
 * upload icon follows UploadManager's count: it is set on each resume and updated by
 * onStateChanged while this activity is registered as a tracker listener, until onDestroy.
 */
package com.caldebex.fotor.contest.quickupload;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.upload.UploadManageActivity;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadStateListener;
import com.caldebex.fotor.contest.upload.UploadUtils;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuickUploadActivity extends BaseActivity implements View.OnClickListener, UploadStateListener {

    private static final String TAG = QuickUploadActivity.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private FotorImageButton backButton;
    private FotorImageButton uploadButton;
    private Uri contestUri;
    private QuickUploadFragment fragment;

    /**
     * UploadUtils chooses the icon from the pending upload count.
     */
    private void updateUploadIcon(int count) {
        uploadButton.setImageResource(UploadUtils.getStatusIcon(count));
    }

    /**
     * isFromSuccess is true only after a finished quick upload (from onActivityResult) and false
     * when the user taps the upload button.
     */
    private void openUploadManage(boolean isFromSuccess) {
        Intent intent = new Intent(this, UploadManageActivity.class);
        intent.putExtra("extra_contest_upload_retry_key", "quick_upload_enter");
        intent.putExtra("extra_is_from_quick_upload_success", isFromSuccess);
        startActivity(intent);
    }

    /**
     * Only the count is used; the state argument does not change the icon.
     */
    @Override
    public void onStateChanged(int size, int state) {
        updateUploadIcon(size);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 127 is the request code QuickUploadDetailActivity.start uses. The fragment passes its
        // host activity there, so the result arrives here and not in the fragment.
        if (requestCode == 127) {
            if (resultCode == RESULT_OK) {
                LOGGER.verbose("Quick upload contest logic is finish!");
                openUploadManage(true);
                finish();
            } else {
                LOGGER.verbose("Quick upload contest canceled!");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fotor_actionbar_back:
                finish();
                break;
            case R.id.fotor_quick_upload:
                openUploadManage(false);
                break;
        }
        // Tracking runs for every click, including ids the switch does not match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_upload);
        contestUri = getIntent().getData();

        backButton = (FotorImageButton) findViewById(R.id.fotor_actionbar_back);
        backButton.setOnClickListener(this);
        uploadButton = (FotorImageButton) findViewById(R.id.fotor_quick_upload);
        uploadButton.setOnClickListener(this);

        // A fresh start builds a new fragment from the Uri. After recreation the fragment manager
        // may already hold one under the same tag, and that one is reused; a new one is built only
        // if none was restored.
        if (savedInstanceState == null) {
            fragment = QuickUploadFragment.newInstance(contestUri.toString());
        } else {
            fragment = (QuickUploadFragment) getSupportFragmentManager().findFragmentByTag("quickUploadFragment");
            if (fragment == null) {
                fragment = QuickUploadFragment.newInstance(contestUri.toString());
            }
        }

        // Replacing with the fixed tag is what lets the lookup above find the fragment after
        // recreation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.quick_upload_container, fragment, "quickUploadFragment");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        UploadManager.getInstance().removeTrackerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon is set from the current count before registering, so it is right even if no
        // state change follows.
        updateUploadIcon(UploadManager.getInstance().getUploadCount());
        UploadManager.getInstance().addTrackerListener(this);
    }
}
