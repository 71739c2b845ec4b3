package dravara.android.TempletShop.bean;

/**
 * A product in a search result.
 */
public class SearchKeyWords {

	private String productID;
	private String name;
	private String price;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/** The row text: name and price. */
	@Override
	public String toString() {
		return name + "\n¥" + price;
	}
}
