package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.os.Bundle;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;

/**
 * Shown once the model has signed and the release was sent; leaving it closes the sign flow.
 */
public class SignCompleteActivity extends BaseActivity {

    /**
     * The page keeps no state; it only sets its layout and its animated title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_complete);
        setTitleWithAnimation(getString(R.string.release_sign_complete_title));
    }
}
