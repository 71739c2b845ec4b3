/*
 * Shows the products waiting to be evaluated in a pull-to-refresh list, loaded page by page
 * through a signed POST request. The boolean "evaluateListhasnew" in the "appinfo" preferences
 * decides whether onResume rebuilds the adapter and reloads. processLogic sets it to true, and a
 * successful load sets it to false, so a later resume keeps the existing list. The list and
 * adapter are static fields. Pulling down replaces the list with page 1, and pulling up appends
 * the next page. On leaving, the item count is saved as "waitsayorder_number".
 */
package dravara.android.TempletShop.activity;

import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.adapter.NoEvaluateListAdapter;
import dravara.android.TempletShop.bean.NoEvaluateStock;
import dravara.android.TempletShop.utils.MD5;
import dravara.android.TempletShop.utils.PromptManager;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoEvaluateActivity extends BaseActivity
{

	ImageView backarrow;
	TextView titletext;
	ImageView cart;
	PullToRefreshListView noEvaluateListView;

	private View orderEmptyView;
	private View networkEmptyView;

	private Button reload;
	private TextView tv;

	private String title;

	/**
	 * Holds the last page that loaded successfully. It changes only after a response with status
	 * "200", so a failed next-page request asks for the same number again.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Static and shared; onResume clears it before every reload.
	 */
	public static ArrayList<NoEvaluateStock> nesList = new ArrayList<NoEvaluateStock>();

	public static NoEvaluateListAdapter noEvaluateListAdapter;

	@Override
	protected void showTargetPage() {
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
		// Defaults to true, so a load still happens when the key has never been written.
		boolean flag = sp.getBoolean("evaluateListhasnew", true);
		if (flag)
		{
			nesList.clear();
			title = getIntent().getStringExtra("title");
			titletext.setText(title);
			noEvaluateListAdapter = new NoEvaluateListAdapter(
					NoEvaluateActivity.this, nesList, this);
			noEvaluateListView.setAdapter(noEvaluateListAdapter);
			noEvaluateListView.setMode(PullToRefreshBase.Mode.BOTH);
			init();
			noEvaluateListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
					{

						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView)
						{
							String label = DateUtils.formatDateTime(
									NoEvaluateActivity.this,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							// Update the LastUpdatedLabel
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);

							// Header mode means the user pulled down: page 1 replaces the list.
							// Footer mode means the user pulled up: the next page is appended,
							// e.g. after pages 1 and 2 it requests page 3.
							if (noEvaluateListView.getCurrentMode().showHeaderLoadingLayout())
							{
								requestForNoEvaluateStocks(false, 1);
							}
							else if (noEvaluateListView.getCurrentMode().showFooterLoadingLayout())
							{
								requestForNoEvaluateStocks(true, pageIndex + 1);
							}
						}
					});
			requestForNoEvaluateStocks(false,pageIndex);
		}
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(AppResource.getIntValue("layout",
				"activity_noevaluate"));
		
		// Both empty views are inflated once here, then set as the list's empty view depending on
		// whether the data is empty or the network failed.
		orderEmptyView = View.inflate(
				this, AppResource.getIntValue("layout",
						"activity_orderempty"), null);
		networkEmptyView = View.inflate(this,
				AppResource.getIntValue("layout",
						"activity_networkempty"), null);
	}

	@Override
	protected void findViewById()
	{
		backarrow = (ImageView) super.findViewById(AppResource.getIntValue(
				"id", "backarrow_titlebar_noevaluate"));
		titletext = (TextView) super.findViewById(AppResource.getIntValue(
				"id", "titletext_titlebar_noevaluate"));
		cart = (ImageView) super.findViewById(AppResource.getIntValue(
				"id", "cart__titlebar_noevaluate"));
		noEvaluateListView = (PullToRefreshListView) super
				.findViewById(AppResource.getIntValue("id",
						"noevaluate_lv"));
	}

	@Override
	protected void setListener()
	{
		backarrow.setOnClickListener(this);
	}

	@Override
	protected void processLogic()
	{
		cart.setVisibility(View.INVISIBLE);
		SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
		// Forces a load on the next onResume, even if an earlier visit had cleared the flag.
		sp.edit().putBoolean("evaluateListhasnew", true).commit();
	}

	@Override
	public void onClick(View v)
	{
		int viewID = v.getId();
		if (viewID == AppResource.getIntValue("id",
				"backarrow_titlebar_noevaluate"))
		{
			SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
			// Saves the current count for other screens. onBackPressed does the same, because the
			// system back key does not go through this click.
			sp.edit().putInt("waitsayorder_number", nesList.size()).commit();
			
			finish();
			overridePendingTransition(AppResource.getIntValue("anim",
					"push_right_in"), AppResource.getIntValue("anim",
					"push_right_out"));
		}
		else if (viewID == AppResource
				.getIntValue("id", "reload"))
		{
			requestForNoEvaluateStocks(false,pageIndex);
		}
	}

	 @Override
     public void onBackPressed() {
     	super.onBackPressed();
     	
		SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
		sp.edit().putInt("waitsayorder_number", nesList.size()).commit();
     }
	
	// 下拉刷新
	private void init()
	{
		// Sets the Chinese prompts for the header (pull down to refresh) and the footer (pull up
		// to load more).
		ILoadingLayout startLabels = noEvaluateListView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = noEvaluateListView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
	}

	private void requestForNoEvaluateStocks(final boolean isadd, final int pageindex)
	{
		loadingdialog = PromptManager.showLoadDataDialog(this, "获取待评价商品列表中...");
		loadingdialog.show();
		AsyncHttpClient ahc = new AsyncHttpClient();
		String url = Constants.CommonURL;
		RequestParams params = new RequestParams();

		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		params.put("timestamp", timestamp);

		// The signature is the MD5 of appKey, method and timestamp in this fixed order, followed
		// by the private key, as uppercase hex. The same timestamp must also be sent as a
		// parameter.
		String origin = "appKey" + Constants.appKey + "method"
				+ ConstantsAPI.requestForProductCommentList + "timestamp" + timestamp
				+ Constants.privateKey;

		SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		String sign = MD5.getMessageDigest(origin.getBytes())
				.toUpperCase();
		params.put("sign", sign);
		params.put("method", ConstantsAPI.requestForProductCommentList);
		params.put("userID", sp.getString("userID", ""));
		params.put("pageIndex", pageindex + "");
		params.put("pageSize", pageSize + "");

		ahc.post(url, params, new AsyncHttpResponseHandler()
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody)
			{
				if (statusCode == 200)
				{
					String backJson = new String(responseBody);
					try
					{
						JSONObject jsonObject = new JSONObject(backJson);
						String result = jsonObject.getString("status");
						// The body's own "status" field is compared as the string "200",
						// separately from the HTTP status.
						if ("200".equals(result))
						{
							// The page number is committed only now. A non-append load clears the
							// list first, so a pull-down replaces the rows instead of duplicating
							// them.
							pageIndex = pageindex;
							if(!isadd){
								nesList.clear();
							}
							// Rows are read from response.datas and mapped by fastjson onto
							// NoEvaluateStock.
							JSONArray jsonArray = ((JSONObject) jsonObject.get("response")).getJSONArray("datas");
							nesList.addAll(JSON.parseArray(
									jsonArray.toString(),
									NoEvaluateStock.class));
							noEvaluateListAdapter.notifyDataSetChanged();
							noEvaluateListView.onRefreshComplete();
							// Empty result: shows the order-empty view with "您没有" plus the title,
							// disables pulling, and clears the flag so later resumes skip the
							// load.
							if (nesList.isEmpty())
							{
								noEvaluateListView
										.setEmptyView(orderEmptyView);
								tv = (TextView) findViewById(AppResource.getIntValue("id", "tv"));
								 noEvaluateListView.setMode(PullToRefreshBase.Mode.DISABLED);
								titletext.setText(title);	
								tv.setText("您没有" + title);
								
								 SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
									sp.edit().putBoolean("evaluateListhasnew",false).commit();
							}
							else
							{
								// Non-empty result: removes both empty views, enables pulling in
								// both directions again, and clears the reload flag.
								noEvaluateListView.removeView(orderEmptyView);
								noEvaluateListView.removeView(networkEmptyView);
								SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
								sp.edit().putBoolean("orderempty", true).commit();
								noEvaluateListView.setMode(PullToRefreshBase.Mode.BOTH);
								sp.edit().putBoolean("evaluateListhasnew", false).commit();
							}
							loadingdialog.dismiss();
						}
						else
						{
							// Any other server status leaves the list unchanged and only stops the
							// spinner and the refresh animation.
							loadingdialog.dismiss();
							noEvaluateListView.onRefreshComplete();
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
						loadingdialog.dismiss();
						noEvaluateListView.onRefreshComplete();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				error.printStackTrace();
				// Network failure shows the network-empty view and wires its reload button, which
				// reloads pageIndex and replaces the list.
				noEvaluateListView.setEmptyView(networkEmptyView);
				reload = (Button) findViewById(AppResource.getIntValue(
						"id", "reload"));
				reload.setOnClickListener(NoEvaluateActivity.this);
				loadingdialog.dismiss();
				
				noEvaluateListView.onRefreshComplete();
			}

		});
	}

}
