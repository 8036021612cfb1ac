/*
 * Handles callbacks from the push SDK. A pass-through payload is turned into a JSON string and
 * parsed into a PushMessage. If the message action is 2, the app's token-expired handling runs and
 * the content is shown as a long toast; any other action is handed to NotificationUtil to post a
 * notification. The client id the SDK reports is saved under StorageUtil.KEY_CLIENT_ID, and the
 * remaining callbacks do nothing.
 */
package com.kk.starclass.push;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.kk.framework.model.PushMessage;
import com.kk.framework.util.ParseUtil;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.MyApplication;
import com.kk.starclass.util.NotificationUtil;

public class GeTuiIntentService extends GTIntentService {

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		byte[] payload = msg.getPayload();
		if (payload != null) {
			// The bytes are decoded with the platform's default charset, since no charset is
			// passed.
			String json=new String(payload);
			Log.v("onReceiveMessageData", "data = "+json);
			PushMessage message=ParseUtil.fromJson(json, PushMessage.class);
			// Only action 2 takes the token-expired path; every other action value, including 0,
			// ends up as a notification.
			if(message.getAction()==2){
				MyApplication.tokenExpired();
				Toast.makeText(context,message.getContent(),Toast.LENGTH_LONG).show();
			}else {
				//发送通知
				NotificationUtil.show(context,message);
			}
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientId) {
		Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
		// Each call overwrites the stored id, so the most recent id the SDK reported is the one
		// kept.
		StorageUtil.getInstance().commitString(StorageUtil.KEY_CLIENT_ID, clientId);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

	}

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
