/*
 * Question category whose constructor sets both id and title. It has no setters, so the shown code
 * never changes a category after it is built.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 议事厅的问题类别。
 */
public class HzwLeiBie implements Serializable {

	private int leibie_id;
	private String leibie_title;

	public HzwLeiBie(int leibie_id, String leibie_title) {
		this.leibie_id = leibie_id;
		this.leibie_title = leibie_title;
	}

	public int getLeibie_id() {
		return leibie_id;
	}

	public String getLeibie_title() {
		return leibie_title;
	}
}
