/*
 * Binds a comment input bar inside a given root view and reports its events to one
 * CommentInputListener. The constructor looks up the views and wires click, back-key, text and
 * focus handlers. It also registers two global layout listeners: one derives the keyboard height
 * from the root view's visible frame, and the other tracks the input layout's height. Each reports
 * only when its value changes. Focus on the edit text shows or hides the soft keyboard and sets
 * inputFocused, which decides whether touches on the other region request dismissal. setListener
 * must be called before any event reaches a caller, and unregisterListeners detaches the layout
 * and text listeners.
 */
package com.caldebex.fotor.comment.input;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.editor.widget.TextFeatureEditText;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseCommentInput implements View.OnClickListener,
		TextFeatureEditText.KeyBackListener {
	
	private static final String TAG = BaseCommentInput.class.getSimpleName();
	private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

	protected ImageView closeButton;
	protected View headerLayout;
	protected FotorTextView replyDesView;
	protected TextFeatureEditText inputView;
	protected ImageView sendButton;
	protected View inputLayout;
	
	protected Context context;
	protected CommentInputListener listener;
	private View rootView;
	/**
	 * Set only by the focus listener on inputView and read by the touch-intercept delegate on the
	 * other region.
	 */
	private boolean inputFocused = false;

	/**
	 * Last keyboard height reported; it starts at 0, so a first layout pass that computes 0 is
	 * never reported.
	 */
	private int lastKeyboardOffset;
	private int lastInputLayoutHeight;
	
	private ViewTreeObserver.OnGlobalLayoutListener rootLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			// r will be populated with the coordinates of your view that area
			// still visible.
			rootView.getWindowVisibleDisplayFrame(r);

			final int rootHeight = rootView.getRootView().getHeight();
			// The keyboard height is whatever the root's full height loses in the visible frame;
			// e.g. root 1920 with a visible frame from 0 to 1200 gives 720, and system bars count
			// in this value too.
			final int keyboardHeight = rootHeight - (r.bottom - r.top);

			final int inputLayoutHeight = inputLayout.getHeight();

			// Return before saving or reporting, so the listener hears only real changes and not
			// every layout pass.
			if (lastKeyboardOffset == keyboardHeight) {
				return;
			}

			lastKeyboardOffset = keyboardHeight;

			if (listener != null) {
				listener.onKeyboardChanged(rootHeight, keyboardHeight, inputLayoutHeight);
			}

		}
	};
	
	private ViewTreeObserver.OnGlobalLayoutListener inputLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			final int inputHeight = inputLayout.getHeight();
			// Same change-only rule as the keyboard listener, starting from 0, so a collapsed or
			// not-yet-measured layout reports nothing at first.
			if (lastInputLayoutHeight == inputHeight) {
				return;
			}
			
			lastInputLayoutHeight = inputHeight;
			if (listener != null) {
				listener.onInputLayoutHeightChanged(lastInputLayoutHeight);
			}
		}
	};
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence str, int index, int before, int count) {
			// Trimming keeps send disabled for whitespace-only text, e.g. "   " becomes "" and
			// disables the button.
			String inputString = str.toString().trim();
			
			if (TextUtils.isEmpty(inputString)) {
				sendButton.setEnabled(false);
			} else {
				sendButton.setEnabled(true);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	};
	
	public BaseCommentInput(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		
		// Registered first, so keyboard changes are tracked from construction onward until
		// unregisterListeners removes it.
		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootLayoutListener);

		final InterceptFrameLayout otherRegion = (InterceptFrameLayout) rootView.findViewById(R.id.other_region);
		// The other region is optional; only when the layout has it does it get the
		// dismiss-on-touch delegate.
		if (otherRegion != null) {
			otherRegion.setInterceptTouchEventDelegate(new InterceptFrameLayout.TouchInterceptDelegate() {
				@Override
				public boolean shouldIntercept(ViewGroup layout) {
					// While the input has focus, a touch on the other region asks the listener to
					// dismiss and returns true, so the touch does not reach that region's
					// children; otherwise touches pass through.
					if (inputFocused) {
						if (listener != null) {
							listener.onDismissRequested();
						}
						return true;
					}
					return false;
				}
			});
		}

		inputLayout = rootView.findViewById(R.id.comment_input_layout);
		inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(inputLayoutListener);
		
		headerLayout = rootView.findViewById(R.id.comment_header_layout);
		headerLayout.setVisibility(View.GONE);
		
		closeButton = (ImageView) rootView.findViewById(R.id.comment_close_btn);
		closeButton.setOnClickListener(this);
		
		replyDesView = (FotorTextView) rootView.findViewById(R.id.reply_view_des);
		
		inputView = (TextFeatureEditText) this.rootView.findViewById(R.id.comment_input_view);
		inputView.addTextChangedListener(textWatcher);
		inputView.setOnKeyBackListener(this);
		// Cleared before the focus listener is attached, so this reset neither hides the keyboard
		// nor touches inputFocused.
		inputView.clearFocus();
		inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// The listener can veto focus; with no listener set, focus is always allowed
					// and the keyboard is shown.
					if (listener != null ? listener.shouldBlockFocus() : false) {
						inputView.clearFocus();
						CommentHelper.hideKeyboard(BaseCommentInput.this.context, inputView);
					} else {
						inputFocused = true;
						CommentHelper.showKeyboard(BaseCommentInput.this.context, inputView);
					}
				} else {
					inputFocused = false;
					CommentHelper.hideKeyboard(BaseCommentInput.this.context, inputView);
				}
			}
		});
		
		sendButton = (ImageView) this.rootView.findViewById(R.id.comment_send_btn);
		sendButton.setOnClickListener(this);
		// Send starts disabled and is enabled only once textWatcher sees non-blank text.
		sendButton.setEnabled(false);
	}
	
	@Override
	public void onKeyBack() {
		if (listener != null) {
			listener.onDismissRequested();
		}
	}
	
	public void clearInput() {
		// Setting empty text fires textWatcher, which disables the send button again.
		inputView.setText("");
	}
	
	public void unregisterListeners() {
		// removeOnGlobalLayoutListener exists from API 16; older systems use
		// removeGlobalOnLayoutListener. Click, focus and key-back handlers stay attached.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(rootLayoutListener);
			inputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(inputLayoutListener);
		} else {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(rootLayoutListener);
			inputLayout.getViewTreeObserver().removeGlobalOnLayoutListener(inputLayoutListener);
		}
		
		inputView.removeTextChangedListener(textWatcher);
	}
	
	public void setListener(CommentInputListener listener) {
		this.listener = listener;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.comment_close_btn:
			if (listener != null) {
				listener.onCloseClicked();
			}
			break;
		case R.id.comment_send_btn:
			// The listener gets the trimmed text, and blank text sends nothing even if a click
			// gets through.
			String comment = inputView.getText().toString().trim();
			if (TextUtils.isEmpty(comment)) {
				break;
			}
			if (listener != null) {
				listener.onSendComment(comment);
			}
			break;
		}
		// Tracking runs after every click, including a send ignored for blank text.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Callbacks from BaseCommentInput. shouldBlockFocus is asked each time the input gains focus,
	 * and returning true keeps it unfocused with the keyboard hidden.
	 */
	public interface CommentInputListener {
		boolean shouldBlockFocus();

		void onKeyboardChanged(int rootViewHeight, int keyboardHeight, int inputLayoutHeight);
		
		void onInputLayoutHeightChanged(int inputLayoutHeight);
		
		void onSendComment(String comment);
		
		void onDismissRequested();
		
		void onCloseClicked();
	}
}
