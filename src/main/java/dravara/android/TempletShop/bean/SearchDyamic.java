package dravara.android.TempletShop.bean;

/**
 * A name suggested while typing a search.
 */
public class SearchDyamic {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
