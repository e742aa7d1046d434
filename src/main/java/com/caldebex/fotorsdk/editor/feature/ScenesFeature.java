/*
 * Lets the user pick one of fourteen scene entries for the image being edited and previews the
 * result. initViews builds one navigation button per entry, tagged with its index, and stores an
 * EffectInfo for each at the same index in effectInfos; the first entry gets an empty EffectInfo,
 * and every other one is parsed from the scenes asset folder. onActivate creates the shared
 * SenceParams and the EffectFilter that reads them. A click copies the chosen entry's id and
 * script into those params and runs the filter, whose output reaches onResult to be shown and to
 * set the modified flag. onApply hands the working bitmap and the params to the feature callback.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.params.SenceParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;
import com.caldebex.libcge.CGEProcessor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScenesFeature extends AbstractFeature implements View.OnClickListener, CGEProcessor.ResultCallback, AutoFitImageView.ImageChangeListener {

    private static final String TAG = ScenesFeature.class.getSimpleName();
    private static final FotorLoggerFactory.Logger LOGGER = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);
    /**
     * Holds the scene buttons in creation order, so a button's position here equals the index in
     * its tag.
     */
    private LinearLayout sceneContainer;

    /**
     * The button shown as selected; clicks on it are ignored. initViews sets it to the first
     * button.
     */
    private ImageButton selectedButton;
    /**
     * Copy of sourceBitmap made in initViews; given to the filter together with the source, shown
     * while the feature is active and after gestures, and handed to the callback on apply.
     */
    private Bitmap bitmap;

    private AutoFitImageView imageView;
    /**
     * Created anew on every activation; applyScene writes the chosen entry into it and onResult
     * reads its id.
     */
    private SenceParams sceneParams;
    private EffectFilter sceneRenderer;
    /**
     * Entry i belongs to the button tagged i; initViews fills exactly one entry per button.
     */
    private List<EffectInfo> effectInfos;


    public ScenesFeature(EditorOverlayView editorView) {
        super(editorView);
    }

    /**
     * Needs onActivate to have run, because sceneParams and sceneRenderer are created there, and a
     * position within effectInfos. Example: position 3 holds the entry parsed from assets[2],
     * "scenes.167.v1_0_0_0.algorithm".
     */
    private void applyScene(int position) {
        EffectInfo effectInfo = effectInfos.get(position);
        sceneParams.setId(effectInfo.getId());
        sceneParams.setEffectScript(effectInfo.getEffectScript());
        sceneRenderer.applyScript();
    }

    /**
     * Parses the script from the asset opened at "scenes/" + name, then reads algorithm info from
     * the file name itself. On IOException it prints the trace and returns null, and initViews
     * stores that null at the entry's position.
     */
    private EffectInfo loadEffectInfo(String name) {
        try {
            EffectInfo info = new EffectInfo();
            info.parseScript(context.getAssets().open("scenes/" + name));
            info.parseAlgoInfo(name);
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_scenes);
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.SCENES;
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // sceneRenderer exists only once onActivate has run, hence the null check.
        if (sceneRenderer != null) sceneRenderer.release();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Uses imageView and bitmap, which initViews assigns.
        imageView.setImageBitmap(bitmap);
        sceneParams = new SenceParams();
        // The feature is passed twice here and implements CGEProcessor.ResultCallback, whose
        // onResult shows the rendered bitmap.
        sceneRenderer = new EffectFilter(this, sourceBitmap, bitmap, sceneParams, this, AssetsLevel.MEDIUM);

    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        imageView.setImageBitmap(null);
        imageView.setMatrixChangeListener(null);
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_zoom_draw_panel, null);
    }

    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_scenes_operation_panel, null);
    }

    @Override
    protected void onBeforeActivate() {
    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {
    }

    @Override
    public void onGestureUp(AutoFitImageView view) {
        // When a gesture ends, the working bitmap is put back and refitted, replacing the source
        // shown by a long press.
        imageView.setImageBitmapWithFit(bitmap, false);
    }

    @Override
    public void onOpenAnimationEnd() {
        // Once the panel has opened, bottomMargin is kept free below the image, with no margin on
        // top.
        imageView.setVerticalDrawMargins(0, bottomMargin);
    }

    @Override
    protected void onBeforeDeactivate() {
    }

    @Override
    protected void initViews() {
        sceneContainer = (LinearLayout) getOperationView().findViewById(R.id.fotor_scenes_pan_container);
        int[] title_id = {
                R.string.fotor_scenes_original,
                R.string.fotor_scenes_backlit,
                R.string.fotor_scenes_darken,
                R.string.fotor_scenes_cloudy,
                R.string.fotor_scenes_shade,
                R.string.fotor_scenes_sunset,
                R.string.fotor_scenes_night,
                R.string.fotor_scenes_flash,
                R.string.fotor_scenes_fluorescent,
                R.string.fotor_scenes_portrait,
                R.string.fotor_scenes_sand_snow,
                R.string.fotor_scenes_landscape,
                R.string.fotor_scenes_theatre,
                R.string.fotor_scenes_food,
        };

        int[] title_icon = {
                R.drawable.fotor_scenes_original,
                R.drawable.fotor_scenes_backlit,
                R.drawable.fotor_scenes_darken,
                R.drawable.fotor_scenes_cloudy,
                R.drawable.fotor_scenes_shade,
                R.drawable.fotor_scenes_sunset,
                R.drawable.fotor_scenes_night,
                R.drawable.fotor_scenes_flash,
                R.drawable.fotor_scenes_fluorescent,
                R.drawable.fotor_scenes_portrait,
                R.drawable.fotor_scenes_sand_snow,
                R.drawable.fotor_scenes_landscape,
                R.drawable.fotor_scenes_theatre,
                R.drawable.fotor_scenes_food,
        };

        // Scripts for every entry after the first one
        String[] assets = {
                "scenes.169.v1_0_0_0.algorithm",
                "scenes.168.v1_0_0_0.algorithm",
                "scenes.167.v1_0_0_0.algorithm",
                "scenes.166.v1_0_0_0.algorithm",
                "scenes.164.v1_0_0_0.algorithm",
                "scenes.162.v1_0_0_0.algorithm",
                "scenes.170.v1_0_0_0.algorithm",
                "scenes.165.v1_0_0_0.algorithm",
                "scenes.173.v1_0_0_0.algorithm",
                "scenes.161.v1_0_0_0.algorithm",
                "scenes.163.v1_0_0_0.algorithm",
                "scenes.171.v1_0_0_0.algorithm",
                "scenes.160.v1_0_0_0.algorithm"
        };

        effectInfos = new ArrayList<>();

        // title_id and title_icon share an index; assets is offset by one, since entry 0 has no
        // asset.
        for (int i = 0, size = title_id.length; i < size; i++) {
            FotorNavigationButton button = new FotorNavigationButton(context);
            button.setButtonName(context.getResources().getString(title_id[i]));
            // The index stored as the tag is what onClick reads back as the position for
            // applyScene.
            button.setTag(i);
            button.setImageDrawable(context.getResources().getDrawable(title_icon[i]));
            sceneContainer.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            button.setOnClickListener(this);
            if (i == 0) {
                // The original entry is selected first and carries no script
                selectedButton = button;
                button.setSelected(true);
                EffectInfo info = new EffectInfo();
                effectInfos.add(info);
            } else {
                // Example: i = 1 (backlit) loads assets[0], "scenes.169.v1_0_0_0.algorithm".
                effectInfos.add(loadEffectInfo(assets[i - 1]));
            }
        }

        imageView = (AutoFitImageView) getDrawView().findViewById(R.id.fotor_zoom_imageview);
        imageView.setEventListener(this);
        imageView.setMatrixChangeListener(matrixChangeListener);
        // The working copy keeps the source bitmap's config.
        bitmap = BitmapUtils.copy(sourceBitmap, sourceBitmap.getConfig());
    }

    @Override
    public void onDrag(AutoFitImageView view, float currX, float currY) {
    }

    @Override
    public void onImageLongPress(AutoFitImageView view) {
        // A long press shows the untouched source; onGestureUp puts the working bitmap back.
        imageView.setImageBitmapWithFit(sourceBitmap, false);
    }

    @Override
    public void onResult(Bitmap dst) {
        imageView.setImageBitmap(dst);
        if (callback != null) callback.onFeatureRefresh(this);
        // modified is true whenever the params carry an id other than -1.
        modified = sceneParams.getId() != -1;
    }

    @Override
    public void onApply() {
        if (callback != null) {
            callback.onFeatureApplied(this, bitmap, sceneParams);
        }
        // The id logged is whatever sceneParams holds at apply time.
        Analytics.trackEvent("edit_scene_item_apply", "item", String.valueOf(sceneParams.getId()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A repeat click on the selected button, or any click while inactive, is only tracked;
        // params and selection stay as they are.
        if (selectedButton == view || !isActive()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int position = (Integer) view.getTag();
        // The scene is applied before the selection moves, so the filter gets the new entry's id
        // and script.
        applyScene(position);
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }
        selectedButton = (ImageButton) view;
        selectedButton.setSelected(true);
        // "Unknow" is logged when params are missing or carry no script; otherwise the entry's id
        // is logged.
        String id = "Unknow";
        if (sceneParams != null && sceneParams.getEffectScript() != null)
            id = sceneParams.getId() + "";
        Analytics.trackEvent("edit_scene_item_click", "item", id);
        // The click is tracked on both paths, the early return included.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
