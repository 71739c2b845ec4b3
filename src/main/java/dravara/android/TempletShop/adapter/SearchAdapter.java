/*
 * Shows each history keyword, as it is, in Android's built-in one-line row, backed directly by the
 * caller's list.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Search history rows, one keyword each.
 */
public class SearchAdapter extends ArrayAdapter<String> {

	public SearchAdapter(Context context, ArrayList<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
