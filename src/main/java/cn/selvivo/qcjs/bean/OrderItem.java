/*
 * Holds one order as a mutable bean: contact details and coordinates, payment and state strings,
 * several money totals, the attached Car and a list of Service entries. Getters and setters only
 * pass values or references in and out, with no checks or derived values, so every total stays
 * whatever the caller last set.
 */
package cn.selvivo.qcjs.bean;

import java.util.List;

public class OrderItem {

	/**
	 * Money figures come in pairs of listed and actual amount, for the order as a whole, for goods
	 * and for services; otherAmount has no actual counterpart, and none is computed from another
	 * here.
	 */
	private float amount;
	private float actualAmount;
	private float goodsAmount;
	private float goodsactualAmount;
	private float serviceAmount;
	private float serviceactualAmount;
	private float otherAmount;
	/**
	 * A float, so fractional quantities pass through unchanged.
	 */
	private float  serviceQuantity;
	private String orderno;
	/**
	 * One Car despite the plural name; null until setCars is called.
	 */
	private Car cars;
	private String expectTime;
	/**
	 * state, status and paystatus are three separate fields; setting one leaves the others
	 * untouched.
	 */
	private String state;
	private String contactAddress;
	/**
	 * Coordinates default to 0.0 when never set, which cannot be told apart from a real zero
	 * value.
	 */
	private double contactAddressX;
	private double contactAddressY;
	private String paystatus;
	private String username;
	private int id;
	private String pcadetail;
	private String contactName;
	private String contactMobile;
	private float score;
	/**
	 * Public and without a getter or setter, so it is read and written directly on the object.
	 */
	public String arrivalLTime;
	private int userId;
	private String status;
	private String orderTime;
	/**
	 * The list reference is stored and returned as is, so changes made through either the caller's
	 * reference or the getter's result show up in this order.
	 */
	private List<Service> serviceList;

	public void setGoodsAmount(float goodsAmount) {
		this.goodsAmount = goodsAmount;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public void setServiceAmount(float serviceAmount) {
		this.serviceAmount = serviceAmount;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public void setOtherAmount(float otherAmount) {
		this.otherAmount = otherAmount;
	}


	public void setAmount(float amount) {
		this.amount = amount;
	}


	public void setId(int id) {
		this.id = id;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public void setServiceQuantity(float serviceQuantity) {

		this.serviceQuantity = serviceQuantity;
	}

	public void setCars(Car cars) {
		this.cars = cars;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setExpectTime(String expectTime) {
		this.expectTime = expectTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setContactAddressY(double contactAddressY) {
		this.contactAddressY = contactAddressY;
	}
	public void setContactAddressX(double contactAddressX) {
		this.contactAddressX = contactAddressX;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setServiceactualAmount(float serviceactualAmount) {
		this.serviceactualAmount = serviceactualAmount;
	}
	public void setGoodsactualAmount(float goodsactualAmount) {
		this.goodsactualAmount = goodsactualAmount;
	}
	public void setPcadetail(String pcadetail) {
		this.pcadetail = pcadetail;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public void setActualAmount(float actualAmount) {
		this.actualAmount = actualAmount;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public void setServiceList(List<Service> serviceList) {
		this.serviceList = serviceList;
	}
	

	public float getGoodsAmount() {
		return goodsAmount;
	}
	public float getScore() {
		return score;
	}
	public float getServiceAmount() {
		return serviceAmount;
	}
	public String getState() {
		return state;
	}
	public String getOrderno() {
		return orderno;
	}
	public float getOtherAmount() {
		return otherAmount;
	}
	public float getAmount() {
		return amount;
	}
	public int getId() {
		return id;
	}
	public String getUsername() {
		return username;
	}
	public String getPaystatus() {
		return paystatus;
	}
	public float getServiceQuantity() {
		return serviceQuantity;
	}
	public Car getCars() {
		return cars;
	}
	public int getUserId() {
		return userId;
	}
	public String getExpectTime() {
		return expectTime;
	}
	public String getStatus() {
		return status;
	}
	public double getContactAddressY() {
		return contactAddressY;
	}
	public double getContactAddressX() {
		return contactAddressX;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public float getServiceactualAmount() {
		return serviceactualAmount;
	}
	public float getGoodsactualAmount() {
		return goodsactualAmount;
	}
	public String getPcadetail() {
		return pcadetail;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactMobile() {
		return contactMobile;
	}
	public float getActualAmount() {
		return actualAmount;
	}
	public String getContactAddress() {
		return contactAddress;
	}

	public List<Service> getServiceList() {
		return serviceList;
	}
	
	
}
