/*
 * Hands an order that the server has already prepared to a payment app. The caller supplies the
 * signed order text or the WeChat request fields. A helper holds one activity, which it uses as
 * the context for both SDKs and as the host of the Alipay screen.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.prilanor.smartbox.networkservice.model.bean.pay.WechatPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Pays an order. Alipay pays off the main thread and its result status (9000 paid, 8000 pending,
 * anything else not paid) comes back on the "aliPay" channel of the screens' bus. WeChat pays in
 * the WeChat app, which answers through WXPayEntryActivity; when WeChat cannot be asked, a
 * failed WeChat payment is posted at once.
 */
public class PayHelper {
    private final Activity activity;

    private PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new helper on every call, so no state is shared between payments.
     */
    public static PayHelper getInstance(Activity activity) {
        return new PayHelper(activity);
    }

    public void payWithAlipay(String orderInfo, String sign) {
        final String payInfo;
        try {
            // The signature is percent-encoded before it is appended as the last parameter. Every
            // Java platform must support UTF-8, so the catch is not expected to run.
            payInfo = orderInfo + "&sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The handler is bound to the main looper, so the status reaches the bus on the main
        // thread even though payV2 runs elsewhere.
        final Handler main = new Handler(Looper.getMainLooper());
        // payV2 blocks until the user leaves the Alipay screen, so it runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                final Integer status = Integer.valueOf(result.get("resultStatus"));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting from main.post keeps the bus write on the main thread, where the
                        // observing screens read it.
                        LiveDataBus.getDefault().with("aliPay", Integer.class).post(status);
                    }
                });
            }
        }).start();
    }

    public void payWithWechat(WechatPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WECHAT_APP_ID);
        // The app id is registered with WeChat before sendReq is called.
        api.registerApp(AppConstants.WECHAT_APP_ID);
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageValue();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        // When WeChat is not installed, sendReq is never reached. A false from sendReq means
        // WeChat did not accept the request, and it takes this same branch.
        if (!api.isWXAppInstalled() || !api.sendReq(request)) {
            ToastUtils.show(activity, "请先安装微信");
            EventBus.getDefault().post(new WxAuthResult(3, -1, null));
        }
    }
}
