/*
 * Builds a horizontally scrolling row of feature buttons and sends their taps, and named jumps, to
 * one FeatureOnClickListener. The constructor walks FotorFeaturesFactory.getAllFeatures(), skips
 * the excluded names, turns each remaining name into a FeatureType with valueOf, and stores that
 * type as the button's tag. notifyUpdateList later reads that tag back to decide each button's
 * "new" mark, so the tag and the buttons list must stay in step. The listener can be set after
 * construction because each click handler reads the field at tap time.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.utils.FeatureTypeMapper;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.widget.FotorNavigationNewIndicatorButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's bottom bar: one button per feature, in FotorFeaturesFactory's order, less the ones
 * listed as not interesting. A "new" mark shows on the features with newly installed packs.
 */
public class FotorFeaturesContainer extends HorizontalScrollView {

    public interface FeatureOnClickListener {
        void onClick(FotorFeaturesFactory.FeatureType type);
    }

    /**
     * Buttons in the order they were added, kept so notifyUpdateList can revisit them without
     * walking the view tree.
     */
    private final List<FotorNavigationNewIndicatorButton> buttons = new ArrayList<>();
    private FeatureOnClickListener listener;

    public FotorFeaturesContainer(Context context, String watermarkText, List<String> notInterestedList) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        // Every button is as wide as this dimension and as tall as the row.
        int width = getResources().getDimensionPixelSize(R.dimen.fotor_main_operation_height);
        for (String name : FotorFeaturesFactory.getAllFeatures()) {
            if (notInterestedList != null && notInterestedList.contains(name)) {
                continue;
            }
            // valueOf throws IllegalArgumentException for a name with no matching FeatureType, so
            // every name from getAllFeatures must be an enum constant name.
            final FotorFeaturesFactory.FeatureType type = FotorFeaturesFactory.FeatureType.valueOf(name);
            FotorNavigationNewIndicatorButton button = new FotorNavigationNewIndicatorButton(context);
            button.setButtonName(context.getString(titleOf(type)));
            button.setImageResource(R.drawable.fotor_feature_item);
            // notifyUpdateList casts this tag back to a FeatureType, so nothing else may be stored
            // here.
            button.setTag(type);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(type);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
            buttons.add(button);
        }
        // Sets the marks for the first showing. It can be called again whenever the stored flags
        // change.
        notifyUpdateList();
    }

    /**
     * Any FeatureType without a case here gets the background title.
     */
    private static int titleOf(FotorFeaturesFactory.FeatureType type) {
        switch (type) {
            case FX_EFFECTS: return R.string.fotor_feature_fx_effects;
            case ADJUST: return R.string.fotor_feature_adjust;
            case TONY_ENHANCE: return R.string.fotor_feature_tony_enhance;
            case CROP: return R.string.fotor_feature_crop;
            case ROTATE: return R.string.fotor_feature_rotate;
            case DISTORT: return R.string.fotor_feature_distort;
            case ENHANCE: return R.string.fotor_feature_enhance;
            case TEXT: return R.string.fotor_feature_text;
            case TILT_SHIFT: return R.string.fotor_feature_tilt_shift;
            case SCENES: return R.string.fotor_feature_scenes;
            case STICKERS: return R.string.fotor_feature_stickers;
            case BORDER: return R.string.fotor_feature_decoration;
            case PIXELATE: return R.string.fotor_feature_pixelate;
            default: return R.string.fotor_feature_background;
        }
    }

    public void setFeatureOnClickListener(FeatureOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the feature a jump names (e.g. "Effect", "Crop").
     */
    public void handleJump(String jumpType, String param) {
        // With no listener nothing could open the feature, so the jump is dropped before any
        // lookup.
        if (TextUtils.isEmpty(jumpType) || listener == null) {
            return;
        }
        // The mapped name is compared case-insensitively against every FeatureType, including ones
        // hidden from the bar, so a mapped "crop" matches CROP. A name that matches nothing does
        // nothing.
        String name = FeatureTypeMapper.toFeatureTypeName(jumpType);
        for (FotorFeaturesFactory.FeatureType type : FotorFeaturesFactory.FeatureType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                listener.onClick(type);
                return;
            }
        }
    }

    /**
     * Refreshes the "new" marks.
     */
    public void notifyUpdateList() {
        for (FotorNavigationNewIndicatorButton button : buttons) {
            // A negative plugin type never shows the mark. Otherwise the mark follows the stored
            // per-type flag.
            int pluginType = FotorFeaturesFactory.convertToPluginType((FotorFeaturesFactory.FeatureType) button.getTag());
            button.setIsShowNew(pluginType >= 0 && PreferenceUtils.isFeatureNewPkg(getContext(), pluginType));
        }
    }
}
