/*
 * Models the reply to a meeting order detail request: the base result wraps a MeetingInfoBean,
 * whose ErrorMsg and ErrorNo describe the outcome and whose BackInfo carries the order itself as a
 * BackInfoBean. The classes hold data only and run no logic, and each property is a private field
 * exposed through a getter and setter named after it. Field names keep the capitalised,
 * underscore-joined form of the keys in the sample response. Numeric keys such as headcount,
 * budget, status and id are typed as int, while dates stay strings.
 */
package com.veltavel.meeting.entity;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;

/**
 * Declares Serializable; its only own field is meetingInfo, which stays null until setMeetingInfo
 * is called.
 */
public class MeetingOrderDetaileResult extends BaseResult implements Serializable {

    private MeetingInfoBean meetingInfo;

    public MeetingInfoBean getMeetingInfo() {
        return meetingInfo;
    }

    public void setMeetingInfo(MeetingInfoBean meetingInfo) {
        this.meetingInfo = meetingInfo;
    }


    /**
     * Groups the three parts of the response body; BackInfo is null until it is set, so callers
     * reading order data should check it first.
     */
    public static class MeetingInfoBean {
        /**
         * ErrorMsg :
         * BackInfo : {"Demand_LoginName":"88888","Meeting_Number":100,"Meeting_LinkTelephone":"","Id":7,"Meeting_Budget":2,"Meeting_OtherDemand":" ","Meeting_EndDate":"2013-10-30","Meeting_OrderStatus":110,"Meeting_CityName":"上海","Meeting_Mins":50,"Demand_AccountId":"22222","Meeting_LastUpdateDate":"22","Meeting_OrderNo":"20131101162334","Meeting_Demand":"222","Process_LoginName":"11111","Meeting_CreateDate":"2013-10-20","Demand_EntId":"11111","Meeting_LinkMan":"","Meeting_StrDate":"2013-10-20","Meeting_EMail":""}
         * ErrorNo : 0
         */

        private String ErrorMsg;
        /**
         * Demand_LoginName : 88888
         * Meeting_Number : 100
         * Meeting_LinkTelephone :
         * Id : 7
         * Meeting_Budget : 2
         * Meeting_OtherDemand :
         * Meeting_EndDate : 2013-10-30
         * Meeting_OrderStatus : 110
         * Meeting_CityName : 上海
         * Meeting_Mins : 50
         * Demand_AccountId : 22222
         * Meeting_LastUpdateDate : 22
         * Meeting_OrderNo : 20131101162334
         * Meeting_Demand : 222
         * Process_LoginName : 11111
         * Meeting_CreateDate : 2013-10-20
         * Demand_EntId : 11111
         * Meeting_LinkMan :
         * Meeting_StrDate : 2013-10-20
         * Meeting_EMail :
         */

        private BackInfoBean BackInfo;
        /**
         * ErrorNo is a primitive int and reads 0 when never set, the same value the sample
         * response shows, so an unset code cannot be told apart from that value.
         */
        private int ErrorNo;

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String ErrorMsg) {
            this.ErrorMsg = ErrorMsg;
        }

        public BackInfoBean getBackInfo() {
            return BackInfo;
        }

        public void setBackInfo(BackInfoBean BackInfo) {
            this.BackInfo = BackInfo;
        }

        public int getErrorNo() {
            return ErrorNo;
        }

        public void setErrorNo(int ErrorNo) {
            this.ErrorNo = ErrorNo;
        }

        /**
         * Holds one meeting order in the layout of the sample response, and declares Serializable
         * on its own, apart from the wrapper classes around it.
         */
        public static class BackInfoBean implements Serializable {
            private String Demand_LoginName;
            /**
             * Headcount and budget are ints here, whereas the request entity sends them as
             * strings, so a caller comparing the two must convert one side.
             */
            private int Meeting_Number;
            private String Meeting_LinkTelephone;
            /**
             * Id is the only identifier typed as int; login names, account and enterprise ids and
             * the order number are strings, so leading zeros or non-digit characters in them are
             * kept.
             */
            private int Id;
            private int Meeting_Budget;
            /**
             * Other demand can hold whitespace alone, as the sample response shows, so an
             * emptiness check on it should trim first.
             */
            private String Meeting_OtherDemand;
            /**
             * End, start, create and last-update dates are plain strings with no parsing, so
             * ordering or formatting them is left to the caller.
             */
            private String Meeting_EndDate;
            /**
             * Order status is a raw int code with no mapping here. MeetingListAdapter turns the
             * same-named field of its list items into text: 101 as submitted, 110 as confirmed,
             * any other value as cancelled.
             */
            private int Meeting_OrderStatus;
            private String Meeting_CityName;
            /**
             * Meeting_Mins is kept as a bare int and, like every int field here, reads 0 when
             * never set.
             */
            private int Meeting_Mins;
            private String Demand_AccountId;
            private String Meeting_LastUpdateDate;
            /**
             * The order number is a string, so its digits compare as text, not by numeric value.
             */
            private String Meeting_OrderNo;
            private String Meeting_Demand;
            private String Process_LoginName;
            private String Meeting_CreateDate;
            private String Demand_EntId;
            private String Meeting_LinkMan;
            private String Meeting_StrDate;
            private String Meeting_EMail;

            /**
             * Getters return the stored value as is. String properties are null until set, because
             * these fields, unlike the request entity's, have no initial value.
             */
            public String getDemand_LoginName() {
                return Demand_LoginName;
            }

            public void setDemand_LoginName(String Demand_LoginName) {
                this.Demand_LoginName = Demand_LoginName;
            }

            public int getMeeting_Number() {
                return Meeting_Number;
            }

            public void setMeeting_Number(int Meeting_Number) {
                this.Meeting_Number = Meeting_Number;
            }

            public String getMeeting_LinkTelephone() {
                return Meeting_LinkTelephone;
            }

            public void setMeeting_LinkTelephone(String Meeting_LinkTelephone) {
                this.Meeting_LinkTelephone = Meeting_LinkTelephone;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getMeeting_Budget() {
                return Meeting_Budget;
            }

            public void setMeeting_Budget(int Meeting_Budget) {
                this.Meeting_Budget = Meeting_Budget;
            }

            public String getMeeting_OtherDemand() {
                return Meeting_OtherDemand;
            }

            public void setMeeting_OtherDemand(String Meeting_OtherDemand) {
                this.Meeting_OtherDemand = Meeting_OtherDemand;
            }

            public String getMeeting_EndDate() {
                return Meeting_EndDate;
            }

            public void setMeeting_EndDate(String Meeting_EndDate) {
                this.Meeting_EndDate = Meeting_EndDate;
            }

            public int getMeeting_OrderStatus() {
                return Meeting_OrderStatus;
            }

            public void setMeeting_OrderStatus(int Meeting_OrderStatus) {
                this.Meeting_OrderStatus = Meeting_OrderStatus;
            }

            public String getMeeting_CityName() {
                return Meeting_CityName;
            }

            public void setMeeting_CityName(String Meeting_CityName) {
                this.Meeting_CityName = Meeting_CityName;
            }

            public int getMeeting_Mins() {
                return Meeting_Mins;
            }

            public void setMeeting_Mins(int Meeting_Mins) {
                this.Meeting_Mins = Meeting_Mins;
            }

            public String getDemand_AccountId() {
                return Demand_AccountId;
            }

            public void setDemand_AccountId(String Demand_AccountId) {
                this.Demand_AccountId = Demand_AccountId;
            }

            public String getMeeting_LastUpdateDate() {
                return Meeting_LastUpdateDate;
            }

            public void setMeeting_LastUpdateDate(String Meeting_LastUpdateDate) {
                this.Meeting_LastUpdateDate = Meeting_LastUpdateDate;
            }

            public String getMeeting_OrderNo() {
                return Meeting_OrderNo;
            }

            public void setMeeting_OrderNo(String Meeting_OrderNo) {
                this.Meeting_OrderNo = Meeting_OrderNo;
            }

            public String getMeeting_Demand() {
                return Meeting_Demand;
            }

            public void setMeeting_Demand(String Meeting_Demand) {
                this.Meeting_Demand = Meeting_Demand;
            }

            public String getProcess_LoginName() {
                return Process_LoginName;
            }

            public void setProcess_LoginName(String Process_LoginName) {
                this.Process_LoginName = Process_LoginName;
            }

            public String getMeeting_CreateDate() {
                return Meeting_CreateDate;
            }

            public void setMeeting_CreateDate(String Meeting_CreateDate) {
                this.Meeting_CreateDate = Meeting_CreateDate;
            }

            public String getDemand_EntId() {
                return Demand_EntId;
            }

            public void setDemand_EntId(String Demand_EntId) {
                this.Demand_EntId = Demand_EntId;
            }

            public String getMeeting_LinkMan() {
                return Meeting_LinkMan;
            }

            public void setMeeting_LinkMan(String Meeting_LinkMan) {
                this.Meeting_LinkMan = Meeting_LinkMan;
            }

            public String getMeeting_StrDate() {
                return Meeting_StrDate;
            }

            public void setMeeting_StrDate(String Meeting_StrDate) {
                this.Meeting_StrDate = Meeting_StrDate;
            }

            public String getMeeting_EMail() {
                return Meeting_EMail;
            }

            public void setMeeting_EMail(String Meeting_EMail) {
                this.Meeting_EMail = Meeting_EMail;
            }
        }
    }
}
