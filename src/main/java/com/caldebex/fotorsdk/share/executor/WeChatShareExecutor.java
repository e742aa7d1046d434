/*
 * Sends a ShareParams to WeChat through the Tencent open SDK, either to a chat session or to
 * Moments, chosen by the timeline flag. share builds a SendMessageToWX request: buildTransaction
 * supplies its id, and buildMessage picks a media object by type, taking a thumbnail from
 * createThumb for links. share then fills in the title, and for sessions only the description.
 * With a thumbnail URL the request is sent from Glide's callback; without one it is sent at once.
 */
package com.caldebex.fotorsdk.share.executor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.ImageUtils;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatShareExecutor extends ActivityShareExecutor {

    /**
     * Created once per executor with checkSignature true; the install check and every sendReq go
     * through it.
     */
    private final IWXAPI api;
    private final boolean timeline;


    public WeChatShareExecutor(Activity activity, boolean timeline) {
        super(activity);
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        this.timeline = timeline;
    }

    /**
     * 生成微信分享SDK事务ID，需要区分不同类型的消息
     *
     * @param type the type
     * @return string
     */
    private String buildTransaction(final int type) {
        // Prefixes the type so that ids differ by message kind: an image share yields "2_"
        // followed by the current milliseconds.
        return type + "_" + System.currentTimeMillis();
    }

    private WXMediaMessage buildMessage(ShareParams params) {
        String text = params.getText();
        WXMediaMessage.IMediaObject mediaObject = null;
        WXMediaMessage msg = new WXMediaMessage();
        // Only types 1, 2 and 3 get a media object; any other type leaves mediaObject null.
        switch (params.getType()) {
            // image
            case 2:
                mediaObject = new WXImageObject();

                Uri imageUri = params.getImageUri();
                // A local URI wins over imageBitmap. Either source is compressed by quality to at
                // most 200 * 1024 = 204800 bytes before being wrapped; with neither, the empty
                // image object stays.
                if (imageUri != null && params.isLocalImageUri()) {
                    mediaObject = new WXImageObject(ImageUtils.compressByQuality(BitmapDecodeUtils.decode(getContext(), imageUri), 200 * 1024L));
                } else if (params.imageBitmap != null && !params.imageBitmap.isRecycled()) {
                    mediaObject = new WXImageObject(ImageUtils.compressByQuality(params.imageBitmap, 200 * 1024L));
                }
                break;
            // text
            case 1:
                mediaObject = new WXTextObject();
                ((WXTextObject) mediaObject).text = text;
                break;
            // link
            case 3:
                mediaObject = new WXWebpageObject();
                ((WXWebpageObject) mediaObject).webpageUrl = params.getUrl();
                // share may later replace this thumbnail with one loaded from imageThumbUrl.
                Bitmap thumb = createThumb(params);
                if (thumb != null) {
                    msg.setThumbImage(thumb);
                }
                break;
        }

        msg.mediaObject = mediaObject;
        return msg;
    }

    @Override
    public void share(final ShareParams params, String channel) {
        super.share(params, channel);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(params.getType());
        req.message = buildMessage(params);

        // 1: timeline, 0: session
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        if (!TextUtils.isEmpty(params.getTitle())) {
            req.message.title = params.getTitle();
        }
        // Timeline shares carry only the title.
        if (!timeline) {
            if (!TextUtils.isEmpty(params.getDesc())) {
                req.message.description = params.getDesc();
            }
        }
        // The toast does not return early, so the request is still sent when WeChat is not
        // installed.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("未安装微信");
        }
        // On success, the loaded bitmap replaces any thumbnail set by buildMessage and the request
        // is sent. On failure, only a toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(params.getImageThumbUrl())) {
            Glide.with(activity).asBitmap().load(params.getImageThumbUrl())
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            req.message.setThumbImage(resource);
                            api.sendReq(req);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ToastUtils.showShort("分享失败");
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            api.sendReq(req);
        }
    }

    protected Bitmap createThumb(ShareParams params) {
        Bitmap result = null;
        // A file path takes precedence and is decoded through BitmapDecodeUtils with 90, 90
        // passed. Otherwise the resource id is used, which is 0 unless it was set.
        if (!TextUtils.isEmpty(params.getImageThumbPath())) {
            result = BitmapDecodeUtils.decode(getContext(), Uri.fromFile(new File(params.getImageThumbPath())), 90, 90);
        } else {
            result = BitmapFactory.decodeResource(getContext().getResources(),
                    params.getImageThumbResId());
        }
        return result;
    }

    @Override
    public Drawable getIcon() {
        return loadDrawable(timeline ? R.drawable.share_btn_timeline : R.drawable.share_btn_wechat);
    }

    @Override
    public CharSequence getName() {
        return loadString(timeline ? R.string.share_platform_moments : R.string.share_platform_wechat);
    }

    @Override
    public String getId() {
        return "com.tencent.mm";
    }
}
