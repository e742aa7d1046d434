/*
 * Dialog-style activity that shows a before/after sample for one GoArt effect, chosen by the int
 * extra "goart_effect_type". onCreate reads the margin dimensions and the type,
 * resolveEffectResources picks the drawable and name string, initViews binds the views and shows
 * them, and then the dialog zooms in. The close button, the use button and back each set
 * useThisEffect and go through zoomOutOnce. closeDialog turns that flag into result 10001 or
 * RESULT_CANCELED and finishes.
 */
package com.caldebex.fotorsdk.editor;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldebex.fotorsdk.BaseDialogActivity;
import com.caldebex.fotorsdk.editor.feature.entity.GoArtEffectInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RatioImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

/**
 * goart特效说明
 */
public class FotorGoArtActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Keeps repeated taps or a back press during the animation from starting the zoom-out a second
     * time.
     */
    private boolean zoomOutStarted = false;

    private RatioImageView effectBackView;
    private ImageView closeButton;
    private FotorTextView useButton;
    private FotorTextView beforeText;
    private FotorTextView afterText;
    private RelativeLayout dialogLayout;
    private FotorTextView effectNameView;
    private ImageView titleView;

    private int backgroundRes;
    private int effectType;
    private float afterMargin;
    private float beforeMargin;
    private int effectNameRes;

    /**
     * Read by closeDialog to choose the result code.
     */
    private boolean useThisEffect = false;

    private void zoomOutOnce() {
        if(!zoomOutStarted) {
            zoomOutStarted = true;

            beginZoomOut(dialogLayout);
        }
    }

    private void resolveEffectResources() {
        // The extra is compared with GoartEffectType ordinals, so callers must pass an ordinal;
        // only types 5, 6 and 9 set the resources, and any other value leaves both fields at their
        // default.
        if(GoArtEffectInfo.GoartEffectType.GOART_EFFECT_TYPE_5.ordinal() == effectType) {
            backgroundRes = R.drawable.fotor_prompt_goart_effects_style5_back;
            effectNameRes = R.string.fotor_goart_prompt_effect_name5;
        }else if(GoArtEffectInfo.GoartEffectType.GOART_EFFECT_TYPE_6.ordinal() == effectType) {
            backgroundRes = R.drawable.fotor_prompt_goart_effects_style6_back;
            effectNameRes = R.string.fotor_goart_prompt_effect_name6;
        }else if(GoArtEffectInfo.GoartEffectType.GOART_EFFECT_TYPE_9.ordinal() == effectType) {
            backgroundRes = R.drawable.fotor_prompt_goart_effects_style9_back;
            effectNameRes = R.string.fotor_goart_prompt_effect_name9;
        }
    }

    private void initViews() {
        dialogLayout = (RelativeLayout) findViewById(R.id.fotor_goart_dialog);
        effectBackView = (RatioImageView) findViewById(R.id.fotor_prompt_effect_back);
        // The 760.0f float literal makes the division floating point; with two ints the ratio
        // would truncate to 1.
        effectBackView.setRatio(1080 / 760.0f);
        afterText = (FotorTextView) findViewById(R.id.fotor_prompt_effect_after);
        beforeText = (FotorTextView) findViewById(R.id.fotor_prompt_effect_before);
        closeButton = (ImageView) findViewById(R.id.closeDialog);
        closeButton.setOnClickListener(this);
        useButton = (FotorTextView) findViewById(R.id.useThisEffect);
        useButton.setOnClickListener(this);
        effectNameView = (FotorTextView) findViewById(R.id.fotor_goart_effect_name);
        effectNameView.setText(effectNameRes);
        titleView = (ImageView) findViewById(R.id.fotor_prompt_goart_title);
        // Any language code starting with "zh" gets the Chinese title image; every other locale
        // gets the English one.
        if(Locale.getDefault().getLanguage().startsWith("zh")) {
            titleView.setBackgroundResource(R.drawable.fotor_prompt_goart_title_cn);
        }else{
            titleView.setBackgroundResource(R.drawable.fotor_prompt_goart_title_en);
        }
        effectBackView.setImageResource(backgroundRes);

        // Margins can only be scaled once the view has its real size, so this waits for a layout
        // pass and removes itself on the first call so the scaling happens once;
        // removeOnGlobalLayoutListener exists only from Jelly Bean, so older versions use the
        // deprecated name.
        effectBackView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    effectBackView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    effectBackView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Scales against a 540 by 380 reference and takes the smaller factor. For example,
                // 1080 by 760 gives min(2.0, 2.0) = 2, so a 10px margin becomes 20px; 810 by 760
                // gives min(1.5, 2.0) = 1.5, giving 15px.
                float ratio = Math.min((float) effectBackView.getWidth() / 540, (float) effectBackView.getHeight() / 380) ;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) afterText.getLayoutParams();
                params.topMargin = (int) (afterMargin * ratio);
                params.leftMargin = (int) (afterMargin * ratio);
                params = (FrameLayout.LayoutParams) beforeText.getLayoutParams();
                params.rightMargin = (int) (beforeMargin * ratio);
                params.bottomMargin = (int) (beforeMargin * ratio);

                // The margins were changed on the existing LayoutParams objects, so a new layout
                // is requested for them to take effect.
                effectBackView.requestLayout();
            }
        });
    }

    @Override
    public void closeDialog() {
        // 10001 tells the caller the user chose the effect; close and back both leave
        // useThisEffect false.
        setResult(useThisEffect ? 10001 : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        useThisEffect = false;
        zoomOutOnce();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fotor_goart_effect_prompt_layout);

        afterMargin = getResources().getDimension(R.dimen.fotor_goart_prompt_effect_use_after_margin);
        beforeMargin = getResources().getDimension(R.dimen.fotor_goart_prompt_effect_use_before_margin);

        // A missing extra gives 0, which matches none of the three handled types.
        effectType = getIntent().getIntExtra("goart_effect_type", 0);
        resolveEffectResources();

        initViews();

        // Runs after initViews because it animates dialogLayout, which initViews looks up.
        beginZoomIn(dialogLayout);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The two checks are separate ifs, and any other clicked view only falls through to
        // tracking.
        if(v == closeButton) {
            useThisEffect = false;
            zoomOutOnce();
        }
        if(v == useButton) {
            useThisEffect = true;
            zoomOutOnce();
        }
        // Every click, whichever view it came from, is reported to Sensors Data analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
