/*
 * Receives the result of WeChat sign-in authorization or sharing, forwards it through EventBus as
 * a WxAuthResult and then closes. The WeChat API object created in onContentReady handles the
 * starting Intent and any later one delivered through onNewIntent, and it calls onResp with the
 * result.
 */
package com.prilanor.smartbox.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;

import unnamed.AppConstants;
import unnamed.DebugLog;
import org.greenrobot.eventbus.EventBus;
import unnamed.ToastUtils;
import unnamed.WxAuthResult;

public class WXEntryActivity extends ZSLAppBaseActivity implements IWXAPIEventHandler {
	private String TAG = getClass().getSimpleName();

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;

	@Override
	protected Object getContentLayout() {
		return null;
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID, false);
		// onNewIntent uses wxApi, which is set only here, so this must run first.
		wxApi.handleIntent(getIntent(), this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		DebugLog.logDebug(TAG, "WXEntryActivity onReq:" + req);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Denied and cancelled results only show a toast, and any other non-OK code shows a
		// failure toast; every path ends with finish.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.show(this.getApplicationContext(), "微信拒绝授权！");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.show(this.getApplicationContext(), "用户取消了操作");
				break;
			case BaseResp.ErrCode.ERR_OK:

				// 按回调类型区分登录授权与分享
				switch (resp.getType()) {
					case ConstantsAPI.COMMAND_SENDAUTH:

						SendAuth.Resp aresp = (SendAuth.Resp) resp;
						DebugLog.logDebug(TAG, "微信登录操作.....传回的code = " + aresp.code);
						// 将授权返回的code通过事件发出
						EventBus.getDefault().post(new WxAuthResult(1, resp.errCode, aresp.code));
						finish();
						return;

					case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
						DebugLog.logDebug(TAG, "微信分享操作.....");
						// Tag 2 marks a share result, which carries no code.
						EventBus.getDefault().post(new WxAuthResult(2, resp.errCode, null));
						finish();
						return;
					default:
						finish();
						return;
				}
			default:
				ToastUtils.show(this.getApplicationContext(), "微信授权失败！");
				break;
		}

		finish();
	}

}
