/*
 * Turns contest detail items, each a title and a value with its own color string, into one styled
 * CharSequence for a text view. buildDetailList joins the items with enlarged blank-line spacers.
 * buildTitleContent styles each part through buildStyledText, which picks a font and text size by
 * Type and passes them to buildHtmlText. buildHtmlText parses HTML and applies typeface, color and
 * size spans over the whole text. It colors link ranges with a separate link color and, when a
 * link callback was given, replaces the URL spans so that taps reach that callback.
 */
package com.caldebex.fotor.contest.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class ContestDetailContentUtils {

    public enum Type {
        TITLE, CONTENT
    }

    protected Context context;
    /**
     * May be null, in which case links keep their parsed URL spans and are only recolored.
     */
    private LinkClickableUtils.OnLinkClickListener linkClickCallback;

    public ContestDetailContentUtils(Context context, LinkClickableUtils.OnLinkClickListener linkClickCallback) {
        this.context = context;
        this.linkClickCallback = linkClickCallback;
    }

    public CharSequence buildDetailList(List<ContestJsonObjects.DetailItem> detailItems) {
        if (detailItems == null || detailItems.size() == 0) {
            // A null or empty list shows an ellipsis instead of an empty view.
            return "...";
        }
        SpannableStringBuilder sbd;
        sbd = new SpannableStringBuilder();

        // The cast truncates the dimension before multiplying, so a 5.5px placeholder becomes 5
        // and the spacer is 20px.
        int placeholderSize= (int) context.getResources().getDimension(getPlaceholderTextSizeRes()) * 4;
        // A spacer also comes before the first item, not only between items.
        sbd.append(buildSpacer(placeholderSize));

        for (int i = 0; i < detailItems.size(); i++) {
            sbd.append(buildDetailItem(detailItems.get(i)));
            //如果不是最后一个，加空行
            if (i != detailItems.size() -1) {
                sbd.append("\n");
                sbd.append(buildSpacer(placeholderSize));
            }
        }
        return sbd;
    }


    /**
     * Returns a single newline whose line height is set by an absolute size span of spacerSize
     * pixels; zero leaves the newline at the surrounding text size.
     */
    public CharSequence buildSpacer(int spacerSize){
        SpannableStringBuilder sbd = new SpannableStringBuilder();
        sbd.append("\n");
        if(spacerSize!=0){
            sbd.setSpan(new AbsoluteSizeSpan(spacerSize), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sbd;
    }

    public CharSequence buildStyledText(Type type, String text,String colorStr){
        int fontRes=getFontRes(type);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
        // item's color strings must be valid color values.
        int color=Color.parseColor(colorStr);
        int sizePx=context.getResources().getDimensionPixelSize(getTextSizeRes(type));
        return buildHtmlText(text, fontRes, color, sizePx);
    }

    public CharSequence buildDetailItem(ContestJsonObjects.DetailItem detailItem) {
        return buildTitleContent(detailItem.title, detailItem.val, detailItem.tcolor, detailItem.vcolor);
    }

    public CharSequence buildHtmlText(String text,int fontRes,int color,int sizePx){
        SpannableStringBuilder sbd= new SpannableStringBuilder();
        // Anchors in the markup become URLSpan instances inside the parsed text.
        Spanned spanned=Html.fromHtml(text);
        sbd.append(spanned);

        int len=spanned.length();
        if(fontRes!=0){
            String fontPath=context.getString(fontRes);
            Typeface typeface = TypefaceUtils.createFromAssetPath(context, fontPath);
            sbd.setSpan(new CustomTypefaceSpan(fontPath, typeface), 0,len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        if(linkClickCallback!=null){
            for(int i=0;i<urlSpans.length;i++){
                LinkClickableUtils.replaceUrlSpan(sbd,urlSpans[i],linkClickCallback);
            }
            urlSpans=spanned.getSpans(0, spanned.length(), URLSpan.class);
        }

        // Link text always gets this theme color, whatever color the caller passed.
        int colorLink=context.getResources().getColor(R.color.colorControlNormal);
        if(color!=0){
            // The list becomes 0, then each link's start and end in the order getSpans returns
            // them, then the length, so consecutive pairs mark the text between links; a 20-char
            // text with a link at 5 to 9 gives 0,5,9,20, and the pairs 0–5 and 9–20 get the item
            // color.
            List<Integer> positions=new ArrayList<>();
            positions.add(0);

            for(int i=0;i<urlSpans.length;i++){
                int start=spanned.getSpanStart(urlSpans[i]);
                int end=spanned.getSpanEnd(urlSpans[i]);
                sbd.setSpan(new ForegroundColorSpan(colorLink), start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                positions.add(start);
                positions.add(end);
            }
            positions.add(len);

            for (int i = 0; i < positions.size(); i=i+2) {
                sbd.setSpan(new ForegroundColorSpan(color), positions.get(i),positions.get(i+1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            // A zero color leaves non-link text at its default color, and only the link ranges are
            // colored.
            for(int i=0;i<urlSpans.length;i++){
                int start=spanned.getSpanStart(urlSpans[i]);
                int end=spanned.getSpanEnd(urlSpans[i]);
                sbd.setSpan(new ForegroundColorSpan(colorLink), start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // A zero size skips the span, so the text keeps the view's own size.
        if(sizePx!=0){
            sbd.setSpan(new AbsoluteSizeSpan(sizePx), 0,len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sbd;
    }

    /**
     * Either part may be empty. The newline and spacer between them are added only when both are
     * present, and this spacer uses the unmultiplied placeholder size.
     */
    public CharSequence buildTitleContent(String title, String content, String colorTitle, String colorContent) {
        int placeholderSize= (int) context.getResources().getDimension(getPlaceholderTextSizeRes());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(buildStyledText(Type.TITLE,title,colorTitle));
        }
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(title)) {
                stringBuilder.append("\n");
                stringBuilder.append(buildSpacer(placeholderSize));
            }

            stringBuilder.append(buildStyledText(Type.CONTENT,content,colorContent));
        }
        return stringBuilder;
    }

    /**
     * Both types map to the same dimension resource.
     */
    public int getTextSizeRes(Type type){
        switch (type) {
            case TITLE:
            case CONTENT:
                return R.dimen.contest_detail_detail_title_textsize;
        }
        return 0;
    }

    /**
     * Returns a string resource that holds a font asset path, bold for titles and regular for
     * content; buildHtmlText applies no typeface when it receives 0.
     */
    public int getFontRes(Type type){
        switch (type) {
            case TITLE:
                return R.string.fotor_font_roboto_bold;
            case CONTENT:
                return R.string.fotor_font_roboto_regular;
        }
        return 0;
    }

    public int getPlaceholderTextSizeRes() {
        return R.dimen.contest_detail_place_holder_textsize;
    }

}
