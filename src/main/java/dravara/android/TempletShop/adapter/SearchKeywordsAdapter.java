package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import dravara.android.TempletShop.bean.SearchKeyWords;

/**
 * Search result cells showing name and price; layoutId is a layout whose root is a TextView.
 */
public class SearchKeywordsAdapter extends ArrayAdapter<SearchKeyWords> {

	public SearchKeywordsAdapter(Context context, ArrayList<SearchKeyWords> list, int layoutId) {
		super(context, layoutId, list);
	}
}
