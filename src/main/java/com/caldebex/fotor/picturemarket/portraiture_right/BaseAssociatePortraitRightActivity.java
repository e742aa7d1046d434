/*
 * Hosts the screen that lists the release entries tied to one photo, with the data loading left to
 * subclasses through loadData, onAddResult, onReleaseIdsChanged, initExtraViews and initData.
 * onCreate registers a local broadcast receiver, reads the intent extras, binds the views
 * (initExtraViews runs inside that step), then calls initData. The list is reloaded from several
 * places: the broadcast receiver, onResume while needRefresh is set, the activity results, the
 * restored state, and the panel's retry and login callbacks. Entries can be removed through a
 * confirm dialog with a cancellable progress dialog. The list and needRefresh are saved and
 * restored when the activity is recreated.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.picturemarket.portraiture_right.action.OperationCallback;
import com.caldebex.fotor.picturemarket.portraiture_right.action.PortraitRightApi;
import com.caldebex.fotor.picturemarket.portraiture_right.action.RightUpdateReceiver;
import com.caldebex.fotor.picturemarket.portraiture_right.adapter.PortraitRightAssociateAdapter;
import com.caldebex.fotor.picturemarket.portraiture_right.bottom_menu.AddMenuListener;
import com.caldebex.fotor.picturemarket.portraiture_right.bottom_menu.AddPortraitRightMenuHelper;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.AssociatePortraitRightEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.AssociateRightListResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.BasicPortraitRightEntity;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAssociatePortraitRightActivity extends BaseActivity implements View.OnClickListener,
        PortraitRightAssociateAdapter.AssociateActionListener,
        AddMenuListener,
        SwipeRefreshLayout.OnRefreshListener {

  private SwipeRefreshLayout swipeRefreshLayout;
  protected FotorTextView reasonText, subReasonText;
  private ImageView oriImageView;
  private NestedScrollView scrollView;
  private TextView titleTextView;

  /**
   * Subclasses assign this, and onDestroy cancels it if it has not already been cancelled.
   */
  protected Request<AssociateRightListResponse> listRequest;
  private FotorProgressDialog progressDialog;
  protected String imageUri;
  /**
   * Created lazily on the first removal. onDestroy sets it to null, so the progress dialog's
   * cancel listener checks for null.
   */
  protected PortraitRightApi releaseController;
  /**
   * Defaults to 0 when the extra is absent, while onAddNewClick reads the same extra again with -1
   * as its default.
   */
  protected int photoId;
  protected String releaseIds;
  /**
   * onAddExistedClick only reports the joined release ids while this is true.
   */
  protected boolean pendingSubmit;
  /**
   * Set from each broadcast, saved across recreation, and checked in onResume to decide whether to
   * reload.
   */
  protected boolean needRefresh;
  protected LoadingStatusPanel stateView;

  protected PortraitRightAssociateAdapter associateAdapter;
  /**
   * Passed to the adapter's constructor. onListLoaded refills it and notifies the adapter, and
   * onSaveInstanceState saves it under "items".
   */
  protected ArrayList<AssociatePortraitRightEntity> associateList = new ArrayList<>();

  /**
   * On each broadcast, a carried entity is wrapped and prepended, the list state is shown and the
   * view scrolls up. If the "key_pending_refresh" flag is false, the list reloads right away; if
   * it is true, the reload waits for onResume.
   */
  private RightUpdateReceiver refreshReceiver = new RightUpdateReceiver() {
    @Override
    public void handleAction(Intent intent) {
      needRefresh = intent.getBooleanExtra("key_pending_refresh", false);


      BasicPortraitRightEntity entity = intent.getParcelableExtra("basicPortraitRightEntity");
      if (entity != null){
        AssociatePortraitRightEntity portraitRightEntity = new AssociatePortraitRightEntity(BaseAssociatePortraitRightActivity.this.activity,entity);
        associateAdapter.prependEntity(portraitRightEntity);
        stateView.setState(1);
        scrollToTop();
      }
      // An immediate reload shows the full loading state when nothing is listed yet, or otherwise
      // the swipe indicator over the existing rows.
      if (!needRefresh) {
        if (associateAdapter.getItemCount() < 1) {
          stateView.setState(0);
        } else {
          swipeRefreshLayout.setRefreshing(true);
        }
        loadData();
      }

    }
  };

  /**
   * Called from the receiver, the panel retry, onResume, the restore path and a matched login; it
   * should show the result through onListLoaded and stopRefreshing.
   */
  protected abstract void loadData();

  /**
   * Receives the result intent from request code 3 with RESULT_OK, after the loading state or the
   * swipe indicator has already been started.
   */
  protected abstract void onAddResult(Intent intent);

  /**
   * Receives the comma-joined model release ids built from the current list.
   */
  protected abstract void onReleaseIdsChanged(String releaseIds);

  /**
   * Runs inside initViews after the toolbar, recycler, loading panel, texts and swipe layout are
   * bound, but before the image and FAQ click listeners are set.
   */
  protected abstract void initExtraViews();

  /**
   * Shared by loadOriImage. The same placeholder covers loading, an empty uri and a failure, and
   * results are cached in memory and on disk.
   */
  private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.fotor_placeholder_icon)
          .showImageForEmptyUri(R.drawable.fotor_placeholder_icon)
          .showImageOnFail(R.drawable.fotor_placeholder_icon)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .considerExifParams(true)
          .bitmapConfig(Bitmap.Config.ARGB_8888)
          .build();


  /**
   * Called once from onCreate, after every view has been bound.
   */
  protected abstract void initData();

  private void readIntentExtras() {
    photoId = getIntent().getIntExtra("photoId", 0);
    imageUri = getIntent().getStringExtra("image_uri");
    releaseIds = getIntent().getStringExtra("key_associated_release_ids");
  }

  /**
   * The panel overlays ll_portrait_right. Its retry goes back to state 0 and reloads, and its
   * custom view holds a button that opens a help page in the web view activity. It starts in state
   * 0 because a load is expected right away.
   */
  private void initLoadingPanel(FrameLayout content) {
    stateView = new LoadingStatusPanel(BaseAssociatePortraitRightActivity.this, findViewById(R.id.ll_portrait_right)) {
      @Override
      public void onRefresh() {
        stateView.setState(0);
        loadData();
      }
    };
    View customView = LayoutInflater.from(this).inflate(R.layout.portrait_right_no_association_layout, null, false);
    customView.findViewById(R.id.btn_ok).setOnClickListener(
            new View.OnClickListener() {
              @Override
              @SensorsDataInstrumented
              public void onClick(View view) {
                Intent intent = new Intent(activity, ShareableWebViewActivity.class);
                intent.putExtra("extra_web_url", "https://media.photomarket.example/affiliate/photographer/licensing.html");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
              }
            }
    );
    stateView.setCustomView(customView);
    content.addView(stateView.getRootView());
    stateView.setState(0);
  }

  private void initRecyclerView() {
    RecyclerView recycler = (RecyclerView) findViewById(R.id.right_recycler);
    // Nested scrolling is turned off on the recycler; scrollToTop moves scrollView rather than the
    // recycler.
    recycler.setNestedScrollingEnabled(false);
    recycler.setLayoutManager(new LinearLayoutManager(this));
    recycler.setLayoutManager(new LinearLayoutManager(this));
    associateAdapter = new PortraitRightAssociateAdapter(activity, associateList);
    associateAdapter.setActionListener(this);
    recycler.setAdapter(associateAdapter);
  }

  @Override
  protected void onActionBarBackClick() {
    onBackPressed();
  }

  @Override
  public void onAddNewClick() {
    AddPortraitRightActivity.startForPhoto(this, getIntent().getIntExtra("photoId", -1));
  }

  @Override
  public void onAddExistedClick() {
    // Does nothing unless a subclass has set pendingSubmit.
    if (pendingSubmit) {
      onReleaseIdsChanged(buildModelReleaseIds());
    }
  }

  @Override
  protected boolean usesSystemActionBar() {
    return false;
  }

  @Override
  protected void setTitleWithAnimation(CharSequence charSequence) {
    titleTextView.setText(charSequence);
  }

  @Override
  public void onRemoveAssociate(final int position, AssociatePortraitRightEntity entity) {
    // Reuses one controller, so the progress dialog's cancel listener can cancel the request that
    // is currently running.
    if (releaseController == null) {
      releaseController = new PortraitRightApi();
    }
    releaseController.showRemoveAssociationDialog(this, getSupportFragmentManager(), entity.getPhotoReleaseId(), new OperationCallback() {
      @Override
      public void onStart() {
        // Touching outside does not close this dialog, but cancelling it (through back or
        // onDestroy) cancels the removal request through the listener.
        progressDialog = FotorProgressDialog.show(activity, "", "", new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            if (releaseController != null) {
              releaseController.cancelRequest();
            }
          }
        });
        progressDialog.setCanceledOnTouchOutside(false);
      }

      @Override
      public void onError(String code) {
        progressDialog.dismiss();
        progressDialog = null;
        // An auth error hands the active session and its access token to the expiry handler; any
        // other code is mapped to a string resource and shown as a toast.
        if (ResponseCodes.isAuthError(code)) {
          AccountSessionHelper.handleSessionExpired(activity,
                  Session.getActiveSession(),
                  Session.getActiveSession().getAccessToken().access_token);
        } else {
          int errorMsg = ResponseCodes.getErrorStringId(activity, code);
          EToast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onSuccess() {
        progressDialog.dismiss();
        progressDialog = null;
        // Removes the row by the position captured when the dialog was opened. State 2 is set when
        // no rows are left, the same state used for an empty load.
        associateAdapter.removeAt(position);
        if (associateAdapter.getItemCount() == 0) {
          stateView.setState(2);
        }
      }
    });
  }

  /**
   * Null data, a null list or an empty list all set state 2 and leave the current rows in place.
   * For example, three entries set state 1, clear associateList, add the three entries and notify
   * the adapter.
   */
  protected void onListLoaded(AssociateRightListResponse.AssociateRightListResponseData data) {
    if (data != null) {
      List<AssociatePortraitRightEntity> list = data.rightList;
      if (list != null && list.size() > 0) {
        stateView.setState(1);
        associateList.clear();
        associateList.addAll(list);
        associateAdapter.notifyDataSetChanged();
      } else {
        stateView.setState(2);
      }
    } else {
      stateView.setState(2);
    }
  }

  /**
   * The inflated custom view fills the toolbar; its title view is what setTitleWithAnimation
   * writes to, so this must run before that call in onCreate.
   */
  private void initToolbar(){
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
    setSupportActionBar(toolbar);
    final View customView = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view, null);
    Toolbar.LayoutParams titleParams = new Toolbar.LayoutParams(
            Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
    toolbar.addView(customView, titleParams);
    customView.findViewById(R.id.fotor_actionbar_back).setOnClickListener(
            new View.OnClickListener() {
              @Override
              @SensorsDataInstrumented
              public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
            }
    );
    titleTextView = (TextView) customView.findViewById(R.id.fotor_actionbar_title);
  }


  private void initViews() {
    initToolbar();
    scrollView = (NestedScrollView) findViewById(com.caldebex.designmobilecn.R.id.scrollView);
    initRecyclerView();

    findViewById(R.id.fotor_add_btn).setOnClickListener(this);
    initLoadingPanel((FrameLayout) findViewById(R.id.loading_panel));
    reasonText = (FotorTextView) findViewById(R.id.tv_reason);
    subReasonText = (FotorTextView) findViewById(R.id.tv_sub_reason);
    oriImageView = (ImageView) findViewById(R.id.iv_ori_image);
    swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
    swipeRefreshLayout.setColorSchemeResources(
            R.color.swiperefresh_progress_color1,
            R.color.swiperefresh_progress_color2,
            R.color.swiperefresh_progress_color3,
            R.color.swiperefresh_progress_color4,
            R.color.swiperefresh_progress_color5
    );
    swipeRefreshLayout.setOnRefreshListener(this);

    initExtraViews();

    oriImageView.setOnClickListener(this);
    findViewById(R.id.ib_faq).setOnClickListener(this);
  }

  /**
   * Leaves the image view as it is when imageUri is null or empty.
   */
  protected void loadOriImage() {
    if (TextUtils.isEmpty(imageUri)) {
      return;
    }
    ImageLoader.getInstance().displayImage(imageUri,oriImageView,imageOptions);
  }

  /**
   * Joins the model release ids in list order with commas and no trailing comma. For example, ids
   * 12, 7 and 30 give "12,7,30", and an empty list gives "".
   */
  protected String buildModelReleaseIds() {
    StringBuilder builder = new StringBuilder();
    ArrayList<AssociatePortraitRightEntity> list = associateList;
    if (list != null && list.size() > 0) {

      for (int i = 0; i < associateList.size(); i++) {
        builder.append(associateList.get(i).getModelReleaseId());
        if (i != associateList.size() - 1) {
          builder.append(",");
        }
      }
    }
    return builder.toString();
  }

  /**
   * Checks for null, so it can be called even if the swipe layout has not been bound yet.
   */
  protected void stopRefreshing() {
    if (swipeRefreshLayout != null) {
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  @Override
  public void onOpenRelease(int modelReleaseId) {
    PortraitRightDetailActivity.startDetail(this, modelReleaseId);
  }

  protected void scrollToTop() {
    // Posting the scroll delays it until after the pending layout pass, so it is not undone when
    // rows are added.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        scrollView.scrollTo(0, 0);
      }
    });
  }

  @Override
  public void onImagePreview(ImageView imageView, String imagePath) {
    openLargePreview(imageView, imagePath);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Three separate checks follow: a login result that matches the account reloads the list, an
    // add result, and a removal reported back from the detail screen.
    LoginRequirementHelper.checkAccountResult(activity, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
      @Override
      public void onAccountMatched() {
        stateView.setState(0);
        loadData();
      }
    });
    // Request code 3 with RESULT_OK shows a loading indicator, then lets the subclass handle the
    // returned data.
    if (resultCode == Activity.RESULT_OK && requestCode == 3) {
      if (associateAdapter.getItemCount() == 0) {
        stateView.setState(0);
      } else {
        swipeRefreshLayout.setRefreshing(true);
      }
      onAddResult(data);
    }
    if (requestCode == 10 && resultCode == 11) {
      // A missing extra gives -1. The empty state is set only when a row was actually removed and
      // none are left.
      int id = data.getIntExtra("key_model_release_id", -1);
      if (associateAdapter.removeById(id)) {
        if (associateAdapter.getItemCount() == 0) {
          stateView.setState(2);
        }
      }
    }
  }

  /**
   * Empty hook that subclasses can override to act just before the activity finishes.
   */
  protected void onBeforeBack() {

  }

  @Override
  public void onBackPressed() {
    // While the progress dialog is showing, back only cancels it (which also cancels the request)
    // and the activity stays open.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
      progressDialog = null;
      return;
    }
    onBeforeBack();
    super.onBackPressed();
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {

      case R.id.fotor_add_btn:
            // The add menu opens only when the session reports the audit info as submitted;
            // otherwise an alert asks the user to become a contributor first.
            boolean isSubmit = Session.tryToGetAuditInfoIsSubmit();
            if (isSubmit){
              AddPortraitRightMenuHelper.showMenu(activity);
            }else{
              ToastUtils.showAlertDialog(this, getSupportFragmentManager(), getString(R.string.please_first_become_pxbee_contributor), null);
            }
        break;
      case R.id.ib_faq:
        Intent intent = new Intent(activity, ShareableWebViewActivity.class);
        intent.putExtra("extra_web_url", "https://media.photomarket.example/affiliate/photographer/document-status.html");
        startActivity(intent);
        break;
      case R.id.iv_ori_image:
        openLargePreview(oriImageView, imageUri);
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The receiver is registered before the layout exists, so it should not be triggered before
    // initViews has set up the adapter and panel it uses.
    refreshReceiver.register(this);
    setContentView(R.layout.portrait_right_associate_layout);
    // The extras are read first, so imageUri and photoId are set before initViews and initData
    // run.
    readIntentExtras();
    initViews();
    initData();
    scrollToTop();
    setTitleWithAnimation(getString(R.string.associate_portrait_right_title_text));
  }

  @Override
  protected void onDestroy() {
    // Cancels the progress dialog and the list request, and unregisters the receiver, before the
    // activity goes away.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
      progressDialog = null;
    }
    if (listRequest != null && !listRequest.isCanceled()) {
      listRequest.cancel();
    }
    if (refreshReceiver != null){
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }
    releaseController = null;
    super.onDestroy();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      needRefresh = savedInstanceState.getBoolean("needRefresh");
      // A saved list that is not empty is put back into the adapter and then reloaded; a missing
      // or empty saved list sets state 2.
      ArrayList<AssociatePortraitRightEntity> restoreList = savedInstanceState.getParcelableArrayList("items");
      if (restoreList != null && restoreList.size() != 0) {
        associateAdapter.replaceAll(restoreList);
        loadData();
      } else {
        stateView.setState(2);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A pending refresh shows the full loading state when the list is empty, or otherwise the
    // swipe indicator, and then reloads.
    if (needRefresh) {
      if (associateAdapter.getItemCount() < 1) {
        stateView.setState(0);
      } else {
        swipeRefreshLayout.setRefreshing(true);
      }
      loadData();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("needRefresh", needRefresh);
    // Saves the whole current list, so a recreated activity can show it again before the reload
    // finishes.
    outState.putParcelableArrayList("items", associateList);
  }

  /**
   * 打开放大预览功能。
   */
  protected void openLargePreview(ImageView view, String imageUrl) {
    // Passes the view's on-screen bounds and scale type, so the preview can open from where the
    // image is shown. The default transition is turned off, and nothing starts if no intent is
    // created.
    Rect visibleRect = new Rect();
    view.getGlobalVisibleRect(visibleRect);
    Intent intent = LargePreviewActivity.createIntent(this, visibleRect, view.getScaleType(), imageUrl);
    if (intent != null) {
      startActivity(intent);
      overridePendingTransition(0, 0);
    }
  }
}
