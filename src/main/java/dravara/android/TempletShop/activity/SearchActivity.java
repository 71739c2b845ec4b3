/*
 * Runs a product search screen in which each edit of the text field fetches live suggestions,
 * while submitting a keyword runs a paged search whose results fill a pull-to-refresh grid.
 * Submitting happens through the keyboard search key, the search icon, a history entry or a
 * suggestion, and tapping a grid item opens StockDetailActivity with its productID. Three panels
 * (default_rl, dynamic_lv, keywords_rl) are toggled by the request callbacks and the text watcher.
 * Past keywords persist as one comma-joined string in SharedPreferences, newest first without
 * repeats. setListener and processLogic dereference the views looked up in findViewById, so that
 * lookup must happen first.
 */
package dravara.android.TempletShop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.adapter.SearchAdapter;
import dravara.android.TempletShop.adapter.SearchDyamicAdapter;
import dravara.android.TempletShop.adapter.SearchKeywordsAdapter;
import dravara.android.TempletShop.bean.SearchDyamic;
import dravara.android.TempletShop.bean.SearchKeyWords;
import dravara.android.TempletShop.utils.MD5;
import dravara.android.TempletShop.utils.PromptManager;
import dravara.android.TempletShop.widget.InnerScrollViewXCFlowLayout;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 搜索页
 */
public class SearchActivity extends BaseActivity {
	/**
	 * The same value names both the preferences file and the key inside it.
	 */
	public static final String SEARCH_HISTORY = "search_history";
	private EditText search_et;
	public TextView cancel;
	private InnerScrollViewXCFlowLayout mFlowLayout;
	private RelativeLayout search_rl,default_rl,keywords_rl;
	private ListView search_lv,dynamic_lv;
	private SearchAdapter searchAdapter;
	private SearchDyamicAdapter searchDyamicAdapter;
	/**
	 * Backing list handed to searchDyamicAdapter; replies refill this same instance with clear and
	 * addAll, so the adapter sees the new rows after notifyDataSetChanged.
	 */
	private ArrayList<SearchDyamic> searchDyamics=new ArrayList<SearchDyamic>();
	/**
	 * Shared with searchAdapter; loadSearchHistory refills it in place rather than reassigning, so
	 * the adapter keeps pointing at current data.
	 */
	private  ArrayList<String> searchHistory=new ArrayList<String>();
	private Button clearhistory;
	private PullToRefreshGridView pullToRefreshGridView;
	private GridView mGridView;
	private SearchKeywordsAdapter keywordsAdapter;
	/**
	 * pageIndex is the next page to ask for: each new search resets it to 1, and it only advances
	 * when a page comes back non-empty.
	 */
	private int pageIndex = 1,pageSize=8;
	/**
	 * Grid rows, shared with keywordsAdapter; the grid click handler indexes it by position to
	 * find the product.
	 */
	private ArrayList<SearchKeyWords> searchKeyWordses=new ArrayList<SearchKeyWords>();
	private ImageView clearcontent,searchpic;
	/**
	 * Set just before a history or suggestion click writes into search_et, so the text watcher
	 * fired by that setText does not also request suggestions; both are cleared when the keyword
	 * search replies or fails.
	 */
	boolean isHistoryClick=false;
	boolean isDynamicClick=false;

	@Override
	protected void loadViewLayout() {
		// Layout and view ids are resolved by name through AppResource rather than from generated
		// R constants.
		setContentView(AppResource.getIntValue("layout", "activity_search"));
	}

	@Override
	protected void findViewById() {
		searchpic= (ImageView) findViewById(AppResource.getIntValue("id", "searchpic"));
		clearcontent = (ImageView) findViewById(AppResource.getIntValue("id", "clearcontent"));
		search_et = (EditText) findViewById(AppResource.getIntValue("id", "search_et"));
		cancel= (TextView) findViewById(AppResource.getIntValue("id", "cancel_title_search"));
		mFlowLayout = (InnerScrollViewXCFlowLayout) findViewById(AppResource.getIntValue("id", "search_gv"));// 热搜商品流式布局
		search_rl=(RelativeLayout) findViewById(AppResource.getIntValue("id", "search_rl"));//历史搜索
		search_lv=(ListView) findViewById(AppResource.getIntValue("id", "search_lv"));
		clearhistory=(Button) findViewById(AppResource.getIntValue("id", "clearhistory"));//清除历史记录
		pullToRefreshGridView=(PullToRefreshGridView)findViewById(AppResource.getIntValue("id", "search_keyword"));
		dynamic_lv=(ListView) findViewById(AppResource.getIntValue("id", "dynamic_lv"));
		default_rl=(RelativeLayout) findViewById(AppResource.getIntValue("id", "default_rl"));
		keywords_rl=(RelativeLayout) findViewById(AppResource.getIntValue("id", "keywords_rl"));
		initChildViews();
	}

	@Override
	protected void setListener() {
		searchpic.setOnClickListener(this);
		clearcontent.setOnClickListener(this);
		cancel.setOnClickListener(this);
		clearhistory.setOnClickListener(this);
	}

	private void initChildViews() {
		mFlowLayout = (InnerScrollViewXCFlowLayout) findViewById(AppResource
				.getIntValue("id", "search_gv"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Stretches the flow layout to the full parent width while its height wraps its content.
		mFlowLayout.setLayoutParams(params);
		int horizontalSpacing = 15;
		int verticalSpacing = 15;
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = horizontalSpacing;
		lp.rightMargin = horizontalSpacing;
		lp.topMargin = verticalSpacing;
		lp.bottomMargin = verticalSpacing; 
	}



	@Override
	protected void processLogic() {
		search_et.addTextChangedListener(new TextWatcher() {

			// Holds the text from onTextChanged, which TextWatcher calls before afterTextChanged,
			// so temp is set by the time it is read below.
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the field returns to the default panel and hides the suggestions, the
				// results and the clear icon; any other text fetches suggestions unless a click
				// flag is set.
				if (temp.toString().equals("")) {
					default_rl.setVisibility(View.VISIBLE);
					dynamic_lv.setVisibility(View.GONE);
					keywords_rl.setVisibility(View.GONE);
					clearcontent.setVisibility(View.GONE);
				} else {
					/* 进行搜索查询 */
					if (!isHistoryClick && !isDynamicClick){
						requestForDynamicSearch(temp.toString());
					}
				}
			}
		});

		/* 历史搜索 */
		loadSearchHistory();
		// The history panel is filled once here from preferences, and later saves reload the same
		// list.
		searchAdapter = new SearchAdapter(SearchActivity.this, searchHistory);
		search_lv.setAdapter(searchAdapter);
		searchAdapter.notifyDataSetChanged();
		if(searchHistory.isEmpty()){
			search_rl.setVisibility(View.GONE);
		}else{
			search_rl.setVisibility(View.VISIBLE);
		}

		/* 单击搜索框键盘回车 */
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action is handled and consumed; returning false for
				// other actions leaves them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); // 隐藏键盘
					}

					/* 搜索框不能为空 */
					if (!search_et.getText().toString().trim().equals("")) {
						saveSearchHistory();
						searchAdapter.notifyDataSetChanged();
						pageIndex = 1;
						requestForSearchKeyWords(search_et.getText().toString(), pageIndex, pageSize, false);
					} else {
						Toast.makeText(SearchActivity.this, "关键字不能为空", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				return false;
			}
		});

		/* 历史搜索点击 */
		search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				// The flag must be set before setText, because setText triggers afterTextChanged
				// synchronously.
				isHistoryClick=true;
				search_et.setText(searchHistory.get(position));
				// Saving moves the tapped entry to the front, so list positions change after this
				// call.
				saveSearchHistory();
				searchAdapter.notifyDataSetChanged();
				pageIndex = 1;
				requestForSearchKeyWords(search_et.getText().toString(), pageIndex, pageSize, false);
			}
		});

		initPulltoRefreshGridView();
		keywordsAdapter= new SearchKeywordsAdapter(SearchActivity.this, searchKeyWordses, AppResource.getIntValue(
				"layout", "item_stockseriesgridview"));
		pullToRefreshGridView.setAdapter(keywordsAdapter);
		keywordsAdapter.notifyDataSetChanged();
		// The pull-to-refresh widget wraps an inner GridView, and item clicks and the selector are
		// set on that inner view.
		mGridView = pullToRefreshGridView.getRefreshableView();
		mGridView.setSelector(getResources().getDrawable(
				AppResource.getIntValue("drawable",
						"categorygridview_item_selector")));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Bundle bundle = new Bundle();
				// Grid positions map straight onto searchKeyWordses, whose rows are only replaced
				// or appended by requestForSearchKeyWords.
				bundle.putString("productID", searchKeyWordses.get(position)
						.getProductID());
				Intent mIntent=new Intent(SearchActivity.this,
						StockDetailActivity.class);
				mIntent.putExtras(bundle);
				startActivity(mIntent);
				overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			}
		});
		mGridView.setAdapter(keywordsAdapter);
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pulling down restarts at page 1 with isAdd false, so the reply replaces the grid
				// contents.
				pageIndex=1;
				pageSize=8;
				requestForSearchKeyWords(search_et.getText().toString(), pageIndex,pageSize, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pulling up asks for the page after the last non-empty one and appends. For
				// example, after page 1 returns 8 items pageIndex is 2, so this requests page 2.
				pageSize=8;
				requestForSearchKeyWords(search_et.getText().toString(), pageIndex, pageSize, true);
			}

		});

		/*动态填充搜索栏适配器*/
		searchDyamicAdapter = new SearchDyamicAdapter(SearchActivity.this, searchDyamics);
		dynamic_lv.setAdapter(searchDyamicAdapter);
		searchDyamicAdapter.notifyDataSetChanged();
		dynamic_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				// The flag is set before setText for the same reason as a history click. A
				// suggestion tap clears old results but does not save to history.
				isDynamicClick=true;
				search_et.setText(searchDyamics.get(position).getName());
				searchKeyWordses.clear();
				pageIndex = 1;
				requestForSearchKeyWords(search_et.getText().toString(), pageIndex, pageSize, false);
			}
		});
		search_et.requestFocus();
	}

	@Override
	protected void showTargetPage() {
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// The icon searches even on blank input, but only non-blank text is written to history.
		if (viewID == AppResource.getIntValue("id", "searchpic")) {
			pageIndex = 1;
			searchKeyWordses.clear();
			requestForSearchKeyWords(search_et.getText().toString(), pageIndex, pageSize, false);
			if (!search_et.getText().toString().trim().equals("")) {
				saveSearchHistory();
				searchAdapter.notifyDataSetChanged();
			}
		} else if (viewID == AppResource.getIntValue("id", "clearcontent")) {
			// Setting empty text also runs the watcher's empty branch, which applies the same
			// visibility changes.
			search_et.setText("");
			clearcontent.setVisibility(View.GONE);
			default_rl.setVisibility(View.VISIBLE);
			dynamic_lv.setVisibility(View.GONE);
			keywords_rl.setVisibility(View.GONE);
		} else if (viewID == AppResource.getIntValue("id", "cancel_title_search")) {
			finish();
			overridePendingTransition(
					AppResource.getIntValue("anim", "push_right_in"),
					AppResource.getIntValue("anim", "push_right_out"));		
		} else if (viewID == AppResource.getIntValue("id", "clearhistory")) {
			// clear() wipes every key in the preferences file, which holds only the history
			// string.
			SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY,
					Context.MODE_PRIVATE);
			sp.edit().clear().commit();
			search_rl.setVisibility(View.GONE);
		}
	}

	/*保存历史记录*/
	private void saveSearchHistory() {
		String text = search_et.getText().toString().trim();
		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY,
				Context.MODE_PRIVATE);
		// String.split drops trailing empty strings, so a stored "b,a," yields [b, a], while an
		// empty stored value yields one empty string.
		String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");
		ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
		// Traced: with stored "b,a," and text "a", the match at index 1 is removed and "a" is
		// inserted first, so "a,b," is written. On a first save the split gives [""], so "c"
		// becomes ["c", ""] and "c,," is stored, and the empty item is skipped on load.
		if (history.size() > 0) {
			for (int i = 0; i < history.size(); i++) {
				if (text.equals(history.get(i))) {
					// break stops after the first match, so the loop never continues over indexes
					// shifted by the removal.
					history.remove(i);
					break;
				}
			}
			history.add(0, text);
		}
		if (history.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < history.size(); i++) {
				sb.append(history.get(i) + ",");
			}
			sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
		} else {
			// Reached only when the split produced no elements; the keyword is then stored alone
			// with its trailing comma.
			sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
		}
		// Refreshes the shared list in place; callers then call notifyDataSetChanged on
		// searchAdapter.
		loadSearchHistory();
		search_rl.setVisibility(View.VISIBLE);
	}

	/*读取历史记录*/
	private void loadSearchHistory() {
		searchHistory.clear();
		for (String item : getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE)
				.getString(SEARCH_HISTORY, "").split(",")) {
			// Skips the empty items that the trailing comma or an empty stored value produce.
			if (!item.equals("")) {
				searchHistory.add(item);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(
				AppResource.getIntValue("anim", "push_right_in"),
				AppResource.getIntValue("anim", "push_right_out"));	
	}

	/* 初始化下拉控件 */
	private void initPulltoRefreshGridView() {
		// (true, false) selects the pull-down header labels, and (false, true) below selects the
		// pull-up footer labels.
		ILoadingLayout startLabels = pullToRefreshGridView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = pullToRefreshGridView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
	}

	private void requestForDynamicSearch(String keyword) {
		// Suggestion lookup: each keystroke posts a signed request to the common URL with the
		// search-input method.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = Constants.CommonURL;
		RequestParams params = new RequestParams();
		// The timestamp is second-precision local time and is sent both as a parameter and inside
		// the signature.
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		params.put("timestamp", timestamp);
		// The signature is an upper-case MD5 of "appKey", appKey, "method", method name,
		// "timestamp", timestamp, then the private key. The keyword is not part of it.
		StringBuilder origin = new StringBuilder();
		origin.append("appKey");
		origin.append(Constants.appKey);
		origin.append("method");
		origin.append(ConstantsAPI.requestForSearchInput);
		origin.append("timestamp");
		origin.append(timestamp);
		origin.append(Constants.privateKey); // 不要忘记加上 MD5KEY
		String sign = MD5.getMessageDigest(origin.toString().getBytes())
				.toUpperCase();
		params.put("sign", sign);
		params.put("method", ConstantsAPI.requestForSearchInput);
		params.put("keyword", keyword);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				if (statusCode == 200) {
					String backJson = new String(responseBody);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(backJson);
						String result = jsonObject.getString("status");
						// The body's own status field must be the string "200"; the rows are read
						// from response.datas and mapped by fastjson onto SearchDyamic.
						if ("200".equals(result)) {
							JSONObject resultObject = jsonObject
									.getJSONObject("response");
							JSONArray arr = resultObject.getJSONArray("datas");
							List<SearchDyamic> data = JSON
									.parseArray(arr.toString(), SearchDyamic.class);
							// Any reply with a parsed list, even an empty one, switches to the
							// suggestion panel. A non-200 status, a parse error or a network
							// failure leaves the screen as it was.
							if (data != null) {	// 有数据的情况
								clearcontent.setVisibility(View.VISIBLE);
								default_rl.setVisibility(View.GONE);
		     					dynamic_lv.setVisibility(View.VISIBLE);
								keywords_rl.setVisibility(View.GONE);
								searchDyamics.clear();
								searchDyamics.addAll(data);
								searchDyamicAdapter.notifyDataSetChanged(); // 关联上数据
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				error.printStackTrace();
			}
		});
	}

	/***
	 * 搜索请求数据
	 *
	 * @param keyword
	 *            商品名称 （类别| 商品名称）
	 * @param pageindex
	 *            页码
	 * @param pagesize
	 *            每页记录
	 * @param isAdd
	 *            是否追加到已有数据
	 */
	private void requestForSearchKeyWords(String keyword, final int pageindex,
										  final int pagesize, final boolean isAdd) {
		// loadingdialog is inherited from BaseActivity; the branches below dismiss it and end any
		// pull-to-refresh animation.
		loadingdialog = PromptManager.showLoadDataDialog(SearchActivity.this,
				"努力搜索中...");
		loadingdialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		String url = Constants.CommonURL;
		RequestParams params = new RequestParams();
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		params.put("timestamp", timestamp);
		StringBuilder origin = new StringBuilder();
		origin.append("appKey");
		origin.append(Constants.appKey);
		origin.append("method");
		origin.append(ConstantsAPI.requestForSearch);
		origin.append("timestamp");
		origin.append(timestamp);
		origin.append(Constants.privateKey); // 不要忘记加上 MD5KEY
		String sign = MD5.getMessageDigest(origin.toString().getBytes())
				.toUpperCase();
		params.put("sign", sign);
		params.put("method", ConstantsAPI.requestForSearch);
		params.put("keyword", keyword);
		// Paging values travel as strings; the signature covers the same fields as the suggestion
		// request, not keyword or paging.
		params.put("pageSize", pagesize + "");
		params.put("pageIndex", pageindex + "");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				if (statusCode == 200) {
					String backJson = new String(responseBody);
					// Both click flags clear once a keyword search is answered or fails. Until then,
					// typing does not fetch suggestions.
					isHistoryClick=false;//设置不是历史搜索
					isDynamicClick=false;//设置不是动态搜索
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(backJson);
						String result = jsonObject.getString("status");
						if ("200".equals(result)) { // 表示正确
							JSONObject resultObject = jsonObject
									.getJSONObject("response");
							JSONArray arr = resultObject.getJSONArray("datas");
							List<SearchKeyWords> data = JSON
									.parseArray(arr.toString(), SearchKeyWords.class);
							if (data != null) {
								// pageIndex advances on the field, not the final pageindex copy,
								// and only for a non-empty page, so an empty page keeps pull-up
								// retrying the same page.
								if(data.size()>0){  // 有数据的情况
									pageIndex++;
									default_rl.setVisibility(View.GONE);
									dynamic_lv.setVisibility(View.GONE);
									keywords_rl.setVisibility(View.VISIBLE);
									// A fresh search or pull-down replaces the rows; a pull-up
									// appends to them.
									if (!isAdd) {// 下拉刷新，清空数据
										searchKeyWordses.clear();
									}
									searchKeyWordses.addAll(data);
								}else{
									// An empty first page falls back to the default panel; an
									// empty appended page keeps the loaded results and only shows
									// the toast.
									if(!isAdd){
										default_rl.setVisibility(View.VISIBLE);
									    dynamic_lv.setVisibility(View.GONE);
										keywords_rl.setVisibility(View.GONE);
									}
									Toast.makeText(SearchActivity.this, "未查到相关商品", Toast.LENGTH_SHORT).show();
								}
								// Stops the header or footer refreshing animation started by the
								// pull gesture.
								pullToRefreshGridView.onRefreshComplete();
							}
							keywordsAdapter.notifyDataSetChanged(); // 关联上数据
							loadingdialog.dismiss();
						} else {
							loadingdialog.dismiss();
							pullToRefreshGridView.onRefreshComplete();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loadingdialog.dismiss();
						pullToRefreshGridView.onRefreshComplete();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				// On a network failure the flags reset, so the next edit fetches suggestions
				// again, and the user sees a no-products toast.
				error.printStackTrace();
				isHistoryClick=false;
				isDynamicClick=false;
				loadingdialog.dismiss();
				pullToRefreshGridView.onRefreshComplete();
				Toast.makeText(SearchActivity.this, "无此类商品", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
