/*
 * Binds NoEvaluateStock items to Android's built-in one-line row. Each row shows the item's
 * toString: the name, a line break, then "¥" and the price.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import dravara.android.TempletShop.activity.NoEvaluateActivity;
import dravara.android.TempletShop.bean.NoEvaluateStock;

/**
 * Rows of items awaiting review, showing name and price.
 */
public class NoEvaluateListAdapter extends ArrayAdapter<NoEvaluateStock> {

	public NoEvaluateListAdapter(Context context, ArrayList<NoEvaluateStock> list,
			NoEvaluateActivity activity) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
