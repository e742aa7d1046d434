/*
 * Hosts a signature board and returns the saved signature file's path to the caller. start() opens
 * it with request code 1. The board calls onBeforeSave to show a progress dialog, then
 * onSaveResult, which runs a CompressImageTask on the path. When compression reports true, the
 * path goes back under "signature" with RESULT_OK and the screen closes. onCancel stops a running
 * task and finishes.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.content.Intent;
import android.os.Bundle;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.message.ProgressDialogHolder;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.gesturedrawboard.SignBoardLayout;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

public class ModelSignatureActivity extends BaseActivity implements SignBoardLayout.SignBoardListener {

    private FotorAsyncTask loadTask;
    private final ProgressDialogHolder messageHelper = new ProgressDialogHolder();

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, ModelSignatureActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        onBackPressed();
    }

    @Override
    public void onCancel() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.model_signature_layout);
        setTitleWithAnimation(getString(R.string.release_sign_signature));
        ((SignBoardLayout) findViewById(R.id.sign_board)).setSignBoardEventListener(this);
    }

    @Override
    public void onSaveResult(final String signaturePath, boolean isSuccess) {

        // loadTask is kept so that onCancel can cancel it, and it is cleared in the callback once
        // compression ends.
        loadTask = (FotorAsyncTask) new CompressImageTask() {
            @Override
            void onImageCompressed(Boolean result) {
                loadTask = null;
                messageHelper.dismissDialog();
                // On false the dialog closes, but the activity stays open and no result is set.
                if (result) {
                    Intent data = new Intent();
                    data.putExtra("signature", signaturePath);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }.execute(signaturePath);
    }

    @Override
    public void onBeforeSave() {
        messageHelper.showDialog(activity);
    }
}
