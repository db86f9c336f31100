/*
 * Holds one car record as a mutable bean: brand, series, model, the owning user's id, an add time
 * and a default flag, each read and written through plain accessors with no checks. Every field
 * starts as null or 0 until set.
 */
package cn.selvivo.qcjs.bean;

public class Car {
	public Car() {

	}
	private String carModel;
	private String carSeries;
	private int id;
	private String addTime;
	private int userId;
	private String carBrand;
	/**
	 * isdefault is kept as a String, not a boolean, and the bean attaches no meaning to its value.
	 */
	private String isdefault;
	public void setId(int id) {
		this.id = id;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public int getId() {
		return id;
	}
	public String getCarModel() {
		return carModel;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public String getCarSeries() {
		return carSeries;
	}
	public String getAddTime() {
		return addTime;
	}
	public int getUserId() {
		return userId;
	}
	public String getCarBrand() {
		return carBrand;
	}
}
