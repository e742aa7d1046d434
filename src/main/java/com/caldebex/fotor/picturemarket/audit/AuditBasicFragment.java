/*
 * Collects the first audit step, title, first and last name and country, into an AuditBasicInfo
 * taken from saved state or else from the arguments. onCreate builds a country-code map from
 * AreaLoader; onResume writes the info into the views and resolves the country (saved value, then
 * device locale, then "US"), while onPause and onSaveInstanceState copy the trimmed names back.
 * The title and area pickers open on the child fragment manager, and their results are applied
 * through the public setAppellation and setArea. The next button is enabled only while both
 * trimmed names are non-empty; its click pushes the info to the AuditFlowListener and advances
 * only when both names pass AccountTextVerifyUtils.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.picturemarket.helper.AreaLoader;
import com.caldebex.fotor.picturemarket.audit.entity.AppellationInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AreaEntity;
import com.caldebex.fotor.picturemarket.audit.entity.AuditBasicInfo;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AuditBasicFragment extends Fragment implements View.OnClickListener {

    private static final String KEY_BASIC_INFO = "basic_audit_info";

    /**
     * The single model for this step; views write into it in place and it is the object passed to
     * the listener and saved in the bundle.
     */
    private AuditBasicInfo basicInfo;
    private FotorTextView areaNameView, appellationView;
    private FotorAnimHintEditTextView firstNameEdit, lastNameEdit;
    /**
     * Keyed by country code; if two entries share a code, the later one loaded wins.
     */
    private Map<String, AreaEntity> areaMap;
    private View nextButton;
    private AuditFlowListener listener;
    // enable the next button once both names are filled
    private TextWatcher validationWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Also fires for the setText calls in restoreFields, so the button state follows the
            // restored names on resume.
            updateNextButton();
        }
    };

    // notify listener
    private TextWatcher stateWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // stateWatcher is only attached after restoreFields in onResume, so the programmatic
            // setText during restore does not mark the form as modified.
            if (listener != null) {
                listener.markModified();
            }
        }
    };

    /**
     * Both names are always verified, with no short circuit, so both fields can show their errors
     * at once. Example: an invalid first name and a valid last name set an error on the first
     * field only and return false.
     */
    private boolean validateNames(String firstName, String lastName) {
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verify(result, firstName);
        boolean isValid = result.valid;
        if (!result.valid) {
            firstNameEdit.setError(result.message);
        }
        result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verify(result, lastName);
        if (!result.valid) {
            lastNameEdit.setError(result.message);
        }
        isValid = isValid && result.valid;
        return isValid;
    }

    /**
     * Names are trimmed first, so a field holding only spaces counts as empty and keeps the button
     * disabled.
     */
    private void updateNextButton() {
        String firstName = firstNameEdit.getEditText().getText().toString().trim();
        String lastName = lastNameEdit.getEditText().getText().toString().trim();
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * 0 maps to Mr and 1 to Ms; any other value becomes type 2 (Mrs), so unknown types are
     * normalized to 2.
     */
    private AppellationInfo createAppellation(int appellationType) {
        AppellationInfo appellationInfo;
        if (appellationType == 0) {
            appellationInfo = new AppellationInfo(0, getString(R.string.personal_audit_gender_mr));
        } else if (appellationType == 1) {
            appellationInfo = new AppellationInfo(1, getString(R.string.personal_audit_gender_ms));
        } else {
            appellationInfo = new AppellationInfo(2, getString(R.string.personal_audit_gender_mrs));
        }
        return appellationInfo;
    }

    /**
     * Resolution order: the saved user country, then the device locale's country when the saved
     * one is empty, then the "US" entry if the chosen code is not in the map. Example: no saved
     * country and locale country "FR" not in the map gives the US entry.
     */
    private AreaEntity defaultArea() {
        String defaultAreaCode;
        String country = basicInfo.getUserCountry();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
            defaultAreaCode = country;
        } else {
            defaultAreaCode = country;
        }
        AreaEntity areaEntity = areaMap.get(defaultAreaCode);
        if (areaEntity == null) {
            areaEntity = areaMap.get("US");
        }
        return areaEntity;
    }

    private void saveFields() {
        String firstName = firstNameEdit.getEditText().getText().toString().trim();
        String lastName = lastNameEdit.getEditText().getText().toString().trim();
        basicInfo.setFirstName(firstName);
        basicInfo.setLastName(lastName);
    }

    /**
     * Besides filling the views, this writes the resolved area's code back into basicInfo, so a
     * locale or fallback country becomes the saved one.
     */
    private void restoreFields(AreaEntity defaultArea) {
        firstNameEdit.getEditText().setText(basicInfo.getFirstName());
        lastNameEdit.getEditText().setText(basicInfo.getLastName());

        AppellationInfo appellationInfo = createAppellation(basicInfo.getAppellationType());
        appellationView.setText(appellationInfo.appellationValue);

        // 使用默认默认国家作为同步的国家
        String countryName = defaultArea.getCountryName();
        areaNameView.setText(countryName);
        basicInfo.setUserCountry(defaultArea.getCountryCode());
    }

    private void initViews(View root) {
        areaNameView = root.findViewById(R.id.personal_audit_area_tv);
        areaNameView.setOnClickListener(this);

        appellationView = root.findViewById(R.id.personal_audit_appellation);
        appellationView.setOnClickListener(this);

        nextButton = root.findViewById(R.id.personal_audit_next_btn);
        nextButton.setOnClickListener(this);
        // Starts disabled; validationWatcher enables it once both names have text.
        nextButton.setEnabled(false);

        firstNameEdit = root.findViewById(R.id.personal_audit_first_name_tv);
        firstNameEdit.getEditText().addTextChangedListener(validationWatcher);
        firstNameEdit.setErrorEnable(true);

        lastNameEdit = root.findViewById(R.id.personal_audit_last_name_tv);
        lastNameEdit.getEditText().addTextChangedListener(validationWatcher);
        lastNameEdit.setErrorEnable(true);
        // Pressing the keyboard action on the last name shows any verification errors; returning
        // false leaves the event unconsumed so the default action still runs.
        lastNameEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String firstName = firstNameEdit.getEditText().getText().toString().trim();
                String lastName = lastNameEdit.getEditText().getText().toString().trim();
                validateNames(firstName, lastName);
                return false;
            }
        });
    }

    public static AuditBasicFragment newInstance(AuditBasicInfo basicInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BASIC_INFO, basicInfo);
        AuditBasicFragment fragment = new AuditBasicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The label is rebuilt from the type through createAppellation rather than taken from the
     * passed object, so it always matches that mapping.
     */
    public void setAppellation(AppellationInfo appellation) {
        AppellationInfo info = createAppellation(appellation.type);
        appellationView.setText(info.appellationValue);
        basicInfo.setAppellationType(appellation.type);
    }

    /**
     * For a China area a stored type 2 (Mrs) is reset to 0 (Mr); every area change also calls
     * resetVerifyData on the listener.
     */
    public void setArea(AreaEntity area) {
        basicInfo.setUserCountry(area.getCountryCode());
        areaNameView.setText(area.getCountryName());
        if (area.isChinaArea() && basicInfo.getAppellationType() == 2) {
            AppellationInfo appellationInfo = createAppellation(0);
            appellationView.setText(appellationInfo.appellationValue);
            basicInfo.setAppellationType(appellationInfo.type);
        }
        if (listener != null) {
            listener.resetVerifyData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuditFlowListener) {
            listener = (AuditFlowListener) context;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_audit_appellation:
                AppellationSelector.show(basicInfo.getUserCountry(), basicInfo.getAppellationType(), getChildFragmentManager());
                break;
            case R.id.personal_audit_area_tv:
                // Source 0 opens the name-only area list, pre-selecting the current user country.
                AreaSelectorFragment.show(0, basicInfo.getUserCountry(), getChildFragmentManager());
                break;
            // The info is saved and sent to the listener before validation, so the listener gets
            // the latest names even when validation fails. The country is resolved again through
            // defaultArea, and the phone country code and calling code are both taken from that
            // same area. Without a listener nothing is saved and only the click is tracked.
            case R.id.personal_audit_next_btn: {
                if (listener != null) {
                    String firstName = firstNameEdit.getEditText().getText().toString().trim();
                    String lastName = lastNameEdit.getEditText().getText().toString().trim();
                    basicInfo.setFirstName(firstName);
                    basicInfo.setLastName(lastName);

                    // 保存国家区号
                    AreaEntity area = defaultArea();
                    basicInfo.setUserCountry(area.getCountryCode());
                    basicInfo.setPhoneCountryCode(area.getCountryCode());
                    basicInfo.setCallingCode(area.getPhoneCode());
                    listener.onBasicInfoChanged(basicInfo);

                    boolean validated = validateNames(firstName, lastName);
                    if (validated) {
                        listener.onNextStep(0);
                    } else {
                        // Tracked before the early return so failed attempts are recorded too.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments because it holds the edits stored by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            basicInfo = bundle.getParcelable(KEY_BASIC_INFO);
        } else {
            basicInfo = savedInstanceState.getParcelable(KEY_BASIC_INFO);
        }

        areaMap = new HashMap<>();
        List<AreaEntity> items = AreaLoader.loadAreas(getActivity());
        // A null or empty list leaves the map empty, in which case defaultArea's lookups all miss.
        if (items != null && items.size() > 0) {
            for (AreaEntity entity : items) {
                areaMap.put(entity.getCountryCode(), entity);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audit_basic, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        // Names are copied into basicInfo before the view is left, and stateWatcher is removed so
        // the add in the next onResume does not stack a second copy.
        saveFields();
        firstNameEdit.getEditText().removeTextChangedListener(stateWatcher);
        lastNameEdit.getEditText().removeTextChangedListener(stateWatcher);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // Restore runs before stateWatcher is added, keeping restored text from counting as a user
        // change.
        restoreFields(defaultArea());

        firstNameEdit.getEditText().addTextChangedListener(stateWatcher);
        lastNameEdit.getEditText().addTextChangedListener(stateWatcher);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current trimmed names into basicInfo first so the parcel holds what the
        // fields show.
        saveFields();
        outState.putParcelable(KEY_BASIC_INFO, basicInfo);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
