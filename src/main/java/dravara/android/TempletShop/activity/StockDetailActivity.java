/*
 * Shows one product's name and price. processLogic posts a product.detail request for the
 * "productID" extra through MessageEngine.requestForApi. On what 1 the handler fills both views;
 * on -1 they stay empty. The back arrow finishes the screen with a slide-right transition.
 */
package dravara.android.TempletShop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.engine.MessageEngine;

/**
 * Shows the name and price of the product named by the "productID" extra.
 */
public class StockDetailActivity extends BaseActivity {

	private ImageView back;
	private TextView name, price;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				name.setText(msg.getData().getString("name"));
				// The price arrives as a string, so "4999.00" shows as "¥4999.00".
				price.setText("¥" + msg.getData().getString("price"));
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_stockdetail"));
	}

	@Override
	protected void findViewById() {
		back = (ImageView) super.findViewById(AppResource.getIntValue("id", "back_stockdetail"));
		name = (TextView) super.findViewById(AppResource.getIntValue("id", "name_stockdetail"));
		price = (TextView) super.findViewById(AppResource.getIntValue("id", "price_stockdetail"));
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		RequestParams params = new RequestParams();
		params.put("productID", getIntent().getStringExtra("productID"));
		MessageEngine.getInstance().requestForApi(ConstantsAPI.requestForProductDetail,
				params, handler);
	}

	@Override
	protected void showTargetPage() {
	}

	@Override
	public void onClick(View v) {
		// Resource ids are looked up by name through reflection, so they are not compile-time
		// constants and cannot be switch labels; the view id is compared on each click.
		if (v.getId() == AppResource.getIntValue("id", "back_stockdetail")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"),
					AppResource.getIntValue("anim", "push_right_out"));
		}
	}
}
