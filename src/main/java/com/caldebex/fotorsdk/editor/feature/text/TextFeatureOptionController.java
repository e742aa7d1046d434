/*
 * Inflates a text-option panel and turns clicks on its align, orientation, line-spacing,
 * letter-spacing, shadow and bold/italic buttons into calls on one OnTextOptionChangeListener.
 * Most of these clicks are also logged to Analytics, and all are passed to the auto-track helper.
 * The constructor builds and wires every view at once, and getView hands the panel to the host.
 * The selected align and orientation buttons are kept in fields, so the highlighted button and
 * getTextAlign agree. updateSelection and updateStyleButtons let the host push the current text
 * state back into the panel. Orientation, spacing and shadow clicks call the listener without a
 * null check, so setOptionListener must be called before those buttons are used.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextFeatureOptionController {
	public static enum ShadowType {
		ST_NONE, ST_LEFT, ST_BOTTOM, ST_RIGHT
	}

	/**
	 * Align values are the button tags 0, 1 and 2, and orientation is 0 for horizontal and 1 for
	 * any other button. The spacing and shadow methods get true from their add button and false
	 * from their minus button.
	 */
	public static interface OnTextOptionChangeListener {
		public void onOrientationChanged(int orientation);

		public void onAlignChanged(int align);

		public void onLineSpacingChanged(boolean isPlus);

		public void onLetterSpacingChanged(boolean isPlus);

		public void onBoldChanged(boolean isBold);

		public void onItalicChanged(boolean isItalic);

		public void onShadowChanged(boolean isRight);
	}

	private View rootView;

	private Context context;
	/**
	 * Always points at one of the three align buttons; its Integer tag is the current align value.
	 */
	private ImageButton selectedAlignButton;
	private ImageButton alignLeftButton;
	private ImageButton alignCenterButton;
	private ImageButton alignRightButton;

	/**
	 * Always points at either the horizontal or the vertical orientation button.
	 */
	private View selectedOrientationButton;
	private View horizontalOrientationButton;
	private View verticalOrientationButton;

	private ImageButton boldButton;
	private ImageButton italicButton;

	private OnTextOptionChangeListener optionListener;

	/**
	 * Views are built here, so getView and getTextAlign work right after construction.
	 */
	public TextFeatureOptionController(Context context) {
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null parent, the root's layout attributes are not applied here; the host supplies
		// them when it adds the view to a container.
		rootView = inflater.inflate(R.layout.fotor_feature_text_option_panel, null);

		// the tag of each align button holds its align value
		alignLeftButton = (ImageButton) rootView.findViewById(R.id.fotor_text_align_left_button);
		alignLeftButton.setOnClickListener(this.alignClickListener);
		// Stored as a boxed Integer, which the (Integer) casts in getTextAlign and the align
		// listener depend on.
		alignLeftButton.setTag(0);

		alignCenterButton = (ImageButton) rootView.findViewById(R.id.fotor_text_align_center_button);
		alignCenterButton.setOnClickListener(this.alignClickListener);
		alignCenterButton.setTag(1);

		alignRightButton = (ImageButton) rootView.findViewById(R.id.fotor_text_align_right_button);
		alignRightButton.setOnClickListener(this.alignClickListener);
		alignRightButton.setTag(2);

		horizontalOrientationButton = rootView.findViewById(R.id.fotor_orientation_horizontal_button);
		horizontalOrientationButton.setOnClickListener(this.orientationClickListener);

		verticalOrientationButton = rootView.findViewById(R.id.fotor_orientation_vertical_button);
		verticalOrientationButton.setOnClickListener(this.orientationClickListener);

		View lspAddButton = rootView.findViewById(R.id.fotor_line_spacing_add_button);
		lspAddButton.setOnClickListener(this.lineSpacingClickListener);

		View lspMinusButton = rootView.findViewById(R.id.fotor_line_spacing_minus_button);
		lspMinusButton.setOnClickListener(this.lineSpacingClickListener);

		View wspAddButton = rootView.findViewById(R.id.fotor_letter_spacing_add_button);
		wspAddButton.setOnClickListener(this.letterSpacingClickListener);

		View wspMinusButton = rootView.findViewById(R.id.fotor_letter_spacing_minus_button);
		wspMinusButton.setOnClickListener(this.letterSpacingClickListener);

		View shadowAddButton = rootView.findViewById(R.id.fotor_shadow_add_button);
		shadowAddButton.setOnClickListener(this.shadowClickListener);

		View shadowMinusButton = rootView.findViewById(R.id.fotor_shadow_minus_button);
		shadowMinusButton.setOnClickListener(this.shadowClickListener);

		// The panel starts with center alignment and horizontal orientation selected, without
		// notifying the listener.
		selectedAlignButton = alignCenterButton;
		selectedAlignButton.setSelected(true);

		selectedOrientationButton = horizontalOrientationButton;
		selectedOrientationButton.setSelected(true);

		boldButton = (ImageButton) rootView.findViewById(R.id.fotor_text_bold_button);
		boldButton.setOnClickListener(this.styleClickListener);
		italicButton = (ImageButton) rootView.findViewById(R.id.fotor_text_italic_button);
		italicButton.setOnClickListener(this.styleClickListener);
	}

	public int getTextAlign() {
		// Unboxes the selected button's tag, for example 2 when the right button is selected.
		return (Integer) selectedAlignButton.getTag();
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Only syncs the highlight and never notifies the listener or logs anything. An align outside
	 * 0..2 leaves the pointer unchanged, so the same button is cleared and then reselected. For
	 * orientation, 0 selects horizontal and any other value selects vertical.
	 */
	public void updateSelection(int align, int orientation) {
		if (selectedAlignButton != null) {
			selectedAlignButton.setSelected(false);
			switch (align) {
				case 0:
					selectedAlignButton = alignLeftButton;
					break;
				case 1:
					selectedAlignButton = alignCenterButton;
					break;
				case 2:
					selectedAlignButton = alignRightButton;
					break;
			}
			selectedAlignButton.setSelected(true);
		}
		if (selectedOrientationButton != null) {
			selectedOrientationButton.setSelected(false);
			if (orientation == 0) {
				selectedOrientationButton = horizontalOrientationButton;
			} else {
				selectedOrientationButton = verticalOrientationButton;
			}
			selectedOrientationButton.setSelected(true);
		}
	}

	private View.OnClickListener alignClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			ImageButton button = (ImageButton) v;
			// Clicking the already selected align button skips the callback and the Analytics
			// event; only the auto-track call below runs.
			if (button != selectedAlignButton) {
				if (selectedAlignButton != null) {
					selectedAlignButton.setSelected(false);
				}
				selectedAlignButton = button;
				selectedAlignButton.setSelected(true);
                final int align = (Integer) selectedAlignButton.getTag();
				if (optionListener != null) {
					optionListener.onAlignChanged(align);
				}
                // Maps 0 to "start", 1 to "center" and 2 to "right", so a center click logs
                // "alignment_center".
                String alignStr = "start";
                if (align == 1) {
                    alignStr = "center";
                } else if (align == 2) {
                    alignStr = "right";
                }
                Analytics.logEvent("edit_text_typesetting_click", "item", "alignment_" + alignStr);
			}
			// Runs for every click, including repeated clicks on the selected button.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener orientationClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// A repeated click is still tracked before returning, so the listener and Analytics
			// see only real changes.
			if (selectedOrientationButton == v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			selectedOrientationButton.setSelected(false);
			selectedOrientationButton = v;
			selectedOrientationButton.setSelected(true);
            String orientationStr = null;
			// The value is derived from the view id: the horizontal button gives 0 and anything
			// else gives 1.
			if (v.getId() == R.id.fotor_orientation_horizontal_button) {
				optionListener.onOrientationChanged(0);
                orientationStr = "horizon";
			} else {
				optionListener.onOrientationChanged(1);
                orientationStr = "vertical";
			}
            Analytics.logEvent("edit_text_typesetting_click", "item", "orientation_" + orientationStr);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener lineSpacingClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			String spacingStr = null;
			// Both line-spacing buttons share this listener; the add button id gives true and the
			// other gives false. No state is kept here, so every click is reported, even if
			// repeated.
			if (v.getId() == R.id.fotor_line_spacing_add_button) {
				optionListener.onLineSpacingChanged(true);
                spacingStr = "increase";
			} else {
				optionListener.onLineSpacingChanged(false);
                spacingStr = "decrease";
			}
            Analytics.logEvent("edit_text_typesetting_click", "item", "line_spacing_" + spacingStr);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener letterSpacingClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
            String spacingStr = null;
			// Same pattern as line spacing: the add button sends true and minus sends false,
			// logged as "letter_spacing_increase" or "letter_spacing_decrease".
			if (v.getId() == R.id.fotor_letter_spacing_add_button) {
				optionListener.onLetterSpacingChanged(true);
                spacingStr = "increase";
			} else {
				optionListener.onLetterSpacingChanged(false);
                spacingStr = "decrease";
			}
            Analytics.logEvent("edit_text_typesetting_click", "item", "letter_spacing_" + spacingStr);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener shadowClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			String shadowStr = null;
			// The add button sends true to onShadowChanged and the minus button sends false; the
			// panel keeps no shadow level of its own.
			if (v.getId() == R.id.fotor_shadow_add_button) {
				optionListener.onShadowChanged(true);
                shadowStr = "increase";
			} else {
				optionListener.onShadowChanged(false);
                shadowStr = "decrease";
			}
            Analytics.logEvent("edit_text_typesetting_click", "item", "shadow_" + shadowStr);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	public void setOptionListener(OnTextOptionChangeListener optionListener) {
		this.optionListener = optionListener;
	}

	private View.OnClickListener styleClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			ImageButton btn = (ImageButton) v;
			// Flips the button's own selected state and reports the new value. For example, an
			// unselected bold button becomes selected and onBoldChanged(true) is sent. With no
			// listener, the toggle still happens but nothing is reported.
			boolean isSelected = !btn.isSelected();
			btn.setSelected(isSelected);
			if (optionListener != null) {
				if (boldButton == btn) {
					optionListener.onBoldChanged(isSelected);
				} else if (italicButton == btn) {
					optionListener.onItalicChanged(isSelected);
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Clears both selections, then enables only the styles the typeface allows. Per the case
	 * comments, 0 or any unlisted value disables both buttons, and 3 enables both, unselected.
	 * Because they are disabled, those buttons stop producing clicks.
	 */
	public void updateStyleButtons(int typeface) {
		boolean boldEnable = false;
		boolean italicEnable = false;
		switch (typeface) {
			case 1:// BOLD
			boldEnable = true;
			break;
			case 2:// ITALIC
				italicEnable = true;
				break;
			case 3:// BOLD_ITALIC
				boldEnable = true;
				italicEnable = true;
				break;
		}
		boldButton.setSelected(false);
		italicButton.setSelected(false);
		boldButton.setEnabled(boldEnable);
		italicButton.setEnabled(italicEnable);
	}

	/**
	 * Returns a fixed 100 and does not depend on any panel state.
	 */
	public int getMaxValue() {
		return 100;
	}

}
