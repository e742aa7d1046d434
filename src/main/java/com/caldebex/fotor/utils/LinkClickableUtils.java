/*
 * Turns HTML into styled text whose links can call back into app code instead of the default URL
 * handling. buildClickableHtml parses the HTML, optionally applies a typeface and a text size over
 * the whole text, colours each link and, given a callback, swaps each URLSpan through
 * replaceUrlSpan. setClickableHtml does only the swap and puts the result into a TextView.
 */
package com.caldebex.fotor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldebex.fotor.contest.utils.CustomTypefaceSpan;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改发送文本HTML的Url跳转时的颜色
 */

public class LinkClickableUtils {

    public static CharSequence buildClickableHtml(final Context ctx, final String html, final int typefaceRes, final int color, final int textSize, final OnLinkClickListener callback) {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        final Spanned text = Html.fromHtml(html);
        sb.append(text);
        // sb was empty before the append, so offsets in text and in sb line up and positions read
        // from text can be used on sb.
        final int totalLength = text.length();
        // set typeface
        if (typefaceRes != 0) {
            // typefaceRes is a string resource holding an asset path, not a font resource id.
            final String path = ctx.getString(typefaceRes);
            final Typeface typeface = TypefaceUtils.createFromAssetPath(ctx, path);
            sb.setSpan(new CustomTypefaceSpan(path, typeface), 0, totalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        URLSpan[] urls = text.getSpans(0, text.length(), URLSpan.class);
        if (callback != null) {
            for (int i = 0; i < urls.length; i++) {
                replaceUrlSpan(sb, urls[i], callback);
            }
            // replaceUrlSpan only changes sb, so this query on text returns the original spans,
            // whose offsets still mark the same link ranges.
            urls = text.getSpans(0, text.length(), URLSpan.class);
        }
        for (int i = 0; i < urls.length; i++) {
            int st = text.getSpanStart(urls[i]);
            int en = text.getSpanEnd(urls[i]);
            // Colour is applied whether or not a callback was given, so links keep the colour even
            // with default URL handling.
            sb.setSpan(new ForegroundColorSpan(color), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize != 0) {
            // AbsoluteSizeSpan(int) takes pixels; 0 leaves the size as the HTML gives it.
            sb.setSpan(new AbsoluteSizeSpan(textSize), 0, totalLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public static void replaceUrlSpan(SpannableStringBuilder sb, URLSpan span, final OnLinkClickListener callback) {
        int st = sb.getSpanStart(span);
        int en = sb.getSpanEnd(span);
        int flags = sb.getSpanFlags(span);
        // The replacement keeps the old span's range and flags; its click passes the URL to the
        // callback and then reports to analytics, and its drawing drops the underline while
        // keeping the link colour from super.
        final URLSpan newSpan = new URLSpan(span.getURL()) {

            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.onLinkClick(getURL());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        sb.setSpan(newSpan, st, en, flags);
        sb.removeSpan(span);
    }

    public static void setClickableHtml(TextView tv, String html, final OnLinkClickListener callback) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);
        URLSpan[] urls = ssb.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            replaceUrlSpan(ssb, span, callback);
        }
        tv.setText(ssb);
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }
}
