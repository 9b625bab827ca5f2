/*
 * Generic callback where callback receives a typed result and onfailure receives an error string.
 */
package com.veltavel.commen.interfaces;

public interface ICallback<T> {
	void callback(T result);
	void onfailure(String error);
}
