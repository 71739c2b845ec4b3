/*
 * Holds the method names that MessageEngine.requestForApi posts to the one CommonURL address. The
 * URL never changes, so this name is what tells the requests apart.
 */
package dravara.android.TempletShop;

/**
 * The shop API's method names, sent as "method" and signed.
 */
public class ConstantsAPI {

	public static final String requestForSearchInput = "search.input";

	public static final String requestForSearch = "search";

	public static final String requestForProductDetail = "product.detail";

	public static final String requestForProductCommentList = "product.comment.list";

	public static final String requestForMessageList = "message.list";

	public static final String requestForMessageDetail = "message.detail";
}
