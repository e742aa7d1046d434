/*
 * Runs a two-step flow inside android.R.id.content: a template picker first, then a fee editor for
 * the picked type. The fee editor is added to the back stack, so back returns to the picker.
 * Either a photo id or an old release id is passed in, and the missing one defaults to -1. The
 * screen finishes with RESULT_OK when a child screen started with request code 3 returns
 * RESULT_OK.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;

public class AddPortraitRightActivity extends BaseActivity implements PortraitRightTemplatePickerFragment.OnTemplateTypeSelectedListener {

    private PortraitRightTemplatePickerFragment templateFragment;
    private PortraitRightFeeEditFragment feeEditFragment;
    private FragmentManager mFragmentManager;
    /**
     * -1 when the launcher did not pass this extra; each start method sets only one of photoId and
     * oldReleaseId.
     */
    private int photoId;
    private int oldReleaseId;

    public static void startForPhoto(Activity activity, int photoId) {
        Intent intent = new Intent(activity, AddPortraitRightActivity.class);
        intent.putExtra("photoId", photoId);
        activity.startActivity(intent);
    }

    public static void startForPhotoResult(Activity activity, int photoId, int requestCode) {
        Intent intent = new Intent(activity, AddPortraitRightActivity.class);
        intent.putExtra("photoId", photoId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForOldRelease(Activity activity, int oldReleaseId) {
        Intent intent = new Intent(activity, AddPortraitRightActivity.class);
        intent.putExtra("oldReleaseId", oldReleaseId);
        activity.startActivity(intent);
    }

    @Override
    public void onTypeSelected(int type) {
        showFeeEditFragment(type);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        onBackPressed();
    }

    public void returnToTemplatePicker() {
        if (templateFragment == null) return;
        // Pops the fee editor transaction so the picker comes back. Clearing the field lets the
        // next selection build a new editor for the new type.
        mFragmentManager.popBackStack();
        setTitleWithAnimation(getString(R.string.select_template_text));
        feeEditFragment = null;
    }

    public void showFeeEditFragment(int type) {
        // The type reaches the editor only when the editor is created, so an existing instance is
        // reused as it is.
        if (feeEditFragment == null) {
            feeEditFragment = PortraitRightFeeEditFragment.newInstance(photoId, oldReleaseId, type);
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The four animations are, in order, enter and exit for the push, then pop-enter and
        // pop-exit for back navigation.
        transaction.setCustomAnimations(
                R.anim.fotor_image_picker_push_right_in,
                R.anim.fotor_image_picker_push_left_out,
                R.anim.fotor_image_picker_push_left_in,
                R.anim.fotor_image_picker_push_right_out);
        transaction.replace(android.R.id.content, feeEditFragment, PortraitRightFeeEditFragment.class.getName());
        transaction.addToBackStack(null);
        transaction.commit();
        setTitleWithAnimation(getString(R.string.release_fee_edit_title));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the login helper, with no extra action when the account matches.
        LoginRequirementHelper.checkAccountResult(activity, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {

            @Override
            public void onAccountMatched() {

            }
        });
        // A result for request code 3 with RESULT_OK ends this flow and passes RESULT_OK back to
        // the caller.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While the fee editor is showing, back is always consumed. It returns to the picker only
        // when cancelProgressDialog reports true.
        if (feeEditFragment != null) {
            if (feeEditFragment.cancelProgressDialog()) {
                returnToTemplatePicker();
            }
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoId = getIntent().getIntExtra("photoId", -1);
        oldReleaseId = getIntent().getIntExtra("oldReleaseId", -1);
        mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores fragments by tag, so an
        // existing picker is reused instead of a second one being made.
        templateFragment = (PortraitRightTemplatePickerFragment)
                mFragmentManager.findFragmentByTag(PortraitRightTemplatePickerFragment.class.getName());
        if (templateFragment == null) {
            templateFragment = new PortraitRightTemplatePickerFragment();
            templateFragment.setListener(this);
        }
        // Restores the editor reference after recreation so back handling still knows the editor
        // is on screen.
        feeEditFragment = (PortraitRightFeeEditFragment)
                mFragmentManager.findFragmentByTag(PortraitRightFeeEditFragment.class.getName());

        // The picker is added only on first creation; on recreation the restored back stack
        // already holds the right fragments.
        if (savedInstanceState == null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(android.R.id.content, templateFragment, PortraitRightTemplatePickerFragment.class.getName());
            ft.commit();
            setTitleWithAnimation(getString(R.string.select_template_text));
        }
    }
}
