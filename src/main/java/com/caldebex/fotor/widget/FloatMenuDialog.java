/*
 * Shows a full-screen dialog with a radial menu of three buttons. The circular panel animates open
 * when the dialog shows, and animates closed on a background tap, a menu tap or the back key. A
 * tap or back press sets the shared clicked flag, cancels any running open animation and calls
 * animateClose. For a menu tap the chosen SelectMenu is stored first; after the hide animation a
 * second panel scales up before MenuCallback.onMenuSelected receives that value. On every
 * animation frame blendColor recomputes the tint of the panel and rotate button.
 */
package com.caldebex.fotor.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloatMenuDialog extends DialogFragment implements View.OnClickListener {


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Host events: onMenuOpening fires just before the open animation starts. onMenuDismissing
     * fires on frames near the end of closing and again on dismiss. onMenuResumed fires from
     * onResume, and onMenuSelected fires after the selection animation ends.
     */
    public interface MenuCallback {
        void onMenuSelected(SelectMenu selectMenu);
        void onMenuDismissing();
        void onMenuResumed();

        void onMenuOpening();
    }

    public enum  SelectMenu {
        CameraMenu,
        EditMenu,
        CollageMenu,
    }

    /**
     * Set only through newInstance and not kept in the arguments bundle, which is why every use
     * null-checks it.
     */
    private MenuCallback menuCallback;

    /**
     * Colours blended frame by frame; panelColor has alpha 242 of 255, so the panel is about 95%
     * opaque.
     */
    int accentColor = Color.argb(255, 172, 151, 94);
    int blackColor = Color.argb(255, 0, 0, 0);
    int lightGrayColor = Color.argb(255, 235, 235, 235);
    int panelColor =  Color.argb(242,245, 245, 245);
    int mediumGrayColor = Color.argb(255, 160, 160, 160);

    private View rotateButton;
    private View topBorderPanel;
    private View animalPanel;
    private View animalPanelTop;
    private View buttonPanel;
    private FloatMenuButton cameraButton;
    private FloatMenuButton editButton;
    private FloatMenuButton collageButton;
    private SelectMenu selectedMenu;

    /**
     * Guards against a second click or back press; nothing in this class sets it back to false, so
     * those inputs start closing at most once per instance.
     */
    boolean clicked = false;

    /**
     * Kept as fields so onClick, the back key handler and onDismiss can cancel them while they
     * run.
     */
    private android.animation.AnimatorSet showAnimatorSet = new android.animation.AnimatorSet();
    private android.animation.AnimatorSet hideAnimatorSet = new android.animation.AnimatorSet();


    private View contentView;


    /**
     * The callback is attached directly to the new instance; only the title goes into the
     * arguments bundle.
     */
    public static FloatMenuDialog newInstance(String title, MenuCallback callback) {

        FloatMenuDialog frag = new FloatMenuDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        frag.menuCallback = callback;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Interpolates each ARGB channel linearly, truncating toward zero; ratio 0 gives fromColor and
     * 1 gives toColor, so ratio is expected within 0 to 1. Example: black to (255,235,235,235) at
     * 0.5 gives 0 + (int)(235 × 0.5) = 117 per colour channel, with alpha staying 255.
     */
    public int blendColor(int fromColor, int toColor, float ratio) {
        int a = Color.alpha(fromColor);
        int r = Color.red(fromColor);
        int g = Color.green(fromColor);
        int b = Color.blue(fromColor);

        return Color.argb(a + (int) ((Color.alpha(toColor) - a) * ratio), r + (int) ((Color.red(toColor) - r) * ratio),
                g + (int) ((Color.green(toColor) - g) * ratio), b + (int) ((Color.blue(toColor) - b) * ratio));
    }

    /**
     * Plays the hide animation: the three buttons leave in a staggered order, the rotate button
     * turns back to 0°, the panel shrinks to 0.8 and the top border fades out. With selectCamera
     * false the dialog is dismissed at the end. With it true (any menu button was tapped) the top
     * panel then expands and the stored selection is delivered. The views must already be laid
     * out, since pivots and scales come from their current sizes.
     */
    public void animateClose(Boolean selectCamera) {

        int screenWidth = DeviceUtils.getScreenWidth();
        int screenHeight = DeviceUtils.getScreenHeight();

        final int panelWidth = buttonPanel.getWidth();
        final int panelHeigh = buttonPanel.getHeight();
        rotateButton.setPivotX(rotateButton.getWidth() / 2);
        rotateButton.setPivotY(rotateButton.getHeight() / 2);

        animalPanel.setPivotX(animalPanel.getWidth() / 2);
        animalPanel.setPivotY(animalPanel.getHeight() / 2);

        // Recomputes the scale the open animation ended at from the same sizes, so the colour
        // ratio below starts at 0. Example: a 300×400 button panel gives hypot 500, and a 100 px
        // wide animal panel gives half-width 50, so 500 / 50 = 10.
        float startScale = (float)(int)Math.hypot(panelWidth, panelHeigh) / (float)(animalPanel.getWidth() / 2);

        // With a single value each animator runs from the property's current value, here the
        // enlarged open scale, down to 0.8; aniX and aniY keep the default duration while aniRot
        // runs 500 ms.
        ObjectAnimator aniX = ObjectAnimator.ofFloat(animalPanel, "scaleX", 0.8f);
        ObjectAnimator aniY = ObjectAnimator.ofFloat(animalPanel, "scaleY", 0.8f);
        ObjectAnimator aniRot = ObjectAnimator.ofFloat(rotateButton, "rotation", 0.0f);


        ObjectAnimator aniAlpha = ObjectAnimator.ofFloat(topBorderPanel, "alpha", 0.0f);

        // The first int argument staggers the buttons at 0, 100 and 200; the other two arguments
        // are the same for all three.
        cameraButton.addHideAnimation(hideAnimatorSet, 0, 200, 250);
        editButton.addHideAnimation(hideAnimatorSet, 100, 200, 250);
        collageButton.addHideAnimation(hideAnimatorSet, 200, 200, 250);
        aniRot.setDuration(500);
        // Each play(...).with(...) pairs the rotation with one other animator so all of them run
        // together in the set.
        hideAnimatorSet.play(aniRot).with(aniY);
        hideAnimatorSet.play(aniRot).with(aniX);
        hideAnimatorSet.play(aniRot).with(aniAlpha);


        aniX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scalevalue = (float)animation.getAnimatedValue();

                // Maps scale to 0..1 progress: per is 0 at startScale and 1 at 0.8. With
                // startScale 10 and a current value of 5.4, per = (5.4 − 10) / (0.8 − 10) = 0.5,
                // so the panel is halfway from panelColor to accentColor.
                float per = (scalevalue - startScale) / (0.8f - startScale);
                int color = blendColor(panelColor, accentColor, per);

                animalPanel.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                int btnColor = blendColor(mediumGrayColor, panelColor, per);
                ((ImageView)rotateButton).setColorFilter(btnColor, PorterDuff.Mode.SRC_ATOP);


                // Fires on every frame once the panel is below 1.2, so the host receives this call
                // repeatedly near the end of shrinking.
                if (scalevalue < 1.2 && menuCallback!= null) {
                    menuCallback.onMenuDismissing();
                }
            }
        });


        hideAnimatorSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(android.animation.Animator animator) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animator) {
            }

            @Override
            public void onAnimationStart(android.animation.Animator animator) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animator) {

                // A background tap or back key only needs the dialog gone;
                // dismissAllowingStateLoss does not fail if the host's state was already saved.
                if (!selectCamera) {
                    if (FloatMenuDialog.this != null) {
                        dismissAllowingStateLoss();
                    }

                    return;
                }

                final int _panelWidth = animalPanelTop.getWidth();
                final int _panelHeigh = animalPanelTop.getHeight();
                // Centre pivot so the top panel grows evenly in all directions.
                animalPanelTop.setPivotX(_panelWidth / 2);
                animalPanelTop.setPivotY(_panelHeigh / 2);

                // Hides the shrunken panel so only the expanding top panel is seen.
                animalPanel.setAlpha(0.0f);


                // Scale at which half the top panel's width reaches the screen diagonal. Example:
                // a 1080×1920 screen gives (int)hypot = 2202, and a 120 px panel has half-width
                // 60, so 2202 / 60 ≈ 36.7.
                float scale = (float)(int)Math.hypot(screenWidth, screenHeight) / (float)(animalPanelTop.getWidth() / 2);

                ObjectAnimator aniX = ObjectAnimator.ofFloat(animalPanelTop, "scaleX", scale);
                ObjectAnimator aniY = ObjectAnimator.ofFloat(animalPanelTop, "scaleY", scale);



                android.animation.AnimatorSet panelAnimSet = new android.animation.AnimatorSet();
                panelAnimSet.playTogether(aniX, aniY);

                aniY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Made visible on the first frame, so it appears only once the expansion
                        // is running.
                        if (animalPanelTop.getVisibility() != View.VISIBLE) {
                            animalPanelTop.setVisibility(View.VISIBLE);
                        }
                        float scalevalue = (float)animation.getAnimatedValue();

                        // Takes the top panel's starting scale as 1, so per runs from 0 at scale 1
                        // to 1 at the target. With target 36.7 and value 18.85, per = 17.85 / 35.7
                        // = 0.5.
                        float per = (scalevalue - 1.0f)/(scale - 1.0f);
                        int color = blendColor(accentColor, lightGrayColor, per);

                        animalPanelTop.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        int btnColor = blendColor(panelColor, lightGrayColor, per);
                        ((ImageView)rotateButton).setColorFilter(btnColor, PorterDuff.Mode.SRC_IN);
                    }
                });
                panelAnimSet.addListener(new android.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(android.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(android.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(android.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(android.animation.Animator animator) {

                        // The selection reaches the host only after the expansion finishes; this
                        // listener does not dismiss the dialog.
                        if (menuCallback != null) {
                            menuCallback.onMenuSelected(selectedMenu);
                        }


                    }
                });
                panelAnimSet.start();

            }
        });
        hideAnimatorSet.start();
    }

    /**
     * Resets the rotate button and panel to their resting state, then runs the show animation in
     * showAnimatorSet. The panel scales up, the rotate button turns from 0° to 135°, the top
     * border fades in and the three buttons enter. onMenuOpening is sent before the set starts.
     */
    public void animateOpen() {
        final int panelWidth = buttonPanel.getWidth();
        final int panelHeigh = buttonPanel.getHeight();
        rotateButton.setPivotX(rotateButton.getWidth() / 2);
        rotateButton.setPivotY(rotateButton.getHeight() / 2);
        rotateButton.setRotation(0.f);

        animalPanel.setPivotX(animalPanel.getWidth() / 2);
        animalPanel.setPivotY(animalPanel.getHeight() / 2);
        animalPanel.setScaleX(1.f);
        animalPanel.setScaleY(1.f);
        animalPanel.setAlpha(1.f);



        // Uses the same formula as startScale in animateClose, giving the enlarged scale that
        // closing later shrinks from.
        float scale = (float)(int)Math.hypot(panelWidth, panelHeigh) / (float)(animalPanel.getWidth() / 2);

        ObjectAnimator aniX = ObjectAnimator.ofFloat(animalPanel, "scaleX", scale);
        ObjectAnimator aniY = ObjectAnimator.ofFloat(animalPanel, "scaleY", scale);
        ObjectAnimator aniRot = ObjectAnimator.ofFloat(rotateButton, "rotation", 0f, 135f);





        ObjectAnimator aniAlpha = ObjectAnimator.ofFloat(topBorderPanel, "alpha", 1.0f);

        // The first int argument is 333, 166 and 111 for the three buttons; the other two are
        // (int)416.67 = 416 and (int)583.33 = 583 for all of them.
        cameraButton.addShowAnimation(showAnimatorSet, 999/3, (int)(1000*1.25/3f), (int)(1000*1.75/3f));
        editButton.addShowAnimation(showAnimatorSet, 999/6, (int)(1000*1.25/3f), (int)(1000*1.75/3f));
        collageButton.addShowAnimation(showAnimatorSet, 999/9, (int)(1000*1.25/3f), (int)(1000*1.75/3f));

        showAnimatorSet.play(aniRot).with(aniY);
        showAnimatorSet.play(aniRot).with(aniX);
        showAnimatorSet.play(aniRot).with(aniAlpha);
        // 999 / 3 is 333 in integer arithmetic, so rotation and both scale animators share a 333
        // ms duration.
        aniRot.setDuration(999/3);
        aniY.setDuration(999/3);
        aniX.setDuration(999/3);

        aniX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scalevalue = (float)animation.getAnimatedValue();

                // Progress is the current scale divided by the target. Since the scale was reset
                // to 1, the colour starts at 1 / scale, e.g. 0.1 for a target of 10, and reaches 1
                // at the end.
                float per = (scalevalue - 0.f) / (scale - 0.f);
                int color = blendColor(accentColor, panelColor, per);

                animalPanel.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                int btnColor = blendColor(panelColor, mediumGrayColor, per);
                ((ImageView)rotateButton).setColorFilter(btnColor, PorterDuff.Mode.SRC_ATOP);

            }
        });

        // Sent before the animation starts, so the host can hide its own button while the menu
        // opens; FloatMenuTool sets it GONE.
        if (this.menuCallback != null) {
            this.menuCallback.onMenuOpening();
        }
        showAnimatorSet.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeat click is still reported to the analytics helper but otherwise ignored.
        if (clicked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        clicked = true;
        // Cancelling leaves the views at their current values, which the single-value animators in
        // animateClose start from.
        if (showAnimatorSet.isRunning()) {
            showAnimatorSet.cancel();
        }

        // contentView is the full-screen root, so a tap not taken by one of the buttons lands here
        // and closes without a selection.
        if (v == contentView) {
            animateClose(false);
        } else {
            if (v == cameraButton) {
                selectedMenu = SelectMenu.CameraMenu;
            } else if(v == editButton) {
                selectedMenu = SelectMenu.EditMenu;
            } else if(v == collageButton) {
                selectedMenu = SelectMenu.CollageMenu;
            }

            animateClose(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the dialog from the layout, caches the views the animations need and wires the click,
     * show and key listeners. The fragment itself handles clicks on the three buttons and on the
     * root.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FloatingDialogTheme_Light);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        contentView = inflater.inflate(R.layout.home_float_menu_tool, null, false);

        rotateButton = contentView.findViewById(R.id.float_menu_dialog_rotate_button);
        animalPanel = contentView.findViewById(R.id.float_menu_button_animal_panel);

        buttonPanel = contentView.findViewById(R.id.float_menu_button_panel);

        cameraButton = (FloatMenuButton)contentView.findViewById(R.id.float_menu_button_camera);
        editButton = (FloatMenuButton)contentView.findViewById(R.id.float_menu_button_edit);
        collageButton = (FloatMenuButton)contentView.findViewById(R.id.float_menu_button_collage);

        topBorderPanel = contentView.findViewById(R.id.float_dialog_menu_panel_top_boder);

        animalPanelTop = contentView.findViewById(R.id.float_menu_dialog_animal_panel);


        cameraButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        collageButton.setOnClickListener(this);
        contentView.setOnClickListener(this);

        dialog.setContentView(contentView);

        // The open animation waits for the show event so the views have sizes for the pivot and
        // scale calculations.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                animateOpen();
            }
        });


        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is always consumed so the dialog is not cancelled directly; it closes
                // through the same animated path as a background tap. Later back events, such as
                // the key-up, are swallowed by the clicked check.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (clicked) {
                        return true;
                    }
                    clicked = true;
                    if (showAnimatorSet.isRunning()) {
                        showAnimatorSet.cancel();
                    }

                    animateClose(false);
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }




    /**
     * Runs however the dialog ends: the host is told to restore its button, and both animator sets
     * are cancelled so their listeners stop touching the views.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.menuCallback != null) {
            this.menuCallback.onMenuDismissing();
        }
        if (this.showAnimatorSet != null) {
            this.showAnimatorSet.cancel();
        }
        if (this.hideAnimatorSet != null) {
            this.hideAnimatorSet.cancel();
        }
        super.onDismiss(dialog);
    }

    /**
     * 神策数据统计 Hook 方法
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // FloatMenuTool uses this call to clear its dialogShowing flag.
        if (this.menuCallback != null) {
            this.menuCallback.onMenuResumed();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the full screen width and height reported by DeviceUtils; the
        // check covers getDialog() returning null.
        if (getDialog() != null) {
            getDialog().getWindow()
                    .setLayout(DeviceUtils.getScreenWidth() + 0, DeviceUtils.getScreenHeight() + 0);
        }
    }

    /**
     * 神策数据统计 Hook 方法
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this , isVisibleToUser);
    }

    /**
     * 神策数据统计 Hook 方法
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this , hidden);
    }

    /**
     * 神策数据统计 Hook 方法
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * 神策数据统计 Hook 方法
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view, savedInstanceState);
    }
}
