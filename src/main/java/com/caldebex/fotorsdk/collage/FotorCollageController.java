/*
 * Drives a collage editing screen by wiring views taken from the host container to a template
 * picker, a background picker, a canvas of photo slots and the slot popups. init() must run after
 * setLifecycle() and before anything else, since most methods dereference the pickers, canvas and
 * effect popup that only init() creates, and onActivityDestroy() undoes its listener
 * registrations. Choosing a template publishes it in the static CollageParamHolder, applies a
 * background, and swaps the footer between the normal and magazine kinds; footer sliders then feed
 * margin, spacing, roundness and shadow into the canvas. The popupShowing and panelAnimating flags
 * are shared across the callbacks and make taps, back presses and saves do nothing while a popup
 * is open or a panel is sliding. Unsaved work is detected by comparing the canvas parameters' JSON
 * with a snapshot taken on each save.
 */
package com.caldebex.fotorsdk.collage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.collage.bp.BackgroundPickerV2;
import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;
import com.caldebex.fotorsdk.collage.entity.ImageInfo;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.collage.entity.ui.TemplateCategory;
import com.caldebex.fotorsdk.collage.params.BackgroundParam;
import com.caldebex.fotorsdk.collage.params.CollageParam;
import com.caldebex.fotorsdk.collage.params.TemplateParam;
import com.caldebex.fotorsdk.collage.template.TemplatePicker;
import com.caldebex.fotorsdk.collage.utils.BitmapMemoryCache;
import com.caldebex.fotorsdk.collage.utils.CollageEffectProcessor;
import com.caldebex.fotorsdk.collage.widget.CollageCanvasContainer;
import com.caldebex.fotorsdk.collage.widget.CollageCanvasView;
import com.caldebex.fotorsdk.collage.widget.CollageMainProgressBar;
import com.caldebex.fotorsdk.collage.widget.CollageSlotItemView;
import com.caldebex.fotorsdk.collage.widget.CollageSwitchMaskView;
import com.caldebex.fotorsdk.collage.widget.EffectPopup;
import com.caldebex.fotorsdk.collage.widget.MainPopupWindow;
import com.caldebex.fotorsdk.collage.widget.RotationPopup;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.jump.StoreJumpHelper;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeListeners;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.plugins.BindPackAssetSource;
import com.caldebex.fotorsdk.plugins.PluginManager;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.ServiceLocator;
import com.caldebex.fotorsdk.store.StoreActionHandler;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.utils.UIUtils;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One object serves as the callback target for the template picker, background picker, canvas slot
 * clicks, both footer kinds, the store action guard and subscription state changes, so all of them
 * share this instance's flags and fields.
 */
public class FotorCollageController implements CollageHost, TemplatePicker.Listener, CollageCanvasView.OnSlotViewClickListener,
        BackgroundPickerV2.BitmapProvider, BackgroundPickerV2.PickerListener, StoreActionHandler.ActionGuard,
        MagazineFooter.Callback, NormalFooter.OperationCallback, SubscribeManager.SubscribeStateListener {

    /**
     * Console logger used only for debug and warning traces of the editing flow.
     */
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory
            .getLogger(FotorCollageController.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    private final Context context;
    private final CollageContainer host;
    /**
     * Receives the current footer's content view; switchFooter empties it before adding a new one.
     */
    private final FrameLayout footerContainer;
    /**
     * Holds the canvas container and the subscription guide view; a tap on it clears the normal
     * footer's selection.
     */
    private final FrameLayout canvasHolder;
    /**
     * Only ever emptied, by clearSubPanel() when the footer kind changes.
     */
    private final FrameLayout subPanelContainer;
    /**
     * Hosts at most one picker panel at a time, and also serves as the parent view every popup is
     * shown in.
     */
    private final FrameLayout panelContainer;
    /**
     * Hidden once a panel has fully covered it and shown again as soon as a panel starts hiding.
     */
    private final LinearLayout toolsBar;
    /**
     * Shown while slot images load and swallows touches so the canvas cannot be edited meanwhile.
     */
    private final FrameLayout loadingContainer;
    /**
     * Alpha-faded overlay driven by showOverlay()/hideOverlay(); it also swallows touches while
     * visible.
     */
    private final LinearLayout fadeLayer;
    private final CollageMainProgressBar progressBar;
    private final CollageSwitchMaskView switchMaskView;
    private final Handler handler;
    /**
     * While its root view is visible, saveCollage() sends the user to subscription handling
     * instead of saving, and isFeatureLocked() reports true.
     */
    private final SubscribeGuideInEdit guideHelper;
    /**
     * refreshAvailability() on it chooses between an error toast (result 2) and opening the store
     * page in saveCollage().
     */
    private final SubscribeVisibility subscribeManager;
    /**
     * Handles store actions for the listed plugin type ids, with this controller as its guard.
     */
    private final StoreActionHandler storeManager;
    /**
     * Renders filter effects into slot views; onActivityDestroy() cancels any render still
     * running.
     */
    private final CollageEffectProcessor collageHelper;

    /**
     * Handed to the template picker inside init(), so it must be set before init() runs.
     */
    private Lifecycle lifecycle;
    /**
     * Only written through setState(), which init() calls with CLOSED.
     */
    private State state;
    /**
     * Created in init() and reused for every slot, so it is told the slot index and bitmap before
     * each show.
     */
    private EffectPopup effectPanel;
    private CollageCanvasContainer canvasContainer;
    /**
     * Current footer, a NormalFooter or MagazineFooter to match the template type; null until the
     * first template is applied.
     */
    private FooterBase footer;
    /**
     * Set when a slot popup opens and cleared only by a popup's dismiss or close callback; while
     * true, template selection, slot taps, back presses and saving are ignored.
     */
    private boolean popupShowing = false;
    /**
     * True only for the duration of a panel's push-up or push-down animation.
     */
    private boolean panelAnimating = false;
    private SaveListener saveListener;
    /**
     * JSON of the collage parameters as of the last save; null until the first save, so any
     * content then counts as unsaved.
     */
    private String lastSavedJson = null;
    /**
     * Panel attached to panelContainer, or null; hidePanel() clears it at once even if the
     * push-down animation is still running.
     */
    private CollagePanel activePanel;
    private TemplatePicker templatePicker;
    /**
     * Makes the very first template choice open photo picking for slot 0 instead of closing the
     * picker.
     */
    private boolean firstLaunch = true;
    private BackgroundPickerV2 backgroundPicker;
    private PhotoPickListener photoPickListener;
    /**
     * Plugin id of the category the current template came from; reset to -1 when that package is
     * deleted.
     */
    private long pluginId;
    /**
     * overlayHidden starts true because the fade layer begins hidden; it flips only when a fade
     * animation completes, not when it is cancelled.
     */
    private boolean overlayHidden = true;
    private boolean animating;

    /**
     * Listener for the shared effect popup: dismissal deselects the slot and re-enables input, and
     * a chosen effect is rendered straight into that slot's view.
     */
    private final EffectPopup.EffectListener slotActionListener = new EffectPopup.EffectListener() {

        @Override
        public void onDismiss(int slot) {
            // The slot view is looked up again by index and may be null, so both callbacks check
            // before using it.
            CollageSlotItemView slotView = canvasContainer.getSlotView(slot);
            if (slotView != null) {
                slotView.setSelectedState(false);
            }
            popupShowing = false;
        }

        @Override
        public void onEffectSelected(int slot, EffectInfo effectInfo, BindPackAssetSource assetSource) {
            CollageSlotItemView slotView = canvasContainer.getSlotView(slot);
            if (slotView != null) {
                slotView.renderEffect(effectInfo, assetSource, collageHelper);
            }
        }
    };
    /**
     * Mirrors slot image loading on the loading overlay, resetting the bar to 0 at start and
     * hiding the overlay at the end.
     */
    private final CollageCanvasView.OnLoadSlotImageListener slotLoadListener = new CollageCanvasView.OnLoadSlotImageListener() {

        @Override
        public void onLoadStart() {
            logger.debug("On slot image load begin.");
            loadingContainer.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onLoadProgress(float progress) {
            logger.debug("On slot image load progress : " + progress + "%");
            // Progress is a percentage; the cast truncates, so 42.7 shows as 42.
            progressBar.setProgress((int) progress);
        }

        @Override
        public void onLoadEnd() {
            logger.debug("On slot image load end.");
            loadingContainer.setVisibility(View.GONE);
        }
    };

    // 界面状态
    enum State {
        /**
         * Of these values only CLOSED is ever assigned, by init().
         */
        DISABLE, OPEN, OPENING, OPENED, CLOSE, CLOSING, CLOSED
    }

    /**
     * Completes a slot swap: the source slot was stored by showSwitchMask(), the tapped slot is
     * passed to switchSlots(), and a tap outside every slot just redraws and closes the mask.
     */
    private final CollageSwitchMaskView.SwitchMaskClickListener switchMaskListener = new CollageSwitchMaskView.SwitchMaskClickListener() {

        @Override
        public void onRegionClicked(int slot) {
            canvasContainer.switchSlots(slot);
            canvasContainer.refreshCanvas();
            switchMaskView.hide();
        }

        @Override
        public void onBlankClicked() {
            canvasContainer.refreshCanvas();
            switchMaskView.hide();
        }
    };

    /**
     * Caches each view the host supplies in its own field and builds the helpers; nothing here
     * depends on init(), but canvasContainer and footer stay null until init() and the first
     * template.
     */
    public FotorCollageController(CollageContainer host, Handler handler) {
        this.host = host;
        this.context = host.getContext();
        footerContainer = host.getOverlayContainer();
        canvasHolder = host.getSlotContainer();
        subPanelContainer = host.getBorderContainer();
        panelContainer = host.getPreviewContainer();
        toolsBar = host.getToolbarLayout();
        loadingContainer = host.getCanvasContainer();
        fadeLayer = host.getFooterLayout();
        fadeLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 防穿透
                return true;
            }
        });

        loadingContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 防穿透
                return true;
            }
        });
        // The progress bar is looked up inside the loading container, so that layout must contain
        // this id.
        progressBar = (CollageMainProgressBar) loadingContainer.findViewById(R.id.fotor_collage_main_progress_bar);

        switchMaskView = host.getSwitchMaskView();
        switchMaskView.setSwitchMaskClickListener(switchMaskListener);
        this.handler = handler;
        // The string arguments are passed as they stand; "10" is also the value saveCollage()
        // hands to the store page.
        guideHelper = new SubscribeGuideInEdit(host.getContext(), true, "collage", SubscribeGuideInEdit.FeatureLocationType.GUIDE_RESOUCE.toString(), "10");
        subscribeManager = SubscribeVisibility.getInstance();

        // The type ids, including the literal "1", are passed as given to the store handler.
        storeManager = new StoreActionHandler(this, new String[]{PluginTypeHelper.classicCollageTypeId, PluginTypeHelper.posterCollageTypeId,
                PluginTypeHelper.collageBackgroundTypeId, "1", PluginTypeHelper.effectTypeId, PluginTypeHelper.borderTypeId, PluginTypeHelper.stickerTypeId, PluginTypeHelper.fontTypeId});
        // Makes this controller the guard, answered by isReady(), isSkipped() and
        // onPaymentVerified() below.
        storeManager.setGuard(this);

        collageHelper = new CollageEffectProcessor(context);

        // A tap on the canvas area outside the slots fades the overlay out and clears the selected
        // normal-footer tool; with a magazine footer the tap has no effect besides tracking.
        canvasHolder.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (footer instanceof NormalFooter) {
                    setOverlayShown(false);
                    ((NormalFooter) footer).clearSelection();
                }
                // Required by the analytics library's instrumentation of this click handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        // The raw cast lets any class reach the locator; a failed lookup is printed and null is
        // returned, which init() would then dereference.
        try {
            return (T) ServiceLocator.getInstance().getService((Class) serviceClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Swaps the picker's back icon to a close icon, then slides the picker up and logs which tab
     * opened it.
     */
    public void switchPackage(String activeTab) {
        templatePicker.getBackButton().setImageResource(R.drawable.fotor_ic_close_white);
        showTemplatePickerAnimated();
        Analytics.logEvent("collage_switch_package_click", "item", activeTab);
    }


    /**
     * Order matters: the holder must hold the new template before switchFooter(), which reads it
     * for the magazine footer, and applyBackground() reads the holder's background for non-poster
     * templates.
     */
    private void applyTemplate(TemplateParam templateParam, TemplateCategory category) {
        logger.debug("TemplateParam->" + templateParam);
        // Compacts the slot image cache before the canvas adopts the new template.
        ImageInfoCache.getInstance().compact();
        canvasContainer.setTemplateParam(templateParam);
        CollageParamHolder.templateParam = templateParam;
        applyBackground(templateParam);
        switchFooter(templateParam.getTemplate().getType() == Template.LayoutType.Poster, category);
        // category is null when the template came from the footer, so the guide and analytics fall
        // back to the stored pluginId.
        if (category != null) {
            guideHelper.updateResource(category.getRefPlugin().getPluginId(), templateParam.getTemplate().getName());
            // waterfall  插件id_模版名
            Analytics.logEvent("collage_template_click", "item", "waterfall_" + category.getRefPlugin()
                    .getPluginId() + "_" + templateParam.getTemplate().getName());
        } else {
            guideHelper.updateResource(pluginId, templateParam.getTemplate().getName());
            // detail   插件id_模版名
            Analytics.logEvent("collage_template_click", "item", "detail" + pluginId + "_" + templateParam
                    .getTemplate().getName());
        }
    }

    /**
     * On a subscription state change the guide resource is refreshed with an empty template name,
     * once a template exists.
     */
    @Override
    public void onStateChanged() {
        if (guideHelper != null && CollageParamHolder.templateParam != null) {
            guideHelper.updateResource(pluginId, "");
        }
    }

    public void setSaveListener(SaveListener listener) {
        this.saveListener = listener;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setPhotoPickListener(PhotoPickListener listener) {
        this.photoPickListener = listener;
    }

    @Override
    public FragmentActivity getActivity() {
        return host.getActivity();
    }

    @Override
    public boolean isAttached() {
        return host.isAttached();
    }

    @Override
    public StoreActionHandler getStore() {
        return storeManager;
    }

    /**
     * Footer template choices are ignored while a panel slides or a popup is open; no category is
     * passed, so pluginId stays as it was.
     */
    @Override
    public void onTemplateSelected(FooterBase base, Object item) {
        if (panelAnimating) {
            return;
        }
        if (popupShowing) {
            return;
        }
        TemplateParam templateParam = (TemplateParam) item;
        applyTemplate(templateParam, null);
    }

    /**
     * Only one slot popup may be open; a second tap is ignored until the first one closes.
     */
    @Override
    public void onSlotClick(CollageSlotItemView slotView) {
        if (popupShowing) {
            return;
        }
        showSlotPopup(null, slotView);
    }

    @Override
    public void onPickerClosed(BackgroundPickerV2 backgroundPicker) {
        hidePanelAnimated(backgroundPicker);
    }

    /**
     * Re-applies only when the template name or ratio differs, e.g. the same name at ratio 1.0
     * versus 0.75 is applied again; category must be non-null here since its plugin is read.
     */
    @Override
    public void onTemplateSelected(TemplatePicker picker, final TemplateParam param, TemplateCategory category) {
        if (param != null) {
            TemplateParam currentParam = CollageParamHolder.templateParam;
            if (currentParam == null || !currentParam.getTemplate().getName().equals(param.getTemplate().getName())
                    || (currentParam.getTemplate().getRatio() != param.getTemplate().getRatio())) {

                pluginId = category.getRefPlugin().getPluginId();
                applyTemplate(param, category);
            } else {
                logger.debug("you selected the same template.");
            }
        } else {
            logger.warn("template information is null");
        }
        // The picker step runs even when param is null or unchanged, so the picker still closes,
        // or photo picking starts on first launch.
        if (firstLaunch) {
            firstLaunch = false;
            pickPhotoForSlot(0);
        } else {
            hidePanelAnimated(picker);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Lets the background picker preview the current canvas, limited to the given size; null
     * before init().
     */
    @Override
    public Bitmap getBitmap(int maxWidth, int maxHeight) {
        if (canvasContainer != null) {
            return canvasContainer.renderBitmap(maxWidth, maxHeight, false);
        }
        return null;
    }

    /**
     * Builds the pickers, canvas and effect popup, places the canvas and a hidden guide view in
     * canvasHolder, then shows the template picker without animation so the user picks a template
     * first.
     */
    public void init() {
        // The service returned here is used without a null check.
        getService(PluginService.class).setHostAttached(isAttached());

        templatePicker = new TemplatePicker(this);
        templatePicker.setLifecycle(lifecycle);
        templatePicker.setListener(this);

        backgroundPicker = new BackgroundPickerV2(this);
        backgroundPicker.setBitmapProvider(this);
        backgroundPicker.setListener(this);

        setState(State.CLOSED);

        canvasContainer = new CollageCanvasContainer(context);
        canvasContainer.setOnSlotViewClickListener(this);
        canvasContainer.setCurrentSession(this);
        canvasContainer.setOnLoadSlotImageListener(slotLoadListener);
        // NOTE: set default color to background
        BackgroundParam backgroundParam = new BackgroundParam();
        BackgroundInfo backgroundInfo = new BackgroundInfo();
        backgroundInfo.setColor("0xFFFFFF");
        backgroundParam.setBackgroundInfo(backgroundInfo);

        canvasContainer.setBackgroundParam(backgroundParam);
        CollageParamHolder.backgroundParam = backgroundParam;
        // 0.03 matches a spacing slider value of 30, since getCurrentValue() multiplies by 1000.
        canvasContainer.setBorderSpacing(0.03f);
        canvasHolder.addView(canvasContainer);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        canvasHolder.addView(guideHelper.getRootView(), params);

        guideHelper.hideRootView();

        showTemplatePicker(false);

        effectPanel = new EffectPopup(this);
        effectPanel.setListener(slotActionListener);

        // Both registrations are undone in onActivityDestroy().
        SubscribeManager.getInstance().addStateListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Reports whether the subscription guide is showing; false if there is no guide.
     */
    boolean isFeatureLocked() {
        if (guideHelper == null) {
            return false;
        }
        return guideHelper.isRootVisible();
    }

    /**
     * Releases the pickers, footer, effect popup and guide, unregisters listeners, and clears the
     * static template and caches so the next session starts empty; must follow init(), since both
     * pickers are dereferenced.
     */
    public void onActivityDestroy() {
        logger.debug("onActivityDestory");
        backgroundPicker.release();
        templatePicker.release();
        SubscribeManager.getInstance().removeStateListener(this);
        EventBus.getDefault().unregister(this);
        if (footer != null) {
            footer.release();
        }
        CollageParamHolder.templateParam = null;
        ImageInfoCache.getInstance().clear();
        BitmapMemoryCache.getInstance().clear();
        CollageCache.clear();
        if (effectPanel != null) {
            effectPanel.release();
        }
        if (collageHelper != null) {
            collageHelper.cancelRender();
        }
        if (guideHelper != null) {
            guideHelper.release();
        }
    }

    /**
     * Keeps the current footer when its kind already matches and only feeds it the new category,
     * or refreshes it; otherwise releases it, builds the other kind and mounts its view.
     */
    private void switchFooter(boolean isPoster, TemplateCategory category) {
        FooterBase.FooterType type = isPoster ? FooterBase.FooterType.MAGZINE : FooterBase.FooterType.NORMAL;
        // Any axis shown by a footer tool is hidden whenever a template is applied.
        canvasContainer.setAxisVisible(false);
        if (footer != null && footer.getFooterType() == type) {
            if (category != null && footer instanceof MagazineFooter) {
                ((MagazineFooter) footer).setCategory(category);
                ((MagazineFooter) footer).setTemplate(CollageParamHolder.templateParam.getTemplate());
            } else if (category != null && footer instanceof NormalFooter) {
                ((NormalFooter) footer).refresh();
            }
            // no need to switch
        } else {
            // The host is told whether the poster-style footer is about to be shown.
            host.setProcessing(isPoster);
            if (footer != null) {
                footer.release();
            }
            footer = createFooter(type);
            if (footer == null) {
                throw new IllegalStateException("No impl footer type:" + type);
            }
            if (footer instanceof MagazineFooter) {
                ((MagazineFooter) footer).setCategory(category);
            }
            // Slides out any sub-panel belonging to the old footer.
            clearSubPanel();

            // Emptied first so the container holds exactly one footer view.
            footerContainer.removeAllViews();// clear footer first
            View contentView = footer.getContentView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            footerContainer.addView(contentView, params);
            if (footer instanceof MagazineFooter) {
                ((MagazineFooter) footer).setTemplate(CollageParamHolder.templateParam.getTemplate());
            }
        }
    }

    /**
     * Slides the sub-panel's first child down and removes all children once that finishes; with no
     * children nothing happens.
     */
    private void clearSubPanel() {
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(context,
                R.anim.fotor_collage_tools_panel_push_down);
        set.setDuration(set.getDuration());
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                subPanelContainer.removeAllViews();
            }
        });
        if (subPanelContainer.getChildCount() > 0) {
            subPanelContainer.getChildAt(0).startAnimation(set);
        }
    }

    private void showBackgroundPickerAnimated() {
        showPanel(backgroundPicker, true);
    }

    private void showTemplatePickerAnimated() {
        showTemplatePicker(true);
    }

    private void showTemplatePicker(boolean animation) {
        showPanel(templatePicker, animation);
    }

    /**
     * Removes the cached image for that slot index, then has the canvas reload its slots from the
     * cache.
     */
    private void deleteSlotImage(int slotIndex) {
        ImageInfoCache.getInstance().removeImageInfo(slotIndex);
        if (canvasContainer != null) {
            canvasContainer.refreshSlots();
        }
    }

    private void hidePanelAnimated(CollagePanel panel) {
        hidePanel(panel, true);
    }

    /**
     * Animated hiding detaches and removes the panel only when the push-down ends, while the tools
     * bar reappears at its start; the plain path does all of it at once.
     */
    private void hidePanel(final CollagePanel panel, boolean animation) {
        // Cleared right away, so a panel still sliding down no longer counts as active for
        // hasUnsavedChanges() or the gallery callbacks.
        this.activePanel = null;
        if (animation) {
            Animation pushDownAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.fotor_collage_tools_panel_push_down);
            pushDownAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    panelAnimating = true;
                    toolsBar.setVisibility(View.VISIBLE);
                    panel.setAnimating(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    panel.onDetach();
                    panelContainer.removeView(panel.getView());
                    panelAnimating = false;
                    panel.setAnimating(false);
                }
            });
            panel.getView().startAnimation(pushDownAnimation);
        } else {
            panel.onDetach();
            panelContainer.removeView(panel.getView());
            toolsBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces whatever panelContainer held, attaches the new panel and makes it active before any
     * animation; the tools bar is hidden only once the panel has fully slid up.
     */
    private void showPanel(final CollagePanel panelView, boolean animation) {
        panelContainer.removeAllViews();
        panelContainer.addView(panelView.getView());
        panelView.onAttach();
        this.activePanel = panelView;
        if (animation) {
            Animation pushUpAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.fotor_collage_tools_panel_push_up);
            pushUpAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    panelAnimating = true;
                    panelView.setAnimating(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toolsBar.setVisibility(View.INVISIBLE);
                    panelAnimating = false;
                    panelView.setAnimating(false);
                }
            });
            panelView.getView().startAnimation(pushUpAnimation);
        } else {
            toolsBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gives the mask the canvas bounds and each slot's region for hit testing, and records the
     * source slot for the swap.
     */
    private void showSwitchMask(int slot) {
        Rect boundary = new Rect();
        canvasContainer.getBounds(boundary);
        SparseArray<Region> slotRegions = canvasContainer.getSlotItemRegions();
        switchMaskView.show(boundary, slotRegions);
        canvasContainer.setSwitchSlot(slot);
    }

    /**
     * The anchor is a zero-width rectangle at the slot's bottom-left: a slot at (100, 200) that is
     * 300 high puts the popup at (100, 500); without a slot view the popup is not shown.
     */
    private void showRotationPopup(int slotIndex) {
        final RotationPopup popup = new RotationPopup(context, slotIndex);
        final ImageView button = canvasContainer.getSlotView(slotIndex);
        if (button != null) {
            Point locationPoint = UIUtils.getViewLocationOnScreen(button);
            // align left-bottom to left-bottom.
            Rect anchorRect = new Rect(locationPoint.x, locationPoint.y + button.getHeight(), locationPoint.x,
                    locationPoint.y + button.getHeight());
            popup.showAt(panelContainer, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.top);
        }
        popup.setListener(new RotationPopup.RotationListener() {

            @Override
            public void onRotate(int slot, boolean shouldMove) {
                CollageSlotItemView slotView = canvasContainer.getSlotView(slot);
                if (slotView != null) {
                    slotView.rotateImage(shouldMove);
                }
            }

            @Override
            public void onFlip(int slot, boolean shouldFlip) {
                CollageSlotItemView slotView = canvasContainer.getSlotView(slot);
                if (slotView != null) {
                    slotView.flipImage(shouldFlip);
                }
            }

            // Dismissal re-enables input that showSlotPopup() blocked.
            @Override
            public void onDismiss(int slot) {
                CollageSlotItemView slotView = canvasContainer.getSlotView(slot);
                if (slotView != null) {
                    slotView.setSelectedState(false);
                }
                popupShowing = false;
            }
        });
    }

    /**
     * Shows effects only for a slot with image info, feeding the popup that slot's source bitmap
     * and current effect and placing it under the slot's bottom-left corner.
     */
    private void showEffectPanel(int slotIndex) {
        CollageSlotItemView slotView = canvasContainer.getSlotView(slotIndex);
        if (slotView != null) {
            effectPanel.setSlotIndex(slotIndex);
            ImageInfo imageInfo = slotView.getImageInfo();
            if (imageInfo != null) {
                effectPanel.setSourceBitmap(imageInfo.getSourceBitmap());
                Point locationPoint = UIUtils.getViewLocationOnScreen(slotView);
                int x = locationPoint.x;
                int y = locationPoint.y + slotView.getHeight();
                effectPanel.setSelectedEffectId(slotView.getCurrentEffectId());
                effectPanel.showAt(panelContainer, Gravity.NO_GRAVITY, x, y);
            }
        }
    }

    /**
     * Marks the slot and blocks other input, then opens the action menu centred on the slot; the
     * second showMenu argument is true when the slot has no photo yet.
     */
    private void showSlotPopup(PointF point, final CollageSlotItemView slotView) {
        slotView.setSelectedState(true);
        popupShowing = true;
        final MainPopupWindow popup = new MainPopupWindow(this, slotView.getSlotIndex());
        popup.showMenu(null, !slotView.hasSourceImage());
        popup.setActionListener(new MainPopupWindow.ActionSelectListener() {

            // Each action maps to its handler and an analytics label; an unmatched type still logs
            // an empty label.
            @Override
            public void onActionSelected(MainPopupWindow.ActionType actionType, int slotIndex) {
                logger.debug("actionType:"+actionType,"slotIndex:"+slotIndex);
                String actionItem = "";
                if (actionType == MainPopupWindow.ActionType.PHOTO) {
                    pickPhotoForSlot(slotIndex);
                    actionItem = "photos";
                } else if (actionType == MainPopupWindow.ActionType.DELETE) {
                    deleteSlotImage(slotIndex);
                    actionItem = "delete";
                } else if (actionType == MainPopupWindow.ActionType.ROTATE) {
                    showRotationPopup(slotIndex);
                    actionItem = "rotation";
                } else if (actionType == MainPopupWindow.ActionType.FILTER) {
                    showEffectPanel(slotIndex);
                    actionItem = "effects";
                } else if (actionType == MainPopupWindow.ActionType.SWITCH) {
                    showSwitchMask(slotIndex);
                    actionItem = "switch";
                }
                Analytics.logEvent("collage_image_edit_click", "item", actionItem);

            }
        });
        popup.setCloseListener(new MainPopupWindow.PopupCloseListener() {

            @Override
            public void onClosed(int slot) {
                CollageSlotItemView slotView = canvasContainer.getSlotView(slot);
                if (slotView != null) {
                    slotView.setSelectedState(false);
                }
                popupShowing = false;
            }
        });
        // position
        Point locationPoint = UIUtils.getViewLocationOnScreen(slotView);
        Rect anchorRect = new Rect();
        anchorRect.left = locationPoint.x;
        anchorRect.top = locationPoint.y;
        anchorRect.right = anchorRect.left + slotView.getWidth();
        anchorRect.bottom = anchorRect.top + slotView.getHeight();
        // A slot at (40, 100) sized 200 by 300 centres the menu at (140, 250).
        popup.showAt(panelContainer, Gravity.NO_GRAVITY, anchorRect.centerX(), anchorRect.centerY());
    }

    /**
     * Photo picking is delegated to the listener; without one the request is dropped.
     */
    private void pickPhotoForSlot(int slotIndex) {
        if (photoPickListener != null) {
            photoPickListener.onPickPhoto(this, slotIndex);
        }
    }

    /**
     * Stored in the holder too, so later non-poster templates reuse it, then the picker closes.
     */
    @Override
    public void onBackgroundChosen(BackgroundPickerV2 picker, BackgroundParam params) {
        CollageParamHolder.backgroundParam = params;
        canvasContainer.setBackgroundParam(params);
        hidePanelAnimated(picker);
    }

    /**
     * With a locked or empty canvas, backing out of the template picker discards the whole
     * collage; otherwise it only closes the picker.
     */
    @Override
    public void onBackRequested(TemplatePicker templatePicker) {
        if (canvasContainer.locked || !canvasContainer.hasContent()) {
            if (saveListener != null) {
                saveListener.onDiscard(this);
            }
            Analytics.logEvent("collage_discard_click", "item", "without_pick");
        } else {
            hidePanelAnimated(templatePicker);
        }
    }

    /**
     * Back from the gallery: with no template the template picker is forced up again; otherwise
     * slots reload from the cache and any open panel closes instantly.
     */
    public void onGalleryCallback() {
        logger.debug("onCallbackFromGallery");
        if (CollageParamHolder.templateParam == null) {
            if (activePanel != templatePicker)
                showTemplatePicker(false);
        } else {
            canvasContainer.refreshSlots();
            if (activePanel != null) {
                hidePanel(activePanel, false);
            }
        }
    }

    public void refreshTemplates() {
        templatePicker.hideExpiredAd();
    }

    /**
     * Same as onGalleryCallback() but without reloading the slots.
     */
    public void restoreAfterGallery() {
        if (CollageParamHolder.templateParam == null) {
            if (activePanel != templatePicker)
                showTemplatePicker(false);
        } else {
            if (activePanel != null) {
                hidePanel(activePanel, false);
            }
        }
    }

    /**
     * Discards only when hasUnsavedChanges() is false; when it is true that call may already have
     * shown the discard dialog, whose exit button discards.
     */
    public void onBackPressed() {
        if (popupShowing) {
            return;
        }
        if (panelAnimating) {
            return;
        }
        if (!hasUnsavedChanges()) {
            if (saveListener != null) {
                saveListener.onDiscard(this);
            }
        }
    }

    /**
     * Leads to subscription handling while the guide is visible; otherwise saves only with no
     * popup open and some content, passing the rendered bitmap and parameters to the listener and
     * then snapshotting their JSON.
     */
    public void saveCollage(boolean saveAsNew) {
        String collageType = "";
        if (CollageParamHolder.templateParam != null && CollageParamHolder.templateParam.getTemplate() != null) {
            // Only the template is checked for null; the feature pack and its plugin type are read
            // directly.
            int typeIntValue = CollageParamHolder.templateParam.getFeaturePack().getPluginType().getTypeIntValue();
            if (typeIntValue == PluginType.COLLAGE_TMP_POSTER.getTypeIntValue()) {
                collageType = "collage_magazine";
            } else if (typeIntValue == PluginType.COLLAGE_TMP_CLASSIC.getTypeIntValue()) {
                collageType = "collage_classic";
            }
            Analytics.logEvent("image_save", "item", collageType);
        }
        if (guideHelper.isRootVisible()) {
            int result = subscribeManager.refreshAvailability();
            // Result 2 shows an error toast; any other value opens the store page; neither path
            // saves.
            if (result == 2) {
                EToast.makeText(context, ResponseCodes.getErrorStringId(context, "1000"), Toast.LENGTH_SHORT).show();
                return;
            } else {
                StoreJumpHelper.startStorePage(context, "10", true);
                String actionItem = "";
                if ("collage_classic".equalsIgnoreCase(collageType)) {
                    actionItem = "classic_pro";
                } else {
                    actionItem = "magazine_pro";
                }
                Analytics.logEvent("image_save_collage_success", "item", actionItem);
            }
            return;
        }
        if (popupShowing) {
            return;
        }
        if (!canvasContainer.hasContent()) {
            return;
        }
        CollageParam param = canvasContainer.getCollageParam();

        long packId = param.getTemplateParam().getFeaturePack().getPackID();
        // Records use of this template's pack before saving.
        PluginManager.getInstance().recordUsage(packId);
        try {
            // collage 插件id+"_"+模板名称
            Analytics.logEvent("image_save", "collage", packId + "_" + param.getTemplateParam().getTemplate().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (saveListener != null) {
            Bitmap collageBitmap = canvasContainer.renderBitmap(0, 0, true);
            // The listener receives the JSON from the previous save (null the first time), since
            // the new snapshot is taken after this call.
            saveListener.onSaveCollage(this, collageBitmap, param, lastSavedJson, saveAsNew);
        }
        lastSavedJson = param.toJsonStr();
        String actionItem = "";
        // Any type other than classic, including an empty one, is logged as a magazine save.
        if ("collage_classic".equalsIgnoreCase(collageType)) {
            actionItem = "classic_saved";
        } else {
            actionItem = "magazine_saved";
        }
        Analytics.logEvent("image_save_collage_success", "item", actionItem);
    }

    /**
     * Answers true to block leaving while a popup or animation is active, lets an active panel
     * decide, and otherwise compares the canvas JSON with the last save; a mismatch also logs and
     * shows the discard dialog.
     */
    public boolean hasUnsavedChanges() {
        if (popupShowing) {
            return true;
        }
        if (panelAnimating) {
            return true;
        }
        if (canvasContainer.hasContent()) {
            if (activePanel != null) {
                return activePanel.hasChanges();
            } else {
                CollageParam collageParam = canvasContainer.getCollageParam();
                String json = null;
                if (collageParam != null) {
                    json = collageParam.toJsonStr();
                }
                // A null snapshot means nothing was saved yet, so any content is unsaved.
                if (lastSavedJson == null || !lastSavedJson.equals(json)) {
                    Analytics.logEvent("collage_discard_click", "item", "with_pick");
                    showDiscardAlert();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Confirms leaving without saving: the exit button discards through the save listener, cancel
     * or back only closes the dialog.
     */
    private void showDiscardAlert() {
        logger.debug("showDiscardAlert");
        FotorAlertDialog dialog = FotorAlertDialog.newInstance();
        dialog.setCancelable(true);
        Bundle args = new Bundle();
        int positiveId = R.string.fotor_exit;
        args.putCharSequence("MESSAGE",
                context.getText(R.string.fotor_dialog_alert_edit_exit_message));
        args.putCharSequence("POSITIVE_BUTTON_TEXT",
                context.getText(positiveId));
        int negaId = android.R.string.cancel;
        args.putCharSequence("NEGATIVE_BUTTON_TEXT",
                context.getText(negaId));
        dialog.setArguments(args);
        dialog.setListener(new FotorAlertDialog.AlertDialogListener() {

            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                dialog.dismiss();
                if (saveListener != null) {
                    saveListener.onDiscard(FotorCollageController.this);
                }
            }

            @Override
            public void onNeutralClick(FotorAlertDialog dialog) {
            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {
                dialog.dismiss();
            }

        });
        dialog.show(host.getActivity()
                .getSupportFragmentManager(), "DiscardAlert", true);
    }

    /**
     * Reports every activity result as unhandled.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Writes the state only when it differs from the current one.
     */
    private void setState(State state) {
        if (state != this.state) {
            this.state = state;
        }
    }

    private void setOverlayShown(boolean show) {
        if (show) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    /**
     * Fades the overlay from opaque to clear over 400 ms and marks it hidden at the end; a cancel
     * only clears the running flag, so overlayHidden keeps its old value.
     */
    private ObjectAnimator createFadeOutAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(fadeLayer, "alpha", 1.f, 0.f);
        animator.setDuration(400);
        animator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fadeLayer.setVisibility(View.INVISIBLE);
                animating = false;
                overlayHidden = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        });
        return animator;
    }

    /**
     * Makes the overlay visible as the fade starts, then marks it shown once it reaches full
     * opacity.
     */
    private ObjectAnimator createFadeInAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(fadeLayer, "alpha", 0.f, 1.f);
        animator.setDuration(400);
        animator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                fadeLayer.setVisibility(View.VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                overlayHidden = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        });
        return animator;
    }

    /**
     * A request made while any fade runs is dropped, so showing during a fade-out leaves the
     * overlay hidden.
     */
    private void showOverlay() {
        if (overlayHidden) {
            if (!animating) {
                createFadeInAnimator().start();
            }
        }
    }

    private void hideOverlay() {
        if (!overlayHidden) {
            if (!animating) {
                createFadeOutAnimator().start();
            }
        }
    }

    /**
     * Poster templates get their own background colour, or white when empty, without touching the
     * holder; other types reuse the holder's background so a user choice survives a template
     * change.
     */
    private void applyBackground(TemplateParam templateParam) {
        if (templateParam == null) {
            return;
        }
        Template template = templateParam.getTemplate();
        if (template == null) {
            return;
        }
        switch (template.getType()) {
            case Poster:
                String background = template.getBackground();
                BackgroundParam backgroundParam = new BackgroundParam();
                BackgroundInfo backgroundInfo = new BackgroundInfo();
                if (background != null && (!background.isEmpty())) {
                    backgroundInfo.setColor(background);
                } else {
                    backgroundInfo.setColor("0xFFFFFF");
                }
                backgroundParam.setBackgroundInfo(backgroundInfo);
                // NOTE: do not set CollageParamHolder.backgroundParam, must exclude magazine template.
                canvasContainer.setBackgroundParam(backgroundParam);
                break;
            default:
                // apply background from param holder
                canvasContainer.setBackgroundParam(CollageParamHolder.backgroundParam);
                break;
        }
    }

    /**
     * MAGZINE builds the magazine footer and every other type the normal one.
     */
    private FooterBase createFooter(FooterBase.FooterType type) {
        FooterBase footer = null;
        switch (type) {
            case MAGZINE:
                footer = new MagazineFooter(this, this);
                break;
            case NORMAL:
            default:
                footer = new NormalFooter(this, this);
                break;
        }
        return footer;
    }

    /**
     * Turns footer slider integers into canvas values through the setters below; no collage object
     * is passed.
     */
    @Override
    public void setValue(NormalFooter.OperationType operationType, int value) {

        switch (operationType) {
            case MARGIN:
                setMargin(null, value);
                break;
            case SPACING:
                setSpacing(null, value);
                break;
            case ROUNDNESS:
                setRoundness(null, value);
                break;
            case SHADOW:
                setShadow(null, value);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the tool's axis and overlay visibility, opens the background or template picker
     * where needed, and logs the tool; TEMPLATE keeps the "Unknown" label, so only switchPackage()
     * logs it.
     */
    @Override
    public void onFeatureSelected(NormalFooter.OperationType operationType, boolean axis,
                                  boolean overlay) {
        canvasContainer.setAxisVisible(axis);
        setOverlayShown(overlay);
        String actionItem = "Unknown";
        switch (operationType) {
            case SPACING:
                actionItem = "padding";
                break;
            case ROUNDNESS:
                actionItem = "round";
                break;
            case SHADOW:
                actionItem = "shadow";
                break;
            case BACKGROUND:
                openBackgroundPicker();
                actionItem = "pattern";
                break;
            case TEMPLATE:
                switchPackage("classic");
                break;
            case MARGIN:
                actionItem = "margin";
                break;
        }
        if (!TextUtils.equals(actionItem,"Unknown")) {
            Analytics.logEvent("collage_classic_item_click", "item", actionItem);
        }
    }

    @Override
    public void onMagazineClicked() {
        switchPackage("magazine");
    }

    /**
     * Inverse of the setters: margin and spacing times 1000, roundness times 100, shadow times 20,
     * so shadow 0.4 reads as 8; the cast truncates, so 0.0299 reads as 29.
     */
    @Override
    public int getCurrentValue(NormalFooter.OperationType operationType) {
        int value = 0;
        switch (operationType) {
            case MARGIN:
                value = (int) (canvasContainer.getTemplateMargin() * 1000);
                break;
            case SPACING:
                value = (int) (canvasContainer.getTemplateSpacing() * 1000);
                break;
            case ROUNDNESS:
                value = (int) (canvasContainer.getTemplateRoundness() * 100);
                break;
            case SHADOW:
                value = (int) (canvasContainer.getTemplateShadowStrenth() * 20);
                break;
            default:
                break;
        }
        return value;
    }

    public void openBackgroundPicker() {
        showBackgroundPickerAnimated();
    }

    /**
     * The collage argument is ignored; a slider value of 30 gives a margin of 0.03.
     */
    public void setMargin(BaseCollage collage, int value) {
        if (canvasContainer != null) {
            canvasContainer.setBorderMargin(value * 0.001f);
        }
    }

    public void setSpacing(BaseCollage collage, int value) {
        logger.debug("onSpacingChanged:" + value);
        if (canvasContainer != null) {
            canvasContainer.setBorderSpacing(value * 0.001f);
        }
    }

    /**
     * A value of 50 gives roundness 0.5.
     */
    public void setRoundness(BaseCollage collage, int value) {
        if (canvasContainer != null) {
            canvasContainer.setRoundness(value * 0.01f);
        }
    }

    /**
     * Each step is 0.05, so 8 gives a shadow strength of 0.4.
     */
    public void setShadow(BaseCollage collage, int value) {
        if (canvasContainer != null) {
            canvasContainer.setShadowStrength(value * 0.05f);
        }
    }

    /**
     * Optionally slides the template picker up, then opens page 0 for "CLASSIC" or page 1 for
     * "POSTER" with the given tid; other subtypes change no page.
     */
    public void handleIntent(Intent intent) {
        String packageSubType = intent.getStringExtra("subType");
        String packageId = intent.getStringExtra("tid");
        boolean isToTemplates = intent.getBooleanExtra("newIntent", false);
        if (isToTemplates) {
            showTemplatePickerAnimated();
        }
        if (TextUtils.equals("CLASSIC", packageSubType)) {
            templatePicker.selectPage(0, packageId);
        } else if (TextUtils.equals("POSTER", packageSubType)) {
            templatePicker.selectPage(1, packageId);
        }
    }

    /**
     * The store guard sees this controller as ready only while a slot popup is open.
     */
    @Override
    public boolean isReady() {
        return popupShowing;
    }

    /**
     * After payment is verified this controller is registered for subscription state callbacks.
     */
    @Override
    public void onPaymentVerified() {
        SubscribeListeners.registerStateListener(this);
    }

    public void onShow() {
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    /**
     * Runs on EventBus package-deletion events of type 10; if the current template's plugin is
     * among the deleted ids, the editor resets to template picking and locks the canvas so backing
     * out discards.
     */
    @Subscriber
    public void onDeletePackage(NotifyPackageDeleteEvent event) {

        if (event.getType() == 10) {
            if (event.getDeleteIds()
                    .contains(pluginId)) {
                templatePicker.getBackButton().setImageResource(R.drawable.fotor_actionbar_back);
                showTemplatePicker(false);
                CollageParamHolder.templateParam = null;
                CollageParamHolder.backgroundParam = null;
                pluginId = -1L;
                // A locked canvas makes onBackRequested() discard the collage rather than close
                // the picker.
                canvasContainer.locked = true;
            }
            // Picker pages and tabs are rebuilt for every type-10 event, whether or not the
            // current plugin was deleted.
            templatePicker.resetAll(false);
            templatePicker.updateTabs();
        }
    }

    @Override
    public CollageContainer getCollageView() {
        return host;
    }

    /**
     * Spacing and roundness are turned off for SVG templates; every other tool stays on, and with
     * no template everything is enabled.
     */
    @Override
    public boolean isFeatureEnabled(NormalFooter.OperationType op) {
        TemplateParam templateParam = CollageParamHolder.templateParam;
        boolean isSVGTemplate = false;
        if(templateParam != null && templateParam.getTemplate() != null && templateParam.getTemplate().getType() == Template.LayoutType.SVG){
            isSVGTemplate = true;
        }
        if (op == NormalFooter.OperationType.SPACING || op == NormalFooter.OperationType.ROUNDNESS) {
            return isSVGTemplate ? false : true;
        }
        return true;
    }

    /**
     * Receives save and discard requests; onSaveCollage gets the JSON from the previous save, or
     * null the first time.
     */
    public interface SaveListener {
        void onSaveCollage(FotorCollageController controller, Bitmap bitmap, CollageParam param, String lastSavedJson, boolean saveAsNew);

        void onDiscard(FotorCollageController controller);
    }

    /**
     * Asked to fill a slot with a photo, either from the slot menu or for slot 0 after the first
     * template choice.
     */
    public interface PhotoPickListener {
        void onPickPhoto(FotorCollageController controller, int slotIndex);
    }

}
