/*
 * Models the reply to resubmitting a business-travel approval. BaseResult holds one
 * ProjectsEntity, which carries the ticket ID, an integer result code, a message and a list of
 * FlowInformationEntity items. Each of those items gives a flow ID, an approval type and its
 * ApprovarsEntity approvers. Data nests as reply, then projects, then flow information, then
 * approvers, and every level implements Serializable.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * （公务）误差再次发起实体
 */
public class AuditProjectPersonResult extends BaseResult implements Serializable{

	/**
	 * {"TicketId": "","resultcode": 0,"message": ""}
	 */
	private ProjectsEntity projects;




	/**
	 * ProjectsEntity and FlowInformationEntity are non-static inner classes, so each instance
	 * holds a reference to its enclosing object. Java serialization writes that enclosing object
	 * as well, which works here because both enclosing classes implement Serializable.
	 */
	public class ProjectsEntity implements Serializable{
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

		/**
		 * 公务审批流程信息
		 */
		private List<FlowInformationEntity> FlowInformations;
		/**
		 * The accessor pair is named getFlowInformation and setFlowInformation while the field is
		 * FlowInformations, so the bean property name differs from the field name.
		 */
		public List<FlowInformationEntity> getFlowInformation() {
			return FlowInformations;
		}
		public class FlowInformationEntity implements Serializable{
			/**
			 * 审批流程ID
			 */
			private int flowID;
			/**
			 * 审批类型
			 */
			private int type;
			/**
			 * 审批人信息
			 */
			private List<ApprovarsEntity> approvars;
			public List<ApprovarsEntity> getApprovars() {
				return approvars;
			}
			/**
			 * flowID and type are ints, so they read as 0 when a reply leaves them out.
			 */
			public int getFlowID() {
				return flowID;
			}
			public int getType() {
				return type;
			}
			public void setApprovars(List<ApprovarsEntity> approvars) {
				this.approvars = approvars;
			}
			public void setFlowID(int flowID) {
				this.flowID = flowID;
			}
			public void setType(int type) {
				this.type = type;
			}

		}
		public String getMessage() {
			return message;
		}
		public int getResultcode() {
			return resultcode;
		}
		public String getTicketId() {
			return TicketId;
		}
		public void setFlowInformation(List<FlowInformationEntity> flowInformations) {
			FlowInformations = flowInformations;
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
	public ProjectsEntity getProjects() {
		return projects;
	}

	public void setProjects(ProjectsEntity projects) {
		this.projects = projects;
	}

}
