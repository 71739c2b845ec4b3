package dravara.android.TempletShop;

/**
 * Looks up generated resource ids by type and name, such as ("layout", "activity_search").
 */
public class AppResource {

	public static int getIntValue(String type, String name) {
		try {
			return Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("no resource " + type + "/" + name, e);
		}
	}
}
