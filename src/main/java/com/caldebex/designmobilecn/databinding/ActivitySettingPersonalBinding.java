/*
 * Binds the activity_setting_personal layout, exposing its avatar, nickname, gender, profession
 * and subject rows and the included toolbar as typed final fields. inflate builds the tree without
 * attaching it, adds it to the parent only on request, and hands it to bind. bind looks up all
 * fifteen children in a fixed order and stops at the first missing one with a NullPointerException
 * naming its resource. Because the root is cast to LinearLayout, binding any other root type fails
 * with a ClassCastException.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.CircleImageView;

public final class ActivitySettingPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView hintGender;

  @NonNull
  public final TextView hintNick;

  @NonNull
  public final TextView nickName;

  /**
   * Filled from the id personal_setting_iv_edit_subject_name, so the field name and the id do not
   * match.
   */
  @NonNull
  public final ImageView editSubjectIcon;

  /**
   * Filled from rela_avatar. Likewise genderLayout, nicknameLayout, professionLayout and
   * subjectInfoLayout come from ids with the rela_ prefix.
   */
  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final LinearLayoutCompat genderLayout;

  /**
   * Bound to the id rela_nickaname, spelled that way in the layout; renaming either side alone
   * breaks the lookup.
   */
  @NonNull
  public final LinearLayoutCompat nicknameLayout;

  @NonNull
  public final LinearLayoutCompat professionLayout;

  /**
   * Filled from rela_profession_tv, the text inside the profession row, and not from the row
   * itself.
   */
  @NonNull
  public final TextView professionText;

  @NonNull
  public final LinearLayoutCompat subjectInfoLayout;

  @NonNull
  public final TextView subjectLabel;

  @NonNull
  public final TextView subjectName;

  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  /**
   * Private, so the only way to get an instance is through bind, which has checked that every
   * argument is non-null.
   */
  private ActivitySettingPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull TextView gender, @NonNull TextView hintGender,
      @NonNull TextView hintNick, @NonNull TextView nickName,
      @NonNull ImageView editSubjectIcon, @NonNull RelativeLayout avatarLayout,
      @NonNull LinearLayoutCompat genderLayout, @NonNull LinearLayoutCompat nicknameLayout,
      @NonNull LinearLayoutCompat professionLayout, @NonNull TextView professionText,
      @NonNull LinearLayoutCompat subjectInfoLayout, @NonNull TextView subjectLabel,
      @NonNull TextView subjectName, @NonNull CommonTitleLayoutBinding toolBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gender = gender;
    this.hintGender = hintGender;
    this.hintNick = hintNick;
    this.nickName = nickName;
    this.editSubjectIcon = editSubjectIcon;
    this.avatarLayout = avatarLayout;
    this.genderLayout = genderLayout;
    this.nicknameLayout = nicknameLayout;
    this.professionLayout = professionLayout;
    this.professionText = professionText;
    this.subjectInfoLayout = subjectInfoLayout;
    this.subjectLabel = subjectLabel;
    this.subjectName = subjectName;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The false flag leaves attaching to the addView
    // below, which runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPersonalBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // The lookup order sets which id appears in the error. For example, if both avatar and
      // gender are missing, the message names avatar, because that check breaks out first.
      id = R.id.avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.hint_gender;
      TextView hintGender = rootView.findViewById(id);
      if (hintGender == null) {
        break missingId;
      }

      id = R.id.hint_nick;
      TextView hintNick = rootView.findViewById(id);
      if (hintNick == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.personal_setting_iv_edit_subject_name;
      ImageView editSubjectIcon = rootView.findViewById(id);
      if (editSubjectIcon == null) {
        break missingId;
      }

      id = R.id.rela_avatar;
      RelativeLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.rela_gender;
      LinearLayoutCompat genderLayout = rootView.findViewById(id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.rela_nickaname;
      LinearLayoutCompat nicknameLayout = rootView.findViewById(id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.rela_profession;
      LinearLayoutCompat professionLayout = rootView.findViewById(id);
      if (professionLayout == null) {
        break missingId;
      }

      id = R.id.rela_profession_tv;
      TextView professionText = rootView.findViewById(id);
      if (professionText == null) {
        break missingId;
      }

      id = R.id.rela_subject_info;
      LinearLayoutCompat subjectInfoLayout = rootView.findViewById(id);
      if (subjectInfoLayout == null) {
        break missingId;
      }

      id = R.id.subject_label;
      TextView subjectLabel = rootView.findViewById(id);
      if (subjectLabel == null) {
        break missingId;
      }

      id = R.id.subject_name;
      TextView subjectName = rootView.findViewById(id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its root view becomes a nested binding that callers
      // reach through toolBar.
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      // The cast assumes the layout's root is a LinearLayout, which matches the type getRoot
      // returns.
      return new ActivitySettingPersonalBinding((LinearLayout) rootView, avatar, gender, hintGender,
          hintNick, nickName, editSubjectIcon, avatarLayout, genderLayout, nicknameLayout,
          professionLayout, professionText, subjectInfoLayout, subjectLabel, subjectName,
          binding_toolBar);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
