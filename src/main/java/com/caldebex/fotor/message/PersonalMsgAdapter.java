/*
 * Shows a user's personal messages in a load-more RecyclerView, with one item layout and view
 * holder per message show type. getDataItemViewType returns each message's show type,
 * onCreateItemViewHolder maps it to a holder, and each holder's bind sets up its own views and
 * then calls the shared base bind. Holders read adapter state directly: the message list, the
 * image loader, the fonts, the colours and baseTime, which is the reference point for every
 * relative timestamp. Tapping an item records it as read through MarkedMsgDao, redraws it and then
 * notifies the listener; tapping an avatar or a photo opens a profile or the photo detail screen.
 */
package com.caldebex.fotor.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.utils.ContestDetailContentUtils;
import com.caldebex.fotor.contest.utils.CustomTypefaceSpan;
import com.caldebex.fotor.message.db.MarkedMsgDao;
import com.caldebex.fotor.message.entities.MarkedMsg;
import com.caldebex.fotor.message.entities.MsgAuthorInfo;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.UserRole;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LinkMovementHelper;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.HeaderFooterRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PersonalMsgAdapter extends LoadMoreRecycleAdapter {
    /**
     * The adapter's own list. setMsgs copies into it, so later changes to the caller's list have
     * no effect here.
     */
    private List<PersonalMsg> msgs;
    /**
     * Loads item photos using the default display options with a CGEImageDisplayer.
     */
    private final UilAutoFitHelper imageHelper;
    /**
     * Stores the ids of messages the user has opened; onClick checks it before inserting, so each
     * id is written once.
     */
    private MarkedMsgDao markedMsgDao;
    /**
     * Reference time for relative timestamps, so every visible item is measured against the same
     * instant until setMsgs resets it.
     */
    private long baseTime;
    private PersonalMsgClickListener listener;
    /**
     * Null when its asset fails to load; the text builders then skip the bold or light typeface
     * span.
     */
    private Typeface     boldTypeface;
    private Typeface     lightTypeface;
    private String       boldFontPath;
    private String       lightFontPath;

    /**
     * Text colour for author names on unread messages; readTextColor replaces it once a message is
     * read.
     */
    @ColorInt
    private int secondaryTextColor;
    @ColorInt
    private int readTextColor;

    public PersonalMsgAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        this.msgs = new ArrayList<>();
        this.markedMsgDao = new MarkedMsgDao();
        // Image options are built once here and shared by every photo view the adapter binds.
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(context))
                .build();
        imageHelper = new UilAutoFitHelper(options);
        // 初始化基本时间
        showLoading();
        baseTime = System.currentTimeMillis();
        // Each font loads in its own try block, so a missing bold font does not prevent the light
        // font from loading.
        try {
            boldFontPath = "fonts_res/Roboto_Medium.ttf";
            boldTypeface = TypefaceUtils.createFromAssetPath(this.context, boldFontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lightFontPath = "fonts_res/Roboto_Light.ttf";
            lightTypeface = TypefaceUtils.createFromAssetPath(this.context, lightFontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both colours are read once here, so holders don't look up resources on each bind.
        secondaryTextColor = ResourcesCompat.getColor(this.context.getResources(), R.color.fotor_design_text_secondary, null);
        readTextColor = ResourcesCompat.getColor(this.context.getResources(), R.color.personal_msg_item_read_color, null);
    }

    private PersonalMsg getMsg(int position) {
        return msgs.get(position);
    }

    /**
     * The message's show type is the view type, and it decides which holder onCreateItemViewHolder
     * builds for that row.
     */
    @Override
    protected int getDataItemViewType(int position) {
        return msgs.get(position).getMsgShowType();
    }

    public int getMsgCount() {
        return msgs != null ? msgs.size() : 0;
    }

    /**
     * Replaces the contents and resets baseTime, but does not notify the adapter; the caller must
     * trigger a refresh. The argument must be non-null, because addAll throws on null.
     */
    public void setMsgs(List<PersonalMsg> msgs) {
        this.msgs.clear();
        this.msgs.addAll(msgs);
        baseTime = System.currentTimeMillis();
    }

    /**
     * Receives a message after a tap on its row, once the read-marking step in onClick has run.
     */
    interface PersonalMsgClickListener {
        void onMessageClick(PersonalMsg msg);
    }

    public void setListener(PersonalMsgClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null, so no header holder is built here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Type 5 gets an empty placeholder view and type 7 gets the comment-reply layout. Every other
     * type inflates the general image layout and picks its holder from it, and any unlisted type
     * falls through to ContestMsgViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 5) {
            View view = new View(context);
            return new HeaderFooterRecycleAdapter.BlankViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.personal_msg_comment_reply_item, parent, false);
            return new CommentReplyViewHolder(view);
        }
        // This layout is shared by types 1, 2, 3, 6 and 8, and also by the default case. Each
        // holder hides or shows the avatar and photo containers itself.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_msg_general_image_item, parent, false);
        if (viewType == 1) {
            return new ImageNotifyViewHolder(view);
        } else if (viewType == 2) {
            return new SystemMsgViewHolder(view);
        } else if (viewType == 3) {
            return new TextOnlyMsgViewHolder(view);
        } else if (viewType == 6) {
            return new ImageMsgViewHolder(view);
        } else if (viewType == 8) {
            // Type 8 reuses CommentReplyViewHolder on the general layout, which is why that holder
            // null-checks its extra text view.
            return new CommentReplyViewHolder(view);
        }
        return new ContestMsgViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int dataItemType) {
        // The blank placeholder for type 5 is not a MsgViewHolder, so it is skipped and stays
        // empty.
        if (holder instanceof MsgViewHolder) {
            PersonalMsg msg = getMsg(position);
            MsgViewHolder viewHolder = (MsgViewHolder) holder;
            viewHolder.bind(msg, position);
        }

    }

    @Override
    public int getDataCount() {
        return msgs.size();
    }

    /**
     * Base holder for every message row. It looks up the views that all item layouts share and
     * handles taps on the row, the avatar and the photo. Subclasses fill their own content and
     * then call bind here, which stores the message and position that the click handlers use.
     */
    private abstract class MsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected View        avatarContainer;
        protected UserRoleView avatarView;
        protected View        avatarMaskView;
        protected View        photoContainer;
        protected ImageView   photoImageView;
        protected View        photoImageMask;
        protected FotorTextView msgDesView;
        protected FotorTextView msgTimeView;
        /**
         * The last message bound. ImageMsgViewHolder compares it with the incoming message before
         * super.bind overwrites it.
         */
        protected PersonalMsg msg;
        protected int         position;

        public MsgViewHolder(View itemView) {
            super(itemView);
            avatarContainer = itemView.findViewById(R.id.avatar_container);
            avatarView = itemView.findViewById(R.id.avatarView);
            avatarView.setOnClickListener(this);
            avatarMaskView = itemView.findViewById(R.id.avatarMaskView);
            photoContainer = itemView.findViewById(R.id.photo_container);
            photoImageView = itemView.findViewById(R.id.photo_image_view);
            photoImageView.setOnClickListener(this);
            photoImageMask = itemView.findViewById(R.id.photo_image_mask);
            msgDesView = itemView.findViewById(R.id.msg_des_view);
            // setMovementMethod makes the TextView clickable and focusable, so the three calls
            // that follow must come after it. Without them the text view would take taps meant for
            // the row, while its link spans still respond.
            msgDesView.setMovementMethod(LinkMovementHelper.getInstance());
            msgDesView.setClickable(false);
            msgDesView.setFocusable(false);
            msgDesView.setLongClickable(false);

            msgTimeView = itemView.findViewById(R.id.msg_time_view);
            // The row itself is a click target. onClick tells it apart from the avatar and the
            // photo by comparing view identity.
            itemView.setOnClickListener(this);
        }

        private boolean isSelfUid(String uid) {
            // When no session is open, selfUid is null, so only a null uid matches.
            String selfUid = Session.isSessionOpend() ? Session.getActiveSession().getUID() : null;
            return TextUtils.equals(uid, selfUid);
        }

        /**
         * The views are marked selected exactly when the message is read, which lets their
         * drawables and colours switch between read and unread styles.
         */
        void bind(PersonalMsg msg, int position) {
            avatarMaskView.setSelected(msg.isMsgRead());
            photoImageMask.setSelected(msg.isMsgRead());
            msgDesView.setSelected(msg.isMsgRead());
            msgTimeView.setSelected(msg.isMsgRead());
            // Formats the creation time relative to the adapter's shared baseTime, not the current
            // clock.
            msgTimeView.setText(TimeFormatUtils.formatRelativeTime(context, msg.getCreatedTime(), baseTime));
            this.msg = msg;
            this.position = position;
        }

        /**
         * Opens the user's own profile when the author's uid matches the session, otherwise the
         * author's public profile. The adapter's context must be a FragmentActivity for the casts
         * to work.
         */
        void openAuthorProfile() {
            if (msg != null && msg.getAuthor() != null) {
                MsgAuthorInfo authorInfo = msg.getAuthor();
                if (isSelfUid(authorInfo.getUid())) {
                    AccountSessionHelper.openMyProfile((FragmentActivity) context);
                } else {
                    AccountSessionHelper.openUserProfile((FragmentActivity) context, authorInfo.getUid(), authorInfo.getNickName(), authorInfo.getAvatar());
                }
            }
        }

        /**
         * Dispatches on which registered view was tapped. The analytics tracking call at the end
         * runs for all three targets.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v == itemView) {
                // 判断是否已经存入数据库，没有存入加入数据库，并刷新改定的条目
                MarkedMsg markedId = new MarkedMsg(msg.getId());
                // The database is checked first so an already-recorded message is not inserted
                // again. Only a successful insert flips the read flag and redraws the row at its
                // bound position.
                if (markedMsgDao.countById(context, markedId.getId()) <= 0) {
                    if (markedMsgDao.insertMsg(context, markedId)) {
                        msg.setMsgRead(true);
                        notifyItemChanged(position);
                    }
                }
                // The listener is called on every row tap, whether or not this tap marked the
                // message read.
                if (listener != null) {
                    listener.onMessageClick(msg);
                }
            } else if (v == avatarView) {
                openAuthorProfile();
            } else if (v == photoImageView) {
                if (msg != null) {
                    // The image id is passed both as a string and as its raw value, as
                    // createNoCacheIntent takes them.
                    Intent intent = ConPhotoDetailActivity.createNoCacheIntent(context, String.valueOf(msg.getImgId()), msg.getImgId());
                    context.startActivity(intent);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Row with no avatar whose title is rendered as HTML by ContestDetailContentUtils. Links in
     * the title open through JumpUtils.
     */
    private class ContestMsgViewHolder extends MsgViewHolder {

        public ContestMsgViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(PersonalMsg msg, int position) {
            avatarContainer.setVisibility(View.GONE);
            photoContainer.setVisibility(View.VISIBLE);

            // A new helper is built on each bind, and its link callback ignores empty urls.
            ContestDetailContentUtils utils =
                    new ContestDetailContentUtils(context, new LinkClickableUtils.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                JumpUtils.jump((FragmentActivity) context, url);
                            }
                        }
                    });
            // A null or empty title becomes "", so the helper always receives a non-null string.
            CharSequence htmlText =
                    utils.buildHtmlText(TextUtils.isEmpty(msg.getTitle()) ? "" : msg.getTitle(), 0, 0, 0);
            msgDesView.setText(htmlText);
            // Reloads the photo on every bind, unlike ImageMsgViewHolder, which skips an unchanged
            // url.
            imageHelper.displayImage(msg.getImageUrl(), photoImageView);
            super.bind(msg, position);
        }
    }

    /**
     * Row with both avatar and photo. Its text is the author name in bold followed by title and
     * content on two lines, and tapping the name opens the author's profile.
     */
    private class ImageMsgViewHolder extends MsgViewHolder {

        public ImageMsgViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds plain text, then adds a clickable bold span over the author name. For author
         * "Ann", title "T" and content "C", the text is "Ann", two non-breaking spaces, "T", a
         * newline and "C", and the spans cover offsets 0 to 3.
         */
        private void bindText(PersonalMsg msg) {
            String authorName = "";
            if (msg.getAuthor() != null && !TextUtils.isEmpty(msg.getAuthor().getNickName())) {
                authorName = msg.getAuthor().getNickName();
            }
            String description = msg.getTitle() + "\n" + msg.getContent();
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(authorName)) {
                builder.append(authorName);
                // Non-breaking spaces keep a line break from falling inside the gap after the
                // name.
                builder.append("\u00A0\u00A0");
            }
            builder.append(description);
            try {
                // The colour is fixed when the text is built, so a message marked read shows the
                // new colour only after it is bound again.
                int curColor = msg.isMsgRead() ? readTextColor : secondaryTextColor;
                int startIndex = 0;
                int endIndex = 0;
                // With no author name both indexes stay 0, so the spans cover an empty range and
                // nothing is styled or clickable.
                if (!TextUtils.isEmpty(authorName)) {
                    startIndex = builder.indexOf(authorName);
                    endIndex = startIndex + authorName.length();
                }
                SpannableStringBuilder span = new SpannableStringBuilder(builder.toString());
                // The clickable span sends name taps to the author profile, separate from the
                // row's own click listener.
                span.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        openAuthorProfile();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the default link underline and tints the name with the read or
                        // unread colour chosen above.
                        ds.setUnderlineText(false);
                        ds.setColor(curColor);
                    }

                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (boldTypeface != null) {
                    span.setSpan(new CustomTypefaceSpan(boldFontPath, boldTypeface), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                msgDesView.setText(span);
            } catch (Exception e) {
                // If building the spans throws, the row still shows the unstyled text.
                msgDesView.setText(builder);
            }
        }

        /**
         * Shows avatar and photo. It binds the author's avatar and role, or the ordinary-user role
         * when there is no author, then the text and the photo.
         */
        @Override
        void bind(PersonalMsg msg, int position) {
            avatarContainer.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.VISIBLE);
            if (msg.getAuthor() != null) {
                MsgAuthorInfo author = msg.getAuthor();
                ImageLoadUtils.displayImage(author.getAvatar(), avatarView);
                avatarView.setRole(author.getRole(), author.isPhotographerFlag());
            } else {
                avatarView.setRole(UserRole.ORDINARY_USER.getRole(), false);
            }

            bindText(msg);

            // this.msg still holds the previously bound message here, so the photo reloads only
            // for a new holder or a changed url. A rebind after notifyItemChanged keeps the image
            // already shown.
            if (this.msg == null || !this.msg.getImageUrl().equals(msg.getImageUrl())) {
                imageHelper.displayImage(msg.getImageUrl(), photoImageView);
            }
            // Called last, because the url comparison above needs the old message still stored.
            super.bind(msg, position);
        }
    }

    /**
     * Comment or reply row with avatar but no photo. The title, split around an "<a>" marker, goes
     * in the main text and the content goes in a second line.
     */
    private class CommentReplyViewHolder extends MsgViewHolder {
        /**
         * Null when the inflated layout has no view with that id; bind checks it before use.
         */
        private FotorTextView msgSubDesView;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);
            msgSubDesView = itemView.findViewById(R.id.msg_sub_des_view);
        }

        /**
         * Builds the author name in bold as a clickable span, followed by the title with its
         * marker removed. The part after the marker is drawn in the light typeface.
         */
        private void bindText(PersonalMsg msg) {
            String authorName = "";
            if (msg.getAuthor() != null && !TextUtils.isEmpty(msg.getAuthor().getNickName())) {
                authorName = msg.getAuthor().getNickName();
            }
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(authorName)) {
                builder.append(authorName);
                builder.append("\u00A0\u00A0");
            }
            String title = msg.getTitle() == null ? "" : msg.getTitle();
            // Splits on the literal marker. For "liked<a>your photo", front is "liked" and back is
            // "your photo", and parts beyond the second are ignored.
            String[] titles = title.split("<a>");
            String front_txt = "";
            String backend_txt = "";
            if(titles.length > 1)
            {
                front_txt = titles[0];
                backend_txt = titles[1];
            } else {
                front_txt = title;
            }

            // The back part is appended only when both parts are non-empty. For a title such as
            // "<a>x" the front is empty, so no title text is shown.
            if(!TextUtils.isEmpty(front_txt) && !TextUtils.isEmpty(backend_txt)) {
                builder.append(front_txt);
                builder.append(backend_txt);
            } else {
                builder.append(front_txt);
            }

            try {
                // The colour and name span follow the same rules as ImageMsgViewHolder's text,
                // including an empty span when there is no name.
                int curColor = msg.isMsgRead() ? readTextColor : secondaryTextColor;
                int startIndex = 0;
                int endIndex = 0;
                if (!TextUtils.isEmpty(authorName)) {
                    startIndex = builder.indexOf(authorName);
                    endIndex = startIndex + authorName.length();
                }
                SpannableStringBuilder span = new SpannableStringBuilder(builder.toString());
                span.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        openAuthorProfile();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(curColor);
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (boldTypeface != null) {
                    span.setSpan(new CustomTypefaceSpan(boldFontPath, boldTypeface), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if(!TextUtils.isEmpty(front_txt) && !TextUtils.isEmpty(backend_txt)) {
                    // Finds where the back part begins in the joined text; from "Ann", two spaces
                    // and "likedyour photo", the light span covers "your photo".
                    int pic_startIndex = builder.indexOf(backend_txt);
                    int pic_endIndex = pic_startIndex + backend_txt.length();
                    if (lightTypeface != null) {
                        span.setSpan(new CustomTypefaceSpan(lightFontPath, lightTypeface), pic_startIndex, pic_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                msgDesView.setText(span);
            } catch (Exception e) {
                // If span building throws, the plain joined text is shown with no styling.
                msgDesView.setText(builder);
            }
        }

        /**
         * Binds avatar and role the same way as the image holder, then the title text, then the
         * content line, whose selected state also follows the read flag.
         */
        @Override
        void bind(PersonalMsg msg, int position) {
            avatarContainer.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.GONE);
            if (msg.getAuthor() != null) {
                MsgAuthorInfo author = msg.getAuthor();
                ImageLoadUtils.displayImage(author.getAvatar(), avatarView);
                avatarView.setRole(author.getRole(), author.isPhotographerFlag());
            } else {
                avatarView.setRole(UserRole.ORDINARY_USER.getRole(), false);
            }

            bindText(msg);

            if (msgSubDesView != null) {
                msgSubDesView.setText(msg.getContent());
                msgSubDesView.setSelected(msg.isMsgRead());
            }

            super.bind(msg, position);
        }
    }

    /**
     * Base for rows whose title is HTML. The author name is escaped and placed in front, the whole
     * string is parsed, and links in the title are rewired to JumpUtils. Subclasses decide which
     * containers are visible.
     */
    private abstract class HtmlMsgViewHolder extends MsgViewHolder {

        public HtmlMsgViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Title links become clickable spans that open through JumpUtils and are tinted with the
         * control colour, while the name gets the same clickable bold span as the other holders.
         */
        private void bindText(PersonalMsg msg) {
            String authorName = "";
            if (msg.getAuthor() != null && !TextUtils.isEmpty(msg.getAuthor().getNickName())) {
                authorName = msg.getAuthor().getNickName();
            }
            String description = TextUtils.isEmpty(msg.getTitle()) ? "" : msg.getTitle();
            // Escaping makes the name show as literal text when the string is parsed as HTML
            // below.
            String escapedName = Html.escapeHtml(authorName);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(authorName)) {
                builder.append(escapedName);
                builder.append("\u00A0\u00A0");
            }
            builder.append(description);
            try {
                int curColor = msg.isMsgRead() ? readTextColor : secondaryTextColor;
                int startIndex = 0;
                int endIndex = 0;
                if (!TextUtils.isEmpty(authorName)) {
                    startIndex = builder.indexOf(escapedName);
                    endIndex = startIndex + authorName.length();
                }
                // The span starts empty and receives the whole parsed text, so offsets in sp are
                // the same as offsets in span. The link loops below rely on that.
                SpannableStringBuilder span = new SpannableStringBuilder();
                Spanned sp = Html.fromHtml(builder.toString());
                span.append(sp);
                span.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        openAuthorProfile();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(curColor);
                    }

                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (boldTypeface != null) {
                    span.setSpan(new CustomTypefaceSpan(boldFontPath, boldTypeface), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Each URLSpan found in the parsed text is replaced in span by a link span that
                // opens its url through JumpUtils, skipping empty urls.
                URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
                for (int i = 0; i < spans.length; i++) {
                    LinkClickableUtils.replaceUrlSpan(span, spans[i], new LinkClickableUtils.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                JumpUtils.jump((FragmentActivity) context, url);
                            }
                        }
                    });
                }
                // 链接文字着色
                int linkColor = ResourcesCompat.getColor(context.getResources(), R.color.colorControlNormal, null);
                // Reads link ranges from sp, which keeps its URLSpans, so the ranges are still
                // found after the replacements made above.
                URLSpan[] urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
                for (int i = 0; i < urlSpans.length; i++) {
                    int linkStart = sp.getSpanStart(urlSpans[i]);
                    int linkEnd = sp.getSpanEnd(urlSpans[i]);
                    span.setSpan(new ForegroundColorSpan(linkColor), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                msgDesView.setText(span);
            } catch (Exception e) {

                // On failure the raw builder text is shown, with the title's HTML source unparsed.
                msgDesView.setText(builder);
            }
        }

        /**
         * Binds the avatar and role, then the HTML text. Visibility of the avatar and photo
         * containers is set by subclasses before they call this.
         */
        @Override
        void bind(PersonalMsg msg, int position) {
            if (msg.getAuthor() != null) {
                MsgAuthorInfo author = msg.getAuthor();
                ImageLoadUtils.displayImage(author.getAvatar(), avatarView);
                avatarView.setRole(author.getRole(), author.isPhotographerFlag());
            } else {
                avatarView.setRole(UserRole.ORDINARY_USER.getRole(), false);
            }

            bindText(msg);

            super.bind(msg, position);
        }
    }

    /**
     * HTML-title row that also shows the avatar and the message photo; the photo reloads on every
     * bind.
     */
    private class ImageNotifyViewHolder extends HtmlMsgViewHolder {

        public ImageNotifyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(PersonalMsg msg, int position) {
            avatarContainer.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.VISIBLE);
            imageHelper.displayImage(msg.getImageUrl(), photoImageView);
            super.bind(msg, position);
        }
    }

    /**
     * HTML-title row with the avatar shown and the photo container hidden.
     */
    private class SystemMsgViewHolder extends HtmlMsgViewHolder {

        public SystemMsgViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(PersonalMsg msg, int position) {
            avatarContainer.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.GONE);

            super.bind(msg, position);
        }
    }

    /**
     * Row with neither avatar nor photo, whose title is rendered as HTML the same way as contest
     * messages.
     */
    private class TextOnlyMsgViewHolder extends MsgViewHolder {

        public TextOnlyMsgViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(PersonalMsg msg, int position) {
            avatarContainer.setVisibility(View.GONE);
            photoContainer.setVisibility(View.GONE);

            // Same link handling as ContestMsgViewHolder; only the hidden containers and the
            // absence of a photo differ.
            ContestDetailContentUtils utils =
                    new ContestDetailContentUtils(context, new LinkClickableUtils.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                JumpUtils.jump((FragmentActivity) context, url);
                            }
                        }
                    });
            CharSequence htmlText =
                    utils.buildHtmlText(TextUtils.isEmpty(msg.getTitle()) ? "" : msg.getTitle(), 0, 0, 0);
            msgDesView.setText(htmlText);

            super.bind(msg, position);
        }
    }

}
