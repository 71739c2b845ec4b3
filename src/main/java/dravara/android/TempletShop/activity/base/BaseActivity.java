package dravara.android.TempletShop.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Every screen builds itself in the same steps, in this order, when it is created.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Dialog loadingdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
		showTargetPage();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	protected abstract void showTargetPage();
}
