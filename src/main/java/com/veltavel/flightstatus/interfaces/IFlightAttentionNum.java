/*
 * Declares one callback, setState, taking a boolean flag named isStart.
 */
package com.veltavel.flightstatus.interfaces;

public interface IFlightAttentionNum {

	void setState(boolean isStart);

}
