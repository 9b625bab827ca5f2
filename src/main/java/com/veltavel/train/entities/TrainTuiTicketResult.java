/*
 * Extends BaseResult with a list of refund outcome entries, each a ListEntity carrying a success
 * flag, message, name and ticket text as Strings.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

/**
 * @Description 火车票退票请求的结果
 */
public class TrainTuiTicketResult extends BaseResult {

	private List<ListEntity> List;

	public java.util.List<ListEntity> getList() {
		return List;
	}

	public void setList(java.util.List<ListEntity> list) {
		List = list;
	}

	/**
	 * Static nested, so instances exist without an outer result object.
	 */
	public static class ListEntity {
		/**
		 * The success flag is a String, not a boolean, so callers compare its text.
		 */
		private String IsSuccess;
		private String Msg;
		private String Name;
		private String trainTickets;

		public String getIsSuccess() {
			return IsSuccess;
		}

		public String getMsg() {
			return Msg;
		}

		public String getName() {
			return Name;
		}

		public String getTrainTickets() {
			return trainTickets;
		}

		public void setIsSuccess(String isSuccess) {
			IsSuccess = isSuccess;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}

		public void setName(String name) {
			Name = name;
		}

		public void setTrainTickets(String trainTickets) {
			this.trainTickets = trainTickets;
		}

	}

}
