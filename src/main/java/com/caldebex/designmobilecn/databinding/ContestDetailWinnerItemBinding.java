/*
 * Binds one card in the contest winners list: a CardView root holding the winning image, remark
 * and reward texts, the user's avatar and the username. inflate creates the card and calls bind.
 * bind checks five children in a fixed order and throws on the first absent one, so callers can
 * use every field without null checks.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestDetailWinnerItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final DynamicHeightCardImageView winnerImage;

  @NonNull
  public final FotorTextView remarkText;

  @NonNull
  public final FotorTextView rewardText;

  @NonNull
  public final AvatarImageView userAvatar;

  @NonNull
  public final FotorTextView usernameText;

  private ContestDetailWinnerItemBinding(@NonNull CardView root,
      @NonNull DynamicHeightCardImageView winnerImage, @NonNull FotorTextView remarkText,
      @NonNull FotorTextView rewardText, @NonNull AvatarImageView userAvatar,
      @NonNull FotorTextView usernameText) {
    this.root = root;
    this.winnerImage = winnerImage;
    this.remarkText = remarkText;
    this.rewardText = rewardText;
    this.userAvatar = userAvatar;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ContestDetailWinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailWinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so the call returns the card rather than the parent.
    // Attaching happens only for a true flag, and then the parent must not be null.
    View root = inflater.inflate(R.layout.contest_detail_winner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailWinnerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go image, remark, reward, avatar, username. If the avatar is missing, the first
    // three succeed and id is R.id.contest_detail_winner_user_avatar at the break, so the message
    // names the avatar.
    missingId: {
      id = R.id.contest_detail_winner_imageview;
      DynamicHeightCardImageView winnerImage = rootView.findViewById(id);
      if (winnerImage == null) {
        break missingId;
      }

      id = R.id.contest_detail_winner_remark;
      FotorTextView remarkText = rootView.findViewById(id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.contest_detail_winner_reward;
      FotorTextView rewardText = rootView.findViewById(id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.contest_detail_winner_user_avatar;
      AvatarImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.contest_detail_winner_username;
      FotorTextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException.
      return new ContestDetailWinnerItemBinding((CardView) rootView, winnerImage, remarkText,
          rewardText, userAvatar, usernameText);
    }
    // Reached only when a lookup returned null, and the full resource name is used in place of the
    // bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
