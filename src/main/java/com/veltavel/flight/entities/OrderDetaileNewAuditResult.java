/*
 * Carries the newer approval-flow answer for one ticket: which flow applies, a result code and
 * message, and a list of flow steps with their approvers. Field names keep the capitals of the
 * keys in the sample, such as TicketId and FlowInformations.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 机票订单审批详情
 */
public class OrderDetaileNewAuditResult implements Serializable {

    /**
     * TicketId : 1222
     * UsabledFlowType : 1
     * Version : 2
     * message : success
     * resultcode : 1
     * FlowInformations : [{"approvars":[...],"flowID":2048,"type":1}]
     */

    //订单id
    private String TicketId;
    //最终采用哪个流程(0:走传统审核流程，1：走最新审核流程（也就是走费控审核流程）
    private String UsabledFlowType;
    /**
     * Version and resultcode are ints, so until set they read 0; by the comment on resultcode, 0
     * means failure.
     */
    private int Version;
    private String message;
    //0失败;1成功
    private int resultcode;
    /**
     * Null until setFlowInformations runs, so callers must check it before looping.
     */
    private List<FlowInformationsEntity> FlowInformations;

    public List<FlowInformationsEntity> getFlowInformations() {
        return FlowInformations;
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

    public String getUsabledFlowType() {
        return UsabledFlowType;
    }

    public int getVersion() {
        return Version;
    }

    public void setFlowInformations(List<FlowInformationsEntity> FlowInformations) {
        this.FlowInformations = FlowInformations;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public void setTicketId(String TicketId) {
        this.TicketId = TicketId;
    }

    public void setUsabledFlowType(String UsabledFlowType) {
        this.UsabledFlowType = UsabledFlowType;
    }

    public void setVersion(int Version) {
        this.Version = Version;
    }



    /**
     * Inner, not static: each instance holds a hidden link to an enclosing
     * OrderDetaileNewAuditResult and can only be built through one, as outer.new
     * FlowInformationsEntity().
     */
    public class FlowInformationsEntity implements Serializable {
        /**
         * flowID : 2048
         * type : 1
         */
        //流程ID
        private int flowID;
        //流程类型(1超标，审批流)
        private int type;
        //审核人员信息
        private List<ApprovarsEntity> approvars;

        /**
         * approvars is not pre-filled, so this returns null until setApprovars runs.
         */
        public List<ApprovarsEntity> getApprovars() {
            return approvars;
        }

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

}
