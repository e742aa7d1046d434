/*
 * Shows a looping Lottie guide animation and texts for one art style, then hands that style's
 * settings to the image picker. createIntent packs the type and theme. onCreate reads them back,
 * looks up the matching ArtConfig, fills the texts from its local class entry and plays the
 * animation from the config directory. Tapping use-now forwards the collected values to the picker
 * and closes this screen.
 */
package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.album.ArtImagePickerActivity;
import com.caldebex.fotorsdk.editor.api.pojo.ArtConfig;
import com.caldebex.fotorsdk.utils.FastClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ArtGuideActivity extends FotorBaseActivity {

    private static final int REQ_CODE_PICK_IMAGE = 342;
    LottieAnimationView lottieView;

    TextView titleText;
    TextView titleTemplateText;
    ImageView backImage;
    TextView descText;

    Button useNowButton;

    String type;
    String theme;
    String subject;
    String title;
    String classTitle;


    @Override
    protected int shouldHideToolbar() {
        // XOR with 1 flips the lowest bit of the base value, so a base of 0 becomes 1 and 1
        // becomes 0, inverting the toolbar choice for this screen.
        return super.shouldHideToolbar() ^ 1;
    }


    /**
     * The extra keys "type" and "theme" must match the ones read back in onCreate.
     */
    public static Intent createIntent(Context context, String type, String theme) {
        Intent intent = new Intent(context, ArtGuideActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("theme", theme);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_guide);
        lottieView = findViewById(R.id.lottieview);
        titleText = findViewById(R.id.title);
        useNowButton = findViewById(R.id.use_now);
        descText = findViewById(R.id.desc);
        backImage = findViewById(R.id.back);
        backImage.setOnClickListener((v -> onBackClick(v)));

        theme = getIntent().getStringExtra("theme");
        titleTemplateText = findViewById(R.id.title_template);
        type = getIntent().getStringExtra("type");
        ArtConfig config = ArtConfigLoader.findConfig(this, type, theme);
        title = config.getTitle();
        ArtConfig.ClassesDTO dto = config.getLocalClassDto(this);
        // Without a local class entry the texts keep their layout defaults, and subject and
        // classTitle stay null and reach the picker as null.
        if (dto != null) {
            titleText.setText(dto.getDescription());
            descText.setText(String.format("%s%s", dto.getGuide(), dto.getSubject()));
            titleTemplateText.setText(dto.getTitle());
            subject = dto.getSubject();
            this.classTitle = dto.getTitle();
        }
        // Both the animation JSON and its images folder are resolved inside the config's own
        // subdirectory of configDir.
        String lottieDir = ArtConfigLoader.configDir + "/" + config.getPath();
        String jsonPath = lottieDir + "/" + config.getLottie();
        LogUtils.d("onCreate() called with: lottitPath = [" + lottieDir + "]");
        //	设置lottie动画的图片资源文件夹
        lottieView.setImageAssetsFolder(lottieDir + "/images");
        //	设置lottie动画的json文件
        lottieView.setAnimation(jsonPath);
//	是否循环播放
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();

        useNowButton.setOnClickListener(v -> onUseNowClick(v));
    }


    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Back is only handled when safeClick returns true, but the click is reported either way.
        if (FastClickUtils.safeClick()) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUseNowClick(View v) {
        Intent intent = ArtImagePickerActivity.createArtIntent(this, null, null, Boolean.TRUE, null, type, theme, subject, title, classTitle);
        // The picker is started and this guide finishes at once, so the guide does not stay on the
        // back stack behind the picker.
        startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
