/*
 * Receives the result of a WeChat payment, broadcasts it over EventBus as a WxAuthResult tagged 3
 * with the error code, then shows a toast and closes. The WeChat API object is built in onCreate
 * and also handles any Intent delivered later through onNewIntent.
 */
package com.prilanor.smartbox.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.ToastUtils;
import unnamed.WxAuthResult;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public static String payMessage;
	public static final String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // This is created before handleIntent, and onNewIntent reuses the same object.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
        wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A payment success, ERR_COMM and any other non-OK code each post the same tag-3 event
        // with their own errCode, so subscribers tell the outcomes apart by that code; only the
        // toast text differs.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()){
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        //支付
                        EventBus.getDefault().post(new WxAuthResult(3, baseResp.errCode, null));
                        //微信支付成功时的返回消息
                        ToastUtils.show(getApplicationContext(), "微信支付成功");
                        finish();
                        return;
                    // An OK result of any other type closes the screen without posting an event.
                    default:
                        finish();
                        return;
                }
            case BaseResp.ErrCode.ERR_COMM:
                //支付失败
                EventBus.getDefault().post(new WxAuthResult(3, baseResp.errCode, null));
                ToastUtils.show(getApplicationContext(), "支付失败");
                break;
            // Any code other than OK and ERR_COMM, including a user cancel, is reported to the
            // user as a cancelled payment.
            default:
                EventBus.getDefault().post(new WxAuthResult(3, baseResp.errCode, null));
                ToastUtils.show(getApplicationContext(), "支付取消！");
                break;
        }
        finish();
    }
}
