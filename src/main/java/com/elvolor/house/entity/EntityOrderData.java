/*
 * Holds one order as a mutable bean: ids, status, dates, a degree with its remark, the people
 * attached to the order, a status log, the house, the order's day counts and expiry flag, and
 * nested payment, sign and cashback records. Every field starts at a non-null default (zero, empty
 * string, placeholder objects or an empty list), so a new order can be read without null checks
 * until a setter stores null. Getters hand out the stored references, so changes made to a
 * returned object or list show up in this order.
 */
package com.elvolor.house.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityOrderData {

	private int orderId = 0;
	/**
	 * Status id and status text are stored separately and nothing here keeps them in step, so
	 * setting one leaves the other unchanged.
	 */
	private int OrderStatusId = 0;
	private String OrderStatus = "";
	/**
	 * Both time values are plain ints; this class does not convert units or check that expiration
	 * comes after creation.
	 */
	private int createdDatetime = 0;
	private int expirationDate = 0;
	private int degreeId = 0;//程度Id
	private String degree = "";//程度
	private int cashbackId = 0;

	private String degreeRemark = "";//程度备注
	private int userConnectionsDegree = 0;

	/**
	 * Each role gets its own placeholder object, so filling in one role's record does not touch
	 * another.
	 */
	private EntityCreator caseManager = new EntityCreator(0, "", "");//业务员
	private EntityCreator propertyConsultant = new EntityCreator(0, "", "");//跟进人
	private EntityCreator creator = new EntityCreator(0, "", "");//下单人

	private EntityCreator customer = new EntityCreator(0, "", "");//看了我

	/**
	 * Starts empty; getStatusLog returns this same list, so appending to the result adds entries
	 * to the order, while setStatusLog replaces the list outright.
	 */
	private List<EntityStatusLog> statusLog = new ArrayList<EntityStatusLog>();//订单流程

	private NewhomeData house = new NewhomeData();

	private int orderLivedDay = 0;//订单存活时间
	private int orderValidDay = 0;//订单有效时间
	/**
	 * The flag is stored as given; nothing in this class derives it from orderLivedDay or
	 * orderValidDay, so it changes only through setOrderExpired.
	 */
	private boolean orderExpired = false;//是否过期

	private EntityPay pay = new EntityPay();//支付流程
	private EntitySignInfo signInfo = new EntitySignInfo();//交易信息

	private EntityCashbackInfo cashbackInfo = new EntityCashbackInfo();

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public int getCreatedDatetime() {
		return createdDatetime;
	}

	public void setCreatedDatetime(int createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public int getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(int expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public EntityCreator getCaseManager() {
		return caseManager;
	}

	public void setCaseManager(EntityCreator caseManager) {
		this.caseManager = caseManager;
	}

	public EntityCreator getPropertyConsultant() {
		return propertyConsultant;
	}

	public void setPropertyConsultant(EntityCreator propertyConsultant) {
		this.propertyConsultant = propertyConsultant;
	}

	public EntityCreator getCustomer() {
		return customer;
	}

	public void setCustomer(EntityCreator customer) {
		this.customer = customer;
	}

	public int getDegreeId() {
		return degreeId;
	}

	public void setDegreeId(int degreeId) {
		this.degreeId = degreeId;
	}

	public EntityCreator getCreator() {
		return creator;
	}

	public void setCreator(EntityCreator creator) {
		this.creator = creator;
	}

	public List<EntityStatusLog> getStatusLog() {
		return statusLog;
	}

	/**
	 * Accepts null, after which getStatusLog returns null instead of the empty default.
	 */
	public void setStatusLog(List<EntityStatusLog> statusLog) {
		this.statusLog = statusLog;
	}

	public NewhomeData getHouse() {
		return house;
	}

	public void setHouse(NewhomeData house) {
		this.house = house;
	}

	public int getOrderStatusId() {
		return OrderStatusId;
	}

	public void setOrderStatusId(int orderStatusId) {
		OrderStatusId = orderStatusId;
	}

	public int getCashbackId() {
		return cashbackId;
	}

	public void setCashbackId(int cashbackId) {
		this.cashbackId = cashbackId;
	}

	public int getUserConnectionsDegree() {
		return userConnectionsDegree;
	}

	public void setUserConnectionsDegree(int userConnectionsDegree) {
		this.userConnectionsDegree = userConnectionsDegree;
	}

	public int getOrderLivedDay() {
		return orderLivedDay;
	}

	public void setOrderLivedDay(int orderLivedDay) {
		this.orderLivedDay = orderLivedDay;
	}

	public int getOrderValidDay() {
		return orderValidDay;
	}

	public void setOrderValidDay(int orderValidDay) {
		this.orderValidDay = orderValidDay;
	}

	public boolean isOrderExpired() {
		return orderExpired;
	}

	public void setOrderExpired(boolean orderExpired) {
		this.orderExpired = orderExpired;
	}

	public String getDegreeRemark() {
		return degreeRemark;
	}

	public void setDegreeRemark(String degreeRemark) {
		this.degreeRemark = degreeRemark;
	}

	public EntityPay getPay() {
		return pay;
	}

	public void setPay(EntityPay pay) {
		this.pay = pay;
	}

	public EntitySignInfo getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(EntitySignInfo signInfo) {
		this.signInfo = signInfo;
	}

	public EntityCashbackInfo getCashbackInfo() {
		return cashbackInfo;
	}

	public void setCashbackInfo(EntityCashbackInfo cashbackInfo) {
		this.cashbackInfo = cashbackInfo;
	}
}
