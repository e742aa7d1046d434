/*
 * Coordinates a photo editor. It holds the loaded image, a stack of saved steps and at most one
 * open editing feature, and it routes feature results, undo/redo and the host's view containers
 * through a small state machine. After initController the state is DISABLED. loadSourceBitmap then
 * saves the first step and moves to READY, which lets onClick create a feature, attach its views
 * and start two open animations. A counting listener turns those animations into OPENING and
 * OPENED. Features report back through callbacks that push a new step, rescale the overlaid text
 * and run two close animations that end in CLOSED, where the feature is released and any queued
 * jump runs. Text is kept as items drawn on a separate text canvas over the image, and text steps
 * resave the unchanged image bitmap.
 */
package com.caldebex.fotorsdk.editor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.editor.feature.AbstractFeature;
import com.caldebex.fotorsdk.editor.feature.AdjustFeature;
import com.caldebex.fotorsdk.editor.feature.BorderFeature;
import com.caldebex.fotorsdk.editor.feature.CropFeature;
import com.caldebex.fotorsdk.editor.feature.DistortFeature;
import com.caldebex.fotorsdk.editor.feature.EffectAbstractFeature;
import com.caldebex.fotorsdk.editor.feature.EnhanceFeature;
import com.caldebex.fotorsdk.editor.feature.FxEffectV2Feature;
import com.caldebex.fotorsdk.editor.feature.RotateFeature;
import com.caldebex.fotorsdk.editor.feature.ScenesFeature;
import com.caldebex.fotorsdk.editor.feature.StickersFeature;
import com.caldebex.fotorsdk.editor.feature.StoreFeatureBase;
import com.caldebex.fotorsdk.editor.feature.TextFeature;
import com.caldebex.fotorsdk.editor.feature.TiltShiftFeature;
import com.caldebex.fotorsdk.editor.feature.TonyEnhanceFeature;
import com.caldebex.fotorsdk.editor.feature.background.BackgroundFeature;
import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectManager;
import com.caldebex.fotorsdk.editor.feature.mosaic.MosaicFeature;
import com.caldebex.fotorsdk.editor.feature.text.TextItemModel;
import com.caldebex.fotorsdk.editor.feature.text.TextStickerView;
import com.caldebex.fotorsdk.editor.feature.utils.FeatureTypeMapper;
import com.caldebex.fotorsdk.editor.filter.params.TextsParams;
import com.caldebex.fotorsdk.editor.stack.EditStack;
import com.caldebex.fotorsdk.editor.stack.StackBitmapItem;
import com.caldebex.fotorsdk.editor.widget.FotorFeaturesContainer;
import com.caldebex.fotorsdk.editor.widget.FotorTextCanvasView;
import com.caldebex.fotorsdk.editor.widget.FotorTryFocusMaskDlg;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.ServiceLocator;
import com.caldebex.fotorsdk.share.ShareUriHelper;
import com.caldebex.fotorsdk.store.StoreActionHandler;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.utils.BitmapCacheManager;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.QFileUtils;
import com.caldebex.fotorsdk.utils.SystemUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.FotorGuideDialog;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EditController implements EditorOverlayView, FotorFeaturesContainer.FeatureOnClickListener, AbstractFeature.FeatureCallback
        , AbstractFeature.FeatureActionListener, EditStack.StackListener, FotorGuideDialog.DismissListener, StoreActionHandler.ActionGuard
        , AutoFitImageView.ImageChangeListener, StoreManager.PackStateListener {
    private static final FotorLoggerFactory.FotorLogger LOG = FotorLoggerFactory.getLogger(EditController.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);
    private static final String TAG = "d";
    /**
     * Receives numbered empty messages on state changes and on feature start and refresh, and runs
     * the deferred clearing of the top container. What each number means is decided by whoever
     * handles this Handler's messages.
     */
    private final Handler handler;
    /**
     * Sticker views rebuilt from text models by copyTextItems. Each rebuild clears and refills
     * this one list before it is passed to the text canvas.
     */
    private final List<TextStickerView> textItems;
    private final Context context;
    /**
     * Tap type recorded by onTextTapped and handed to a new TextFeature; resetFromSource sets it
     * back to 0.
     */
    private int fromSource;
    final EditorHost host;
    /**
     * Layout sizes read from the image view in loadSourceBitmap and used by computeScale.
     * viewWidth and drawHeight bound the preview area, while fullWidth and containerHeightOffset
     * bound the text canvas area; half of each canvas size gives the pivot for scaling text.
     */
    private float fullWidth;
    private float drawHeight;
    private float viewWidth;
    private float containerHeightOffset;

    /**
     * Set when a step changes the displayed image or the text; cleared by resetEditor and
     * resetDirty.
     */
    private boolean dirty;
    /**
     * Height of the main feature bar, resolved from the theme in initController and used when the
     * bar is switched back in after a close.
     */
    private int operationBarHeight;

    /**
     * Last step pushed by saveStepBitmap or loaded by undo/redo. It is null until the first
     * successful save, so callers fall back to displayBitmap and a null path.
     */
    private StackBitmapItem currentStep;
    /**
     * Running share task; an older one is cancelled before a new one starts, and the task clears
     * this field in onPostExecute.
     */
    private ShareEffectTask shareTask;

    /**
     * Pixel height subtracted from the text canvas height when the text bitmap is sized in
     * applyTextItems.
     */
    private float textOperatorHeight;
    private RenderListener renderListener;
    private EditorCallback editorListener;
    private VisibilityListener visibilityListener;

    /**
     * Null until initController sets DISABLED; read through isClosedState, isNotDisabled and
     * isOpened to gate clicks, closes and back presses.
     */
    private IFeatureController$State state;
    /**
     * Package-private so the open and close animation listeners can reach it. It is set by onClick
     * and cleared in the CLOSED branch of setState or in onActivityDestroy.
     */
    AbstractFeature currentFeature;

    private EditStack editStack;
    /**
     * Image bounds taken while the image is not zoomed. The object is created in loadSourceBitmap,
     * so updateOriBounds and onTextTapped need an image to have been loaded first.
     */
    private RectF oriImageBounds;
    private StoreActionHandler storeManager;
    /**
     * Set by handleJump so that the click a jump produces is not tracked as a user click; onClick
     * clears it after a single use.
     */
    private boolean suppressClickLog = false;
    private FotorFeaturesContainer featuresContainer;

    private FotorGuideDialog guideDialog;
    /**
     * Bitmap of the current step. Text steps save this bitmap again, so text is not drawn into the
     * step image.
     */
    private Bitmap currentBitmap;
    /**
     * Image shown in the preview and given to each new feature. setDisplayBitmap compares a new
     * image's size against it before replacing it.
     */
    private Bitmap displayBitmap;
    /**
     * Jump parameter waiting for the next created feature; createFeature consumes it.
     */
    private String pendingParam;
    /**
     * Feature type queued by handleJump while another feature exits; it is run and cleared when
     * the state reaches CLOSED.
     */
    private String pendingJumpType;
    /**
     * Set by onActivityDestroy and cleared by initController; while set, loadSourceBitmap does
     * nothing.
     */
    private boolean destroyed;
    private ImportListener importListener;
    /**
     * Confirming the focus-mask dialog opens tilt-shift through the normal click path, and
     * cancelling only hides the host overlay.
     */
    private final FotorTryFocusMaskDlg.FocusMaskListener tryFocusListener =
            new FotorTryFocusMaskDlg.FocusMaskListener() {
                @Override
                public void onConfirm() {
                    onClick(FotorFeaturesFactory.FeatureType.TILT_SHIFT);
                }

                @Override
                public void onCancel() {
                    host.hideOverlay();
                }
            };


    /**
     * Only stores its collaborators. initController and then loadSourceBitmap must run before any
     * feature can open.
     */
    public EditController(EditorHost host, Handler handler) {
        this.host = host;
        this.handler = handler;
        context = host.getContext();
        textItems = new ArrayList<>();
    }

    /**
     * Forwards finished text only while a TextFeature is open; in any other state the text is
     * ignored.
     */
    public void setTextFeatureText(String text) {
        if (currentFeature == null) return;
        if (currentFeature instanceof TextFeature) {
            TextFeature feature = (TextFeature) currentFeature;
            feature.finishTextEdit(text);
        }
    }

    /**
     * Does nothing when asked for the current state. Otherwise it records the previous state and
     * performs the per-state work. OPEN, CLOSE and READY fall to the default branch and are only
     * recorded. Any exception is printed and tracked instead of thrown, so the new state stays set
     * even if its work fails partway.
     */
    final void setState(IFeatureController$State state) {
        try {
            if (state == this.state)
                return;
            IFeatureController$State preState = this.state;
            this.state = state;
            switch (state) {
                case DISABLED:
                    handler.sendEmptyMessage(6);

                    break;
                case OPENING:
                    // OPENING wires this controller in as the feature's callback and action
                    // listener, which has to be done before the feature can report a result or
                    // dismissal.
                    handler.sendEmptyMessage(0);
                    currentFeature.onOpening();
                    currentFeature.setFeatureCallback(this);
                    currentFeature.setActionListener(this);
                    break;
                case OPENED:
                    handler.sendEmptyMessage(1);
                    currentFeature.onOpened();
                    Utils.printMemoryInfo();
                    break;
                case CLOSING:
                    handler.sendEmptyMessage(2);
                    // The preview image is shown again and the feature's bottom views are removed
                    // as soon as closing starts. The content container is hidden only if it holds
                    // views.
                    host.getImageView().setVisibility(View.VISIBLE);
                    currentFeature.onClosing();
                    if (host.getContentContainer().getChildCount() > 0)
                        host.getContentContainer().setVisibility(View.INVISIBLE);
                    host.getBottomContainer().removeAllViews();
                    host.getBottomContainer().setVisibility(View.INVISIBLE);
                    // Posting defers clearing the top container until the current message has
                    // finished, after the close animations have already started.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            host.getTopContainer().removeAllViews();
                        }
                    });
                    break;
                case CLOSED:
                    handler.sendEmptyMessage(3);
                    host.getOverlayContainer().removeAllViews();
                    host.getContentContainer().removeAllViews();
                    // When arriving from DISABLED the feature is neither released nor cleared.
                    // Otherwise it is closed, released and detached, and currentFeature becomes
                    // null so onClick can open another feature.
                    if (preState != IFeatureController$State.DISABLED) {
                        if (null != currentFeature) {
                            currentFeature.onClosed();
                            currentFeature.release();
                            currentFeature.setActionListener(null);
                            currentFeature.setFeatureCallback(null);
                        } else {
                            Analytics.track("EDIT_SET_CURRENT_STATE_ERROR", "pre State:" + preState);
                        }
                        currentFeature = null;
                    }
                    // Requests a collection after the feature's resources have been released, then
                    // logs memory use.
                    System.gc();
                    Utils.printMemoryInfo();
                    // A jump queued by handleJump runs now that no feature is open. Only the type
                    // is cleared here; pendingParam stays for createFeature to consume.
                    if (!TextUtils.isEmpty(this.pendingJumpType)) {
                        this.featuresContainer.handleJump(this.pendingJumpType, this.pendingParam);
                        this.pendingJumpType = null;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.track("EDIT_SET_CURRENT_STATE_ERROR", e.getMessage());
        }
    }

    /**
     * Writes the bitmap as a JPEG under the temporary directory at the host's output quality. Only
     * when the write succeeds is a step pushed, holding the path, a weak reference and the params.
     * The state codes used are 0 for the loaded original, 1 for an applied image and 2 for text.
     * Because the bitmap is held weakly, its file is the fallback source. If editStack is null,
     * the file is still written and true is returned, but no step is pushed.
     */
    private boolean saveStepBitmap(Bitmap bmp, int state, BaseParams... params) {
        String fullPath = Utils.generateJPGFullPath(FotorCommonDirUtils.getTemporaryPath());
        boolean saveSuccess = Utils.saveBitmap2Path(fullPath, bmp, host.getOutputQuality(), true);

        if (saveSuccess) {
            if (editStack != null) {
                StackBitmapItem step = new StackBitmapItem();
                step.bitmapPath = fullPath;
                step.bitmap = new WeakReference<>(bmp);
                step.params = params;
                step.setState(state);
                editStack.push(step);
                currentBitmap = bmp;
                currentStep = step;
            }
        }
        return saveSuccess;
    }

    /**
     * Ratio between the image fitted into the preview area and the image fitted into the text canvas area.
     */
    private float computeScale(BaseParams params) {
        float width, height;
        float textwidth, textheight;


        // Each area fits the image by width first and falls back to height when too tall. Example:
        // with viewWidth 1080, drawHeight 1500, fullWidth 1080, containerHeightOffset 1200 and
        // ratio 0.5, the preview is capped to 750x1500 and the canvas to 600x1200, giving
        // min(1.25, 1.25) = 1.25. A zero aspect ratio divides by zero.
        width = viewWidth;
        textwidth = fullWidth;
        float ratio = params.getAspectRatio();
        height = width / ratio;
        if (height > drawHeight) {
            height = drawHeight;
            width = height * ratio;
        }

        textheight = textwidth / ratio;
        if (textheight > containerHeightOffset) {
            textheight = containerHeightOffset;
            textwidth = textheight * ratio;
        }
        return Math.min(width / textwidth, height / textheight);
    }

    /**
     * Shows the given bitmap, or the original step-0 image when null, which is how a long press
     * compares against the original. The original is decoded from its file if its weak reference
     * was cleared. The fit is reset when the original's size differs from displayBitmap. Nothing
     * happens if the stack has no first step.
     */
    private void refreshPreview(Bitmap bitmap) {
        StackBitmapItem item = editStack.getStep(0);
        if (null != item) {
            Bitmap targetBitmap = item.bitmap.get();
            if (targetBitmap == null || targetBitmap.isRecycled()) {
                targetBitmap = BitmapDecodeUtils.decodeFile(item.bitmapPath);
            }
            if (bitmap == null) bitmap = targetBitmap;
            boolean resetScale = (targetBitmap.getWidth() != displayBitmap.getWidth()) ||
                    (targetBitmap.getHeight() != displayBitmap.getHeight());
            host.getImageView().setImageBitmapWithFit(bitmap, resetScale);
        }
    }

    /**
     * Renders the text items into a fresh ARGB bitmap as wide as the canvas and shorter by the
     * operator height. For example, a 1080x1500 canvas with a 200-pixel operator gives 1080x1300.
     * The canvas must already be laid out.
     */
    private void applyTextItems(List<TextItemModel> itemList) {
        FotorTextCanvasView canvas = host.getTextCanvas();
        int height = (int) (canvas.getHeight() - textOperatorHeight);

        Bitmap textBitmap = BitmapUtils.
                createBitmap(canvas.getWidth(), height, Bitmap.Config.ARGB_8888);

        copyTextItems(itemList);
        canvas.setTextItems(textItems);
        canvas.renderTextItems(textBitmap);
        canvas.setTextBitmap(textBitmap);
    }


    private void notifyEditorStateChanged() {
        if (editorListener != null)
            editorListener.onFeatureBarChanged();
    }

    /**
     * Copies into the existing RectF, so loadSourceBitmap must have created it. It is called after
     * a close and after each step load, so later taps compare against the unzoomed bounds.
     */
    final void updateOriBounds() {
        RectF bounds = host.getImageView().getOriImageBounds();
        oriImageBounds.set(bounds);
    }

    /**
     * Clears the list first, so afterwards it mirrors exactly the given models, one view per
     * model. A null list throws when iterated.
     */
    private void copyTextItems(List<TextItemModel> itemList) {
        textItems.clear();
        for (TextItemModel model : itemList) {
            TextStickerView textView = new TextStickerView(context, model,false);
            textView.setText(model.getText());
            textView.setFillColor(model.getColor());
            textView.setPatternResource(model.getFontFamily());
            textView.setTypeface(model.getTypeface());
            textView.setTextLayout(model.getGravity());
            textView.setFontSizeLevel(model.getPadding());
            textView.setSpacingLevel(model.getWidth());
            textView.setShadowOffset(model.getAlignment());

            textItems.add(textView);
        }
    }

    /**
     * Maps a feature type to its analytics item name. Types not listed here give null, which
     * onClick passes to the tracker unchanged.
     */
    private String featureEventName(FotorFeaturesFactory.FeatureType type) {
        String eventName = null;
        if (type == FotorFeaturesFactory.FeatureType.FX_EFFECTS) {
            eventName = "effect";
        } else if (type == FotorFeaturesFactory.FeatureType.ADJUST) {
            eventName = "adjust";
        } else if (type == FotorFeaturesFactory.FeatureType.TONY_ENHANCE) {
            eventName = "enhance";
        } else if (type == FotorFeaturesFactory.FeatureType.CROP) {
            eventName = "crop";
        } else if (type == FotorFeaturesFactory.FeatureType.ROTATE) {
            eventName = "rotate";
        } else if (type == FotorFeaturesFactory.FeatureType.DISTORT) {
            eventName = "distort";
        } else if (type == FotorFeaturesFactory.FeatureType.ENHANCE) {
            eventName = "structure";
        } else if (type == FotorFeaturesFactory.FeatureType.SCENES) {
            eventName = "scene";
        } else if (type == FotorFeaturesFactory.FeatureType.TEXT) {
            eventName = "text";
        } else if (type == FotorFeaturesFactory.FeatureType.STICKERS) {
            eventName = "sticker";
        } else if (type == FotorFeaturesFactory.FeatureType.BORDER) {
            eventName = "frame";
        } else if (type == FotorFeaturesFactory.FeatureType.PIXELATE) {
            eventName = "mosaic";
        } else if (type == FotorFeaturesFactory.FeatureType.BACKGROUND) {
            eventName = "background";
        } else if (type == FotorFeaturesFactory.FeatureType.TILT_SHIFT) {
            eventName = "focus";
        }
        return eventName;
    }

    /**
     * Null-safe, so the undo button state can be queried before initController or after
     * onActivityDestroy.
     */
    public boolean canUndo() {
        return editStack != null && editStack.canUndo();
    }

    public boolean canRedo() {
        return editStack != null && editStack.canRedo();
    }

    /**
     * Callers must check canUndo first, because a null step from the stack throws
     * IllegalStateException. A non-null step is loaded through doLoadStep.
     */
    public void undo() {
        StackBitmapItem stepItem = editStack.undo();
        if (stepItem == null) {
            throw new IllegalStateException("undo button must be disable because undo data is null");
        }
        doLoadStep(stepItem);
    }

    /**
     * Mirrors undo: check canRedo first, since a null step throws.
     */
    public void redo() {
        StackBitmapItem stepItem = editStack.redo();
        if (stepItem == null) {
            throw new IllegalStateException("redo button must be disable because redo data is null");
        }
        doLoadStep(stepItem);
    }

    /**
     * Opens the text feature only when no feature is open and the image is not zoomed, meaning its
     * current content bounds equal the recorded original bounds after flooring. For example,
     * widths of 1079.6 and 1079.2 both floor to 1079 and count as equal. Type 2 is logged as a
     * single tap, and any other value as a double tap.
     */
    public void onTextTapped(int type) {
        LOG.info("from source is : " + (type == 2 ? " singleTap " : " doubleTap"));
        RectF bounds = host.getImageView().getImageContentBounds();
        double boundsWidth = (double) Math.floor(bounds.width());
        double boundsHeight = (double) Math.floor(bounds.height());
        double oriBoundsWidth = (double) Math.floor(oriImageBounds.width());
        double oriBoundsHeight = (double) Math.floor(oriImageBounds.height());

        LOG.info("boundsWidth : " + boundsWidth + " , boundsHeight : " +
                boundsHeight + " , oriBoundsWidth : " + oriBoundsWidth + " , oriBoundsHeight : " + oriBoundsHeight);
        if (boundsWidth == oriBoundsWidth && boundsHeight == oriBoundsHeight && currentFeature == null) {
            fromSource = type;
            onClick(FotorFeaturesFactory.FeatureType.TEXT);
        }
    }

    @Override
    public void attachView(View view) {
        host.getBottomContainer().removeAllViews();
        if (view != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            host.getBottomContainer().setVisibility(View.VISIBLE);
            host.getBottomContainer().addView(view, params);
        }
    }

    @Override
    public void addOverlayView(View view, FrameLayout.LayoutParams params) {
        host.getOverlayContainer().removeAllViews();
        if (null == params) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
        }
        host.getOverlayContainer().addView(view, params);
    }

    @Override
    public void detachView(View view) {
        host.getOverlayContainer().removeView(view);
    }

    @Override
    public void clearOverlays() {
        if (featuresContainer != null) {
            featuresContainer.notifyUpdateList();
        }

    }

    @Override
    public void updateOverlayView(View view, FrameLayout.LayoutParams params) {
        host.getContentContainer().removeAllViews();
        host.getContentContainer().setVisibility(View.VISIBLE);
        host.getContentContainer().addView(view, params);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Exposes the open feature as a filter context provider; returns null when no feature is open.
     */
    public FilterTask.ContextProvider getFilterFeature() {
        return currentFeature;
    }

    @Override
    public FragmentActivity getActivity() {
        return host.getHostActivity();
    }

    /**
     * Puts the feature's header into the top container. A null view leaves the existing content in
     * place.
     */
    public void setBottomView(View view) {
        if (view == null)
            return;
        host.getTopContainer().removeAllViews();
        host.getTopContainer().addView(view);
    }

    public void attachFeatureView(AbstractFeature feature) {
        host.setTitle(feature.getTitle());
    }

    /**
     * Receives the content view created in attachFeatureViews and does nothing with it.
     */
    public void onFeatureViewsAttached(View content) {
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean force) {
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(visible, force);
    }

    /**
     * Clears the steps and the text canvas, then sets DISABLED, so onClick is ignored until the
     * next loadSourceBitmap sets READY.
     */
    public void resetEditor() {
        editStack.clear();
        host.getTextCanvas().reset();
        this.dirty = false;
        setState(IFeatureController$State.DISABLED);
    }

    public void setRenderListener(RenderListener listener) {
        renderListener = listener;
    }

    public void setEditorListener(EditorCallback callback) {
        editorListener = callback;
    }

    public void setImportListener(ImportListener importListener) {
        this.importListener = importListener;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Acts only from OPENED. Both animations share one listener counting two, so CLOSING and then
     * CLOSED are set only once both have started and both have ended.
     */
    public void closeFeature(boolean changed) {
        if (!isNotDisabled()) {
            return;
        }
        if (!isOpened()) {
            return;
        }

        // The feature is told before any close animation begins.
        this.currentFeature.onStartClose();

        CloseAnimationListener listener = new CloseAnimationListener(this, 2);
        this.host.getModeSwitcher().switchViewWithListener(this.featuresContainer, this.operationBarHeight, listener);
        this.host.getExpandContainer().collapse(listener, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (currentFeature != null)
                    currentFeature.onCloseAnimationUpdate(animation);
            }
        });
        // The editor listener is told at the start of closing, not when the animations end.
        notifyEditorClosed();
        // Recording CLOSE right away makes isOpened false, so another back press or feature
        // callback cannot start a second close while the animations run.
        this.setState(IFeatureController$State.CLOSE);
    }

    /**
     * Returns true only when an open colour picker was closed. Otherwise it cancels the text edit
     * if a TextFeature is open and returns false, which is also the result when no text feature is
     * open.
     */
    public boolean handleTextBack() {
        AbstractFeature currentFeature = this.currentFeature;
        if (null != currentFeature) {
            if (currentFeature instanceof TextFeature) {
                TextFeature textFeature = (TextFeature) currentFeature;
                boolean closeColorPanel = textFeature.tryCloseColorPicker();
                if (closeColorPanel) {
                    return true;
                }
                textFeature.onCancelClick();
            }
        }

        return false;


    }

    /**
     * Runs the feature's closing, closed and release calls directly, without animations. editStack
     * is then released and set to null, so undo, redo and buildResult must not be called
     * afterwards. The destroyed flag makes later loadSourceBitmap calls return early.
     */
    public void onActivityDestroy() {
        LOG.info("onActivityDestory");
        EventBus.getDefault().unregister(this);
        if (null != currentFeature) {
            this.currentFeature.onClosing();
            this.currentFeature.onClosed();
            this.currentFeature.release();
            this.currentFeature = null;
        }
        renderListener = null;
        editorListener = null;
        visibilityListener = null;
        editStack.release();
        editStack = null;
        StoreManager.getInstance().unregister(this);
        displayBitmap = null;
        destroyed = true;
        PluginManager.getInstance().release();
    }

    /**
     * Lifecycle calls reach the feature only while it is fully OPENED; during opening or closing
     * they are dropped.
     */
    public void onResume() {
        if (isNotDisabled() && isOpened()) {
            if (null != this.currentFeature) {
                this.currentFeature.onResume();
            }
        }
    }

    public void onPause() {
        if (isNotDisabled() && isOpened()) {
            if (null != this.currentFeature) {
                this.currentFeature.onPause();
            }
        }
    }

    @Override
    public void onDismissed() {
        // Dismissing the guide records that the first home launch has passed.
        PreferenceUtils.setFirstLaunchHome(this.context, false);
        guideDialog = null;
    }

    @Override
    public EditorHost getEditorHost() {
        return host;
    }

    /**
     * Collects the params of idle steps in stack order, skipping null entries. It then appends a
     * copy of the latest text params with the current preview bounds and text canvas matrix
     * attached. The result goes to the editor listener with the current step's bitmap and path, or
     * with displayBitmap and a null path when no step exists. Nothing is reported without a
     * listener.
     */
    public void buildResult() {
        LinkedList<StackBitmapItem>
                steps = editStack.getSteps();

        List<BaseParams> paramList = new ArrayList<>();

        for (StackBitmapItem step : steps) {
            if (step.isIdle()) {
                if (null != step.params && step.params.length > 0) {
                    for (BaseParams p : step.params) {
                        if (null != p)
                            paramList.add(p);
                    }
                }
            }
        }

        TextsParams params = editStack.getTextsParams();

        if (null != params) {

            List<TextItemModel> itemModels = params.getItemParams();
            if (null != itemModels && itemModels.size() > 0) {
                RectF bounds = host.getImageView().getImageContentBounds();
                Matrix matrix = host.getTextCanvas().getBitmapMatrix();
                TextsParams textsParams = new TextsParams();

                textsParams.setPreviewPicBounds(bounds);
                textsParams.setTextBitmapMatrix(matrix);
                // Each text model is copied, so later edits on the canvas do not change the params
                // already handed out.
                List<TextItemModel> list = new ArrayList<>();
                for (TextItemModel itemModel : itemModels) {
                    list.add(new TextItemModel(itemModel));
                }
                textsParams.setItemParams(list);
                paramList.add(textsParams);

            }

        }


        LOG.info("Current step is:" + currentStep);

        if (null != editorListener)
            if (null != currentStep) {
                // A cleared or recycled step bitmap is decoded again from the step's saved file.
                Bitmap bitmap = currentStep.bitmap.get();
                if (bitmap == null || bitmap.isRecycled()) {
                    LOG.error("current data bitmap is disabled:" + bitmap);
                    bitmap = BitmapDecodeUtils.decodeFile(currentStep.bitmapPath);
                }
                editorListener.onSaveRequested(this, bitmap, currentStep.bitmapPath, paramList);
            } else {
                editorListener.onSaveRequested(this, displayBitmap, null, paramList);
            }
    }

    /**
     * Ignored while a feature is OPENED unless withReset is true. An open jump-capable feature of
     * the same type applies the parameter directly. A different type queues the jump and asks the
     * feature to exit, and the CLOSED branch of setState then runs it. With no jump-capable
     * feature, the parameter is stored for createFeature and the features container performs the
     * jump. An empty param falls back to resetParam.
     */
    public void handleJump(String toJumpType, String param, boolean withReset, String resetParam) {
        if (isOpened() && !withReset) return;

        if (null != currentFeature && currentFeature.supportsJump()) {
            // Type names are compared case-insensitively against the enum name of the open
            // feature.
            if (FeatureTypeMapper.toFeatureTypeName(toJumpType).equalsIgnoreCase(currentFeature.getFeatureType().name())) {
                currentFeature.setJumpParam(TextUtils.isEmpty(param) ? resetParam : param);
                currentFeature.applyJumpParam();
            } else {
                this.pendingParam = TextUtils.isEmpty(param) ? resetParam : param;
                this.pendingJumpType = toJumpType;
                currentFeature.requestExit();
            }

            if (currentFeature instanceof FxEffectV2Feature && ((FxEffectV2Feature) currentFeature).getDotController() != null) {

                ((FxEffectV2Feature) currentFeature).getDotController().handleBackPress();
            }
        } else {
            this.pendingParam = TextUtils.isEmpty(param) ? resetParam : param;
            this.suppressClickLog = true;
            this.featuresContainer.handleJump(toJumpType, param);
        }
    }

    public void initController(String watermarkText, List<String> notInterestedList) {
        LOG.debug("initController");
        final Resources.Theme theme = context.getTheme();

        // The theme attribute resolves to a dimension resource id, which then gives the pixel
        // height. A missing attribute yields id 0, which getDimensionPixelSize rejects with
        // NotFoundException.
        TypedArray ta = theme.obtainStyledAttributes(R.style.FotorTheme, new int[]{
                R.attr.fotorMainOperationHeight
        });
        operationBarHeight = context.getResources().getDimensionPixelSize(ta.getResourceId(0, 0));
        ta.recycle();

        textOperatorHeight = context.getResources().
                getDimensionPixelSize(R.dimen.fotor_text_feature_operator_height);
        PluginService service = getService(PluginService.class);
        // Pro mode follows whether the host is interactive.
        boolean proEnable = isAttached();
        service.setProEnabled(proEnable);

        this.featuresContainer = new FotorFeaturesContainer(host.getContext(), watermarkText, notInterestedList);
        this.featuresContainer.setFeatureOnClickListener(this);
        this.host.getModeSwitcher().switchView(this.featuresContainer, operationBarHeight);
        // The edit stack is created here with this controller as its listener, so undo and redo
        // callbacks reach onUndo and onRedo.
        this.editStack = new EditStack(host.getContext(), true);
        editStack.setListener(this);
        host.getImageView().setEventListener(this);
        // DISABLED makes onClick and closeFeature ignore input until loadSourceBitmap moves the
        // state to READY.
        setState(IFeatureController$State.DISABLED);
        destroyed = false;
        storeManager = new StoreActionHandler(this, new String[]{
                "1", PluginTypeHelper.classicCollageTypeId, PluginTypeHelper.posterCollageTypeId,
                PluginTypeHelper.collageBackgroundTypeId, PluginTypeHelper.effectTypeId,
                PluginTypeHelper.borderTypeId, PluginTypeHelper.stickerTypeId, PluginTypeHelper.fontTypeId});
        storeManager.setGuard(this);
        // Registers for pack events; onActivityDestroy unregisters.
        StoreManager.getInstance().register(this);
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    @Override
    public boolean isAttached() {
        return host.isInteractive();
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void resetDirty() {
        this.dirty = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is an image pick. The editor is reset before the URI is handed on, so the
        // import starts from an empty stack.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();

                String currentAlbumId = data.getStringExtra("current_album_id");
                boolean fromCamera = data.getBooleanExtra("is_from_camera", false);
                if (uri != null && null != importListener) {
                    resetEditor();
                    importListener.onImportPicked(data.getData(), currentAlbumId, fromCamera);
                }
            }
        } else if (requestCode == 10000){
            // Result 10001 shares the open effect feature's original bitmap, and any earlier share
            // task is cancelled without interruption first. With no effect feature open, nothing
            // is started.
            if (resultCode == 10001) {
                LOG.info("user click use this effect buttom");
                if (shareTask != null) shareTask.cancel(false);
                if (currentFeature instanceof EffectAbstractFeature) {
                    EffectAbstractFeature effectFeature = (EffectAbstractFeature) currentFeature;
                    shareTask = new ShareEffectTask(effectFeature.getOriginalBitmap());
                    shareTask.execute();
                }
            } else {
                LOG.info("user click close goart dialog buttom");
            }
        }

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private void notifyEditorClosed() {
        if (null != this.editorListener)
            this.editorListener.onEditorClosed();
    }

    public AbstractFeature getCurrentFeature() {
        return this.currentFeature;
    }

    /**
     * Each of these three accessors returns null unless an FxEffectV2Feature is the open feature.
     */
    public FxEffectManager getFxEffectParams() {
        if (null != currentFeature && currentFeature instanceof FxEffectV2Feature) {
            return ((FxEffectV2Feature) currentFeature).getEffectManager();
        }
        return null;
    }

    public Bitmap getFxEffectBitmap() {
        if (null != currentFeature && currentFeature instanceof FxEffectV2Feature) {
            return ((FxEffectV2Feature) currentFeature).getThumbBitmap();
        }
        return null;
    }

    public Bitmap getFxEffectPreview() {
        if (null != currentFeature && currentFeature instanceof FxEffectV2Feature) {
            return ((FxEffectV2Feature) currentFeature).getOriginalBitmap();
        }
        return null;
    }

    /**
     * Gives the open feature's own back handling the first chance; the feature is closed only if
     * that returns false.
     */
    private void closeCurrentFeature() {
        if (!isNotDisabled()) {
            return;
        }
        if (!isOpened()) {
            return;
        }
        if (null == currentFeature) {
            LOG.warn("there is no current feature opened in the context");
            return;
        }
        // feature内部处理返回键
        if (currentFeature.onBackPressed()) {
            return;
        }

        closeFeature(true);
    }

    /**
     * Handles the back key; returns {@code true} when a feature is active and consumed it.
     */
    public boolean isFeatureActive() {
        if (isClosedState()) {
            return false;
        } else if (isNotDisabled()) {
            // A feature that is still processing keeps consuming the back key but stays open.
            // While OPENED, currentFeature is expected to be non-null.
            if (isOpened() && !currentFeature.isProcessing()) {
                closeCurrentFeature();
            }

            return true;
        }

        return false;
    }

    /**
     * READY counts as closed so that the first feature can open right after an image loads.
     */
    private boolean isClosedState() {
        return state == IFeatureController$State.CLOSED || state == IFeatureController$State.READY;
    }

    private boolean isNotDisabled() {
        return this.state != IFeatureController$State.DISABLED;
    }

    private boolean isOpened() {
        return state == IFeatureController$State.OPENED;
    }

    /**
     * The feature is closed whether or not the new step could be saved.
     */
    @Override
    public void onFeatureApplied(AbstractFeature feature, Bitmap bitmap, BaseParams... params) {
        applyBitmap(feature, bitmap, params);
        closeFeature(false);
    }

    @Override
    public void onFeatureDismiss(AbstractFeature feature) {
        closeFeature(false);
    }

    @Override
    public void onFeatureStart(AbstractFeature feature) {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onFeatureRefresh(AbstractFeature feature) {
        handler.sendEmptyMessage(4);
    }

    /**
     * Restores the edited preview and the text layer after a long press showed the original.
     */
    @Override
    public void onGestureUp(AutoFitImageView view) {
        refreshPreview(displayBitmap);
        host.getTextCanvas().setVisibility(View.VISIBLE);
    }

    public void onConfigChanged(Configuration newConfig) {
        LOG.info("onConfigurationChanged:" + newConfig);
        if (null != currentFeature) {
            currentFeature.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onImageLongPress(AutoFitImageView view) {
        refreshPreview(null);
        host.getTextCanvas().setVisibility(View.GONE);
    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {

    }

    @Override
    public void onDrag(AutoFitImageView view, float dx, float dy) {

    }

    @Override
    public void onPackProgress(PurchasedPack pack, float progress) {

    }

    @Override
    public void onDownloadStart(PurchasedPack pack) {

    }

    @Override
    public void onPackStateChanged(PurchasedPack pack, int oldState) {

    }

    @Override
    public void onInstallComplete(PurchasedPack pack, String s) {
        clearOverlays();
    }

    /**
     * Both items must carry at least one param. Text is scaled by the new step's fit scale over
     * the old one's, about the centre of the text area, and skipped when the ratio is exactly 1.
     * Example: an old scale of 1.25 and a new one of 1.0 give 0.8, shrinking text by 20% about
     * (540, 600) with the sample sizes from computeScale.
     */
    @Override
    public void onRedo(StackBitmapItem oldItem, StackBitmapItem newItem) {
        BaseParams oldPreParams = oldItem.params[0];
        BaseParams newPreParams = newItem.params[0];
        float oldX = computeScale(oldPreParams);
        float newX = computeScale(newPreParams);
        float value = newX / oldX;
        if (value==1f) return;
        float percentX = 0.5f * fullWidth;
        float percentY = 0.5f * containerHeightOffset;
        host.getTextCanvas().scaleTextItems(value, percentX, percentY);
    }

    @Override
    public void onUndo(StackBitmapItem oldItem, StackBitmapItem newItem) {
        // Undoing a text step removes the text items and the text bitmap from the canvas before
        // rescaling.
        if (oldItem.isDirty()) {
            host.getTextCanvas().setTextItems(null);
            host.getTextCanvas().setTextBitmap(null);
        }

        BaseParams preParams = oldItem.params[0];
        BaseParams newParams = newItem.params[0];

        float oldX = computeScale(preParams);
        float newX = computeScale(newParams);
        // This ratio is taken the same way as in onRedo, so a redo followed by an undo cancels
        // out.
        float value = newX / oldX;
        if (value==1f) return;
        float percentX = 0.5f * fullWidth;
        float percentY = 0.5f * containerHeightOffset;
        host.getTextCanvas().scaleTextItems(value, percentX, percentY);
    }

    @Override
    public void resetFromSource() {
        fromSource = 0;
    }

    /**
     * EventBus delivers package deletions here after loadSourceBitmap registers this controller.
     */
    @Subscriber
    public void onDeletePackage(NotifyPackageDeleteEvent packageDeleteEvent) {
        clearOverlays();
    }

    @Override
    public void onClick(FotorFeaturesFactory.FeatureType type) {
        // Opens only when the editor is enabled, in CLOSED or READY, and has an image. OPEN,
        // OPENING, OPENED, CLOSE and CLOSING all reject the click.
        if (isNotDisabled() && isClosedState() && displayBitmap != null) {
            if (!suppressClickLog)
                Analytics.trackEventWithParam("edit_feature_click", "item", featureEventName(type));
            suppressClickLog = false;

            // A second feature is refused while one is still set, which covers a close whose
            // CLOSED state has not yet arrived.
            if (null != currentFeature) {
                Log.e(TAG, "Feature already exsists,not exited.the feature type is:" + currentFeature.getFeatureType());
                return;
            }
            AbstractFeature feature = createFeature(type);

            if (feature != null) {
                // Plugin-backed features clear their new-pack flag and refresh the feature list.
                int pluginType = FotorFeaturesFactory.convertToPluginType(feature.getFeatureType());
                if (pluginType >= 0) {
                    PreferenceUtils.setFeatureNewPkg(context, pluginType, false);
                    clearOverlays();
                }
                // Must be assigned before attachFeatureViews, which reads the field to create the
                // views.
                currentFeature = feature;
                attachFeatureViews(feature);

                // The feature gets the displayed image and the current step's path, which is null
                // before the first successful save.
                String path = currentStep != null ? currentStep.bitmapPath : null;
                currentFeature.setSourceBitmap(displayBitmap, path);
                currentFeature.onPrepare();
                // Scale gestures stay off while a feature is open; CloseAnimationListener turns
                // them back on.
                host.getImageView().setDisallowUseScaleGesture(true);
                // The count of 2 matches the mode-switch and expand animations started below.
                OpenAnimationListener listener = new OpenAnimationListener(this, 2);
                host.getModeSwitcher().switchViewWithListener(currentFeature.getOperationView(), currentFeature.getOperationHeight(), listener);
                host.getExpandContainer().expand(listener, new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (currentFeature != null)
                            currentFeature.onOpenAnimationUpdate(animation);
                    }
                });

                notifyEditorStateChanged();
                // OPEN is recorded at once, so until the animations start another click fails the
                // closed-state check.
                setState(IFeatureController$State.OPEN);

            }
        } else {
            LOG.info("Features  not isClosed state,bitmap is:" + displayBitmap);
        }
    }

    /**
     * The title comes from the parameter, while the views come from the field; onClick makes both
     * the same object before calling this.
     */
    private void attachFeatureViews(AbstractFeature currentFeature) {
        LayoutInflater inflater = LayoutInflater.from(host.getContext());
        attachFeatureView(currentFeature);
        onFeatureViewsAttached(this.currentFeature.createContentView(inflater));
        setBottomView(this.currentFeature.createHeaderView(inflater));
    }

    /**
     * Unlisted types return null, and the pending jump parameter is kept for a later feature. A
     * created feature takes the parameter and clears it.
     */
    private AbstractFeature createFeature(FotorFeaturesFactory.FeatureType type) {
        AbstractFeature feature = null;
        switch (type) {
            case TONY_ENHANCE:
                feature = new TonyEnhanceFeature(this);
                break;
            case ENHANCE:
                feature = new EnhanceFeature(this);
                break;
            case ADJUST:
                feature = new AdjustFeature(this);
                break;
            case FX_EFFECTS:
                feature = new FxEffectV2Feature(this);
                break;
            case CROP:
                feature = new CropFeature(this);
                break;
            case ROTATE:
                feature = new RotateFeature(this);
                break;
            case SCENES:
                feature = new ScenesFeature(this);
                break;
            case TILT_SHIFT:
                feature = new TiltShiftFeature(this);
                break;
            case BORDER:
                feature = new BorderFeature(this);
                break;
            case TEXT:
                feature = new TextFeature(this, fromSource);
                break;
            case STICKERS:
                feature = new StickersFeature(this);
                break;
            case PIXELATE:
                feature = new MosaicFeature(this);
                break;
            case DISTORT:
                feature = new DistortFeature(this);
                break;

            case BACKGROUND:
                feature = new BackgroundFeature(this);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(pendingParam) && feature != null) {
            feature.setJumpParam(pendingParam);
            pendingParam = null;
        }
        return feature;
    }


    /**
     * Stores the image, saves it as step 0, moves to READY and records the bounds and layout
     * sizes. It then registers with EventBus. It must follow initController, which creates the
     * edit stack that the save pushes into.
     */
    public void loadSourceBitmap(Bitmap bitmap) {
        if (destroyed) {
            LOG.warn("Parent activity was destroy");
            return;
        }

        displayBitmap = bitmap;
        BaseParams params = new BaseParams(BaseParams.ParamsType.ORI);
        // Aspect ratio is width over height; for example, 3000x4000 gives 0.75, which computeScale
        // later reads.
        params.setAspectRatio(((float) displayBitmap.getWidth()) / ((float) displayBitmap.getHeight()));
        boolean saveStatus = saveStepBitmap(displayBitmap, 0, params);
        setState(IFeatureController$State.READY);

        // A failed save shows the dialog, but the editor is already READY and no step was pushed.
        if (!saveStatus) {
            showNoSpaceDialog();
        }
        resetFlags();
        // The bounds object is created before updateOriBounds fills it from the image view.
        oriImageBounds = new RectF();
        updateOriBounds();

        AutoFitImageView imageView = host.getImageView();
        // Sizes are read from the image view as currently laid out.
        viewWidth = imageView.getWidth();
        fullWidth = imageView.getWidth();

        drawHeight = imageView.getHeight() - imageView.getBottomDrawMargin() - imageView.getTopDrawMargin();
        containerHeightOffset = imageView.getHeight() - context.getResources().getDimensionPixelOffset(R.dimen.fotor_text_feature_operator_height);
        EventBus.getDefault().register(this);
    }

    @Override
    public <T> T getService(Class<T> service) {
        try {
            return (T) ServiceLocator.getInstance().getService((Class) service);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onFeatureApply(AbstractFeature feature, Bitmap img, TextsParams textParams) {
        FotorTextCanvasView textCanvas = host.getTextCanvas();
        textCanvas.setCanvasState(1);
        if (SystemUtils.isExternalDirHaveEnoughStorage(FotorCommonDirUtils.getTemporaryPath())) {
            if (currentBitmap != null) {
                if (saveStepBitmap(currentBitmap, 2, textParams)) {
                    List<TextItemModel> list = textParams.getItemParams();
                    copyTextItems(list);
                    textCanvas.setTextItems(textItems);
                    textCanvas.applyTextBitmap(img);
                    this.dirty = true;
                }
            }
        } else {
            showNoSpaceDialog();
        }
        this.closeFeature(false);
    }

    /**
     * params must hold at least one entry, and its aspect ratio is overwritten from the new image;
     * for example, 1200x1600 gives 0.75. The previous step's params are read before the push.
     * After a successful save, text is scaled by the new fit scale over the previous one; for
     * example, 1.0 over 1.25 gives 0.8.
     */
    public void applyBitmap(AbstractFeature feature, Bitmap newImg, BaseParams... params) {
        int width = newImg.getWidth();
        int height = newImg.getHeight();
        params[0].setAspectRatio(((float) width) / ((float) height));
        if (SystemUtils.isExternalDirHaveEnoughStorage(FotorCommonDirUtils.getTemporaryPath())) {
            BaseParams oldParams = null;
            if (null != editStack && editStack.getLastParams() != null) {
                oldParams = editStack.getLastParams();
            }

            boolean saveStatus = saveStepBitmap(newImg, 1, params);
            if (saveStatus) {
                setDisplayBitmap(newImg);
                if (null != oldParams) {
                    float oldX = computeScale(params[0]);
                    float newX = computeScale(oldParams);
                    float value = oldX / newX;
                    float percentX = 0.5f * fullWidth;
                    float percentY = 0.5f * containerHeightOffset;
                    host.getTextCanvas().scaleTextItems(value, percentX, percentY);
                }
            }

        } else {
            showNoSpaceDialog();
        }
    }

    /**
     * The size comparison runs before displayBitmap is replaced. A null bitmap gives no reset, and
     * without a render listener only the field and the dirty flag change.
     */
    private void setDisplayBitmap(Bitmap bitmap) {
        if (renderListener != null) {
            boolean resetScale = bitmap != null && (bitmap.getWidth() !=
                    displayBitmap.getWidth() || bitmap.getHeight() != displayBitmap.getHeight());
            renderListener.onBitmapUpdated(bitmap, resetScale);
        }
        displayBitmap = bitmap;
        dirty = true;
    }

    /**
     * The step bitmap comes from its weak reference or, when that is cleared, from the cache
     * manager by path. A text step restores its own text items; any other step restores the
     * stack's latest text params, if there are any.
     */
    private void doLoadStep(StackBitmapItem item) {
        currentStep = item;
        Bitmap bitmap = item.bitmap.get();
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapCacheManager.getInstance(context).loadBitmap(item.bitmapPath);
        }
        currentBitmap = bitmap;
        setDisplayBitmap(bitmap);
        updateOriBounds();
        if (item.isDirty()) {
            applyTextItems(((TextsParams) currentStep.params[0]).getItemParams());
        } else {
            if (null != editStack) {
                TextsParams checkParams = editStack.getTextsParams();
                if (null != checkParams) {
                    applyTextItems(checkParams.getItemParams());
                }
            }
        }
    }

    /**
     * The tag lookup keeps a second no-space dialog from stacking on an existing one. Any failure,
     * such as a detached host, is only printed.
     */
    private void showNoSpaceDialog() {
        try {
            FragmentManager fragmentManager = getEditorHost().getHostActivity().
                    getSupportFragmentManager();

            if (fragmentManager.findFragmentByTag("DIALOG_NO_SPACE") == null) {
                FotorAlertDialog alertDialog = FotorAlertDialog.newInstance();
                Bundle args = new Bundle();
                args.putCharSequence("MESSAGE",
                        getContext().getText(R.string.fotor_dialog_alert_message_storage_no_space));

                args.putCharSequence("POSITIVE_BUTTON_TEXT",
                        getContext().getText(android.R.string.ok));

                alertDialog.setArguments(args);
                alertDialog.setCancelable(false);
                alertDialog.showDialog(fragmentManager, "DIALOG_NO_SPACE", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextFeatureContent(String text) {
        if (null != currentFeature && currentFeature instanceof TextFeature) {
            ((TextFeature) currentFeature).setCurrentText(text);
        }
    }

    @Override
    public void onPackRemoved(PurchasedPack pack) {

    }

    /**
     * An open store feature refreshes its data, and any other open feature only logs. With no
     * feature open, the store opens with the displayed image and the current step's path.
     */
    public void openStore() {
        if (isNotDisabled()) {
            if (currentFeature != null) {
                if (currentFeature instanceof StoreFeatureBase) {
                    ((StoreFeatureBase) currentFeature).refreshData();
                } else {
                    LOG.warn("Store button can't show in current feature.");
                }
            } else {
                // With no feature open, currentStep exists after a successful loadSourceBitmap;
                // otherwise no path is passed.
                storeManager.jumpToTarget(displayBitmap, currentStep != null ? currentStep.bitmapPath : null);
            }
        }
    }

    private void resetFlags() {
    }


    /**
     * Gets each new display image; reset is true when its size differs from the previous one.
     */
    public interface RenderListener {
        void onBitmapUpdated(Bitmap bitmap, boolean reset);
    }

    public interface EditorCallback {
        void onEditorClosed();

        /**
         * cachePath is null when no step exists and the result is the displayed image.
         */
        void onSaveRequested(EditController controller, Bitmap result, String cachePath,
                List<BaseParams> params);

        void onFeatureBarChanged();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible, boolean force);
    }

    public interface ImportListener {
        void onImportPicked(Uri uri, String albumId, boolean fromCamera);
    }

    /**
     * Reports once all expected animations have started, and once all of them have ended.
     */
    abstract class FeatureAnimationListener extends SimpleAnimatorListener {
        /**
         * -1 before anything is reported, 0 once every animation has started, and 1 once every
         * animation has ended.
         */
        private int state = -1;
        private int startTimes = 0;
        private int endTimes = 0;
        private int animateCount = 0;

        public FeatureAnimationListener(int animateCount) {
            this.animateCount = animateCount;
        }

        /**
         * Dispatches on the state just set, so each threshold triggers its callback.
         */
        private void updateState(int newState) {
            this.state = newState;
            if (this.isPending())
                onAnimationsStarted();
            else if (this.isFinished())
                onAnimationsFinished();
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // The counters are never reset, so one instance serves a single open or close. With a
            // count of 2, the second end reaches the threshold.
            endTimes++;
            if (this.endTimes >= this.animateCount)
                updateState(1);
        }

        @Override
        public final void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            startTimes++;
            if (this.startTimes >= this.animateCount)
                updateState(0);
        }

        protected abstract void onAnimationsFinished();

        protected abstract void onAnimationsStarted();

        public boolean isFinished() {
            return state == 1;
        }

        public boolean isPending() {
            return state == 0;
        }
    }

    /**
     * Saves an image and hands it to a specific editing app through an EDIT intent, falling back
     * to opening a fixed web link when that app is missing or the save fails.
     */
    private class ShareEffectTask extends FotorAsyncTask<Void, Void, Boolean> {
        private Intent shareIntent;
        private final Bitmap bitmap;
        private String savedPath;
        private boolean canShare;

        private ShareEffectTask(Bitmap result) {
            this.bitmap = result;
            AppHost host = (AppHost) EditController.this.host.getHostActivity().getApplication();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Saving is skipped when no app resolved the intent in onPreExecute.
            if (canShare) {
                savedPath = QFileUtils.saveBitmap(context, this.bitmap);
                if (!TextUtils.isEmpty(savedPath)) return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Clearing the field lets the next request start a fresh task.
            shareTask = null;
            if (canShare) {
                if (success) {
                    Uri contentUri = ShareUriHelper.getShareUri(context, savedPath, "share_to_goart.jpg");
                    if (contentUri == null) return;
                    File file = new File(contentUri.getPath());
                    // The content URI's path is turned into a FileProvider URI under the package
                    // name plus ".fileprovider", and read permission is granted to the receiving
                    // app.
                    Uri providerUri = FileProvider.getUriForFile(context, context.getPackageName() +
                            ".fileprovider", file);
                    shareIntent.setDataAndType(providerUri, "image/*");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(shareIntent);
                    LOG.info("share to goart success! " + providerUri.toString());
                } else {
                    LOG.info("save effect error!");
                    shareToGoart();
                }
            } else {
                shareToGoart();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The intent is built on the UI thread before the background work. canShare is true
            // only when an activity in the target package resolves it.
            shareIntent = new Intent("android.intent.action.EDIT");
            shareIntent.setPackage("com.caldebex.goart");

            shareIntent.setType("image/*");
            canShare = shareIntent.resolveActivity(context.getPackageManager()) != null;
        }

        /**
         * Opens the link with ACTION_VIEW; if no app can handle it, the ActivityNotFoundException
         * is caught and only logged.
         */
        private void shareToGoart(){
            try {
                String url = "https://ad.apps.fm/pKZg6Q6c-T0GwxeMJl7Pa65px440Px0vtrw1ww5B54yAgBmQmqX1OH3GzMqZnRSduFlFgWz22vSa_an5PiszAhxxi8juMwAxo1JEN3VI4aw";
                Uri uri = Uri.parse(url);
                shareIntent = new Intent(Intent.ACTION_VIEW);
                shareIntent.setData(uri);
                context.startActivity(shareIntent);
            } catch (ActivityNotFoundException anfe) {
                LOG.info("can't open the martket.");
            }
        }
    }
}
