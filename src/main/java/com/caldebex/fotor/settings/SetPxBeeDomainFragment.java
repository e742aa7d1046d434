/*
 * Lets the user edit a domain suffix shown after a fixed prefix, with a live preview and
 * validation before the value is handed to the host. The host activity, if it implements
 * DomainActionListener, is captured in onAttach. It receives the validated text through
 * saveDomain, which runs from the save button or the keyboard's done action. inputText is the
 * shared state: onCreate seeds it from saved state or arguments, and the text watcher keeps it
 * current. onResume writes it back into the edit field, which fires the watcher and so sets the
 * preview and the button state.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.picturemarket.audit.SimpleTextWatcher;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SetPxBeeDomainFragment extends Fragment implements View.OnClickListener {

    private FotorEditText domainNameEdit;
    private FotorTextView errorTextView;

    private DomainActionListener saveListener;
    private String defaultDescription;
    private String domainPrefix;
    private String inputText;

    private FotorTextView defaultDomainView;
    private FotorTextButton saveButton;

    /**
     * Stores domainName as the preview prefix and inputText as the initial field text; onCreate
     * reads both back under the same keys and falls back to defaults when either is absent.
     */
    public static SetPxBeeDomainFragment newInstance(String domainName, String inputText) {
        Bundle args = new Bundle();
        args.putString("domain_name", domainName);
        args.putString("unique_uri", inputText);

        SetPxBeeDomainFragment fragment = new SetPxBeeDomainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Verifies the raw, untrimmed field text. A valid name goes only to the attached listener and
     * is dropped if none is attached; an invalid one shows the verifier's message under the field.
     */
    private void saveDomain() {
        final String inputName = domainNameEdit.getText().toString();
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyDomainName(result, inputName);
        if (result.valid) {
            if (saveListener != null) {
                saveListener.onDomainUpdated(inputName);
            }
        } else {
            errorTextView.setText(result.message);
        }
    }

    /**
     * Builds prefix + content and colors only the content part. Example: prefix "ab/" and content
     * "xy" give "ab/xy", start 3 and end 5, so characters 3 and 4 are colored. An empty content
     * gives indexOf 0 and end 0, so no span is set and the prefix shows uncolored.
     */
    private void showDomainPreview(String content) {
        String show = domainPrefix + content;
        int start = show.indexOf(content);
        int end = start + content.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(show);
        if (end > start) {
            builder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.fotor_controlNormal_light, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        defaultDomainView.setText(builder);
    }

    /**
     * Must run after onCreate, because the first preview uses domainPrefix and inputText set
     * there.
     */
    private void initViews(View view) {
        defaultDomainView = view.findViewById(R.id.default_domain_tv);
        showDomainPreview(inputText);

        domainNameEdit = view.findViewById(R.id.domain_name_view);
        // Done on the keyboard saves the same way as the button; returning false leaves the event
        // unconsumed, so the default editor handling still runs.
        domainNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveDomain();
                }
                return false;
            }
        });
        // The watcher uses errorTextView and saveButton, which are assigned further down. It only
        // fires on a text change, and the first change happens in onResume after initViews has
        // finished.
        domainNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputText = domainNameEdit.getText().toString();
                // An empty field falls back to the default description for both preview and hint
                // and disables saving; any edit also clears a previous validation error.
                if (TextUtils.isEmpty(inputText)) {
                    showDomainPreview(defaultDescription);
                    domainNameEdit.setHint(defaultDescription);
                    saveButton.setEnabled(false);
                } else {
                    showDomainPreview(inputText);
                    saveButton.setEnabled(true);
                }
                errorTextView.setText("");
            }
        });
        domainNameEdit.setFocusable(true);
        domainNameEdit.setFocusableInTouchMode(true);
        domainNameEdit.requestFocus();

        errorTextView = view.findViewById(R.id.error_text_view);

        saveButton = view.findViewById(R.id.domain_save_btn);
        saveButton.setOnClickListener(this);
        // Starts disabled; the text set in onResume enables it again when that text is non-empty.
        saveButton.setEnabled(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes only from a host that implements DomainActionListener; otherwise
        // saves are validated but go nowhere.
        if (context instanceof DomainActionListener) {
            saveListener = (DomainActionListener) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.domain_save_btn) {
            saveDomain();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        defaultDescription = getString(R.string.account_personal_pxbee_domain_default_des);
        // Input priority is saved instance text, then the argument value, then the default
        // description; the prefix comes from the arguments or a built-in default.
        String uniqueUri = defaultDescription;
        if (args != null) {
            domainPrefix = args.getString("domain_name", "https://www.photo-portfolio.example/photographer/");
            uniqueUri = args.getString("unique_uri", defaultDescription);
        } else {
            domainPrefix = "https://www.photo-portfolio.example/photographer/";
        }
        if (savedInstanceState != null) {
            inputText = savedInstanceState.getString("input_text", defaultDescription);
        } else {
            inputText = uniqueUri;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_pxbee_domain_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment no longer calls into the old host.
        saveListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Setting the text fires the watcher, which refreshes the preview, hint and button; the
        // cursor is then placed at the end of the text.
        domainNameEdit.setText(inputText);
        domainNameEdit.setSelection(TextUtils.isEmpty(inputText) ? 0 : inputText.length());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Trimmed text is saved under the key that onCreate restores from, so leading and trailing
        // spaces do not survive recreation.
        outState.putString("input_text", domainNameEdit.getText().toString().trim());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
