/*
 * Every request goes through requestForApi. It adds a timestamp, an upper-case MD5 sign and the
 * method name, then posts all parameters asynchronously to CommonURL. The answer arrives on the
 * caller's Handler. A "200" status puts each field of "response" into the Bundle as a string and
 * sets what to 1. Any other status, unparsable JSON or a failed request gives what -1. The two
 * message helpers only add their one parameter and delegate.
 */
package dravara.android.TempletShop.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.utils.MD5;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends signed shop requests and answers the caller's handler: what 1 with each field of the
 * response as a string in the message's Bundle, or -1 on any failure.
 */
public class MessageEngine {

	/**
	 * Created once, when the class loads. It holds no per-request state, so calls do not affect
	 * each other.
	 */
	private static MessageEngine instance = new MessageEngine();

	public static MessageEngine getInstance() {
		return instance;
	}

	/** Bundle "datas": the user's messages as a JSON array. */
	public void requestForMessageList(Context context, Handler handler, String userID) {
		RequestParams params = new RequestParams();
		params.put("userID", userID);
		requestForApi(ConstantsAPI.requestForMessageList, params, handler);
	}

	/** Bundle "content": the message's text. */
	public void requestForMessageDetail(Context context, Handler handler, String messageID) {
		RequestParams params = new RequestParams();
		params.put("messageID", messageID);
		requestForApi(ConstantsAPI.requestForMessageDetail, params, handler);
	}

	public void requestForApi(String method, RequestParams params, final Handler handler) {
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		// The signed text joins names and values with no separators. For method "search" it is
		// "appKeytempletshopmethodsearchtimestamp", then the formatted time, then the private key.
		// The same timestamp string goes into the params, so the receiver can rebuild this text.
		String origin = "appKey" + Constants.appKey + "method" + method
				+ "timestamp" + timestamp + Constants.privateKey;
		params.put("timestamp", timestamp);
		// MD5 gives lower-case hex; toUpperCase turns it into the 32 upper-case hex digits sent as
		// sign.
		params.put("sign", MD5.getMessageDigest(origin.getBytes()).toUpperCase());
		params.put("method", method);
		new AsyncHttpClient().post(Constants.CommonURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				// The message starts as what -1, so a non-200 status or a JSONException still
				// sends a failure. Only a full parse switches it to 1.
				Message msg = handler.obtainMessage(-1);
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if ("200".equals(jsonObject.getString("status"))) {
						JSONObject response = jsonObject.getJSONObject("response");
						for (Iterator<String> keys = response.keys(); keys.hasNext();) {
							String key = keys.next();
							// getString turns non-string values, such as the "datas" array, into
							// their JSON text. Callers parse that text again, as MessageActivity
							// does with JSON.parseArray.
							msg.getData().putString(key, response.getString(key));
						}
						msg.what = 1;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				error.printStackTrace();
				// Reached on connection errors and on error status codes; the handler gets -1 with
				// an empty Bundle.
				handler.sendEmptyMessage(-1);
			}
		});
	}
}
