/*
 * Mutable row of the digital newspaper list that is either a page node or an article, told apart
 * by is_node. Most fields have setters, so a list builder can create node rows from scratch.
 * imageurl and node_id have getters only.
 */
package cn.sylavik.bean;

/**
 * 数字报的一条：版面节点行（is_node 为 1，只有 node_name）或文章行（is_node 为 0）。
 * 文章详情另有 content（HTML）和 add_time。
 */
public class ShuZiBaoContent {

	private int id;
	private String title;
	private String content;
	private String add_time;
	private String imageurl;
	private int type;
	private int node_id;
	private String node_name;
	/**
	 * Boxed, so a row never given a value reads null rather than 0, and checking it against 1
	 * needs a null guard.
	 */
	private Integer is_node;
	private String first;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getImageurl() {
		return imageurl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNode_id() {
		return node_id;
	}

	public String getNode_name() {
		return node_name;
	}

	public void setNode_name(String node_name) {
		this.node_name = node_name;
	}

	public Integer getIs_node() {
		return is_node;
	}

	/**
	 * Takes an int and boxes it, so after this call is_node is never null.
	 */
	public void setIs_node(int is_node) {
		this.is_node = is_node;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}
}
