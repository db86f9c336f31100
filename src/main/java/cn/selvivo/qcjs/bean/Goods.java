/*
 * Plain mutable data holder: each field has a matching getter and setter, and none of them checks
 * or converts the value. goodsCount is an int, so quantities are whole units. classType and
 * brandName are free text.
 */
package cn.selvivo.qcjs.bean;

/**
 * One goods line of a service, or a per-day total of it in the goods list.
 */
public class Goods {
	private int goodsId;
	private String classType;
	private String goodsName;
	private int goodsCount;
	private String brandName;
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public int getGoodsId() {
		return goodsId;
	}
	public String getClassType() {
		return classType;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public int getGoodsCount() {
		return goodsCount;
	}
	public String getBrandName() {
		return brandName;
	}
}
