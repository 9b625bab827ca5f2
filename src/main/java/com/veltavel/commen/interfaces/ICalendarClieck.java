/*
 * Declares selectDate, which receives one chosen date as a string.
 */
package com.veltavel.commen.interfaces;

/* 
 * 自定义Calendar接口
 */
public interface ICalendarClieck {
	void selectDate(String str);
}
