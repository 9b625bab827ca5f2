/*
 * Wraps the reply to starting an approval: BaseResult plus one AuditEntity holding a ticket ID, an
 * integer result code and a message, in the shape quoted on the audit field.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

/**
 * 发起审批结果实体
 */
public class AuditNewCommitResult extends BaseResult{

	/**
	 * "TicketId": "","resultcode": 0, "message": ""
	 */

	private AuditEntity audit;

	/**
	 * AuditEntity is a non-static inner class, so creating one directly needs an enclosing
	 * AuditNewCommitResult instance, and resultcode reads as 0 until it is set.
	 */
	public class AuditEntity {
		/**
		 * 提单号
		 */
		private String TicketId;
		/**
		 * 结果码
		 */
		private int resultcode;
		/**
		 * 消息
		 */
		private String message;


		public String getMessage() {
			return message;
		}

		public int getResultcode() {
			return resultcode;
		}


		public String getTicketId() {
			return TicketId;
		}




		public void setMessage(String message) {
			this.message = message;
		}

		public void setResultcode(int resultcode) {
			this.resultcode = resultcode;
		}



		public void setTicketId(String ticketId) {
			TicketId = ticketId;
		}
	}

	public AuditEntity getAudit() {
		return audit;
	}

	public void setAudit(AuditEntity audit) {
		this.audit = audit;
	}



}
