package dravara.android.TempletShop;

public class Constants {

	/** The shop's API address; it points at this machine, where the stand-in server listens. */
	public static final String CommonURL = "http://127.0.0.1:8090/api";

	public static final String appKey = "templetshop";

	/** Appended to the signed text, never sent. */
	public static final String privateKey = "templetshop-private";
}
