/*
 * Models the order-list reply as three nested levels. meetingList holds an envelope with ErrorMsg,
 * ErrorNo and BackInfo, and BackInfo holds PageCount and the ListT rows. Each level is a separate
 * object that stays null until set, so a reader checks each one for null, in turn, as it goes from
 * meetingList to BackInfo to ListT. The int fields PageCount, ErrorNo and Meeting_OrderStatus read
 * 0 when unset.
 */
package com.veltavel.meeting.entity;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

/**
 * Reply to the meeting order list. Like the detail reply it wraps an ErrorMsg/BackInfo/ErrorNo
 * envelope whose keys keep the service's upper-case names; BackInfo holds the page count and the
 * rows of the requested page.
 */
public class MeetingListResult extends BaseResult {

    /**
     * The one field this class adds to BaseResult; null until set.
     */
    private MeetingListBean meetingList;

    public MeetingListBean getMeetingList() {
        return meetingList;
    }

    public void setMeetingList(MeetingListBean meetingList) {
        this.meetingList = meetingList;
    }

    public static class MeetingListBean {
        private String ErrorMsg;
        private BackInfoBean BackInfo;
        /**
         * An int, so an envelope whose number was never set reports 0. This class does not decide
         * what 0 means; the caller does.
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
         * One page: the total number of pages and the page's orders.
         */
        public static class BackInfoBean {
            /**
             * A count of pages numbered from 1, like the request's page index. With PageCount 3,
             * pages 1, 2 and 3 exist, so a caller that has loaded page 3 has reached the end. It
             * is 0 when unset.
             */
            private int PageCount;
            /**
             * Null until set, so an empty page has to be checked for both null and size 0.
             */
            private List<ListTBean> ListT;

            public int getPageCount() {
                return PageCount;
            }

            public void setPageCount(int PageCount) {
                this.PageCount = PageCount;
            }

            public List<ListTBean> getListT() {
                return ListT;
            }

            public void setListT(List<ListTBean> ListT) {
                this.ListT = ListT;
            }

            /**
             * One meeting order row; the same keys as the detail reply's record. Status 101 is
             * submitted, 110 confirmed, anything else cancelled.
             */
            public static class ListTBean {
                /**
                 * The order number as a String, the value that MeetingOrderDetaileEntity's orderno
                 * is keyed by.
                 */
                private String Meeting_OrderNo;
                private String Meeting_CityName;
                private String Meeting_LinkMan;
                private String Meeting_LinkTelephone;
                /**
                 * An int compared against 101 and 110, so any other value, including 0 when unset,
                 * falls into the cancelled case.
                 */
                private int Meeting_OrderStatus;
                /**
                 * Start and end dates are kept as received, as Strings, so any ordering or date
                 * arithmetic has to parse them first.
                 */
                private String Meeting_StrDate;
                private String Meeting_EndDate;

                public String getMeeting_OrderNo() {
                    return Meeting_OrderNo;
                }

                public void setMeeting_OrderNo(String Meeting_OrderNo) {
                    this.Meeting_OrderNo = Meeting_OrderNo;
                }

                public String getMeeting_CityName() {
                    return Meeting_CityName;
                }

                public void setMeeting_CityName(String Meeting_CityName) {
                    this.Meeting_CityName = Meeting_CityName;
                }

                public String getMeeting_LinkMan() {
                    return Meeting_LinkMan;
                }

                public void setMeeting_LinkMan(String Meeting_LinkMan) {
                    this.Meeting_LinkMan = Meeting_LinkMan;
                }

                public String getMeeting_LinkTelephone() {
                    return Meeting_LinkTelephone;
                }

                public void setMeeting_LinkTelephone(String Meeting_LinkTelephone) {
                    this.Meeting_LinkTelephone = Meeting_LinkTelephone;
                }

                public int getMeeting_OrderStatus() {
                    return Meeting_OrderStatus;
                }

                public void setMeeting_OrderStatus(int Meeting_OrderStatus) {
                    this.Meeting_OrderStatus = Meeting_OrderStatus;
                }

                public String getMeeting_StrDate() {
                    return Meeting_StrDate;
                }

                public void setMeeting_StrDate(String Meeting_StrDate) {
                    this.Meeting_StrDate = Meeting_StrDate;
                }

                public String getMeeting_EndDate() {
                    return Meeting_EndDate;
                }

                public void setMeeting_EndDate(String Meeting_EndDate) {
                    this.Meeting_EndDate = Meeting_EndDate;
                }
            }
        }
    }
}
