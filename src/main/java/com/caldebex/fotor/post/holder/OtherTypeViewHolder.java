/*
 * Binds a feed card for an author post: an avatar with a role badge, a description that starts
 * with the author's nickname and goes on with the title, a relative time, and a photo grid. The
 * constructor builds the grid once through a PhotoGridBinder that takes this holder as its
 * GridListener, so the binder asks back for rows, columns and spacing and reports photo taps here.
 * Tapping the avatar or the nickname opens the author's profile, and links inside the title are
 * rerouted through JumpUtils. The avatar image and photos are refreshed only when a post with a
 * different id is bound.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.content.Intent;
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
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.PhotoGridBinder;
import com.caldebex.fotor.post.entities.feed.FeedAuthorContentEntity;
import com.caldebex.fotor.post.entities.feed.FeedAuthorEntity;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.jump.JumpIntentModifier;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OtherTypeViewHolder extends FeedBasicViewHolder<FeedAuthorEntity> implements PhotoGridBinder.GridListener {
	private FotorTextView descriptionView;
	private UserRoleView avatarView;
	private FotorTextView timeView;
	private LinearLayout imageContainer;
	/**
	 * Optional font for the nickname span, set through setTypeface together with fontName; while
	 * it is null the nickname keeps the view's own font.
	 */
	private Typeface typeface;
	private String fontName;
	private PhotoGridBinder multiImageHelper;

	public OtherTypeViewHolder(Context context, View itemView, ImageLoader imageLoader) {
		super(context, itemView, imageLoader);
		avatarView = (UserRoleView) itemView.findViewById(R.id.feed_item_avatar);
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				openAuthorProfile();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		descriptionView = (FotorTextView) itemView.findViewById(R.id.feed_other_type_des);
		timeView = (FotorTextView) itemView.findViewById(R.id.feed_item_time);
		imageContainer = (LinearLayout) itemView.findViewById(R.id.multiple_image_container);
		multiImageHelper = new PhotoGridBinder(this.context, this, this);
		multiImageHelper.buildRows(imageContainer);
	}

	/**
	 * Builds the description as nickname, two non-breaking spaces, then the title parsed as HTML.
	 * The nickname range gets a profile-opening clickable span and the optional typeface, and each
	 * title link is recoloured and rerouted. If any step throws, the plain unparsed text is shown
	 * instead.
	 */
	private void bindDescription(final FeedAuthorEntity item) {
		String title = TextUtils.isEmpty(item.getContent().getTitle()) ? "" : item.getContent().getTitle();
		String name = TextUtils.isEmpty(item.getContent().getAuthor().getNickname()) ?
				"" : item.getContent().getAuthor().getNickname();

		StringBuilder builder = new StringBuilder();
		builder.append(name)
				.append("\u00A0\u00A0")
				.append(title);
		try {
			final int textColor = ResourcesCompat.getColor(context.getResources(), R.color.fotor_design_text_secondary, null);
			// The nickname opens the string, so start is always 0; for "Ann", end is 3, and the
			// same range covers "Ann" in the parsed text.
			int start = builder.indexOf(name);
			int end = start + name.length();
			// Because the builder starts empty, every offset in spanned is the same offset in
			// spanBuilder, which both link loops below rely on.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
			// The text is parsed as HTML so links in the title become URLSpans; the name is
			// escaped first so it stays plain text and keeps its length in the parsed text.
			final Spanned spanned = Html.fromHtml(Html.escapeHtml(name) + "\u00A0\u00A0" + title);
			spanBuilder.append(spanned);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View widget) {
					openAuthorProfile();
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
				// Each link in the title is rerouted to open in the app, carrying the first
				// photo's contest id when the post has photos.
				LinkClickableUtils.replaceUrlSpan(spanBuilder, spans[i],
						new LinkClickableUtils.OnLinkClickListener() {
							@Override
							public void onLinkClick(String url) {
								// The cast requires the holder's context to be a FragmentActivity;
								// the contest id comes from the item captured when the description
								// was built.
								JumpUtils.jumpWithListener((FragmentActivity) context, url, new JumpIntentModifier() {
									@Override
									public void configure(Intent intent) {
										List<PhotoBean> photos = item.getContent().getPhotos();
										if (photos != null && !photos.isEmpty()) {
											intent.putExtra("extra_contest_details_id", photos.get(0).contestId);
										}
									}
								});
							}
						});
			}

			int linkTextColor = ResourcesCompat.getColor(context.getResources(),
					R.color.colorControlNormal, null);
			// Links are read again from spanned, which the replacement step does not touch, so
			// each original link range is found and coloured at the same offsets in spanBuilder.
			URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
			for (int i = 0; i < urlSpans.length; i++) {
				start = spanned.getSpanStart(urlSpans[i]);
				end = spanned.getSpanEnd(urlSpans[i]);
				spanBuilder.setSpan(new ForegroundColorSpan(linkTextColor), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// LinkMovementMethod is what lets the clickable spans in a TextView respond to taps.
			descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
			descriptionView.setText(spanBuilder);
		} catch (Exception e) {
			// The fallback shows the nickname and title as raw text, with no spans and no HTML
			// parsing.
			descriptionView.setText(builder);
		}
	}

	private void bindPhotos(List<PhotoBean> photos) {
		// Null or empty photo lists hide the container.
		if (photos == null || photos.size() <= 0) {
			imageContainer.setVisibility(View.GONE);
		} else {
			if (photos.size() <= 0) {
				imageContainer.setVisibility(View.GONE);
			} else {
				imageContainer.setVisibility(View.VISIBLE);
				multiImageHelper.setPhotos(photos);
			}
		}
	}

	public void setTypeface(Typeface typeface, String fontName) {
		this.typeface = typeface;
		this.fontName = fontName;
	}

	private void openAuthorProfile() {
		// The item is null until the first bind, so an early tap does nothing; the cast below
		// needs a FragmentActivity context.
		if (item == null) {
			return;
		}

		FeedAuthorContentEntity.AuthorBean author = item.getContent().getAuthor();
		AccountSessionHelper.openUserProfile((FragmentActivity) context,	author.getUid(), author.getNickname(), author.getHeaderUrl());
	}

	/**
	 * Row and column counts are reported to the grid binder through GridListener; this card asks
	 * for 2 rows and 4 columns.
	 */
	@Override
	public int getRowCount() {
		return 2;
	}

	@Override
	public void onPhotoClick(List<? extends PhotoBean> photoDatas, int position) {
		// Grid photo taps open the photo viewer through the presenter and are dropped while no
		// presenter is attached.
		if (presenter != null) {
			presenter.showPhotos(photoDatas, position);
		}
	}

	@Override
	public int getSpacing() {
		// getDimensionPixelOffset turns the dimension into whole pixels by truncating it.
		return context.getResources().getDimensionPixelOffset(R.dimen.fotor_design_margin_low_high);
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public void onBindItem(FeedAuthorEntity item, int position) {
		FeedAuthorContentEntity.AuthorBean author = item.getContent().getAuthor();
		avatarView.setRole(author.getRole(), author.isPhotographerFlag());

		bindDescription(item);
		timeView.setText(TimeFormatUtils.formatRelativeTime(context, item.getCreatedTime(), targetId));
		// The avatar role and description above are refreshed on every bind; the avatar image and
		// photo grid below are skipped when the held item has the same id.
		if (this.item != null && this.item.getId().equals(item.getId())) {
			return;
		}
		ImageLoadUtils.displayImage(item.getContent().getAuthor().getHeaderUrl(), avatarView);
		bindPhotos(item.getContent().getPhotos());
	}

	@Override
	public void onImpressed(FeedAuthorEntity item, int position) {

	}
}
