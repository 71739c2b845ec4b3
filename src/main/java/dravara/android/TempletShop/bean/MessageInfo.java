package dravara.android.TempletShop.bean;

/**
 * A message to the user; status "1" is unread, "2" read.
 */
public class MessageInfo {

	private String messageID;
	private String title;
	private String status;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/** The row text: title and read state. */
	@Override
	public String toString() {
		return title + ("2".equals(status) ? "（已读）" : "（未读）");
	}
}
