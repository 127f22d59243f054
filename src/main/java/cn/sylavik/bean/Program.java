/*
 * Read-only portal section entry holding a numeric id, a title and a logo path for display.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * Program entity：门户栏目
 */
public class Program implements Serializable {

	private int program_id;
	private String program_title;
	private String program_logo;

	public int getProgram_id() {
		return this.program_id;
	}

	public String getProgram_title() {
		return this.program_title;
	}

	public String getProgram_logo() {
		return this.program_logo;
	}
}
