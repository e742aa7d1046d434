/*
 * Binds a photographer feed card: an avatar with a role badge, a description made of nickname plus
 * title, a relative time, and a one-row grid holding a single image. A post with no author falls
 * back to a default icon and the ordinary-user role. Tapping the avatar or the nickname opens the
 * author's profile, while tapping a title link or the grid photo opens PhotographerDesActivity.
 * The grid binder is built once in the constructor with this holder as its GridListener, and the
 * image is rebound only when its URL changes.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.contest.utils.CustomTypefaceSpan;
import com.caldebex.fotor.picturemarket.PhotographerDesActivity;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.PhotoGridBinder;
import com.caldebex.fotor.post.entities.feed.FeedPhotographerEntity;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotor.post.entities.feed.PhotographerContentEntity;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.UserRole;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotographerViewHolder extends FeedBasicViewHolder<FeedPhotographerEntity> implements View.OnClickListener, PhotoGridBinder.GridListener {
	private FotorTextView descriptionView;
	private UserRoleView avatarView;
	private FotorTextView timeView;
	private LinearLayout imageContainer;
	private Typeface typeface;
	private String fontName;
	private PhotoGridBinder multiImageHelper;

	public PhotographerViewHolder(Context context, View itemView, ImageLoader imageLoader) {
		super(context, itemView, imageLoader);
		descriptionView = (FotorTextView) itemView.findViewById(R.id.feed_other_type_des);
		avatarView = (UserRoleView) itemView.findViewById(R.id.feed_item_avatar);
		// The holder is the avatar's click listener, and onClick picks the avatar out by its view
		// id.
		avatarView.setOnClickListener(this);
		timeView = (FotorTextView) itemView.findViewById(R.id.feed_item_time);
		imageContainer = (LinearLayout) itemView.findViewById(R.id.multiple_image_container);
		multiImageHelper = new PhotoGridBinder(this.context, this, this);
		multiImageHelper.buildRows(imageContainer);
	}

	/**
	 * Joins the nickname, two non-breaking spaces and the title into one HTML string, escaping the
	 * nickname first so parsing gives back its own characters. Clickable and typeface spans cover
	 * the nickname, and every title link is recoloured and made to open PhotographerDesActivity
	 * whatever its URL. On any exception the unparsed builder text is shown.
	 */
	private void bindDescription(final FeedPhotographerEntity item) {
		final String title = TextUtils.isEmpty(item.getContent().getTitle()) ? "" : item.getContent().getTitle();
		// A null author or an empty nickname gives an empty name, so the nickname spans start and
		// end at 0.
		String name = item.getContent().getAuthor() == null || TextUtils.isEmpty(item.getContent().getAuthor().getNickname()) ?
				"" : item.getContent().getAuthor().getNickname();

		String escapedName = Html.escapeHtml(name);
		StringBuilder builder = new StringBuilder();
		builder.append(escapedName)
				.append("\u00A0\u00A0")
				.append(title);
		try {
			final int textColor = ResourcesCompat.getColor(context.getResources(), R.color
					.fotor_design_text_secondary, null);
			// The escaped name opens the builder, so start is 0; end uses the unescaped length
			// because parsing turns entities back into single characters. For example, "A&B"
			// escapes to "A&amp;B" but covers offsets 0 to 3 in the parsed text.
			int start = builder.indexOf(escapedName);
			int end = start + name.length();
			// An empty builder keeps every offset taken from spanned valid in spanBuilder for the
			// link loops below.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
			final Spanned spanned = Html.fromHtml(builder.toString());
			spanBuilder.append(spanned);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View widget) {
					openPhotographerProfile();
					SensorsDataAutoTrackHelper.trackViewOnClick(widget);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
					ds.setColor(textColor);
				}
			};
			spanBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (typeface != null) {
				CustomTypefaceSpan span = new CustomTypefaceSpan(fontName, typeface);
				spanBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
			for (int i = 0; i < spans.length; i++) {
				LinkClickableUtils.replaceUrlSpan(spanBuilder, spans[i],
						new LinkClickableUtils.OnLinkClickListener() {
							@Override
							public void onLinkClick(String url) {
								// The URL is ignored, so every title link opens the same screen.
								PhotographerDesActivity.start(context, false);
							}
						});
			}

			int linkTextColor = ResourcesCompat.getColor(context.getResources(),
					R.color.colorControlNormal, null);
			// Links are read again from the unchanged spanned so that each original link range
			// gets the link colour at the same offsets.
			URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
			for (int i = 0; i < urlSpans.length; i++) {
				start = spanned.getSpanStart(urlSpans[i]);
				end = spanned.getSpanEnd(urlSpans[i]);
				spanBuilder.setSpan(new ForegroundColorSpan(linkTextColor), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
			descriptionView.setText(spanBuilder);
		} catch (Exception e) {
			descriptionView.setText(builder);
		}
	}

	private void openPhotographerProfile() {
		// The item is null before the first bind; the cast below needs a FragmentActivity context.
		if (item == null) {
			return;
		}

		PhotographerContentEntity.PhotographerAuthor author = item.getContent().getAuthor();
		AccountSessionHelper.openUserProfile((FragmentActivity) context,	author.getUid(), author.getNickname(), author.getHeaderUrl());
	}

	@Override
	public int getRowCount() {
		// A single row, reported to the grid binder together with the 4 columns from
		// getColumnCount.
		return 1;
	}

	@Override
	public void onPhotoClick(List<? extends PhotoBean> photos, int position) {
		// The photos and position are ignored, so any grid tap opens the same screen.
		PhotographerDesActivity.start(context, false);
	}

	@Override
	public int getSpacing() {
		return context.getResources().getDimensionPixelOffset(R.dimen.fotor_design_margin_low_high);
	}

	public void setTypeface(Typeface typeface, String fontName) {
		this.typeface = typeface;
		this.fontName = fontName;
	}

	@Override
	public void onImpressed(FeedPhotographerEntity item, int position) {

	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public void onBindItem(FeedPhotographerEntity item, int position) {
		timeView.setText(TimeFormatUtils.formatRelativeTime(context, item.getCreatedTime(), targetId));
		// The avatar image and role are set on every bind, falling back to a default icon and the
		// ordinary role when the post has no author.
		if (item.getContent().getAuthor() != null) {
			PhotographerContentEntity.PhotographerAuthor author = item.getContent().getAuthor();
			ImageLoadUtils.displayImage(author.getHeaderUrl(), avatarView);
			avatarView.setRole(author.getRole(), author.isPhotographerFlag());
		} else {
			avatarView.setImageResource(R.drawable.public_feed_icon);
			avatarView.setRole(UserRole.ORDINARY_USER.getRole(), false);
		}
		bindDescription(item);
		// TextUtils.equals treats two nulls as equal, so the grid is rebuilt only when the image
		// URL changes; an empty URL hides the grid.
		if (this.item == null || !TextUtils.equals(this.item.getContent().getImgUrl(), item.getContent().getImgUrl())) {
			if (TextUtils.isEmpty(item.getContent().getImgUrl())) {
				imageContainer.setVisibility(View.GONE);
			} else {
				// The single URL is wrapped in a one-item PhotoBean list, filling only photo480,
				// so the grid binder can be reused; the assignment compiles because PhotoBean is a
				// ContestPhotoData.
				ContestPhotoData photoData = new PhotoBean();
				photoData.photo480 = item.getContent().getImgUrl();
				List<PhotoBean> photos = new ArrayList<>();
				photos.add((PhotoBean) photoData);
				imageContainer.setVisibility(View.VISIBLE);
				multiImageHelper.setPhotos(photos);
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.feed_item_avatar) {
			// These checks cover a holder that has no item yet and a post without an author.
			if (item != null && item.getContent() != null && item.getContent().getAuthor() != null) {
				PhotographerContentEntity.PhotographerAuthor author = item.getContent().getAuthor();
				AccountSessionHelper.openUserProfile((FragmentActivity) context,	author.getUid(), author.getNickname(), author.getHeaderUrl());
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
