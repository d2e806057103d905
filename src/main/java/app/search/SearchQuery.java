package app.search;

/**
 * The text typed into a search field, kept for the lists that filter by it.
 */
public final class SearchQuery {
	private static final SearchQuery instance = new SearchQuery();
	/**
	 * Never null: setText turns null into "" and trims.
	 */
	private String text = "";

	public static SearchQuery getInstance() {
		return instance;
	}

	public final void setText(String text) {
		this.text = text == null ? "" : text.trim();
	}

	/** True when the name contains the text, ignoring case; an empty text matches everything. */
	public final boolean matches(String name) {
		// Every string contains "", so an empty text matches every name.
		return name.toLowerCase().contains(text.toLowerCase());
	}
}
