/*
 * Binds the relation_selector_layout resource, a LinearLayout root, to nine final child fields.
 * There is a RadioButton and a RelativeLayout for each of the father, mother and other IDs, plus
 * three FotorTextViews bound from tv_male, tv_mother and tv_other. inflate creates the tree and
 * passes it to bind. bind resolves all nine children by ID in a fixed order: the three radios,
 * then the three layouts, then the three texts. It throws on the first one absent, so no partly
 * filled binding is ever returned.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class RelationSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RadioButton fatherRadio;

  @NonNull
  public final RadioButton motherRadio;

  @NonNull
  public final RadioButton otherRadio;

  @NonNull
  public final RelativeLayout fatherLayout;

  @NonNull
  public final RelativeLayout motherLayout;

  @NonNull
  public final RelativeLayout otherLayout;

  /**
   * Bound from R.id.tv_male, the first of the three text lookups in bind.
   */
  @NonNull
  public final FotorTextView maleText;

  @NonNull
  public final FotorTextView motherText;

  @NonNull
  public final FotorTextView otherText;

  private RelationSelectorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton fatherRadio, @NonNull RadioButton motherRadio,
      @NonNull RadioButton otherRadio, @NonNull RelativeLayout fatherLayout,
      @NonNull RelativeLayout motherLayout, @NonNull RelativeLayout otherLayout,
      @NonNull FotorTextView maleText, @NonNull FotorTextView motherText,
      @NonNull FotorTextView otherText) {
    this.root = rootView;
    this.fatherRadio = fatherRadio;
    this.motherRadio = motherRadio;
    this.otherRadio = otherRadio;
    this.fatherLayout = fatherLayout;
    this.motherLayout = motherLayout;
    this.otherLayout = otherLayout;
    this.maleText = maleText;
    this.motherText = motherText;
    this.otherText = otherText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelationSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, since attachToRoot is false. It is attached below
    // when asked, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.relation_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the shared error path. id is
    // reassigned before each lookup, so it identifies the view that was missing.
    missingId: {
      id = R.id.rb_father;
      RadioButton fatherRadio = rootView.findViewById(id);
      if (fatherRadio == null) {
        break missingId;
      }

      id = R.id.rb_mother;
      RadioButton motherRadio = rootView.findViewById(id);
      if (motherRadio == null) {
        break missingId;
      }

      id = R.id.rb_other;
      RadioButton otherRadio = rootView.findViewById(id);
      if (otherRadio == null) {
        break missingId;
      }

      id = R.id.rl_father;
      RelativeLayout fatherLayout = rootView.findViewById(id);
      if (fatherLayout == null) {
        break missingId;
      }

      id = R.id.rl_mother;
      RelativeLayout motherLayout = rootView.findViewById(id);
      if (motherLayout == null) {
        break missingId;
      }

      id = R.id.rl_other;
      RelativeLayout otherLayout = rootView.findViewById(id);
      if (otherLayout == null) {
        break missingId;
      }

      // Text lookups come last. If all radios and layouts resolve but tv_male is absent, id holds
      // R.id.tv_male when the block is left, and the error names that view.
      id = R.id.tv_male;
      FotorTextView maleText = rootView.findViewById(id);
      if (maleText == null) {
        break missingId;
      }

      id = R.id.tv_mother;
      FotorTextView motherText = rootView.findViewById(id);
      if (motherText == null) {
        break missingId;
      }

      id = R.id.tv_other;
      FotorTextView otherText = rootView.findViewById(id);
      if (otherText == null) {
        break missingId;
      }

      return new RelationSelectorLayoutBinding((LinearLayout) rootView, fatherRadio, motherRadio,
          otherRadio, fatherLayout, motherLayout, otherLayout, maleText, motherText, otherText);
    }
    // getResourceName turns the numeric ID into the package:type/name string used in the message.
    // The thrown type is NullPointerException, carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
