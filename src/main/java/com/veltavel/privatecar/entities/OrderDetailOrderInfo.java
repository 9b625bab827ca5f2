/*
 * Declares no fields or methods, so instances carry only Object's behavior.
 */
package com.veltavel.privatecar.entities;

public class OrderDetailOrderInfo {
}
