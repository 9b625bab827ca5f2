/*
 * Wraps a project query reply in a single ProjectsEntity, which holds a result code, message,
 * ticket id and a list of projects, each with a number, name and available amount. There are only
 * plain getters and setters on top of BaseResult.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

public class SelectProjectResult extends BaseResult{
	private ProjectsEntity projects;

	public ProjectsEntity getProjects() {
		return projects;
	}

	public void setProjects(ProjectsEntity projects) {
		this.projects = projects;
	}



	/**
	 * Inner class of SelectProjectResult, so an instance is built as result.new ProjectsEntity();
	 * an unset resultcode reads 0.
	 */
	public class ProjectsEntity {
		private String message;
		private List<ProjectInformationsEntity> ProjectInformations;
		private int resultcode;
		private String TicketId;

		public String getMessage() {
			return message;
		}

		public List<ProjectInformationsEntity> getProjectInformations() {
			return ProjectInformations;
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

		public void setProjectInformations(
				List<ProjectInformationsEntity> projectInformations) {
			ProjectInformations = projectInformations;
		}

		public void setResultcode(int resultcode) {
			this.resultcode = resultcode;
		}

		public void setTicketId(String ticketId) {
			TicketId = ticketId;
		}



		public class ProjectInformationsEntity {
			private double AvailableAmount;
			/**
			 * The field and its accessors all use the spelling porjectNo, so the bean property is
			 * porjectNo. AvailableAmount above is a double and carries fractions.
			 */
			private String porjectNo;
			private String projectName;

			public double getAvailableAmount() {
				return AvailableAmount;
			}

			public String getPorjectNo() {
				return porjectNo;
			}

			public String getProjectName() {
				return projectName;
			}

			public void setAvailableAmount(double availableAmount) {
				AvailableAmount = availableAmount;
			}

			public void setPorjectNo(String porjectNo) {
				this.porjectNo = porjectNo;
			}

			public void setProjectName(String projectName) {
				this.projectName = projectName;
			}
		}
	}
}
