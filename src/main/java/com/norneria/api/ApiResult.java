/*
 * Carries one API outcome; fields default to failure with empty-string data.
 */
package com.norneria.api;

/**
 * API调用结果集封装
 * 
 * 
 */
public final class ApiResult {
	public boolean success = false;
	public Object data = "";
}
