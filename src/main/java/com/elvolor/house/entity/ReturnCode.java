/*
 * Defines three status codes as String constants, so each one matches only an identical
 * four-character string.
 */
package com.elvolor.house.entity;

public class ReturnCode {

	public static final String SUCCESS = "0000";
	public static final String FAIL = "2222";
	public static final String LIMIT  = "1111";
	
}
