/*
 * Shows the user's messages in a list. processLogic runs last among BaseActivity's steps, after
 * the list view is found. It binds an ArrayAdapter to messageArrayList, then asks MessageEngine
 * for the list. The handler only acts on what 1: it refills the list from the "datas" JSON and
 * refreshes the adapter. A -1 answer leaves the rows as they were. A tap sends the row's messageID
 * and position to MessageDetailActivity.
 */
package dravara.android.TempletShop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.MessageInfo;
import dravara.android.TempletShop.engine.MessageEngine;

/**
 * Lists the user's messages with their read state; a tapped row opens its detail.
 */
public class MessageActivity extends BaseActivity {

	/** The open list, whose rows the detail screen marks as read. */
	public static MessageActivity messageActivity;

	public ArrayList<MessageInfo> messageArrayList = new ArrayList<MessageInfo>();

	public ArrayAdapter<MessageInfo> adapter;

	private ListView message_lv;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Clearing before addAll makes a repeated answer replace the rows instead of
				// appending duplicates. The adapter wraps this same list object, so the list must
				// be changed in place, never reassigned.
				messageArrayList.clear();
				messageArrayList.addAll(JSON.parseArray(
						msg.getData().getString("datas"), MessageInfo.class));
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_message"));
	}

	@Override
	protected void findViewById() {
		message_lv = (ListView) super.findViewById(AppResource.getIntValue("id", "message_lv"));
	}

	@Override
	protected void setListener() {
		message_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
				intent.putExtra("messageID", messageArrayList.get(position).getMessageID());
				// position indexes messageArrayList directly, because the adapter shows that list
				// in the same order.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		messageActivity = this;
		adapter = new ArrayAdapter<MessageInfo>(this,
				android.R.layout.simple_list_item_1, messageArrayList);
		message_lv.setAdapter(adapter);
		// If no userID is stored, the request is still sent, with an empty string.
		MessageEngine.getInstance().requestForMessageList(this, handler,
				getSharedPreferences("userinfo", MODE_PRIVATE).getString("userID", ""));
	}

	@Override
	protected void showTargetPage() {
	}

	@Override
	public void onClick(View v) {
	}
}
