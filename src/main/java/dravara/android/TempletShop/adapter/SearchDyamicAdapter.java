/*
 * Binds suggestions to Android's built-in one-line row, showing each name through toString. The
 * caller's list backs it, so changes to that list appear after notifyDataSetChanged.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import dravara.android.TempletShop.bean.SearchDyamic;

/**
 * Suggestion rows, one name each.
 */
public class SearchDyamicAdapter extends ArrayAdapter<SearchDyamic> {

	public SearchDyamicAdapter(Context context, ArrayList<SearchDyamic> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
