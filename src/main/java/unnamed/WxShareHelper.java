/*
 * Shares a web link to WeChat as a card with a title, a description and the app logo as thumbnail,
 * sent either to the timeline or to a chat. Each call builds the message, creates an API object,
 * registers the app ID and sends, all in one go, and keeps no state between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilanor.smartbox.R;

/**
 * 微信分享
 */

public class WxShareHelper {


    public static void shareWebpage(Context context, boolean isShareTimeline,
                                    String title, String description, String shareUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
        // WeChat caps the size of thumbnail data, so the logo goes through
        // DensityUtils.compressBitmap first.
        msg.thumbData = DensityUtils.compressBitmap(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a transaction tag; two shares in the
        // same millisecond get the same tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true sends to the timeline and false to a single chat.
        req.scene = isShareTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppConstants.WECHAT_APP_ID, true);
        // Registration happens on every share, just before sending, with the same app ID used to
        // create the API object.
        api.registerApp(AppConstants.WECHAT_APP_ID);
        api.sendReq(req);
    }


}
