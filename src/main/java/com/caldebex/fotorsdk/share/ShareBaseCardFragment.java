/*
 * Loads a business card for a user, renders it as an image and lets the user share it either as
 * that image or as text. onViewCreated builds the views and calls loadCard, which renders at once
 * when the template's three local image URIs are already set; otherwise it requests the card from
 * the API, builds a TemplateInfo through the subclass, downloads the missing assets in parallel,
 * and renders once every download has reported success. The rendered card fills a two-page pager,
 * and the selected page picks the image or text share type. That type picks which
 * ShareExecutorManager supplies the platform list, receives forwarded intents and activity
 * results, and performs a clicked share. Each callback here returns early once viewActive is
 * false, and onDetach cancels any downloads, the render task and the API request still
 * outstanding.
 */
package com.caldebex.fotorsdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiRequests;
import com.caldebex.fotorsdk.entity.BusinessCardInfo;
import com.caldebex.fotorsdk.entity.BusinessCardResp;
import com.caldebex.fotorsdk.entity.TemplateInfo;
import com.caldebex.fotorsdk.entity.TemplateItemInfo;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.share.card.CardRenderTask;
import com.caldebex.fotorsdk.share.card.DownloadCardTask;
import com.caldebex.fotorsdk.share.card.DownloadCarteEntity;
import com.caldebex.fotorsdk.share.card.FotorCardInfo;
import com.caldebex.fotorsdk.share.card.ShareCardUserInfoFragment;
import com.caldebex.fotorsdk.share.card.ShareFotorCardFragment;
import com.caldebex.fotorsdk.share.executor.ShareExecutor;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.widget.VerticalViewPager.transforms.ScaleTransformer;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Subclasses decide whether the card belongs to the current user, turn the API's BusinessCardInfo
 * into a TemplateInfo, and supply the title and content shown on the link page and the text share
 * itself.
 */
public abstract class ShareBaseCardFragment
        extends ShareBaseFragment
        implements
        View.OnClickListener,
        DownloadCardTask.DownloadCallback,
        CardRenderTask.RenderListener {
    protected final FotorLoggerFactory.FotorLogger logger
            = FotorLoggerFactory.getLogger(ShareBaseCardFragment.class.getSimpleName(),
                                           FotorLoggerFactory.LoggerType.CONSOLE);

    // Constants
    private final String templateInfoKey = "template_info";

    /**
     * Mime types handed to the text and image ShareExecutorManager instances built in onCreate.
     */
    private final String textMimeType = "text/plain";
    private final String imageMimeType = "image/*";

    /**
     * Pager positions: page 0 holds the rendered card and page 1 the user info; onPageSelected
     * compares only against typeImagePage, so every other position selects text sharing.
     */
    private final int typeImagePage = 0;
    private final int typeLinkPage = 1;
    @SuppressWarnings("unused")
    private final int typeTextPage = 2;

    // Card states
    private final int stateLoading = 0;
    private final int stateContent = 1;
    private final int stateError = 2;

    // Share types
    private final int shareTypeImage = 0;
    private final int shareTypeText = 1;

    /**
     * Until initViews selects image sharing, shareType holds this value, for which getShareItems
     * returns null and intents and activity results are forwarded to no manager.
     */
    private final int noShareType = -1;

    // Const block end

    private Context context;

    protected boolean viewActive;

    /**
     * Download calls still running, keyed by DownloadCarteEntity type; an empty map after a
     * success means every started download has finished.
     */
    private Map<Integer, Call> downloadCalls;
    /**
     * Kept so onDetach can cancel a request that has not answered yet.
     */
    private Request businessCardRequest;
    private CardRenderTask cardRenderTask;
    private ShareExecutorManager textShareHelper;
    private ShareExecutorManager imageShareHelper;

    /**
     * cardState gives these constants a meaning of its own: stateLoading while a load or render
     * runs, stateError once a card has rendered and can be shared, stateContent after a failed
     * load; showState uses them with the meaning their names give.
     */
    private int cardState = stateLoading;
    private int shareType = noShareType;
    protected String uid;

    /**
     * Default used when the arguments carry no "from_type"; it is sent with the business card
     * request.
     */
    protected int fromType = 2;

    protected TemplateInfo templateInfo;
    /**
     * Location of the rendered card image, set by onCardLoaded, cleared on failure and read when
     * sharing as an image.
     */
    private Uri cardUrl;

    private RecyclerView platformRecyclerView;

    // platform list
    private ShareAdapterBase platformAdapter;

    // View pager
    private ViewPager cardViewPager;

    private View shareContentView;
    private View loadingView;
    private View errorContentView;

    private View retryButton;
    private View closeButton;

    protected abstract boolean isOwnCard();

    protected abstract TemplateInfo buildTemplateInfo(BusinessCardInfo cardInfo);

    @StringRes
    protected abstract int getShareContentRes();

    @StringRes
    protected abstract int getShareTitleRes();

    protected abstract void shareContent(ShareExecutor item);

    /**
     * Serves the fixed page list built by showCardPages to the card pager.
     */
    private static class FragmentListAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return System.currentTimeMillis() + position;
        }
    }

    /**
     * Page order matches the pager positions, with the card at 0 and user info at 1. A new adapter
     * is set on each successful render, so a retry or a new photo rebuilds both pages from the
     * latest card and template.
     */
    private void showCardPages(FotorCardInfo cardInfo) {
        final List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(ShareFotorCardFragment.newInstance(cardInfo, isOwnCard()));
        fragments.add(ShareCardUserInfoFragment.newInstance(templateInfo,
                                                            getShareTitleRes(),
                                                            getShareContentRes()));
        cardViewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        showState(stateContent);
    }

    /**
     * Any render still running is cancelled first, so only the newest template's render reports
     * back through this listener; cancel(true) may interrupt its worker thread.
     */
    private void startCardRender() {
        if (cardRenderTask != null) {
            cardRenderTask.cancel(true);
        }
        cardRenderTask = new CardRenderTask(context, templateInfo);
        cardRenderTask.setListener(this);
        cardRenderTask.execute();
    }

    /**
     * Puts a downloaded file into the image cache under its remote URL, skipping when the URL is
     * empty or the file does not exist.
     */
    private void cacheDownloadedImage(String key, File imageFile) {
        if (!TextUtils.isEmpty(key) && imageFile != null && imageFile.exists()) {
            UilFileCacheProxy.cacheImage(key, imageFile, null);
        }
    }

    /**
     * Cancels each call still tracked in downloadCalls; used when one download fails and on
     * detach.
     */
    private void cancelDownloads() {
        if (downloadCalls != null) {
            Iterator<Integer> keys = downloadCalls.keySet().iterator();
            while (keys.hasNext()) {
                downloadCalls.get(keys.next()).cancel();
            }
        }
    }

    /**
     * True only when header, user photo and template all have non-empty local URIs; templateInfo
     * must be non-null here.
     */
    private boolean hasLocalAssets() {
        return !TextUtils.isEmpty(templateInfo.getLocalHeaderUri()) &&
                !TextUtils.isEmpty(templateInfo.getLocalUserPhotoUri()) &&
                !TextUtils.isEmpty(templateInfo.getLocalTemplateUri());
    }

    /**
     * Renders directly when every local URI is already set. Otherwise it starts one
     * DownloadCardTask per entity on the shared thread pool, registering each call before
     * executing it so that onDownloadSuccess can tell when the map has emptied.
     */
    private void downloadAssets() {
        List<DownloadCarteEntity> entities = TemplateInfo.genDownloadEntity(templateInfo);
        if (hasLocalAssets()) {
            startCardRender();
        } else {
            for (DownloadCarteEntity entity : entities) {
                DownloadCardTask task = new DownloadCardTask(getContext(), entity);
                task.setListener(this);
                Call call = task.getCall();
                downloadCalls.put(entity.getType(), call);
                task.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Shows the loading view and asks the API for the card of uid with fromType. A result with
     * data goes through the subclass's buildTemplateInfo and then downloadAssets; null data, or an
     * exception thrown by either step, ends in the error state. Answers arriving after
     * onDestroyView are dropped without touching the views.
     */
    private void requestBusinessCard() {
        // Update card content state
        showState(stateLoading);
        // Request back business card
        businessCardRequest = ApiRequests.getBusinessCard(context,
                                                          uid,
                                                          fromType,
                                                          new ApiCenter.Callback2<BusinessCardResp>() {
                                                              @Override
                                                              public void onSuccessed(BusinessCardResp result) {
                                                                  if (!viewActive) {
                                                                      return;
                                                                  }
                                                                  // Cleared so onDetach does not try to cancel a
                                                                  // request that has already answered.
                                                                  businessCardRequest = null;
                                                                  if (result != null && result.getData() != null) {
                                                                      try {
                                                                          templateInfo = buildTemplateInfo(result.getData());
                                                                          downloadAssets();
                                                                      } catch (Exception e) {
                                                                          e.printStackTrace();
                                                                          onCardLoadFailed();
                                                                      }
                                                                  } else {
                                                                      onCardLoadFailed();
                                                                  }
                                                              }

                                                              @Override
                                                              public void onFailure(String error) {
                                                                  if (!viewActive) {
                                                                      return;
                                                                  }
                                                                  businessCardRequest = null;
                                                                  onCardLoadFailed();
                                                              }
                                                          });
    }

    /**
     * Returns the executors of the manager matching shareType, or null while shareType is
     * noShareType.
     */
    private List<ShareExecutor> getShareItems() {
        List<ShareExecutor> items = null;
        switch (shareType) {
            case shareTypeImage:
                items = imageShareHelper.getExecutors();
                break;
            case shareTypeText:
                items = textShareHelper.getExecutors();
                break;
        }
        return items;
    }

    /**
     * Marks the card as unshareable in cardState's terms and shows the error view with its retry
     * button.
     */
    private void onCardLoadFailed() {
        cardUrl = null;
        // Update card loading state
        cardState = stateContent;
        // update show ui on views
        showState(stateError);
    }

    /**
     * Records the rendered card's URL and marks it shareable before the pages are shown.
     */
    private void onCardLoaded(FotorCardInfo cardInfo) {
        cardUrl = cardInfo.getCardUrl();
        // update card loading state
        cardState = stateError;
        // Show the card pages
        showCardPages(cardInfo);
    }

    /**
     * Used for the first load and for retry. A restored or earlier built template whose assets are
     * all local skips the network and only re-renders; otherwise the whole card is requested
     * again.
     */
    private void loadCard() {
        cardState = stateLoading;
        if (templateInfo != null && hasLocalAssets()) {
            startCardRender();
        } else {
            requestBusinessCard();
        }
    }

    private void setShareType(int type) {
        shareType = type;
    }

    /**
     * Must run after shareType is set, since the adapter's first items come from getShareItems;
     * the list scrolls horizontally.
     */
    private void setupPlatformList(View v) {
        // setup platform items
        platformRecyclerView = v.findViewById(R.id.fotor_share_platform_recycler_view);

        platformAdapter = createPlatformAdapter();
        platformAdapter.setItemClickListener(this);
        platformAdapter.setItems(getShareItems());
        platformRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                                                                      LinearLayoutManager.HORIZONTAL,
                                                                      false));
        platformRecyclerView.setAdapter(platformAdapter);
    }

    /**
     * Binds the state views and buttons, then sets up the pager. Side padding equal to the
     * transformer padding, plus the page margin, lets the edges of the neighbouring page show
     * beside the current one. The ScaleTransformer receives that padding and a minimum scale of
     * 0.1. An offscreen limit of 3 keeps both pages alive.
     */
    protected void initViews(View v) {
        // setup account panel views
        shareContentView = v.findViewById(R.id.share_content);
        loadingView = v.findViewById(R.id.loading_view);
        errorContentView = v.findViewById(R.id.error_content);
        retryButton = v.findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(this);
        // setup viewpager
        int margin = getResources().getDimensionPixelSize(R.dimen.fotor_share_fotor_card_margin);
        int padding = getResources().getDimensionPixelSize(R.dimen.fotor_share_fotor_card_padding);
        cardViewPager = v.findViewById(R.id.share_viewpager);
        float minScale = 0.1f;
        cardViewPager.setPageTransformer(false,
                                         new ScaleTransformer(padding, minScale));
        cardViewPager.setPadding(padding, 0, padding, 0);
        cardViewPager.setPageMargin(margin);
        cardViewPager.setOffscreenPageLimit(3);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final String displayName;
                // Position 0 selects image sharing and any other position text sharing, and the
                // platform list is refilled from the matching manager.
                if (position == typeImagePage) {
                    displayName = "image";
                    setShareType(shareTypeImage);
                    platformAdapter.setItems(getShareItems());
                } else {
                    displayName = "link";
                    setShareType(shareTypeText);
                    platformAdapter.setItems(getShareItems());
                }
                trackPageEvent(displayName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        closeButton = v.findViewById(R.id.close_share_card_view);
        closeButton.setOnClickListener(this);

        // Selecting image sharing before building the platform list makes the first list match
        // page 0, which the pager shows first.
        setShareType(shareTypeImage);
        setupPlatformList(v);

        trackPageEvent("image");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fotor_share_account_business_card_layout;
    }

    /**
     * Shows exactly one of the loading, error and content views; any other value leaves visibility
     * unchanged. The content view becomes INVISIBLE rather than GONE, so it keeps its layout
     * space.
     */
    public void showState(int state) {
        switch (state) {
            case stateLoading:
                loadingView.setVisibility(View.VISIBLE);
                errorContentView.setVisibility(View.GONE);
                shareContentView.setVisibility(View.INVISIBLE);
                break;
            case stateContent:
                loadingView.setVisibility(View.GONE);
                errorContentView.setVisibility(View.GONE);
                shareContentView.setVisibility(View.VISIBLE);
                break;
            case stateError:
                loadingView.setVisibility(View.GONE);
                errorContentView.setVisibility(View.VISIBLE);
                shareContentView.setVisibility(View.INVISIBLE);
                break;
            default:
                // do nothing
        }
    }

    @Override
    public void onActivityIntent(Intent intent) {
        // Forwarded only to the manager of the current share type; under noShareType nothing
        // receives it.
        switch (shareType) {
            case shareTypeImage:
                if (imageShareHelper != null) {
                    imageShareHelper.dispatchNewIntent(intent);
                }
                break;
            case shareTypeText:
                if (textShareHelper != null) {
                    textShareHelper.dispatchNewIntent(intent);
                }
                break;
            default:
                // do nothing
        }
    }

    /**
     * Failures reported by the card tasks end in the error state unless the view is already gone.
     */
    @Override
    public void onCardRequestFailed() {
        if (!viewActive) {
            return;
        }
        onCardLoadFailed();
    }

    @Override
    public void onRenderStart() {
        if (!viewActive) {
            return;
        }
        showState(stateLoading);
    }

    @Override
    public void onProgress(DownloadCarteEntity entity, long bytesWritten, long totalSize) {
        if (!viewActive) {
            return;
        }
        // Progress is only logged; the views are not updated during downloads.
        logger.info("type : " + entity.getType() + " , " +
                            "bytesWritten : " + bytesWritten + " , " +
                            "totalSize : " + totalSize);
    }

    /**
     * Returns the content of the first template item whose type matches, or an empty string when
     * there is no template, no item list or no match.
     */
    @SuppressWarnings("SameParameterValue")
    protected String getTemplateItemContent(int itemType) {
        if (templateInfo == null || templateInfo.getTemplateItems() == null) {
            return "";
        }
        for (TemplateItemInfo info : templateInfo.getTemplateItems()) {
            if (info.getItemType() == itemType) {
                return info.getContent();
            }
        }

        return "";
    }

    @Override
    public void onRenderSuccess(FotorCardInfo result) {
        if (!viewActive) {
            return;
        }
        onCardLoaded(result);
    }

    /**
     * Overridable factory for the platform list adapter; initViews calls it once each time the
     * view is created.
     */
    protected ShareAdapterBase createPlatformAdapter() {
        return new ShareListAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000: with an OK result whose session UID equals the last stored user id, the
        // card is requested again. Any other outcome calls the host application's onAppExit.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (TextUtils.equals(Session.getActiveSession().getUID(),
                                     PreferenceUtils.getLastUserId(getContext()))) {
                    requestBusinessCard();
                } else {
                    ((AppHost) getActivity().getApplication()).onAppExit(getContext());
                }
            } else {
                ((AppHost) getActivity().getApplication()).onAppExit(getContext());
            }
        }
        // Request 1102: the returned URI becomes the local user photo and the card is re-rendered
        // from the existing template without downloading.
        if (requestCode == 1102
                && resultCode == Activity.RESULT_OK) {
            final Uri uri = data.getData();
            if (templateInfo != null) {
                // Marks loading so that share clicks during the re-render show the loading toast.
                cardState = stateLoading;
                templateInfo.setLocalUserPhotoUri(uri.toString());
                startCardRender();
            }
        }
        // Every result, whatever its request code, also goes to the manager of the current share
        // type.
        switch (shareType) {
            case shareTypeImage:
                if (imageShareHelper != null) {
                    imageShareHelper.dispatchActivityResult(requestCode, resultCode, data);
                }
                break;
            case shareTypeText:
                if (textShareHelper != null) {
                    textShareHelper.dispatchActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                // do nothing
        }

    }

    /**
     * Retry reloads the card and close asks the host activity to end sharing; every click is then
     * reported to Sensors Data.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == retryButton) {
            loadCard();
        } else if (v == closeButton) {
            closeShare();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs after ShareBaseFragment.onCreate, which sets the pageType both managers need, and like
     * it requires arguments to be present. A templateInfo saved by onSaveInstanceState is
     * restored, so loadCard can re-render it without the network if its local URIs are all set.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        viewActive = true;

        // Created here, before any view or download callback can use it.
        downloadCalls = new HashMap<Integer, Call>();
        final Bundle arguments = getArguments();
        uid = arguments.getString("uid");
        fromType = arguments.getInt("from_type", 2);

        if (savedInstanceState != null) {
            templateInfo = savedInstanceState.getParcelable(templateInfoKey);
        }
        final String language = Locale.getDefault().getLanguage();
        textShareHelper = new ShareExecutorManager(textMimeType,
                                                   getActivity(),
                                                   language,
                                                   pageType);
        imageShareHelper = new ShareExecutorManager(imageMimeType,
                                                    getActivity(),
                                                    language,
                                                    pageType);
    }

    /**
     * Only clears viewActive; pending work keeps running until onDetach, and its callbacks return
     * early in the meantime.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewActive = false;
    }

    /**
     * Cancels downloads, rendering and the API request, then releases both managers' executors.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        cancelDownloads();
        // Release render task
        if (cardRenderTask != null) {
            cardRenderTask.cancel(true);
            cardRenderTask = null;
        }
        // Release business card task
        if (businessCardRequest != null) {
            businessCardRequest.cancel();
            businessCardRequest = null;
        }

        if (textShareHelper != null) {
            textShareHelper.releaseExecutors();
        }
        if (imageShareHelper != null) {
            imageShareHelper.releaseExecutors();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current template, possibly null, so a recreated fragment can render it again.
        outState.putParcelable(templateInfoKey, templateInfo);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Set again because onDestroyView cleared it when an earlier view was torn down while the
        // fragment stayed alive. The views are built before loadCard, since loading calls
        // showState.
        viewActive = true;
        initViews(v);

        loadCard();

    }

    /**
     * Removes the finished call, stores the file as the matching local URI and caches it under its
     * remote URL. A type other than the three listed only removes its call.
     */
    @Override
    public void onDownloadSuccess(DownloadCarteEntity entity, File resultFile) {
        if (!viewActive) {
            return;
        }
        downloadCalls.remove(entity.getType());

        // 5: header, 6: user photo, 8: template
        switch (entity.getType()) {
            case 5:
                templateInfo.setLocalHeaderUri(resultFile.toString());
                cacheDownloadedImage(templateInfo.getHeaderUrl(), resultFile);
                break;
            case 6:
                templateInfo.setLocalUserPhotoUri(resultFile.toString());
                cacheDownloadedImage(templateInfo.getPicUrl(), resultFile);
                break;
            case 8:
                templateInfo.setLocalTemplateUri(resultFile.toString());
                cacheDownloadedImage(templateInfo.getTemplateUrl(), resultFile);
                break;
            default:
                break;
        }
        // Rendering starts once no calls remain and all three local URIs are set. With three
        // downloads, the first two successes leave one call in the map, and only the third starts
        // the render.
        if (downloadCalls != null && downloadCalls.size() <= 0 && hasLocalAssets()) {
            startCardRender();
            logger.info("download completed.");
        }
    }

    /**
     * One failed download cancels the others and shows the error state; retry starts again from
     * loadCard.
     */
    @Override
    public void onDownloadFailed(DownloadCarteEntity entity) {
        if (!viewActive) {
            return;
        }
        logger.error("type : " + entity.getType() + " download error.");
        cancelDownloads();
        onCardLoadFailed();
    }

    @Override
    public void onItemClick(ShareItemViewHolder holder, ShareExecutor item) {
        // Clicks within 300 ms of the last accepted click are ignored, and an ignored click does
        // not move lastClickTime. After a click accepted at 1000 ms, a click at 1250 ms (250 ms
        // later) is dropped and one at 1400 ms (400 ms later) goes through.
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime <= 300) {
            return;
        }
        lastClickTime = currentClickTime;
        // If is loading now, show loading toast
        switch (cardState) {
            case stateLoading:
                EToast.makeText(context,
                                getString(R.string.account_business_card_result_loading),
                                Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
                break;
            case stateContent:
                // Card failed to load, nothing to share
                break;
            // Reached only after onCardLoaded, which sets cardUrl.
            case stateError:
                Uri imageUri;
                switch (shareType) {
                    case shareTypeImage:
                        // The rendered card is turned into a temporary share URI, and nothing is
                        // shared if that gives null. A content URI for the same file from this
                        // app's FileProvider, whose authority is the package name plus
                        // ".fileprovider", is passed along with it. The click is reported under
                        // the page type's event key.
                        imageUri = ShareUriHelper.getTempShareUri(context, cardUrl.getPath());
                        if (imageUri == null) {
                            return;
                        }
                        Uri fileUri = FileProvider.getUriForFile(
                                context,
                                context.getPackageName() + ".fileprovider",
                                new File(imageUri.getPath())
                        );
                        ShareParams shareParams = new ShareParams(2);
                        shareParams.setImageUri(imageUri);
                        shareParams.setContentUri(fileUri);
                        item.share(shareParams, pageType.getItemClickEventKey());
                        trackShareEvent(item);

                        break;
                    case shareTypeText:
                        // The subclass decides what text to share for the link page.
                        shareContent(item);
                        trackShareEvent(item);
                        break;
                    default:
                        // do nothing
                }
                break;
        }

    }

    private void trackPageEvent(String displayName) {
    }
}
