/*
 * Base screen for the picture-upload form, with title and description fields, a position row, a
 * tag editor and a preview image; subclasses supply the toolbar option text, the dialog strings
 * and the click handlers. initViews binds the views and listeners, and onCreate sets the layout
 * and restores the modified flag. Edits to the text, tags or position all set the shared modified
 * flag, and onBackPressed uses that flag to choose between showing the confirm dialog and leaving.
 * The dialog's positive button then calls the inherited back handling, so the modified check is
 * skipped on that path.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotor.picturemarket.audit.SimpleTextWatcher;
import com.caldebex.fotor.widget.tagview.FOTag;
import com.caldebex.fotor.widget.tagview.FOTagEditor;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BasePictureActivity extends BaseActivity implements View.OnClickListener,
		FotorAlertDialog.AlertDialogListener, InterceptFrameLayout.TouchInterceptDelegate {

	/**
	 * Bound in initViews, so none of these view fields can be used before a subclass calls it.
	 */
	protected FotorEditText describeEdit;
	protected FOTagEditor tagEditor;
	protected FotorEditText titleEdit;
	private float touchDownX;
	private float touchDownY;
	private TextView titleView;
	protected TextView optionView;
	protected FotorTextView positionText;
	private FotorTextView tagLimitText;
	protected NestedScrollView scrollView;

	/**
	 * Read and replaced by updateTags but never assigned here, so a subclass must set it to a
	 * non-null list before any tag change arrives.
	 */
	protected ArrayList<String> tags;
	protected View tagsLayout;
	protected TextView tagHint;
	protected ImageView previewImage;
	protected View positionContainer;

	protected ProgressDialogHelper uploadHelper;

	/**
	 * True from onCreate until onDestroy.
	 */
	protected boolean created = false;
	/**
	 * Set by text, tag and position edits; restored from the "is_modify" key so a recreated screen
	 * still asks before discarding edits.
	 */
	protected boolean modified = false;

	/**
	 * Added in onResume and removed in onPause, so text set on the fields while the screen is
	 * paused does not mark the form as modified.
	 */
	protected SimpleTextWatcher textWatcher = new SimpleTextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			modified = true;
		}

	};

	/**
	 * Called when the tag editor reports its whole list; an empty list shows the hint and hides
	 * the tag layout. The FOTag texts are copied into a String array, the editor leaves edit mode
	 * and shows them, and the tags list is replaced with the same strings.
	 */
	private void updateTags(List<FOTag> tags) {
		if (tags.size() < 1) {
			tagHint.setVisibility(View.VISIBLE);
			tagsLayout.setVisibility(View.GONE);
		} else {
			tagHint.setVisibility(View.GONE);
			tagsLayout.setVisibility(View.VISIBLE);
		}
		int size = tags.size();
		String[] singleTags = new String[size];
		for (int i = 0; i < size; i++) {
			singleTags[i] = tags.get(i).text;
		}
		tagEditor.setEditMode(false);
		tagEditor.setTags(singleTags);
		this.tags.clear();
		this.tags.addAll(Arrays.asList(singleTags));

		modified = true;
	}

	/**
	 * Adds the custom back/title/option view to the toolbar, which is why usesSystemActionBar
	 * returns false. The back button goes through onBackPressed, so it also gets the
	 * unsaved-changes check.
	 */
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
		setSupportActionBar(toolbar);
		View customView = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
		Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
				Toolbar.LayoutParams.MATCH_PARENT);
		toolbar.addView(customView, params);

		customView.findViewById(R.id.fotor_actionbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		titleView = (TextView) customView.findViewById(R.id.fotor_actionbar_title);
		optionView = (TextView) customView.findViewById(R.id.fotor_action_option);

		optionView.setText(getOptionText());
		optionView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onOptionClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	protected abstract CharSequence getOptionText();

	protected abstract void onOptionClick();

	/**
	 * Shows the tag count over a limit of 100, and colours only the count digits. For example, 101
	 * tags gives "101/100" with the first three characters in red, while 37 gives "37/100" with
	 * "37" in the summary colour.
	 */
	private void updateTagCount() {
		int currentCount = tagEditor.getTags().size();

		SpannableStringBuilder builder = new SpannableStringBuilder(currentCount + "/100");
		int currentCountLength = String.valueOf(currentCount).length();
		if (currentCount > 100) {
			builder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), android.R.color.holo_red_dark, null)), 0, currentCountLength, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			builder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color
					.fotor_design_text_summary, null)), 0, currentCountLength, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tagLimitText.setText(builder);
	}

	@Override
	public boolean shouldIntercept(ViewGroup parentView) {
		if (tagEditor != null && tagEditor.isEditing()) {
			tagEditor.finishEditing();
			return true;
		}
		return false;
	}

	public abstract void onAddressSelected(String position, String latLng);

	@Override
	protected void setTitleWithAnimation(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void onPositiveClick(FotorAlertDialog dialog) {
		super.onBackPressed();
	}

	@Override
	public void onNegativeClick(FotorAlertDialog dialog) {

	}

	@Override
	public void onCancel(FotorAlertDialog dialog) {

	}

	@Override
	protected boolean usesSystemActionBar() {
		return false;
	}

	protected void hideKeyboard() {
		// getCurrentFocus can return null when no view has focus; the catch then stops the
		// resulting exception from ending the touch or tag callback.
		try {
			InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
						.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subclasses call this after onCreate has set the layout, and it must run before onResume and
	 * onPause touch titleEdit and describeEdit.
	 */
	protected void initViews() {
		// Squared on both sides of the comparison below, so no square root is needed. For example,
		// with a slop of 8 px, a move of 6 px by 6 px gives 72 > 64 and hides the keyboard.
		final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

		scrollView = (NestedScrollView) findViewById(R.id.upload_scroll_view);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						BasePictureActivity.this.touchDownX = motionEvent.getX();
						BasePictureActivity.this.touchDownY = motionEvent.getY();
						break;
					}
					case MotionEvent.ACTION_UP: {
						float upX = motionEvent.getX();
						float upY = motionEvent.getY();
						float offsetX = Math.abs(upX - touchDownX);
						float offsetY = Math.abs(upY - touchDownY);

						// hide the keyboard once the finger moved farther than the touch slop
						if ((offsetX * offsetX + offsetY * offsetY) > (touchSlop * touchSlop)) {
							hideKeyboard();
						}
					}
				}
				// Returning false lets the scroll view keep handling the touch and scroll
				// normally.
				return false;
			}
		});

		initToolbar();

		previewImage = (ImageView) findViewById(R.id.preview_pic);
		previewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onPreviewClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		titleEdit = (FotorEditText) findViewById(R.id.pic_title);
		titleEdit.setHorizontallyScrolling(false);
		titleEdit.setMaxLines(Integer.MAX_VALUE);
		titleEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the finger is down, the parent is told not to intercept, so a multi-line
				// title can scroll its own text instead of the outer scroll view taking the
				// gesture; ACTION_UP hands control back.
				if (v.getId() == R.id.pic_title) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				return false;
			}
		});
		titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while the field has focus and restored on blur; the cursor
				// moves to the end of the trimmed text length.
				if (hasFocus) {
					titleEdit.setHint("");
					String currentText = titleEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(currentText)) {
						titleEdit.setSelection(currentText.length());
					}
				} else {
					titleEdit.setHint(R.string.upload_picture_title_hint);
				}
			}
		});

		describeEdit = (FotorEditText) findViewById(R.id.pic_describe);
		describeEdit.setHorizontallyScrolling(false);
		describeEdit.setMaxLines(Integer.MAX_VALUE);
		describeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					describeEdit.setHint("");
					String currentText = describeEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(currentText)) {
						describeEdit.setSelection(currentText.length());
					}
				} else {
					describeEdit.setHint(R.string.upload_picture_describe_hint);
				}
			}
		});

		positionContainer = findViewById(R.id.pic_position_container);
		positionContainer.setOnClickListener(BasePictureActivity.this);

		positionText = (FotorTextView) findViewById(R.id.pic_position);

		tagHint = (TextView) findViewById(R.id.pic_tag_hint);
		tagsLayout = findViewById(R.id.pic_tags_layout);
		tagEditor = (FOTagEditor) findViewById(R.id.pic_tag);

		View tagContainer = findViewById(R.id.pic_tag_container);
		// Tapping anywhere in the tag area shows the tag layout and opens input even when no tags
		// exist yet.
		tagContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				tagHint.setVisibility(View.GONE);
				tagsLayout.setVisibility(View.VISIBLE);
				tagEditor.showInput(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tagEditor.setOnTagChangedListener(new FOTagEditor.OnTagChangedListener() {
			@Override
			public void onEditFinishRequested() {
				if (tagEditor.isEditing()) {
					tagEditor.finishEditing();
				}
			}

			// Single add and remove events only refresh the counter; the tags list and the
			// modified flag change only through onTagsChanged.
			@Override
			public void onTagRemoved(FOTag tag) {
				updateTagCount();
			}

			@Override
			public void onTagAdded(FOTag tag, int index) {
				updateTagCount();
			}

			@Override
			public void onTagsChanged(List<FOTag> tags) {
				updateTags(tags);
				hideKeyboard();
			}
		});
		tagLimitText = (FotorTextView) findViewById(R.id.contest_photo_tag_limit_current);

		((InterceptFrameLayout) findViewById(R.id.title_container)).setInterceptTouchEventDelegate(this);
		((InterceptFrameLayout) findViewById(R.id.des_container)).setInterceptTouchEventDelegate(this);
		((InterceptFrameLayout) findViewById(R.id.position_container)).setInterceptTouchEventDelegate(this);
		((InterceptFrameLayout) findViewById(R.id.sell_portrait_container)).setInterceptTouchEventDelegate(this);
		((InterceptFrameLayout) findViewById(R.id.blank_container)).setInterceptTouchEventDelegate(this);
	}

	protected abstract String getDialogMessage();

	protected abstract String getPositiveButtonText();

	protected abstract String getNegativeButtonText();

	/**
	 * The tag lookup stops a second dialog from stacking when one is already shown, for example
	 * after repeated back presses. Its listener is this activity, so the positive button ends in
	 * onPositiveClick.
	 */
	protected void showConfirmDialog() {
		FotorAlertDialog dialog = (FotorAlertDialog) getSupportFragmentManager().findFragmentByTag("confirm_tag");
		if (dialog == null) {
			dialog = FotorAlertDialog.newInstance();
			Bundle args = new Bundle();
			args.putCharSequence("MESSAGE", getDialogMessage());
			args.putCharSequence("POSITIVE_BUTTON_TEXT", getPositiveButtonText());
			args.putCharSequence("NEGATIVE_BUTTON_TEXT", getNegativeButtonText());
			dialog.setArguments(args);

			dialog.setCancelable(true);
			dialog.setAlertDialogListener(this);

			if (!dialog.isAdded()) {
				dialog.showDialog(getSupportFragmentManager(), "confirm_tag", true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login results are passed to the session helper first; this may finish the activity
		// whatever the request code.
		AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new
				AccountSessionHelper.AccountResultCallback() {

					@Override
					public void onLoginSuccess() {
						// A login as a different user than the last one restarts at the main screen (MyRNActivity).
						// A cancelled login closes this screen.
						if (!TextUtils.equals(Session.getActiveSession().getUID(), PreferenceUtils.getLastUserId
								(BasePictureActivity.this))) {
							Intent intent = new Intent(BasePictureActivity.this, MyRNActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onLoginCancel() {
						finish();
					}
				});

		// Result for request code 4: RESULT_OK with both a name and a lat/lng fills in the
		// position, while result code 3 puts back the placeholder text and colour and passes empty
		// strings to onAddressSelected. Either way, modified is set, even when RESULT_OK came back
		// with an empty name or lat/lng.
		if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				String pName = data.getStringExtra("address_name");
				String pLatLng = data.getStringExtra("key_address_latlng");
				if (!TextUtils.isEmpty(pName) && !TextUtils.isEmpty(pLatLng)) {
					positionText.setText(pName);
					positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_secondary, null));

					onAddressSelected(pName, pLatLng);
				}
			} else if (resultCode == 3) {
				positionText.setText(R.string.upload_picture_position_des_text);
				positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color
						.fotor_design_text_tertiary, null));
				onAddressSelected("", "");
			}
			modified = true;
		}
	}

	@Override
	public void onBackPressed() {
		// Unsaved changes route through the confirm dialog; with no changes the screen closes at
		// once.
		if (modified) {
			showConfirmDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// positionContainer is the only view bound to this listener in the code shown; other IDs
		// fall through and are only tracked.
		if (v.getId() == R.id.pic_position_container) {
			onPositionClick();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	protected abstract void onPreviewClick();

	protected abstract void onPositionClick();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_market_picture_activity);
		// A fresh start always begins unmodified; a restore takes the saved flag, with false as
		// the default.
		if (savedInstanceState == null) {
			modified = false;
		} else {
			modified = savedInstanceState.getBoolean("is_modify", false);
		}
		created = true;

		uploadHelper = new ProgressDialogHelper(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		created = false;

		// Relies on onCreate having built uploadHelper.
		uploadHelper.dismissProgress();
	}

	@Override
	protected void onPause() {
		super.onPause();
		titleEdit.removeTextChangedListener(textWatcher);
		describeEdit.removeTextChangedListener(textWatcher);
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleEdit.addTextChangedListener(textWatcher);
		describeEdit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current tag strings and the modified flag for recreation; the flag is read
		// back in onCreate.
		outState.putSerializable("picture_tag", this.tags);
		outState.putBoolean("is_modify", modified);
	}
}
