/*
 * Confirms adding the pictures in an ids string to one contest. onCreate reads contestId and ids,
 * builds the term holder and a loading panel over the content, then fetches the contest terms. On
 * success the panel shows the content and one checkbox is built per required term item; on failure
 * it shows an error state whose refresh retries. The confirm button's enabled state follows the
 * required boxes. onConfirmClick ensures login, posts addPhoto2Contest, broadcasts a
 * contest-picture change and finishes. The single request field blocks double submits and is
 * cancelled on destroy.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.term.TermData;
import com.caldebex.fotor.contest.term.TermDataCache;
import com.caldebex.fotor.message.ProgressDialogHolder;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.api.UrlConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片到比赛
 */
public class PicJoinContestConfirmActivity extends BaseActivity {

    /**
     * Enabled or disabled by ServerTermViewHolder whenever a term box changes.
     */
    private View confirmButton;
    /**
     * Shows the dialog while addPhoto2Contest runs.
     */
    private final ProgressDialogHolder messageHelper = new ProgressDialogHolder();

    private ServerTermViewHolder termViewHolder;

    /**
     * contestId is 0 when the intent lacks the extra; ids may be null.
     */
    private int contestId;
    private String ids;

    /**
     * The submit in flight, or null.
     */
    private Request<SimpleModel> request;

    /**
     * Set to state 0 before each load, 1 after the terms arrive and 3 after a failed fetch.
     */
    private LoadingStatusPanel pageStateController;

    /**
     * The fetched terms are wrapped in a new TermData before binding. Because bindTerms compares
     * by reference, every successful load rebuilds the checkboxes.
     */
    private void loadContestTerms() {
        TermDataCache.getInstance().fetchTerm(contestId, new ApiCenter.Callback2<TermData>() {

            @Override
            public void onSuccessed(TermData data) {
                pageStateController.setState(1);
                termViewHolder.bindTerms(new TermData(data));
            }

            @Override
            public void onFailure(String error) {
                pageStateController.setState(3);
            }
        });
    }

    private void setupStateView(FrameLayout rootContainer) {
        // The panel wraps content_layout. Its refresh puts it back into state 0 and fetches again.
        pageStateController = new LoadingStatusPanel(this, findViewById(R.id.content_layout)) {
            @Override
            public void onRefresh() {
                pageStateController.setState(0);
                loadContestTerms();
            }
        };
        // The panel's root is added to the android.R.id.content frame, alongside the inflated
        // layout.
        rootContainer.addView(pageStateController.getRootView());

        pageStateController.setState(0);
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context, int contestId, String ids) {
        Intent intent = new Intent(context, PicJoinContestConfirmActivity.class);
        intent.putExtra("contestId", contestId);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results are passed on with no listener, so a completed login does not resubmit by
        // itself.
        LoginRequirementHelper.checkAccountResult(activity, requestCode, resultCode, data, null);
    }

    public void onConfirmClick(View view) {
        // A submit is already running, so the tap is ignored.
        if (request != null) {
            return;
        }
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                messageHelper.showDialog(activity);
                // The token comes from Session.tryToGetAccessToken, while the auth-error branch
                // reads the token again from the active session.
                request = ApiRequest.addPhoto2Contest(activity, Session.tryToGetAccessToken(), contestId, ids, new ApiCenter.Callback2<SimpleModel>() {

                    @Override
                    public void onSuccessed(SimpleModel resp) {
                        // On success the request is cleared and the dialog closed, then the change
                        // is broadcast and the screen closes.
                        request = null;
                        messageHelper.dismissDialog();
                        PictureChangeReceiver.sendContestPictureChange(activity);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        request = null;
                        messageHelper.dismissDialog();
                        // Auth errors go to session handling. Other errors show the mapped error
                        // string as a toast.
                        if (ResponseCodes.isAuthError(error)) {
                            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
                        } else {
                            int tip = ResponseCodes.getErrorStringId(activity, error);
                            EToast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // contestId defaults to 0 and ids may be null when extras are missing.
        contestId = getIntent().getIntExtra("contestId", 0);
        ids = getIntent().getStringExtra("ids");

        // The layout is inflated separately so the same view can be handed to
        // ServerTermViewHolder, which finds its children in it.
        View contentView = LayoutInflater.from(activity).inflate(com.caldebex.designmobilecn.R.layout.activity_picture_associate_contest_confirm, null, false);
        setContentView(contentView);

        confirmButton = findViewById(com.caldebex.designmobilecn.R.id.btn_confirm);
        termViewHolder = new ServerTermViewHolder(contentView);

        // The panel must exist before loadContestTerms, because both callbacks call setState on
        // it.
        setupStateView((FrameLayout) findViewById(android.R.id.content));

        loadContestTerms();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops a late reply from reaching the destroyed activity.
        if (request != null) {
            request.cancel();
            request = null;
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it can reach the activity, confirmButton and startActivity. It is used as
     * a plain view holder over the inflated page, not inside a RecyclerView adapter.
     */
    public class ServerTermViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private FotorTextView titleView;
        private LinearLayout protocolContainer;
        /**
         * termData is the last bound terms, compared by reference in bindTerms. checkBoxes holds
         * the boxes created for it.
         */
        private TermData termData;
        private List<CheckBox> checkBoxes;
        private FotorTextView protocolView;

        public ServerTermViewHolder(View itemView) {
            super(itemView);
            titleView = (FotorTextView) itemView.findViewById(com.caldebex.designmobilecn.R.id.upload_photo_protocol_title);
            protocolContainer = (LinearLayout) itemView.findViewById(com.caldebex.designmobilecn.R.id.upload_photo_protocol_container);
            protocolView = (FotorTextView) itemView.findViewById(com.caldebex.designmobilecn.R.id.protocol_view);
            protocolView.setMovementMethod(LinkMovementMethod.getInstance());
            // Any link in the protocol text opens the terms-of-service page in WebViewActivity,
            // whatever its tag.
            LinkClickableUtils.setClickableHtml(protocolView, itemView.getContext().getString(com.caldebex.designmobilecn.R.string.upload_picture_protocol_text), new LinkClickableUtils.OnLinkClickListener() {
                @Override
                public void onLinkClick(String tag) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("extra_web_url", UrlConfig.getTermofserviceUrl());
                    startActivity(intent);
                }
            });
        }

        /**
         * Rebuilds the rows only when nothing is bound yet or a different TermData instance
         * arrives; otherwise just records it. The TermData is stored in titleView's tag so
         * onCheckedChanged can write the flags back. Only items whose isRequired() is true get a
         * row, and each row's box ends up checked, because setChecked(true) runs last.
         */
        public void bindTerms(TermData data) {
            if (null == termData || data != termData) {
                final TermData terms = data;
                titleView.setText(terms.getTitle());
                titleView.setTag(terms);

                protocolContainer.removeAllViews();
                checkBoxes = new ArrayList<CheckBox>();
                for (int i = 0, size = terms.getItems().size(); i < size; i++) {
                    final TermData.TermItem item = terms.getItems().get(i);
                    if (item.isRequired()) {
                        View termLayout = LayoutInflater.from(itemView.getContext()).inflate(com.caldebex.designmobilecn.R.layout.upload_terms_of_service_layout, null);
                        CheckBox cb = (CheckBox) termLayout.findViewById(com.caldebex.designmobilecn.R.id.contest_photo_confirm_agreement_cb);
                        // The rows come from one layout, so all boxes share an id. Turning off
                        // state saving keeps Android from restoring one saved checked state onto
                        // every box.
                        cb.setSaveEnabled(false);
                        // The tag holds the Boolean that the two check methods cast back to tell
                        // required boxes from optional ones.
                        cb.setTag(item.isRequired());
                        cb.setText(item.getKey());
                        checkBoxes.add(cb);
                        if (item.isRequired()) {
                            cb.setChecked(terms.isHasCopyright());
                        } else {
                            cb.setChecked(terms.isSellingRight());
                        }
                        cb.setChecked(true);
                        TextView contentView = (FotorTextView) termLayout.findViewById(com.caldebex.designmobilecn.R.id.contest_photo_confirm_agreement_content);
                        // An empty content text hides its view. Otherwise the text is shown as
                        // clickable HTML, with a link handler that does nothing.
                        if (TextUtils.isEmpty(item.getContent())) {
                            contentView.setVisibility(View.GONE);
                        } else {
                            contentView.setMovementMethod(LinkMovementMethod.getInstance());
                            LinkClickableUtils.setClickableHtml(contentView, item.getContent(), new LinkClickableUtils.OnLinkClickListener() {
                                @Override
                                public void onLinkClick(String tag) {
                                }
                            });
                        }
                        protocolContainer.addView(termLayout);
                    }
                }
                // Listeners are attached only after every box is set up, so the initial setChecked
                // calls do not fire onCheckedChanged.
                for (CheckBox cb : checkBoxes) {
                    cb.setOnCheckedChangeListener(this);
                }
            }
            termData = data;
        }

        /**
         * Walks the boxes and returns false at the first unchecked required one. It returns true
         * only when at least one required box exists and all are checked. For example, [checked,
         * unchecked] gives false, [checked] gives true, and an empty list gives false.
         */
        private boolean areRequiredTermsChecked() {
            boolean isCurrentChecked = false;
            for (int i = 0; i < checkBoxes.size(); i++) {
                CheckBox cb = checkBoxes.get(i);
                boolean isRequired = (Boolean) cb.getTag();
                if (isRequired) {
                    isCurrentChecked = cb.isChecked();
                    if (!isCurrentChecked) {
                        return isCurrentChecked;
                    }
                }
            }
            return isCurrentChecked;
        }

        /**
         * Same walk as areRequiredTermsChecked, but over boxes tagged as not required. The boxes
         * built by bindTerms are all tagged true, so this returns false for them.
         */
        private boolean areOptionalTermsChecked() {
            boolean isCurrentChecked = false;
            for (int i = 0; i < checkBoxes.size(); i++) {
                CheckBox cb = checkBoxes.get(i);
                boolean isRequired = (Boolean) cb.getTag();
                if (!isRequired) {
                    isCurrentChecked = cb.isChecked();
                    if (!isCurrentChecked) {
                        return isCurrentChecked;
                    }
                }
            }
            return isCurrentChecked;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both flags are recomputed over every box and written into the bound TermData held in
            // titleView's tag.
            boolean isRequiredChecked = areRequiredTermsChecked();
            boolean isOptionalChecked = areOptionalTermsChecked();
            TermData data = (TermData) titleView.getTag();
            data.setHasCopyright(isRequiredChecked);
            data.setSellingRight(isOptionalChecked);
            // The button follows all the required boxes, not only the box that just changed.
            confirmButton.setEnabled(isRequiredChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }
}
