package com.caldebex.fotor.settings;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page of EditPreferenceActivity: it takes the clicks of the action bar's Done button and may
 * keep the back press for itself.
 */
public abstract class AbsPreferenceFragment extends Fragment implements View.OnClickListener {

    /** Returns true when the page handled the back press itself. */
    public boolean onBackPressed() {
        // By default the activity handles the back press.
        return false;
    }

    /**
     * Pages without a Done action ignore the click.
     */
    @Override
    public void onClick(View v) {
    }
}
