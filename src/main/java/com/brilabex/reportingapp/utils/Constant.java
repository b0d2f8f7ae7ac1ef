package com.brilabex.reportingapp.utils;

/**
 * Header names and values shared by the service calls.
 */
public class Constant {
	public static final String CONTENT_TYPE = "Content-Type";
	/**
	 * The Accept header's name, sent with the JSON value.
	 */
	public static final String ACCESS = "Accept";
	public static final String APPLICATION_JSON = "application/json";
	public static final String UTF_8 = "UTF-8";
}
