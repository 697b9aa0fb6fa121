/*
 * Immutable holder for one option row: the constructor sets a title, a show value and an option
 * value, and the getters return them unchanged.
 */
package zalradex.db.client;

/**
 * <p>Title: 下拉框选项元素</p>
 */
class RowOptionItem {

	private String sTitle;
	private String sShow;
	private String sOption;

	public String getSTitle() {
		return sTitle;
	}

	public String getSSHow() {
		return sShow;
	}

	public String getSOption() {
		return sOption;
	}

	public RowOptionItem(String sTitle, String sShow, String sOption) {
		this.sTitle = sTitle;
		this.sShow = sShow;
		this.sOption = sOption;
	}

}
