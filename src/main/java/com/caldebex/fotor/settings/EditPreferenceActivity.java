/*
 * Hosts one preference screen chosen by intent extras: the fragment type, the title, and whether
 * the action-bar done button is shown. The created fragment is kept in a field so it receives
 * done-button clicks and gets first refusal on back presses.
 */
package com.caldebex.fotor.settings;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotorsdk.widget.FotorImageButton;

public class EditPreferenceActivity extends BaseActivity {

    private FotorImageButton doneButton;
    private AbsPreferenceFragment fragment;

    @Override protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        // Calls the base class's back handling directly, which skips this class's onBackPressed
        // override and so does not consult the fragment.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_preference);
        String title = getIntent().getStringExtra("extra_title");
        setTitleWithAnimation(title);
        getSupportFragmentManager().beginTransaction()
                .replace(com.caldebex.designmobilecn.R.id.container, createFragment())
                .commit();
        // Must run after createFragment has stored the fragment, because the done button's click
        // listener is that field.
        initDoneButton();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it handled the back press itself; otherwise the activity
        // goes back as usual.
        if(fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void initDoneButton() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.actionbar_done_button, null, false);
        addCustomContentView(view);
        doneButton = findViewById(R.id.actionbar_done_button);
        doneButton.setTintColorStateList(ColorStateList.valueOf(Color.WHITE));
        doneButton.setOnClickListener(fragment);
        // Defaults to visible when the extra is absent.
        boolean showDoneButton = getIntent().getBooleanExtra("extra_show_commit", true);
        doneButton.setVisibility(showDoneButton ? View.VISIBLE : View.GONE);
    }

    private Fragment createFragment() {
        Intent intent = getIntent();
        PreferenceType type = (PreferenceType) intent.getSerializableExtra("extra_fragment");
        fragment = PreferenceType.createFragment(type, getIntent());
        return fragment;
    }
}
