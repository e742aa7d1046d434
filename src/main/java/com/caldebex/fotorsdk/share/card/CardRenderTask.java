/*
 * Renders a share card bitmap off the main thread from a TemplateInfo and writes it as a JPEG to
 * the temporary directory. doInBackground calls renderCard, which decodes the template image and
 * lets drawItems paint each template item (text, QR code, photos) onto it through the drawing
 * helpers. For non-zero template types it then stacks the user photo and a watermark above the
 * card, and the result goes to saveCard. The shared scale field divides every decode size, item
 * coordinate and font size; it is 1 on the first attempt and 2 on the single retry after an
 * OutOfMemoryError. The listener set before execution hears of the start, of success with the
 * saved card info, or of failure.
 */
package com.caldebex.fotorsdk.share.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.entity.TemplateInfo;
import com.caldebex.fotorsdk.entity.TemplateItemInfo;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.QrCodeUtils;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.utils.Utils;

import java.io.File;
import java.util.List;

public class CardRenderTask extends FotorAsyncTask<Void, Void, FotorCardInfo> {

    private final Context context;
    private final TemplateInfo templateInfo;
    /**
     * Pixel sizes read from dimension resources, used when a text item reports a font size of 0:
     * medium for types 9 and 3, default for type 1.
     */
    private final float mediumTextSize;
    private final float defaultTextSize;
    /**
     * Shared paint that drawItems changes per item (size, color, typeface) before drawTextItem
     * reads it, so items must be drawn one at a time in order.
     */
    private final Paint textPaint;
    private final Paint bitmapPaint;
    private final String watermarkPath = "file:///android_asset/share_card_fotor_watermark.png";
    /**
     * Fixed pixel position of the watermark in the collage; unlike item coordinates it is not
     * divided by scale.
     */
    private final int watermarkX = 994;
    private final int watermarkY = 90;
    /**
     * Downscale divisor for the whole render: 1 normally, 2 on the out-of-memory retry; set only
     * in doInBackground.
     */
    private float scale = 1;


    public CardRenderTask(Context context, TemplateInfo templateInfo) {
        this.context = context;
        this.templateInfo = templateInfo;
        this.mediumTextSize = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_text_size_medium);
        this.defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_text_16sp);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }


    /**
     * Cuts str to fit width (in template units, divided by scale) using glyph widths from the
     * current textPaint. It finds the first character at which the running width reaches the
     * limit, then keeps the characters before index - 3 and appends "...". Example: ten-pixel
     * glyphs and a limit of 55 reach 60 at index 5, giving the first two characters plus "...". A
     * string that never reaches the limit comes back unchanged. An index below 3 makes substring
     * throw, and the catch returns the untruncated string.
     */
    private String truncateText(String str, int width) {
        int drawWidth = (int) (width / scale);
        float[] textWidths = new float[str.length()];
        textPaint.getTextWidths(str, textWidths);

        int index = -1;
        float xSize = 0;
        for (int i = 0; i < textWidths.length; i++) {
            xSize += textWidths[i];
            if (xSize >= drawWidth) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                str = stringBuffer.append(str.substring(0, index - 3)).append("...").toString();
                return str;
            } catch (Exception e) {
                return str;
            }
        }

        return str;
    }

    /**
     * Decodes the image at uri and center-crops it to a square whose side is the shorter bound;
     * for example, 400x300 gives a 300x300 crop starting at x 50, y 0. The crop offsets come from
     * decodeImageBounds, so they assume decode returns the image at those full dimensions. The
     * uncropped bitmap is recycled after cropping, and null is returned if reading the bounds or
     * decoding fails.
     */
    private Bitmap decodeSquareBitmap(Uri uri) {
        int[] bounds = BitmapDecodeUtils.decodeImageBounds(context, uri);
        if (bounds == null) {
            return null;
        }
        int width = bounds[0];
        int height = bounds[1];
        int shortBoundsSide = (width < height ? width : height);
        Bitmap result = BitmapDecodeUtils.decode(context, uri);
        if (result != null) {
            if (width == height) {
                return result;
            } else {
                Bitmap square = Bitmap.createBitmap(result, (width - shortBoundsSide) / 2, (height - shortBoundsSide) / 2, shortBoundsSide, shortBoundsSide);
                if (!result.isRecycled()) {
                    result.recycle();
                }
                return square;
            }
        }
        return null;
    }

    /**
     * Scales the bitmap to cover the item box using the larger of the width and height ratios, so
     * the image fills both sides and may overrun one of them. Example: a 200x100 item and a
     * 100x100 bitmap give ratios 2 and 1, so a 200x200 image is drawn from the item's top-left
     * corner. Nothing clips it to the box.
     */
    private void drawImageItem(TemplateItemInfo item, Canvas canvas, Bitmap result) {
        if (result == null) {
            return;
        }
        float scaleX = (item.getWidth() / scale) / result.getWidth();
        float scaleY = (item.getHeight() / scale) / result.getHeight();
        // This local shadows the field, so the field is read as this.scale below.
        float scale = Math.max(scaleX, scaleY);
        int x = (int) (item.getX() / this.scale);
        int y = (int) (item.getY() / this.scale);
        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(result, scale);
        canvas.drawBitmap(scaleBitmap, x, y, bitmapPaint);
    }

    /**
     * Draws str one character at a time from x + offsetX, advancing by each glyph's width, and
     * returns the new offset so the caller can continue on the same line. The baseline is y +
     * offsetY; callers pass the text size there, so y acts as the item's top. The color is reset
     * to the secondary text color on every character, overriding the color drawItems set. Adding
     * each float width to the int offset truncates at every step.
     */
    private int drawCharacters(String str, String temp, Canvas canvas, int x, int y, int offsetX, float offsetY) {
        char[] charArr = str.toCharArray();
        float[] textWidths = new float[str.length()];
        textPaint.getTextWidths(str, textWidths);
        for (int i = 0; i < charArr.length; i++) {
            textPaint.setColor(context.getResources().getColor(R.color.fotor_design_text_secondary));
            canvas.drawText(charArr, i, 1, x + offsetX, y + offsetY, textPaint);
            offsetX += textWidths[i];
        }
        return offsetX;
    }

    /**
     * Generates a QR code for the item's content sized to the scaled item box and draws it at the
     * item's scaled position, then recycles it because it is not kept.
     */
    private void drawQrCode(TemplateItemInfo item, Canvas canvas) {
        int boundW = (int) (item.getWidth() / scale);
        int boundH = (int) (item.getHeight() / scale);
        int x = (int) (item.getX() / scale);
        int y = (int) (item.getY() / scale);
        Bitmap qrCode = QrCodeUtils.createQRCodeBitmap(item.getContent(), boundW, boundH);
        if (qrCode != null) {
            canvas.drawBitmap(qrCode, x, y, bitmapPaint);
            if (!qrCode.isRecycled()) {
                qrCode.recycle();
            }
        }
    }

    /**
     * Decodes the template at its bounds divided by scale into a mutable ARGB_8888 copy so a
     * Canvas can draw on it, then draws all items. Type 0 templates are saved as they are; any
     * other type becomes a collage with the user photo on top. Returns null when the bounds of the
     * template or of the user photo cannot be read.
     */
    private FotorCardInfo renderCard() throws Throwable {
        Uri localTemplateUri = Uri.parse(templateInfo.getLocalTemplateUri());
        int[] bounds = BitmapDecodeUtils.decodeImageBounds(context, localTemplateUri);
        if (bounds == null) {
            return null;
        }
        int targetHeight = (int) (bounds[1] / scale);
        int targetWidth = (int) (bounds[0] / scale);
        Bitmap result = BitmapDecodeUtils.decode(context, localTemplateUri, targetWidth, targetHeight).copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        drawItems(canvas);
        if (templateInfo.getType() == 0) {
            return saveCard(result);
        } else {
            // place the user photo above the template, scaled to the template width
            Uri localUserPhotoUri = Uri.parse(templateInfo.getLocalUserPhotoUri());
            int userBounds[] = BitmapDecodeUtils.decodeImageBounds(context, localUserPhotoUri);
            if (userBounds == null) {
                return null;
            }
            int resultWidth = result.getWidth();
            int userWidth = userBounds[0];
            int userHeight = userBounds[1];
            // Aspect ratio of the user photo; scaleHeight is the height that keeps this ratio when
            // the width matches the card. Example: a 1080-wide card and a 2000x1500 photo give a
            // ratio of 1.33, a height of 810 and both factors 0.54, so the collage is 1080 wide
            // and 810 plus the card height tall.
            float scale = (float) userWidth / userHeight;
            int scaleHeight = (int) (resultWidth / scale);
            float localScale = (float) resultWidth / userWidth;
            float localScaleHeight = (float) scaleHeight / userHeight;

            Bitmap userBitmap = BitmapDecodeUtils.decode(context, localUserPhotoUri);
            Bitmap scaleUserBitmap = BitmapUtils.scaleBitmap(userBitmap, localScale, localScaleHeight);
            Bitmap watermarkBitmap = BitmapDecodeUtils.decode(context, Uri.parse(watermarkPath));
            int height = result.getHeight();
            Bitmap collageBitmap = Bitmap.createBitmap(resultWidth, scaleHeight + height, Bitmap.Config.ARGB_8888);
            Canvas collageCanvas = new Canvas(collageBitmap);
            collageCanvas.drawBitmap(scaleUserBitmap, 0, 0, bitmapPaint);
            // The rendered card sits directly below the photo, and the watermark is drawn over the
            // photo area at its fixed position.
            collageCanvas.drawBitmap(result, 0, scaleHeight, bitmapPaint);
            collageCanvas.drawBitmap(watermarkBitmap, watermarkX, watermarkY, bitmapPaint);

            if (scaleUserBitmap != null && !scaleUserBitmap.isRecycled()) {
                scaleUserBitmap.recycle();
            }
            if (userBitmap != null && !userBitmap.isRecycled()) {
                userBitmap.recycle();
            }
            if (watermarkBitmap != null && !watermarkBitmap.isRecycled()) {
                watermarkBitmap.recycle();
            }
            // Source bitmaps are recycled once drawn into the collage; only collageBitmap goes on
            // to saveCard.
            if (!result.isRecycled()) {
                result.recycle();
            }

            return saveCard(collageBitmap);
        }
    }

    /**
     * Walks the template items in list order, skipping any with empty content, and dispatches on
     * item type. Types 1, 9 and 3 are text, 7 is a QR code, 6 is the user photo, 10 is the icon
     * (drawn only when the photographer flag is set) and 5 is the rounded header image. Types 2
     * and 4 have no branch here; drawTextItem reads them while drawing type 3. Text branches set
     * size, color and typeface on textPaint first, because drawTextItem draws with that paint.
     */
    private void drawItems(Canvas canvas) {
        List<TemplateItemInfo> templateItems = templateInfo.getTemplateItems();
        for (TemplateItemInfo item : templateItems) {
            if (TextUtils.isEmpty(item.getContent())) {
                continue;
            }
            int type = item.getItemType();
            if (type == 1) {
                float textSize = item.getFontSize();
                // A font size of 0 means unset and falls back to the dimension default; the result
                // is then divided by scale like every other measurement.
                if (textSize == 0) {
                    textSize = defaultTextSize;
                }
                textSize /= scale;
                textPaint.setTextSize(textSize);
                textPaint.setColor(context.getResources().getColor(R.color.fotor_design_text_secondary));
                // The typeface is loaded from assets again for each text item.
                textPaint.setTypeface(TypefaceUtils.createFromAssetPath(context, "fonts_res/Roboto_Medium.ttf"));
                drawTextItem(item, canvas, textSize);

            } else if (type == 9) {
                float textSize = item.getFontSize();
                if (textSize == 0) {
                    textSize = mediumTextSize;
                }
                textSize /= scale;
                textPaint.setTextSize(textSize);
                textPaint.setColor(context.getResources().getColor(R.color.fotor_design_text_summary));
                textPaint.setTypeface(TypefaceUtils.createFromAssetPath(context, "fonts_res/Roboto_Regular.ttf"));
                drawTextItem(item, canvas, textSize);

            } else if (type == 3) {
                float textSize = item.getFontSize();
                if (textSize == 0) {
                    textSize = mediumTextSize;
                }
                textSize /= scale;
                textPaint.setTextSize(textSize);
                textPaint.setColor(context.getResources().getColor(R.color.fotor_design_text_summary));
                textPaint.setTypeface(TypefaceUtils.createFromAssetPath(context, "fonts_res/Roboto_Regular.ttf"));
                drawTextItem(item, canvas, textSize);

            } else if (type == 7) {
                drawQrCode(item, canvas);

            } else if (type == 6) {
                Uri localUserPhotoUri = Uri.parse(templateInfo.getLocalUserPhotoUri());
                Bitmap result = decodeSquareBitmap(localUserPhotoUri);
                if (result != null) {
                    drawImageItem(item, canvas, result);
                    // Each decoded image is recycled right after drawing; the next image item
                    // decodes its own.
                    if (!result.isRecycled()) {
                        result.recycle();
                    }
                }

            } else if (type == 10) {
                if (!templateInfo.isPhotographerFlag()) {
                    continue;
                }
                Uri localPxBeeIconUri = Uri.parse(templateInfo.getLocalPxBeeIconUri());
                Bitmap result = decodeSquareBitmap(localPxBeeIconUri);
                if (result != null) {
                    drawImageItem(item, canvas, result);
                    if (!result.isRecycled()) {
                        result.recycle();
                    }
                }

            } else if (type == 5) {
                Bitmap result = decodeSquareBitmap(Uri.parse(templateInfo.getLocalHeaderUri()));
                if (result != null) {
                    // toRoundBitmap returns the same bitmap if rounding fails, which is why round
                    // is checked with isRecycled after result has been recycled.
                    Bitmap round = toRoundBitmap(result);
                    if (round != null) {
                        drawImageItem(item, canvas, round);
                    }
                    if (!result.isRecycled()) {
                        result.recycle();
                    }
                    if (round != null && !round.isRecycled()) {
                        round.recycle();
                    }
                }
            }
        }
    }

    /**
     * Draws one text item at its scaled position. Type 1 is a single truncated line and type 9
     * wraps over several lines. Type 3 draws the likes count, followed on the same line by the
     * counts from the first type-2 and type-4 items.
     */
    private void drawTextItem(TemplateItemInfo item, Canvas canvas, float textSize) {
        int type = item.getItemType();
        int x = (int) (item.getX() / scale);
        int y = (int) (item.getY() / scale);
        if (type == 1) {
            String content = item.getContent();
            content = truncateText(content, item.getWidth());
            // drawText takes a baseline, so adding textSize places the top of the text near y.
            canvas.drawText(content, x, y + textSize, textPaint);

        } else if (type == 9) {
            // The TextPaint copy carries over the size, color and typeface just set on the shared
            // paint, and StaticLayout needs a TextPaint.
            TextPaint textPaint = new TextPaint(this.textPaint);
            // Translating lets the layout draw from its own origin; restore undoes it so later
            // items are drawn in template coordinates.
            canvas.save();
            canvas.translate(x, y);
            StaticLayout layout = new StaticLayout(item.getContent(), textPaint, item.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            layout.draw(canvas);
            canvas.restore();

        } else if (type == 3) {
            // likes, then fans and photo count on the same line
            String value = formatCount(item.getContent());
            String str = context.getString(R.string.account_business_card_likes, value);
            str = truncateText(str, item.getWidth());
            int offsetX = 0;
            offsetX = drawCharacters(str, value, canvas, x, y, offsetX, textSize);
            // Fans come from the first item of type 2; the photo count is looked up only when such
            // an item exists.
            int followingPosition = 2;
            TemplateItemInfo followingItem = null;
            for (TemplateItemInfo templateItem : templateInfo.getTemplateItems()) {
                if (templateItem.getItemType() == followingPosition) {
                    followingItem = templateItem;
                    break;
                }
            }

            if (followingItem != null) {
                int margin = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium_low);
                value = formatCount(followingItem.getContent());
                str = context.getString(R.string.account_business_card_fans, value);
                // Each count is truncated against its own item's width but drawn after the
                // previous one, separated by the medium-low margin.
                str = truncateText(str, followingItem.getWidth());
                offsetX += margin;
                offsetX = drawCharacters(str, value, canvas, x, y, offsetX, textSize);

                int photoPosition = 4;
                TemplateItemInfo photoItem = null;
                for (TemplateItemInfo templateItem : templateInfo.getTemplateItems()) {
                    if (templateItem.getItemType() == photoPosition) {
                        photoItem = templateItem;
                        break;
                    }
                }
                if (photoItem != null) {
                    value = formatCount(photoItem.getContent());
                    str = context.getString(R.string.account_business_card_photo_numbers, value);
                    str = truncateText(str, photoItem.getWidth());
                    offsetX += margin;
                    drawCharacters(str, value, canvas, x, y, offsetX, textSize);
                }
            }
        }

    }

    /**
     * Shortens a numeric count: below 1000 it is returned as given, below a million as whole
     * thousands with "K+", and otherwise as whole millions with "M+". Examples: 999 stays "999",
     * 1500 becomes "1K+" and 2500000 becomes "2M+". Non-numeric text, including null, is returned
     * unchanged.
     */
    private String formatCount(String content) {
        try {
            int value = Integer.parseInt(content);
            if (value < 1000) {
                return content;
            } else {
                value = value / 1000;
                if (value < 1000) {
                    return value + "K+";
                } else {
                    return content = value / 1000 + "M+";
                }
            }
        } catch (Exception e) {
            // not a number, keep the raw content
        }
        return content;
    }

    /**
     * Masks the bitmap into a rounded shape. A white round rect with a corner radius equal to the
     * width is drawn on a transparent bitmap of the same size, then SRC_IN draws the source only
     * where that mask is opaque. For the square bitmaps drawItems passes, the result is a circle.
     * On any exception the input bitmap itself is returned, not a copy.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            final float roundPx = bitmap.getWidth();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, rect, paint);
            return roundBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Passes scale to BitmapUtils.scaleBitmap, the same call drawImageItem makes with a size
     * ratio, so a render made at scale 2 is enlarged by 2 before saving. It writes a JPEG at
     * quality 100 to a new path under the temporary directory and recycles both bitmaps. It
     * returns the file Uri with the saved size, or null if saving fails; width and height are read
     * before recycling.
     */
    private FotorCardInfo saveCard(Bitmap result) {
        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(result, scale);
        int width = scaleBitmap.getWidth();
        int height = scaleBitmap.getHeight();
        String saveFilePath = Utils.generateJPGFullPath(FotorCommonDirUtils.getTemporaryPath());
        boolean success = Utils.saveBitmap2Path(saveFilePath, scaleBitmap, 100, true);
        if (result != null && !result.isRecycled()) {
            result.recycle();
        }
        if (!scaleBitmap.isRecycled()) {
            scaleBitmap.recycle();
        }
        if (success) {
            File file = new File(saveFilePath);
            return new FotorCardInfo(Uri.fromFile(file), width, height);
        }
        return null;
    }

    @Override
    protected FotorCardInfo doInBackground(Void... params) {
        try {
            // Reset so that each run starts at full resolution.
            scale = 1;
            return renderCard();
        } catch (Throwable th) {
            th.printStackTrace();
            // on out of memory, retry once at half resolution
            if (th instanceof OutOfMemoryError) {
                try {
                    scale = 2;
                    return renderCard();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(FotorCardInfo fotorCardInfo) {
        // A null result, whatever step failed, is reported through onCardRequestFailed.
        if (listener != null) {
            if (fotorCardInfo != null) {
                listener.onRenderSuccess(fotorCardInfo);
            } else {
                listener.onCardRequestFailed();
            }
        }
    }

    private RenderListener listener;

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RenderListener listener = this.listener;
        if (listener != null) {
            listener.onRenderStart();
        }
        // Requests garbage collection before the background render allocates its bitmaps.
        System.gc();
    }

    /**
     * Callbacks for one render; set them with setListener before the task runs, since onPreExecute
     * already reads the listener.
     */
    public interface RenderListener {
        void onRenderStart();

        void onRenderSuccess(FotorCardInfo cardInfo);

        void onCardRequestFailed();
    }

}
