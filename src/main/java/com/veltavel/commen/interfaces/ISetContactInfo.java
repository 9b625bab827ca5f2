/*
 * Declares SetConactReceiveMsg, taking two int user ids and a boolean flag.
 */
package com.veltavel.commen.interfaces;

public interface ISetContactInfo {
	public void SetConactReceiveMsg(int userId,int t_userid,boolean isset);
}
