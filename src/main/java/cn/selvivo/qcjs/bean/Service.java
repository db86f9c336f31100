/*
 * Mutable data holder for one service line. It carries the car's id and description fields, the
 * service's name, small icon reference and amount, and the goods the service uses. Every field has
 * a plain getter and setter with no validation.
 */
package cn.selvivo.qcjs.bean;

import java.util.List;

/**
 * One service of an order, with the car it is for and the goods it uses.
 */
public class Service {
	private int carId;
	private String carBrand;
	private String carSeries;
	private String carModel;
	private String serviceIconSmall;
	private String serviceName;
	private float serviceAmount;
	/**
	 * The list is stored and returned as given, so every caller shares the same List instance. It
	 * stays null until setGoodsList is called.
	 */
	private List<Goods> goodsList;
	public void setCarId(int carId) {
		this.carId = carId;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public void setServiceIconSmall(String serviceIconSmall) {
		this.serviceIconSmall = serviceIconSmall;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceAmount(float serviceAmount) {
		this.serviceAmount = serviceAmount;
	}
	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}
	public int getCarId() {
		return carId;
	}
	public String getCarBrand() {
		return carBrand;
	}
	public String getCarSeries() {
		return carSeries;
	}
	public String getCarModel() {
		return carModel;
	}
	public String getServiceIconSmall() {
		return serviceIconSmall;
	}
	public String getServiceName() {
		return serviceName;
	}
	public float getServiceAmount() {
		return serviceAmount;
	}
	public List<Goods> getGoodsList() {
		return goodsList;
	}
}
