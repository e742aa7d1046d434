/*
 * Runs the effects tool of the photo editor: the user picks an effect from a horizontal,
 * category-tabbed list, previews it on the photo, tunes its strength with a slider or by dragging
 * on the image, and then hands the result to the editor. onInit builds the pack loader and effect
 * manager, and onActivate builds the preview bitmap, the effect adapter and the EffectFilter
 * renderer, then starts a load. onLoadFinished feeds the manager and the category tabs. After
 * that, an effect click fills the shared effectsParams and starts an asynchronous render, which
 * returns through onResult. A status value moves from 1 to 0 to 2 as a load finishes and as apply
 * is requested, and it decides what onResult does. The fields selectedEffect, effectsParams,
 * blendCache, isTouching and panelAnimating are shared by every callback, so gestures, list clicks
 * and reloads all read and write the same selection state.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.adapter.FxEffectActionListener;
import com.caldebex.fotorsdk.editor.adapter.FxEffectCategoryInfoAdapter;
import com.caldebex.fotorsdk.editor.adapter.FxEffectInfoAdapter;
import com.caldebex.fotorsdk.editor.api.EditorUrls;
import com.caldebex.fotorsdk.editor.db.entity.FxEffectFavorite;
import com.caldebex.fotorsdk.editor.feature.entity.EffectCategoryInfo;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.editor.feature.fxeffect.EffectCategoryManager;
import com.caldebex.fotorsdk.editor.feature.fxeffect.EffectPackCollection;
import com.caldebex.fotorsdk.editor.feature.fxeffect.EffectPackDao;
import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectItemDecoration;
import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectItemListener;
import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectManager;
import com.caldebex.fotorsdk.editor.feature.fxeffect.loader.FxEffectLoader;
import com.caldebex.fotorsdk.editor.feature.fxeffect.utils.FxEffectPanelController;
import com.caldebex.fotorsdk.editor.feature.fxeffect.utils.FxItemTouchHelperCallback;
import com.caldebex.fotorsdk.editor.widget.FeatureStoreView;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandStoreEntity;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.params.EffectBaseParams;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.jump.JumpIntentModifier;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.EffectThumbLoader;
import com.caldebex.fotorsdk.utils.FotorResUtils;
import com.caldebex.fotorsdk.utils.LinearItemDivider;
import com.caldebex.fotorsdk.utils.SimpleStatusMachine;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.ProgressMapper;
import com.caldebex.fotorsdk.widget.lib.expandrv.ExpandItemAnimator;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;
import com.caldebex.libcge.CGEProcessor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One object takes callbacks from the image view, the pack loader, the renderer, the list
 * adapters, the effect manager, plain view clicks and the subscription manager, so every entry
 * point below works on the same fields.
 */
public class FxEffectV2Feature extends StoreFeatureBase
        implements AutoFitImageView.ImageChangeListener,
        FxEffectLoader.LoadCallback,
        CGEProcessor.ResultCallback,
        FxEffectActionListener,
        FxEffectManager.FxEffectListener,
        FxEffectItemListener,
        View.OnClickListener,
        SubscribeManager.SubscribeStateListener {

    private static final String TAG = FxEffectV2Feature.class.getSimpleName();
    /**
     * Console logger, used for the install dialog and for pack deletion.
     */
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.create(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Holds 1 after onInit and onDeactivate, 0 once a load has finished, and 2 after onApply.
     * onResult compares against 1 and 2, and onApply uses 2 to ignore repeat calls.
     */
    private SimpleStatusMachine statusMachine;
    /**
     * Shows previewBitmap, or sourceBitmap during a long press. Its tap, drag, long-press and
     * gesture-up events arrive here because initViews registers this object as its event listener.
     */
    private AutoFitImageView imageView;

    /**
     * Root of the floating layout. onActivate adds it to the editor overlay and onDeactivate
     * detaches it, so it lives only while the feature is active.
     */
    private View floatPanelView;
    /**
     * Child of floatPanelView that slides vertically. The show and hide code reads its visibility:
     * VISIBLE means open, and INVISIBLE (not GONE) means hidden.
     */
    private View valuePanelView;
    private FotorTextView valueDisplayText;
    /**
     * Strength slider with a range of 0 to 100, set in initViews. beginBlendRender disables it
     * while a render runs, and onResult or a drag on the image enables it again.
     */
    private SeekBar blendSeekBar;
    /**
     * Its selected state mirrors selectedEffect.isFavorite(). It becomes visible on an effect
     * click, and changing category hides it.
     */
    private ImageView favoriteButton;

    /**
     * Store entry in the operation panel. onSubscribeChanged toggles its dot.
     */
    private FeatureStoreView storeView;
    /**
     * Standalone spinner, centered over the editor in onActivate. It is shown while a render is in
     * progress.
     */
    private ProgressBar progressBar;
    /**
     * Shown from onLoadStart until onLoadFinished, while the effect list is hidden.
     */
    private View loadingView;

    // effect list
    private FxEffectCategoryInfoAdapter categoryAdapter;
    /**
     * Horizontal category tabs. A tap selects a tab without forcing, so tapping the current tab
     * does nothing.
     */
    private RecyclerView categoryRecyclerView;
    /**
     * Shows either the expandable pack data of the All tab or a flat effect list for any other
     * tab.
     */
    private RecyclerView effectRecyclerView;
    /**
     * Visible only when the liked tab has no effects to show.
     */
    private FotorTextView emptyTextView;
    /**
     * Created in onActivate and released and set to null in onRelease.
     */
    private FxEffectInfoAdapter effectAdapter;
    /**
     * Built in initViews and passed to the adapter in onActivate, which enables drag reordering of
     * list items.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Tab chosen last by selectCategory, and null after onDeactivate. onFavoriteChanged and
     * onClick use it to tell whether the liked tab is showing.
     */
    private EffectCategoryInfo selectedCategory;

    // values
    private int thumbSize;
    /**
     * Written whenever selectedEffect changes, and set to -1 when the selected effect's pack is
     * deleted.
     */
    private int selectedEffectId;
    /**
     * Effect the user picked, or null when there is none. After a reload it is swapped for the
     * reloaded instance with the same id, so later reference comparisons match the list items.
     */
    private EffectInfo selectedEffect;

    /**
     * Mutable copy of the source made in onActivate and given to the renderer as its output.
     * onEffectClicked replaces it with the renderer's result bitmap, and finishApply passes it on.
     */
    private Bitmap previewBitmap;
    /**
     * Square thumbnail of the source, cropped to thumbSize and forced to ARGB_8888. The adapter
     * uses it for effect previews.
     */
    private Bitmap thumbBitmap;

    /**
     * Effect renderer. Its enabled flag doubles as "render requested": the click and preview paths
     * set it, and onResult clears it.
     */
    private EffectFilter renderer;
    /**
     * Parameters shared with the renderer: the id, script, blend and feature pack of the effect
     * being shown.
     */
    private EffectsParams effectsParams;

    // animation params
    private int panelHeight;
    /**
     * Filled as a side effect of getOperationPanelHeight, as is categoryMarginBottom.
     */
    private int categoryHeight;
    private int categoryMarginBottom;

    /**
     * True from the start of a panel animation until it ends or is cancelled. showPanel and
     * hidePanel return early while it is set, so a toggle during an animation is dropped.
     */
    private boolean panelAnimating;
    /**
     * Written by openEffectManager together with panelWasVisibleBeforeManage, and records the
     * state before the manage panel opens.
     */
    private boolean wasSelectedBeforeManage;
    private boolean panelWasVisibleBeforeManage;

    /**
     * Subscription banner laid over the draw view. It is updated with the pack and effect ids of
     * each newly selected effect.
     */
    private SubscribeGuideInEdit subscribeGuide;
    private SubscribeVisibility subscribeChecker;

    /**
     * Controls the manage panel. While it exists, it decides back-press handling.
     */
    private FxEffectPanelController dotController;
    /**
     * Loads the installed effect packs. It reports through onLoadStart and onLoadFinished.
     */
    private FxEffectLoader effectLoader;
    /**
     * Owns pack and effect data, favorites, blends and ordering. Its changes come back through
     * onFavoriteChanged, onPackShowChanged and the other listener methods.
     */
    private FxEffectManager effectManager;
    /**
     * Turns drag deltas on the image into slider progress for onDrag.
     */
    private final ProgressMapper touchProgressMapper = new ProgressMapper();
    /**
     * Set by onItemClick and cleared by onStartDrag when the holder has a valid position. While it
     * is true, image gestures, help and favorite clicks are ignored.
     */
    private boolean isTouching = false;

    /**
     * Read only by updateModified. It forces modified to true, but only when the params are dirty
     * or a render is pending.
     */
    private boolean pendingRefresh;

    /**
     * Slider callbacks. Only user changes apply a blend, so setProgress calls made in code (on an
     * effect click or a drag) do not apply one twice.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                applyBlend(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the final position is applied again, so blendCache and the title end on
            // the exact value the user left.
            applyBlend(seekBar.getProgress());
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Pack id to select after the next reload, or -1 for none. onPackClicked sets it.
     * onLoadFinished consumes it on a reload that is not the first, and removal and
     * download-status callbacks clear it.
     */
    private long pendingPackId = -1;
    // effect id => blend
    private final SparseIntArray blendCache = new SparseIntArray();
    /**
     * Used only while the All tab is showing. Other tabs set the effect list's animator to null.
     */
    private final ExpandItemAnimator itemAnimator = new ExpandItemAnimator();


    public FxEffectV2Feature(EditorOverlayView editorContext) {
        super(editorContext);
    }

    /**
     * If the value panel is visible it slides out, otherwise it slides in and the trigger is
     * logged. Either call is ignored while an animation runs.
     */
    private void togglePanel(String triggerType) {
        boolean visible = valuePanelView.getVisibility() == View.VISIBLE;
        if (visible) {
            hidePanel();
        } else {
            showPanel();
            logPanelTrigger(triggerType);
        }
    }

    /**
     * Shown only when the loader found no packs and the first-launch flag is still set.
     * showInstallDialog clears that flag, so the prompt appears at most once per flag reset.
     */
    private void showInstallPromptIfNeeded() {
        if (effectLoader.getPackCount() > 0) {
            return;
        }
        boolean firstLaunch = PreferenceUtils.isFirstLaunchEffect(context);
        if (firstLaunch) {
            showInstallDialog();
        }
    }

    /**
     * Returns early before onActivate builds the params and renderer, or after onRelease clears
     * the renderer. Otherwise it shows the spinner, locks the slider and starts the asynchronous
     * render, whose result onResult handles.
     */
    private void beginBlendRender() {
        if (effectsParams == null || renderer == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        blendSeekBar.setEnabled(false);
        renderer.applyScript();
        updateTitleText((int) effectsParams.getDisplayBlend());
    }

    /**
     * Fast path for slider and drag changes: blendForUi and an invalidate, with no full render.
     * The value is stored under the current params id; for example, a slider at 60 while effect 12
     * is shown stores 60 under 12, so going back to effect 12 restores 60.
     */
    private void applyBlend(int blend) {
        if (renderer == null || effectsParams == null) {
            return;
        }

        effectsParams.setBlend(blend);
        renderer.blendForUi();
        blendCache.put(effectsParams.getId(), blend);
        imageView.invalidate();
        updateTitleText((int) effectsParams.getDisplayBlend());
    }

    /**
     * Turns the renderer on and runs the script. Since onResult turns it off again, this is the
     * full render onApply asks for when none is pending.
     */
    private void renderEffectPreview() {
        if (renderer != null) {
            renderer.setEnabled(true);
            renderer.applyScript();
        }
    }

    /** Hands the rendered preview and the effect's params to the editor. */
    private void finishApply() {
        if (callback != null) {
            callback.onFeatureApplied(this, previewBitmap, effectsParams);
        }
    }

    /**
     * Thumbnails read the manager's stored blend for each effect, not blendCache, so slider
     * changes made in this session do not change the thumbnails.
     */
    private EffectThumbLoader.IThumbBlendDelegate createBlendDelegate() {
        return new EffectThumbLoader.IThumbBlendDelegate() {
            @Override
            public int getBlend(EffectInfo effect) {
                return effectManager.getEffectBlend(effect.getId());
            }
        };
    }

    /**
     * Gives the thumbnail loader the asset loader of the effect's pack, or null when no pack is
     * found for the effect.
     */
    private EffectThumbLoader.IThumbPluginDelegate createPluginDelegate() {
        return new EffectThumbLoader.IThumbPluginDelegate() {
            @Nullable
            @Override
            public PluginRegistry.AssetLoader getCurrentPlugin(EffectInfo effectInfo) {
                EffectPackInfo pack = findPackOf(effectInfo);
                return pack != null ? (PluginRegistry.AssetLoader) pack.pluginRef : null;
            }
        };
    }

    /**
     * Builds the All-tab data from a copy of the manager's pack list, so the merge step does not
     * change the manager's own list. The pack and effect objects themselves are shared and changed
     * in place.
     */
    private List<ExpandData> buildExpandData(boolean defaultSelected) {
        List<EffectPackInfo> packList = new ArrayList<>(effectManager.getPackInfos());
        for (EffectPackInfo pack : packList) {
            if (pack.fxEffectInfos == null) {
                continue;
            }

            // Clears the selection and refreshes the new-install dot on each pack and each of its
            // effects. Packs whose effect list is null are skipped untouched.
            pack.isSelected = false;
            boolean show = PreferenceUtils.isEffectNewInstall(context, pack.tid);
            pack.setShowDot(show);

            for (EffectInfo effect : pack.fxEffectInfos) {
                effect.setSelected(false);
                effect.setShowDot(PreferenceUtils.isEffectNewInstall(context, pack.tid));

                // Matches by id rather than by reference, so the selection survives a reload that
                // creates new effect objects.
                if (selectedEffect != null && effect.getId() == selectedEffect.getId()) {
                    effect.setSelected(true);
                }
            }
        }
        // The base class merges the packs with its recommended entries before the adapter receives
        // them.
        return mergeRecommendList(packList);
    }

    /**
     * Session value first, then the stored default. For example, effect 7 with nothing cached gets
     * effectManager.getEffectBlend(7).
     */
    private int getBlendForEffect(int effectId) {
        return blendCache.get(effectId, effectManager.getEffectBlend(effectId));
    }

    /**
     * The pack is looked up by the effect's id, through getPackById.
     */
    private EffectPackInfo findPackOf(EffectInfo effect) {
        return effectManager.getPackById(effect.getId());
    }

    /**
     * Slides the panel down by panelHeight over 400 ms and makes it INVISIBLE at the end. A
     * cancelled animation only clears the flag and leaves the visibility as it was.
     */
    private void hidePanel() {
        boolean hidden = valuePanelView.getVisibility() == View.INVISIBLE;
        if (panelAnimating || hidden) return;

        ObjectAnimator anim = ObjectAnimator
                .ofFloat(valuePanelView, "translationY", 0, panelHeight)
                .setDuration(400);

        anim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                panelAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                panelAnimating = false;
                valuePanelView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                panelAnimating = false;
            }
        });

        anim.start();
    }

    /**
     * Selects a tab at an adapter position. force re-runs the selection even when the tab is
     * already checked, which reloads use to rebuild the list. A position with no item does
     * nothing.
     */
    private void selectCategory(int position, boolean force) {
        EffectCategoryInfo category = categoryAdapter.getItem(position);
        if(category == null) {
            return;
        }
        if (!force && category.checked) {
            return;
        }

        for (EffectCategoryInfo c : categoryAdapter.getData()) {
            c.checked = false;
        }

        // Read before showDot is cleared below, so the value passed on is the dot state from
        // before this selection.
        boolean dotVisible = category.showDot;

        category.checked = true;
        category.showDot = false;
        // Only one tab stays checked: all are unchecked, the target is checked, and the whole
        // adapter redraws.
        categoryAdapter.notifyDataSetChanged();
        selectedCategory = category;
        scrollCategoryToCenter(position);

        // The All tab shows expandable pack data with the expand animator and scrolls back to the
        // start.
        if (category.isAll()) {
            emptyTextView.setVisibility(View.GONE);
            effectRecyclerView.setVisibility(View.VISIBLE);
            effectRecyclerView.setItemAnimator(itemAnimator);

            List<ExpandData> data = buildExpandData(dotVisible);
            effectAdapter.setExpandData(data);
            effectAdapter.notifyDataSetChanged();
            effectRecyclerView.scrollToPosition(0);

            Analytics.trackEvent("edit_effect_tab_click", "item", "all");
        } else if (category.isLiked()) {
            showFavorites();

            Analytics.trackEvent("edit_effect_tab_click", "item", "favorite");
            effectRecyclerView.setItemAnimator(null);
        } else {
            // Any other tab is a configured category, reported with its id after a "config_"
            // prefix and shown as a flat list filtered by category id.
            Analytics.trackEvent("edit_effect_tab_click", "item", "config_" + selectedCategory.id);

            emptyTextView.setVisibility(View.GONE);
            effectRecyclerView.setVisibility(View.VISIBLE);
            effectRecyclerView.setItemAnimator(null);

            List<EffectInfo> list = effectManager.getEffectsByCategory(category.id);
            effectAdapter.setEffectList(list);

            // A previous selection stays highlighted and centered in the filtered list. Without
            // one, the list scrolls to the start.
            if (selectedEffect != null) {
                favoriteButton.setSelected(selectedEffect.isFavorite());
                effectAdapter.setSelectedEffect(selectedEffect);
                scrollEffectToCenter(selectedEffect);
            } else {
                effectRecyclerView.scrollToPosition(0);
            }
        }

        // On every branch, changing tab hides the favorite button and the value panel. The next
        // effect click shows the button again.
        favoriteButton.setVisibility(View.INVISIBLE);
        hidePanel();
    }

    /**
     * Fills the liked tab from effectManager.getEffectInfos(). With an empty or null list it shows
     * the empty text, hides the controls and drops the selection.
     */
    private void showFavorites() {
        List<EffectInfo> list = effectManager.getEffectInfos();
        if (list == null || list.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            effectRecyclerView.setVisibility(View.INVISIBLE);
            // The adapter gets an empty list instead of null.
            effectAdapter.setEffectList(list != null ? list : new ArrayList<EffectInfo>());
            favoriteButton.setVisibility(View.INVISIBLE);
            hidePanel();
            if (selectedEffect != null) {
                selectedEffect.setSelected(false);
                selectedEffect = null;
            }
        } else {
            emptyTextView.setVisibility(View.GONE);
            effectRecyclerView.setVisibility(View.VISIBLE);
            // Every listed effect loses its dot and selection, so only the current effect can be
            // marked again below.
            for (EffectInfo e : list) {
                e.setShowDot(false);
                e.setSelected(false);
            }
            effectAdapter.setEffectList(list);

            // contains uses equals. If the current effect is in the list it stays selected,
            // flagged as a favorite and centered; otherwise the selection is dropped and the panel
            // closes.
            if (selectedEffect != null && list.contains(selectedEffect)) {
                effectAdapter.setSelectedEffect(selectedEffect);
                selectedEffect.setSelected(true);
                selectedEffect.setFavorite(true);
                favoriteButton.setSelected(selectedEffect.isFavorite());
                favoriteButton.setVisibility(View.VISIBLE);
                scrollEffectToCenter(selectedEffect);
            } else {
                if (selectedEffect != null) {
                    selectedEffect.setSelected(false);
                    selectedEffect = null;
                }
                hidePanel();
                favoriteButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clears the first-launch flag before any check, so the prompt is not offered again even if a
     * dialog is already showing or showing fails.
     */
    private void showInstallDialog() {
        try {
            PreferenceUtils.setFirstLaunchEffect(context, false);

            FragmentActivity activity = editorOverlay.getActivity();
            // The fragment tag keeps a second dialog from opening while one with the same tag
            // exists.
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("Install_Effect");
            LOGGER.debug("showing dialog:" + prev);
            if (prev != null) {
                LOGGER.info("install dialog is showing will return.");
                return;
            }
            Bundle arguments = new Bundle();
            arguments.putCharSequence("MESSAGE", context.getResources().getText(R.string.fotor_fx_effect_no_pack_alert_message));
            arguments.putCharSequence("POSITIVE_BUTTON_TEXT", activity.getText(android.R.string.ok));
            FotorAlertDialog fragment = FotorAlertDialog.newInstance();
            fragment.setArguments(arguments);
            // All three buttons just let the dialog close; no further action follows.
            fragment.setListener(new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                }

                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {
                }

                @Override
                public void onCancel(FotorAlertDialog dialog) {
                }
            });
            fragment.show(activity.getSupportFragmentManager(), "Install_Effect", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the panel up from panelHeight to 0 over 400 ms. It becomes VISIBLE when the animation
     * starts, so the slide itself can be seen.
     */
    private void showPanel() {
        boolean visible = valuePanelView.getVisibility() == View.VISIBLE;
        if (panelAnimating || visible) return;

        ObjectAnimator anim = ObjectAnimator
                .ofFloat(valuePanelView, "translationY", panelHeight, 0)
                .setDuration(400);

        anim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                panelAnimating = true;
                valuePanelView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                panelAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                panelAnimating = false;
            }
        });

        anim.start();
    }

    /**
     * Scrolls by the distance between the tab's center and the screen's center. With a screen
     * width of 1080 the center is 540; a tab at x 700 with width 200 is centered at 800, so the
     * list scrolls 260 px. A tab that is not laid out is not scrolled.
     */
    private void scrollCategoryToCenter(int position) {
        float center = DeviceUtils.getScreenWidth() / 2F;
        LinearLayoutManager lm = (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
        View child = lm.findViewByPosition(position);

        if (child == null) {
            return;
        }

        int deltaX = (int) (child.getX() + child.getWidth() / 2F - center);
        categoryRecyclerView.smoothScrollBy(deltaX, 0);
    }

    /**
     * A null effect, or one not found in the adapter's data, jumps to the start. A found item that
     * is laid out is smooth-scrolled to the screen center; one that is not laid out is jumped to
     * the left edge.
     */
    private void scrollEffectToCenter(EffectInfo effect) {
        LinearLayoutManager lm = (LinearLayoutManager) effectRecyclerView.getLayoutManager();
        if (effect == null) {
            lm.scrollToPositionWithOffset(0, 0);
            return;
        }

        float center = DeviceUtils.getScreenWidth() / 2F;
        int index = effectAdapter.getAllData().indexOf(effect);

        if (index >= 0) {
            View child = lm.findViewByPosition(index);

            if (child != null) {
                int deltaX = (int) (child.getX() + child.getWidth() / 2F - center);
                effectRecyclerView.smoothScrollBy(deltaX, 0);
            } else {
                lm.scrollToPositionWithOffset(index, 0);
            }
        } else {
            lm.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Builds the title as the name, two spaces, a plus sign and the value; an effect titled "Glow"
     * at 60 reads "Glow  +60". Without a selection the text is left as it was.
     */
    private void updateTitleText(int blend) {
        if (selectedEffect != null) {
            String title = selectedEffect.getTitle() + "  +" + blend;
            valueDisplayText.setText(title);
        }
    }


    /**
     * The pack's persisted new-install flag and its dot are cleared only when autoScroll is true.
     * In every case the panel and favorite button are hidden.
     */
    @Override
    public void onPackageSelected(ExpandData expandData, int position, boolean autoScroll) {
        if (autoScroll) {
            EffectPackInfo packInfo = (EffectPackInfo) expandData;
            PreferenceUtils.clearEffectNewInstall(context, packInfo.getPackID());
            packInfo.setShowDot(false);
        }

        hidePanel();
        favoriteButton.setVisibility(View.INVISIBLE);
    }

    /**
     * True when the selected effect is paid and not owned: the store opens instead of the apply.
     */
    private boolean checkSubscribeGuide() {
        return handleSubscribeGuide(subscribeChecker, subscribeGuide, context);
    }

    /**
     * Reloads only while the feature is active, and without forcing.
     */
    @Override
    protected void onPackInstalled(PurchasedPack pp, String packType) {
        if (isActive()) {
            effectLoader.startLoad(false);
            Analytics.trackEvent("edit_resource_upgrade_success", "item", "effect");
        }
    }

    @Override
    public void onStateChanged() {
        showSubscribeGuide();
    }

    @Override
    public void onPaymentVerified() {
        showSubscribeGuide();
    }

    /**
     * When a subscription is active and the banner exists, the banner is hidden and nothing else
     * runs. Otherwise the banner follows the selected effect's pack and id.
     */
    public void showSubscribeGuide() {
        if (SubscribeManager.getInstance().hasActiveSubscription()) {
            if (subscribeGuide != null) {
                subscribeGuide.hideRootView();
                return;
            }
        }
        if (selectedEffect != null) {
            if (subscribeGuide != null) {
                subscribeGuide.updateResource(selectedEffect.getPackId(), String.valueOf(selectedEffect.getId()));
            }
        }
    }

    /**
     * Clicks the first pack whose plugin pack id matches, unless that pack is already the selected
     * one, so the adapter's selected pack is not clicked again. Non-pack entries are skipped.
     */
    @Override
    protected void scrollToPack(long packId) {
        List<ExpandData> allData = effectAdapter.getAllData();
        if(allData == null || allData.size() <= 0) {
            return;
        }

        for(int i = 0; i < allData.size(); i++) {
            ExpandData data = allData.get(i);
            if(!(data instanceof EffectPackInfo)) {
                continue;
            }
            EffectPackInfo info = (EffectPackInfo) data;
            if(info.pluginRef.getPackId() == packId) {
                if (effectAdapter.getSelectedPackId() == packId) {
                    return;
                }
                effectAdapter.clickItemAt(i);
                return;
            }
        }
    }

    /**
     * The store entry is looked up at the adapter's last item count position. Only that one row is
     * refreshed when it is a store entity.
     */
    @Override
    protected void onSubscribeChanged(boolean hasNewResouce) {
        if (storeView != null) {
            storeView.setShowDot(hasNewResouce);
        }
        if (effectAdapter == null) {
            return;
        }
        if (effectAdapter.getAllData().isEmpty()) {
            return;
        }
        ExpandData expandData = effectAdapter.getAllData().get(effectAdapter.getItemCount() - 1);
        if (expandData instanceof ExpandStoreEntity) {
            ExpandStoreEntity storeEntity = ((ExpandStoreEntity) expandData);
            storeEntity.hasNewResouce = hasNewResouce;
            effectAdapter.notifyItemChanged(effectAdapter.getItemCount()-1);
        }
    }


    /**
     * A tap toggles the value panel only while an effect is selected and no list item touch is in
     * progress.
     */
    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {
        if (isTouching) {
            return;
        }
        if (selectedEffect != null) {
            togglePanel("image_click");
        }
    }

    @Override
    public void onStoreClicked() {
        refreshData();
        Analytics.trackEvent("edit_store_click", "item", "effect_package_list");
    }

    /**
     * Creates the loader and manager and registers their listeners, then sets the status to 1. The
     * global store and subscription listeners added here are removed in onRelease.
     */
    @Override
    protected void onInit() {
        final PluginService pluginService = editorOverlay.getService(PluginService.class);
        effectLoader = new FxEffectLoader(context, pluginService);
        effectLoader.setListener(this);

        effectManager = new FxEffectManager(context);
        effectManager.addListener(this);

        this.thumbSize = context.getResources().getDimensionPixelSize(R.dimen.fotor_fx_list_item_width);

        statusMachine = new SimpleStatusMachine();
        statusMachine.setStatus(1);

        StoreManager.getInstance().addListener(this);
        SubscribeManager.getInstance().addStateListener(this);
    }

    /**
     * Shows the favorite button on any effect click. Clicking the effect that is already selected
     * (the same reference) only toggles the panel and does not render again.
     */
    @Override
    public void onEffectClicked(EffectInfo effect) {
        if (favoriteButton.getVisibility() == View.INVISIBLE) {
            favoriteButton.setVisibility(View.VISIBLE);
        }

        if (selectedEffect == effect) {
            togglePanel("effect_click");
            return;
        }
        // Relies on subscribeGuide created in initViews; the banner is pointed at the newly
        // clicked effect.
        subscribeGuide.updateResource(effect.getPackId(), String.valueOf(effect.getId()));
        selectedEffect = effect;
        selectedEffectId = effect.getId();
        effectAdapter.setSelectedEffect(selectedEffect);
        Analytics.trackEvent("edit_effect_click", "item", selectedEffect.getPackId() + "_" + selectedEffect.getId());
        favoriteButton.setSelected(selectedEffect.isFavorite());
        scrollEffectToCenter(selectedEffect);

        // Saves the outgoing effect's displayed blend under its id. This must run before the
        // params take the new id below, or the value would be stored under the wrong effect.
        if (effectsParams != null && effectsParams.getEffectScript() != null) {
            blendCache.put(effectsParams.getId(), (int) effectsParams.getDisplayBlend());
        }

        modified = true;
        renderer.setEnabled(true);
        // Points the renderer's textures at the new effect's pack assets. When no pack is found
        // the loader is null.
        EffectPackInfo packInfo = findPackOf(effect);
        PluginRegistry.AssetLoader assetLoader = packInfo != null ? (PluginRegistry.AssetLoader) packInfo.pluginRef : null;
        renderer.setTextureLoader(TextureLoaderFactory.createDefault(context, assetLoader));

        previewBitmap = renderer.getResultBitmap();
        imageView.setImageBitmapWithFit(previewBitmap, false);
        // Loads the params for the new effect with the cached or stored blend; for example, effect
        // 12 last left at 60 comes back at 60.
        int savedBlend = getBlendForEffect(effect.getId());
        effectsParams.setFeaturePack(assetLoader != null ? assetLoader.getFeaturePack() : null);
        effectsParams.setBlend(savedBlend);
        effectsParams.setEffectScript(effect.getEffectScript());
        effectsParams.setId(effect.getId());

        // Set in code, so the slider listener does not apply it. The render below uses the params
        // directly.
        blendSeekBar.setProgress(savedBlend);
        updateTitleText(savedBlend);

        // Switching effects closes an open panel. A second click on the same effect opens it.
        if (valuePanelView.getVisibility() == View.VISIBLE) {
            hidePanel();
        }

        // Starts the asynchronous render that shows the new effect. Its result arrives in
        // onResult.
        beginBlendRender();
    }

    @Override
    protected void resetImageZoom() {
        imageView.setVerticalDrawMargins(0, bottomMargin);
    }

    /**
     * Exposes the same flag that blocks image gestures while a list item is being touched.
     */
    protected boolean isTouchingImage() {
        return this.isTouching;
    }

    /**
     * Only onStartDrag clears this flag, so it also blocks image gestures until then.
     */
    @Override
    public void onItemClick(View view) {
        this.isTouching = true;
    }

    @Override
    public View createDrawView(LayoutInflater factory) {
        return factory.inflate(R.layout.fotor_feature_fx_effect_v2_draw_panel, null);
    }

    /**
     * Reloads the tabs from the category manager and forces the first tab, so the list is rebuilt
     * even when that tab is already checked.
     */
    @Override
    public void onPackShowChanged(EffectPackInfo packInfo, boolean b) {
        List<EffectCategoryInfo> categoryInfoList = EffectCategoryManager.getInstance().getCategories();
        categoryAdapter.setNewData(categoryInfoList);
        categoryAdapter.notifyDataSetChanged();
        selectCategory(0, true);
    }

    /**
     * Analytics and pack usage are recorded for the selected effect before the status check.
     */
    @Override
    public void onApply() {
        if (selectedEffect != null) {
            Analytics.trackEvent("edit_effect_apply", "item", selectedEffect.getPackId() + "_" + selectedEffect.getId());
            recordPackUsage(selectedEffect.getPackId());

        }
        // Analytics and recordPackUsage above run on every call, even one that returns here.
        if (statusMachine.getCurrentStatus() == 2) {
            return;
        }
        // With status 2, the next onResult passes the result to the editor.
        statusMachine.setStatus(2);
        // A render still running hands over in onResult.
        if (!renderer.isEnabled()) {
            // With no render pending, a fresh full render is started. Its onResult then completes
            // the apply.
            renderEffectPreview();
        }
    }

    /**
     * Blocks the apply while the subscription check routes the user to the store. Otherwise the
     * base class decides.
     */
    @Override
    public boolean onBeforeApply() {
        if (checkSubscribeGuide()) {
            return false;
        }
        return super.onBeforeApply();
    }

    /**
     * A long click is consumed only on effects listed as favorites; any other item returns false.
     */
    @Override
    public boolean onItemLongClick(int position) {
        ExpandData data = effectAdapter.getAllData().get(position);
        if(data instanceof EffectInfo) {
            EffectInfo effectInfo = (EffectInfo) data;
            return effectInfo.getEffectListType() == EffectInfo.EffectListType.TYPE_FAVORITE_LIST;
        }
        return false;
    }

    /**
     * Releases the adapter, loader and renderer and sets them to null. Render-related methods that
     * check for a null renderer then return early. The manager stays, with this listener removed.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        if (effectAdapter != null) {
            effectAdapter.release();
            effectAdapter = null;
        }
        if (effectLoader != null) {
            effectLoader.release();
            effectLoader = null;
        }

        if(renderer != null) {
            renderer.release();
            renderer = null;
        }

        if(effectManager != null) {
            effectManager.removeListener(this);
        }

        SubscribeManager.getInstance().removeStateListener(this);
        StoreManager.getInstance().removeListener(this);

        if (subscribeGuide != null) {
            subscribeGuide.release();
        }
    }

    public FxEffectPanelController getDotController() {
        return dotController;
    }

    /**
     * Assumes the clicked item is a store bean. Its pack id is kept so that a later reload, other
     * than the first, selects it.
     */
    @Override
    public void onPackClicked(ExpandData expandData) {
        final Store2ListBean packBean = (Store2ListBean) expandData;

        showDownloadDialog(packBean);
        pendingPackId = packBean.getPackID();
    }


    /**
     * Removes the matrix listener added in initViews.
     */
    @Override
    protected void onCleanup() {
        super.onCleanup();
        imageView.setMatrixChangeListener(null);
    }

    /**
     * The manager decides whether the two entries can swap. The adapter moves the row only on
     * success, which keeps the shown order in step with the stored order.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        List<ExpandData> data = effectAdapter.getAllData();
        ExpandData from = data.get(fromPosition);
        ExpandData to = data.get(toPosition);

        if(effectManager.swapEffects(from, to)) {
            effectAdapter.moveItem(fromPosition, toPosition);
        }
    }

    /**
     * Saves the list order and detaches both overlay views added in onActivate. Status 1 makes a
     * late onResult skip both the UI update and the hand-off.
     */
    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        if (effectManager != null) {
            effectManager.saveEffectOrder();
        }

        editorOverlay.detachView(progressBar);
        editorOverlay.detachView(floatPanelView);
        statusMachine.setStatus(1);
        selectedCategory = null;
    }

    /**
     * Ignored when the feature is inactive. Otherwise it restores the list and enables the
     * navigation buttons disabled in onLoadStart, and status 0 lets later render results update
     * the UI.
     */
    @Override
    public void onLoadFinished(EffectPackCollection data, boolean isFirstLoad) {
        if (!isActive()) return;

        loadingView.setVisibility(View.GONE);
        effectRecyclerView.setVisibility(View.VISIBLE);
        effectManager.setData(data, isFirstLoad);
        List<EffectCategoryInfo> categoryInfoList = EffectCategoryManager.getInstance().getCategories();
        categoryAdapter.setNewData(categoryInfoList);
        // The first tab is forced only on the first load. On later loads it is re-selected only if
        // it is not already checked.
        selectCategory(0, isFirstLoad);
        statusMachine.setStatus(0);
        showInstallPromptIfNeeded();
        navigationBar.setBtnEnable(true);

        // The first load clicks the first list item. Later loads open the pack recorded before a
        // download, once, then clear it.
        if (isFirstLoad) {
            effectAdapter.clickItemAt(0);
        } else {
            if (pendingPackId > -1) {
                effectAdapter.selectPackageById(pendingPackId);
                pendingPackId = -1;
            }
        }

        List<ExpandData> list = effectAdapter.getAllData();
        //Keep selection
        if (selectedEffect != null) {
            // Swaps selectedEffect for the instance with the same id in the new data, searching
            // flat effects and each pack's effect list. The break inside a pack leaves only that
            // pack's loop.
            for (ExpandData e : list) {
                if (e instanceof EffectInfo) {
                    EffectInfo effectInfo = (EffectInfo) e;
                    if (effectInfo.getId() == selectedEffect.getId()) {
                        selectedEffect = effectInfo;
                        selectedEffectId = effectInfo.getId();
                        break;
                    }
                } else if (e instanceof EffectPackInfo) {
                    EffectPackInfo packInfo = (EffectPackInfo) e;
                    if (packInfo.fxEffectInfos != null) {
                        for (EffectInfo effect : packInfo.fxEffectInfos) {
                            if (effect.getId() == selectedEffect.getId()) {
                                selectedEffect = effect;
                                selectedEffectId = effect.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Posted so the adapter marks the selection after the list has handled the data changes
        // above.
        effectRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                effectAdapter.setSelectedEffect(selectedEffect);
            }
        });

        // Base-class hooks for the expand entries and for download status.
        onExpandLoaded();
        observeDownloadStatus();
    }

    /**
     * Uses sourceBitmap, views from initViews and the loader from onInit. The preview is a copy of
     * the source, so rendering never writes into the source.
     */
    @Override
    protected void onActivate() {
        super.onActivate();
        Bitmap original = sourceBitmap;
        previewBitmap = BitmapUtils.copy(original, original.getConfig());
        imageView.setImageBitmap(previewBitmap);

        // Square center-crop for thumbnails. A non-ARGB_8888 result is copied to ARGB_8888 and the
        // intermediate is recycled.
        this.thumbBitmap = BitmapUtils.resizeBitmap(original, thumbSize, thumbSize, BitmapUtils.ResizeMode.CENTER_CROP);
        if (thumbBitmap != null && thumbBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap argb = BitmapUtils.copy(thumbBitmap, Bitmap.Config.ARGB_8888);
            thumbBitmap.recycle();
            thumbBitmap = argb;
        }

        // The adapter needs the touch helper and this feature's delegates. The load starts only
        // once the adapter is attached.
        effectAdapter = new FxEffectInfoAdapter(this, itemTouchHelper, createPluginDelegate(), createBlendDelegate(), thumbBitmap);
        effectAdapter.setActionListener(this);
        effectRecyclerView.setAdapter(effectAdapter);
        effectAdapter.setRecyclerView(effectRecyclerView);
        effectLoader.startLoad(true);

        effectsParams = new EffectsParams();
        // The renderer reads sourceBitmap, writes previewBitmap through the shared params, and
        // reports to this object's onResult.
        renderer = new EffectFilter(this, sourceBitmap, previewBitmap, effectsParams, this, AssetsLevel.MEDIUM);

        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        editorOverlay.addOverlayView(progressBar, progressParams);

        panelHeight = context.getResources().getDimensionPixelSize(R.dimen.fotor_main_tool_panel_height);
        // Full-size overlay anchored at the bottom, lifted by the base class's bottomMargin so the
        // panel sits above the operation area.
        FrameLayout.LayoutParams floatParams = new FrameLayout.LayoutParams(-1, -1);
        floatParams.gravity = Gravity.BOTTOM;
        floatParams.bottomMargin = (int) bottomMargin;
        editorOverlay.addOverlayView(floatPanelView, floatParams);
    }

    public FxEffectManager getEffectManager() {
        return effectManager;
    }

    /**
     * In the liked tab the list is rebuilt. Elsewhere, adding a favorite switches to the liked tab
     * (forced), while removing one only redraws.
     */
    @Override
    public void onFavoriteChanged(boolean isAdd) {
        if (selectedCategory != null && selectedCategory.isLiked()) {
            showFavorites();
        } else {
            if (isAdd) {
                int position = categoryAdapter.findLikedPosition();
                selectCategory(position, true);
            } else {
                effectAdapter.notifyDataSetChanged();
            }

            // The button follows the favorite state of the selected effect and is revealed when
            // that effect is a favorite.
            if (selectedEffect != null) {
                favoriteButton.setSelected(selectedEffect.isFavorite());
                if (selectedEffect.isFavorite() && favoriteButton.getVisibility() == View.INVISIBLE) {
                    favoriteButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public Bitmap getOriginalBitmap() {
        return sourceBitmap;
    }

    /**
     * Records the new order only for favorite-list effects. isTouching is cleared for any holder
     * with a valid position.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder.getAdapterPosition() >= 0) {
            ExpandData data = effectAdapter.getAllData().get(viewHolder.getAdapterPosition());
            if(data instanceof EffectInfo) {
                EffectInfo effectInfo = (EffectInfo) data;
                if(effectInfo.getEffectListType() == EffectInfo.EffectListType.TYPE_FAVORITE_LIST) {
                    effectManager.updateEffectOrder(data);
                }
            }
            isTouching = false;
        }
    }

    @Override
    protected void onEntered() {
        super.onEntered();
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    /**
     * Opens the manage panel and records whether the effect was marked selected and whether the
     * value panel was showing.
     */
    public void openEffectManager() {
        Analytics.trackEvent("edit_effect_manage_click", "item", "manage");
        dotController.openPanel();
        if (selectedEffect != null) {
            wasSelectedBeforeManage = selectedEffect.isSelected();
        }

        panelWasVisibleBeforeManage = valuePanelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Ignored while a list item is touched. The guide URL is URL-encoded as UTF-8 into a webview
     * deep link.
     */
    @Override
    public void onHelpClick() {
        try {
            if (isTouching) return;
            String url = EditorUrls.getEffectGuideUrl();
            StringBuilder sb = new StringBuilder("fotordesign://webview?url=");
            sb.append(URLEncoder.encode(url, "UTF-8"));

            JumpUtils.jumpWithListener((FragmentActivity) context, sb.toString(), new JumpIntentModifier() {
                @Override
                public void configure(Intent intent) {
                    // The webview screen gets a title string resolved by name from the resources.
                    intent.putExtra("extra_title", context.getString(FotorResUtils.getStringId(context, "setting_main_general_help")));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the long-press comparison by showing the preview again, or the source when no preview
     * exists yet.
     */
    @Override
    public void onGestureUp(AutoFitImageView autoFitImageView) {
        if (isTouching) return;
        if (previewBitmap != null) {
            imageView.setImageBitmapWithFit(previewBitmap, false);
        } else {
            imageView.setImageBitmapWithFit(sourceBitmap, false);
        }
    }

    /**
     * Works out whether applying still needs a render after the base class has updated
     * modified. With an effect selected, the base result stands unchanged.
     */
    @Override
    protected void updateModified() {
        super.updateModified();

        // selected new effect
        if (selectedEffect != null) return;

        // Dirty means the params carry a script, a real id and a non-zero blend. For example, id 5
        // with a script but blend 0 is not dirty, and with the renderer idle modified becomes
        // false.
        boolean dirty = effectsParams != null
                && effectsParams.getEffectScript() != null
                && effectsParams.getId() != -1
                && effectsParams.getBlend() != 0;

        // An enabled renderer means a render was requested and has not reported yet, which also
        // counts as modified.
        if (!dirty && !renderer.isEnabled()) {
            modified = false;
            return;
        }

        if (pendingRefresh) {
            modified = true;
        }
    }


    /**
     * Whenever the controller exists it handles back; the base class is used only when it does
     * not.
     */
    @Override
    public boolean onBackPressed() {
        return dotController != null ? dotController.handleBackPress() : super.onBackPressed();
    }

    /**
     * A drag opens a hidden panel and maps the movement onto the slider. The slider is re-enabled
     * because a running render may have disabled it, and the value is applied directly since the
     * listener ignores changes made in code.
     */
    @Override
    public void onDrag(AutoFitImageView imageView, float deltaX, float deltaY) {
        if (isTouching) return;
        if (selectedEffect != null) {
            boolean invisible = valuePanelView.getVisibility() == View.INVISIBLE;

            if (invisible) {
                showPanel();
                logPanelTrigger("image_slider");
            }

            int progress = touchProgressMapper.computeProgress(blendSeekBar, deltaX, deltaY);
            blendSeekBar.setEnabled(true);
            blendSeekBar.setProgress(progress);
            applyBlend(progress);
        }
    }

    @Override
    public View createOperationView(LayoutInflater factory) {
        return factory.inflate(R.layout.fotor_feature_fx_effect_operation_panel, null);
    }

    protected void hideHelpButton() {
        navigationBar.setHelpBtnVisible(View.INVISIBLE);
    }

    /**
     * Every path reports the click to the analytics helper. Nothing else happens without a
     * selected effect or while a list item is touched.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(selectedEffect == null || isTouching) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == favoriteButton) {
            boolean success;
            // The favorite state flips through the manager, and the button changes only when the
            // manager reports success.
            if (selectedEffect.isFavorite()) {
                success = effectManager.removeFavorite(selectedEffect, false);
                Analytics.trackEvent("edit_effect_favorite_cancel", "item", selectedEffect.getPackId() + "_" + selectedEffect.getId());
                if (success) {
                    favoriteButton.setSelected(false);

                    // Removing a favorite while in the liked tab rebuilds that list, hides the
                    // button and starts the slide-out. The visibility is also set to INVISIBLE at
                    // once.
                    if (selectedCategory != null && selectedCategory.isLiked()) {
                        showFavorites();
                        favoriteButton.setVisibility(View.INVISIBLE);
                        hidePanel();
                        valuePanelView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                success = effectManager.addFavorite(selectedEffect, false);
                Analytics.trackEvent("edit_effect_favorite_click", "item", selectedEffect.getPackId() + "_" + selectedEffect.getId());
                if (success) {
                    favoriteButton.setSelected(true);
                    if (selectedCategory != null && selectedCategory.isLiked()) {
                        showFavorites();
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Disables the navigation buttons until onLoadFinished enables them again.
     */
    @Override
    public void onLoadStart() {
        loadingView.setVisibility(View.VISIBLE);
        effectRecyclerView.setVisibility(View.GONE);
        navigationBar.setBtnEnable(false);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_fx_effects);
    }

    /**
     * The floating layout is inflated once here, and the value panel is found inside it. The
     * slider's margins come from dimensions, and the title is padded by the start margin so it
     * lines up with the slider.
     */
    @Override
    protected void initViews() {
        valuePanelView = (floatPanelView = LayoutInflater.from(context).inflate(R.layout.fotor_feature_effect_float_layout, null))
                .findViewById(R.id.fx_value_displayer);
        valueDisplayText = (FotorTextView) floatPanelView.findViewById(R.id.value_display_tv);
        favoriteButton = (ImageView) floatPanelView.findViewById(R.id.fx_effect_favorite);
        favoriteButton.setOnClickListener(this);

        storeView = (FeatureStoreView) operationView.findViewById(R.id.store_view);
        storeView.setSize(26);
        storeView.setStoreIcon(R.drawable.icon_store_effect);
        storeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                refreshData();
                Analytics.trackEvent("edit_store_click", "item", "effect_tab");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        blendSeekBar = (SeekBar) floatPanelView.findViewById(R.id.value_display_slide);
        blendSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blendSeekBar.setMax(100);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) blendSeekBar.getLayoutParams();
        int seekMarginEnd = context.getResources().getDimensionPixelSize(R.dimen.fotor_fx_effect_seek_margin_end);
        int seekMarginStart = context.getResources().getDimensionPixelSize(R.dimen.fotor_fx_effect_seek_margin_start);
        layoutParams.setMargins(seekMarginStart,0,seekMarginEnd,0);
        blendSeekBar.setLayoutParams(layoutParams);
        valueDisplayText.setPadding(seekMarginStart,0,0,0);

        categoryRecyclerView = (RecyclerView) operationView.findViewById(R.id.fotor_fx_effect_list_category);
        operationView.findViewById(R.id.fx_effect_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openEffectManager();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        int itemMargin = context.getResources().getDimensionPixelSize(R.dimen.fotor_fx_category_item_margin);
        categoryRecyclerView.addItemDecoration(new LinearItemDivider(RecyclerView.HORIZONTAL,itemMargin));
        // The category adapter starts empty. onLoadFinished and onPackShowChanged fill it.
        categoryAdapter = new FxEffectCategoryInfoAdapter((List<EffectCategoryInfo>) new ArrayList());
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectCategory(position, false);
            }
        });

        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        int extraSpacing = context.getResources().getDimensionPixelSize(
                R.dimen.fotor_design_button_padding_h);
        effectRecyclerView = (RecyclerView) operationView.findViewById(R.id.fx_effect_recycler);
        emptyTextView = (FotorTextView) operationView.findViewById(R.id.fx_effect_empty_tv);
        effectRecyclerView.setLayoutManager(effectLayoutManager);
        // Change animations are turned off, so rows updated in place do not run the change
        // animation.
        itemAnimator.setSupportsChangeAnimations(false);
        effectRecyclerView.setItemAnimator(itemAnimator);
        effectRecyclerView.addItemDecoration(new FxEffectItemDecoration(extraSpacing));
        FxItemTouchHelperCallback callback = new FxItemTouchHelperCallback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(effectRecyclerView);
        loadingView = operationView.findViewById(R.id.fx_effect_loading);
        // The manage controller is attached to the same overlay as the floating views.
        dotController = new FxEffectPanelController(this.editorOverlay);

        imageView = (AutoFitImageView) drawView.findViewById(R.id.fotor_fx_effect_imageview);
        imageView.setEventListener(this);
        imageView.setMatrixChangeListener(matrixChangeListener);

        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.fotor_progress_medium, null);
        progressBar.setVisibility(View.GONE);
        subscribeGuide = new SubscribeGuideInEdit(context, true, "effect", SubscribeGuideInEdit.FeatureLocationType.GUIDE_RESOUCE.toString(), PluginTypeHelper.effectTypeId);
        FrameLayout.LayoutParams subscribeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout) drawView).addView(subscribeGuide.getRootView(), subscribeParams);
        // The banner starts hidden; showSubscribeGuide or a later selection updates it.
        subscribeGuide.hideRootView();
        subscribeChecker = SubscribeVisibility.getInstance();
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.FX_EFFECTS;
    }

    /**
     * Render callback from the filter. It first turns the renderer off, so a later onApply sees
     * isEnabled() false and requests a final render. UI cleanup runs only when the status is not
     * 1, the value that onInit and onDeactivate set. The hand-off to the editor runs
     * only when onApply has set the status to 2.
     */
    @Override
    public void onResult(Bitmap bitmap) {
        // onRelease may already have cleared the renderer, hence the null check.
        if(renderer != null) {
            renderer.setEnabled(false);
        }
        if (isActive() && statusMachine.getCurrentStatus() != 1) {
            imageView.postInvalidate();
            progressBar.setVisibility(View.GONE);
            blendSeekBar.setEnabled(true);
        }

        if (statusMachine.getCurrentStatus() != 2) {
            return;
        }

        finishApply();
    }

    /**
     * Removing a pack drops any pending selection.
     */
    @Override
    public void onPackRemoved(PurchasedPack pp) {
        pendingPackId = -1;
    }

    @Override
    protected String getPackType() {
        return PluginTypeHelper.effectTypeId;
    }

    /**
     * If the selected effect's pack is deleted, the params are reset and rendered again and the
     * selection is cleared. When the adapter has a different pack open, that pack becomes pending
     * and the reload is not forced.
     */
    @Override
    protected void onPackagesDeleted(HashSet<Long> packIds) {
        boolean forced = true;
        if (selectedEffect != null && packIds.contains(selectedEffect.getPackID())) {
            effectsParams.reset();
            renderer.applyScript();
            long selectedPackage = effectAdapter.getSelectedPackId();
            if(selectedPackage != selectedEffect.getPackID()){
                forced = false;
                pendingPackId = selectedPackage;
            }
            selectedEffect = null;
            selectedEffectId = -1;
            subscribeGuide.hideRootView();
        }
        // For each deleted pack the manager still knows with an effect list, its show state is set
        // back to true and the favorites of all its effects are deleted.
        for (long id : packIds) {
            EffectPackInfo packInfo = effectManager.getPackByPackId(id);
            if (packInfo != null) {
                if (packInfo.fxEffectInfos != null) {
                    EffectPackDao.updateShowState(context, id, true);

                    for (EffectInfo e : packInfo.fxEffectInfos) {
                        FxEffectFavorite.delete(context, e.getId());
                    }
                }
            }
        }

        // Reloads the data. onLoadFinished then rebuilds the tabs and list.
        effectLoader.startLoad(forced);
        LOGGER.verbose("特效 onDeletePackage");
    }

    /**
     * A long press shows the untouched source for comparison. onGestureUp brings the preview back.
     */
    @Override
    public void onImageLongPress(AutoFitImageView autoFitImageView) {
        if (isTouching) return;
        imageView.setImageBitmapWithFit(sourceBitmap, false);
    }

    /**
     * Sums the list, navigation bar, category bar and category margin heights; for example, 100 +
     * 50 + 40 + 8 gives 198 px. The category values are also stored in fields.
     */
    @Override
    public int getOperationPanelHeight() {
        Resources resources = context.getResources();
        int recyclerHeight = resources.getDimensionPixelSize(R.dimen.fotor_fx_editor_effect_recycler_height);
        categoryHeight = resources.getDimensionPixelSize(R.dimen.fotor_fx_category_height);
        categoryMarginBottom = resources.getDimensionPixelSize(R.dimen.fotor_fx_category_margin_bottom);
        int bottomBarHeight = resources.getDimensionPixelSize(R.dimen.fotor_navigation_bar_height);
        return recyclerHeight + bottomBarHeight + categoryHeight + categoryMarginBottom;
    }

    private void logPanelTrigger(String trigger) {
    }

    @Override
    protected void onPackStateChanged(PurchasedPack state) {
    }

    /**
     * Any download status report clears the pending pack id.
     */
    @Override
    protected void onPackDownloadStatus(PurchasedPack ps, int downloadStatus) {
        pendingPackId = -1;
    }

    @Override
    public void onEffectIdsChanged(List<Integer> effectIdList) {
    }

    protected int getFeatureIndex() {
        return 8;
    }

    @Override
    protected void onPackDownloadProgress(PurchasedPack pack, float progress) {
        // Do nothing.
    }

    @Override
    public void onDataChanged() {
    }
}
