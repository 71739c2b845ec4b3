/*
 * Shows the full text of one message, fetched through the MessageEngine singleton using the
 * "messageID" extra from the launching intent. The request receives this activity's handler, which
 * reacts to message code 1 by showing the returned "content" string and code -1 by swapping the
 * text for a reload bar. On success it also changes the status of the matching row in
 * MessageActivity's shared list. The reload button sends the same request again.
 */
package dravara.android.TempletShop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.engine.MessageEngine;

public class MessageDetailActivity extends BaseActivity {

	private ImageView back;
	
	private MessageEngine messageEngine;
	
	private TextView content;
	private Button reload;
	private LinearLayout reload_ll;
	
	private String messageID = "";
	/**
	 * Stays -1 only until processLogic reads the "position" extra; -1 means there is no list row
	 * to update.
	 */
	private int position = -1;
	
	private Handler handler = new Handler (){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Failure code: the content is hidden and the reload bar is shown so the user can
			// retry.
			case -1:
				content.setVisibility(View.GONE);
				reload_ll.setVisibility(View.VISIBLE);
				break;
			case 1:
				content.setText(msg.getData().getString("content", ""));
				content.setVisibility(View.VISIBLE);
				reload_ll.setVisibility(View.GONE);
				
				// Sets the row at position in MessageActivity's static list to status "2" and
				// refreshes its adapter, so that list shows the change when the user goes back.
				if(position != -1) {
					MessageActivity.messageActivity.messageArrayList.get(position).setStatus("2");
					MessageActivity.messageActivity.adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void showTargetPage() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_messagedetail"));
	}

	@Override
	protected void findViewById() {
		back = (ImageView) super.findViewById(AppResource.getIntValue(
				"id", "back_activity_messagedetail"));
		
		content = (TextView) super.findViewById(AppResource.getIntValue(
				"id", "activity_messagedetail_content"));
		
		reload = (Button) super.findViewById(AppResource.getIntValue(
				"id", "reload_gone"));
		
		reload_ll = (LinearLayout) super.findViewById(AppResource.getIntValue(
				"id", "reload_ll_gone"));
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		reload.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		
		if (viewID == AppResource.getIntValue(
				"id", "back_activity_messagedetail")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim","push_right_in"),
					AppResource.getIntValue("anim", "push_right_out"));
		} else if(viewID == AppResource.getIntValue(
				"id", "reload_gone")) {
			// Only the reload bar is hidden here; the content stays hidden until the handler
			// receives code 1.
			reload_ll.setVisibility(View.GONE);
			
			messageEngine.requestForMessageDetail(this, handler, messageID);
		}
	}
	
	@Override
	protected void processLogic() {
		// The launching intent must carry the "messageID" and "position" extras.
		Bundle bundle = getIntent().getExtras();
		messageID = bundle.getString("messageID");
		position = bundle.getInt("position");
		
		messageEngine = MessageEngine.getInstance();
		messageEngine.requestForMessageDetail(this, handler, messageID);
	}

}
