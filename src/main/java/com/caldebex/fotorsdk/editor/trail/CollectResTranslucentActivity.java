/*
 * Activity that reads a feature-type ordinal and a resource item id from its intent, builds a
 * CollectTask through TrailFactoryProvider and asks that task's TrailOperator to load the
 * resource. onCreate finishes at once when the extras are unusable, and shows a toast before
 * finishing when the operator reports the item already downloaded. TrailDownloadDialogs shows
 * progress and failure, and its callback finishes on cancel or reruns collect on retry. On
 * success, removeTrail is called for the item and a success toast is shown before finishing.
 * onDestroy releases the operator.
 */
package com.caldebex.fotorsdk.editor.trail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.trail.entity.TitleProvider;
import com.caldebex.fotorsdk.editor.trail.factory.TrailFactory;
import com.caldebex.fotorsdk.editor.trail.factory.TrailFactoryProvider;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;
import com.caldebex.fotorsdk.editor.trail.operators.TrailOperator;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

public class CollectResTranslucentActivity extends FotorBaseActivity {
    private static final String EXTRA_TYPE_ORDINAL = "extra_type_ordinal";
    private static final String EXTRA_RES_ITEM_ID = "extra_res_item_id";

    private CollectTask collectTask;
    private TrailDownloadDialogs resultHelper;

    /**
     * Shared by the dialogs that resultHelper shows: both cancel paths close the activity, and
     * retry reuses the same collectTask, so collectTask must be assigned before resultHelper is
     * built, as onCreate does.
     */
    private TrailDownloadDialogs.DownloadCallback collectCallback = new TrailDownloadDialogs.DownloadCallback() {
        @Override
        public void onCancelled() {
            finish();
        }

        @Override
        public void onDownloadCanceled() {
            finish();
        }

        @Override
        public void onRetryDownload() {
            //重新下载
            collectTask.collect();
        }
    };

    /**
     * The feature type is sent as its ordinal so that createCollectTask can map it back through
     * TrailFeatureType.values(); the receiver rejects a negative id.
     */
    public static Intent createIntent(Context context, TrailFeatureType featureType, int emojiId) {
        Intent intent = new Intent(context, CollectResTranslucentActivity.class);
        intent.putExtra(EXTRA_TYPE_ORDINAL, featureType.ordinal());
        intent.putExtra(EXTRA_RES_ITEM_ID, emojiId);
        return intent;
    }


    /**
     * Binds one operator, created once from the factory, to one resource id. collect may run more
     * than once against that operator, for example on retry, until cancel releases it.
     */
    private class CollectTask<T extends TitleProvider> {
        private final TrailOperator<T> operator;
        private final int resItemId;
        private final TrailFeatureType featureType;

        <F extends TrailFactory<T>> CollectTask(@NonNull F factory, @NonNull int resItemId, @NonNull TrailFeatureType featureType) {
            this.operator = factory.createOperator();
            this.resItemId = resItemId;
            this.featureType = featureType;
        }

        void collect() {
            operator.loadTrail(resItemId, new TrailOperator.TrailOperatorCallback<T>() {
                @Override
                public void onStart() {
                    resultHelper.showProgress();
                }

                @Override
                public void onSuccess(T result) {
                    resultHelper.dismissProgress();
                    // Runs after the progress dialog is dismissed. The trail entry for this id is
                    // removed, then the success toast is shown and the activity closes.
                    operator.removeTrail(resItemId);
                    showMessageAndFinish(R.string.fotor_trial_collect_res_success);
                }

                @Override
                public void onFailure(String errorMsg) {
                    resultHelper.dismissProgress();
                    // The activity stays open here. The failed dialog reports back through
                    // collectCallback, whose retry calls collect again and whose cancel finishes.
                    resultHelper.showDownloadFailedDialog();

                }
            });
        }


        void cancel() {
            operator.release();
        }

        int getResItemId() {
            return resItemId;
        }

        public TrailOperator<T> getOperator() {
            return operator;
        }

        TrailFeatureType getFeatureType() {
            return featureType;
        }
    }

    /**
     * Returns null when the intent is null, when either extra is missing, when the id is negative
     * (this also catches the -1 default) or when the provider gives no factory for the type;
     * onCreate finishes on null. Example: ordinal 0 with id 5 yields a task for values()[0] and
     * item 5.
     */
    private CollectTask createCollectTask(Intent intent) {
        CollectTask task = null;
        if (null != intent && intent.hasExtra(EXTRA_TYPE_ORDINAL) && intent.hasExtra(EXTRA_RES_ITEM_ID)) {
            TrailFeatureType featureType = TrailFeatureType.values()[intent.getIntExtra(EXTRA_TYPE_ORDINAL, 0)];
            int resItemId = intent.getIntExtra(EXTRA_RES_ITEM_ID, -1);
            if (resItemId < 0) {
                return task;
            }
            TrailFactory factory = TrailFactoryProvider.createFactory(this, featureType);
            if (null != factory) {
                task = new CollectTask(factory, resItemId, featureType);
            }
        }
        return task;
    }

    /**
     * 结束Activity
     */
    private void showMessageAndFinish(int msgResId) {
        EToast.makeText(getBaseContext(), msgResId, Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectTask = createCollectTask(getIntent());
        if (null == collectTask) {
            finish();
            return;
        }
        int resItemId = collectTask.getResItemId();
        resultHelper = new TrailDownloadDialogs(this, getSupportFragmentManager(), collectTask.getFeatureType(), resItemId, collectCallback);
        // The check runs after resultHelper is built but before any load, so an item that is
        // already collected starts no download.
        if (collectTask.getOperator().isDownloaded(resItemId)) {
            //已经收藏过
            showMessageAndFinish(R.string.fotor_trail_has_collect_effect);
            return;
        }

        collectTask.collect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // collectTask is null when onCreate finished early because the intent was unusable.
        if (null != collectTask) {
            collectTask.cancel();
        }
    }

}
