/*
 * Bundles a statistics result: an error code and message, two top-level counters, lists of
 * new-customer and order-status entries, and four customer and order totals. All fields start at
 * 0, empty text or empty lists, so a new instance reads as an empty result. The list getters
 * return the stored lists themselves, so callers that add to them change this object.
 */
package com.elvolor.house.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityStatistic {

	/**
	 * Defaults to 0; this class only stores the code and does not check it against the message.
	 */
	private int errorCode = 0;
	private String message = "";
	private int userConnections = 0;
	private int general = 0;

	private List<EntityStatisticNewCust> newCustomer = new ArrayList<EntityStatisticNewCust>();
	private List<EntityStatisticOrderSt> orderStatus = new ArrayList<EntityStatisticOrderSt>();
	/**
	 * These totals are stored independently of the lists above; nothing here recomputes them from
	 * newCustomer or orderStatus.
	 */
	private int customerTotal = 0;
	private int todayCustomerTotal = 0;
	private int receptionCustomerTotal = 0;
	private int receptionOrderTotal = 0;


	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<EntityStatisticNewCust> getNewCustomer() {
		return newCustomer;
	}

	public void setNewCustomer(List<EntityStatisticNewCust> newCustomer) {
		this.newCustomer = newCustomer;
	}

	public int getUserConnections() {
		return userConnections;
	}

	public void setUserConnections(int userConnections) {
		this.userConnections = userConnections;
	}

	public int getGeneral() {
		return general;
	}

	public void setGeneral(int general) {
		this.general = general;
	}

	public List<EntityStatisticOrderSt> getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(List<EntityStatisticOrderSt> orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getCustomerTotal() {
		return customerTotal;
	}

	public void setCustomerTotal(int customerTotal) {
		this.customerTotal = customerTotal;
	}

	public int getTodayCustomerTotal() {
		return todayCustomerTotal;
	}

	public void setTodayCustomerTotal(int todayCustomerTotal) {
		this.todayCustomerTotal = todayCustomerTotal;
	}

	public int getReceptionCustomerTotal() {
		return receptionCustomerTotal;
	}

	public void setReceptionCustomerTotal(int receptionCustomerTotal) {
		this.receptionCustomerTotal = receptionCustomerTotal;
	}

	public int getReceptionOrderTotal() {
		return receptionOrderTotal;
	}

	public void setReceptionOrderTotal(int receptionOrderTotal) {
		this.receptionOrderTotal = receptionOrderTotal;
	}
}
