/*
 * Holds one report item as a node in a tree: text fields for name, description, code, icon, values
 * and a default, an int reportItemId and an int reportItemPid, and a list of child TestItem nodes.
 * The children list and the two int fields are set independently, so nothing here keeps them
 * consistent with each other.
 */
package cn.selvivo.qcjs.bean;

import java.util.List;

public class TestItem {
	private String itemValues;
	/**
	 * Two fields declared in one statement; both start as null.
	 */
	private String itemName, itemDesc;
	private int reportItemId;
	private String defaultValue;
	private int reportItemPid;
	private String itemCode;
	private String itemIcon;
	/**
	 * Null until setChildren is called, so a node never given children has null rather than an
	 * empty list.
	 */
	private List<TestItem> children;
	public void setItemValues(String itemValues) {
		this.itemValues = itemValues;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public void setReportItemId(int reportItemId) {
		this.reportItemId = reportItemId;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public void setReportItemPid(int reportItemPid) {
		this.reportItemPid = reportItemPid;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public void setChildren(List<TestItem> children) {
		this.children = children;
	}
	public void setItemIcon(String itemIcon) {
		this.itemIcon = itemIcon;
	}
	public String getItemValues() {
		return itemValues;
	}
	public String getItemName() {
		return itemName;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public int getReportItemId() {
		return reportItemId;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public int getReportItemPid() {
		return reportItemPid;
	}
	public String getItemCode() {
		return itemCode;
	}
	public String getItemIcon() {
		return itemIcon;
	}
	public List<TestItem> getChildren() {
		return children;
	}
	
}
