package dravara.android.TempletShop.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class PromptManager {

	/** A loading dialog showing text; the caller shows and dismisses it. */
	public static Dialog showLoadDataDialog(Context context, String text) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		return dialog;
	}
}
