package dravara.android.TempletShop.bean;

/**
 * A bought product still waiting for its review; it carries the same fields as a search result.
 */
public class NoEvaluateStock extends SearchKeyWords {
}
