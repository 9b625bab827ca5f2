/*
 * Models the reply to submitting a meeting request: the base result plus a nested bean whose
 * BackInfo flag and ErrorNo code report the outcome.
 */
package com.veltavel.meeting.entity;

import com.veltavel.commen.entities.BaseResult;

public class MeetingCommitResult extends BaseResult{


    private MeetingInfoBean meetingInfo;

    public MeetingInfoBean getMeetingInfo() {
        return meetingInfo;
    }

    public void setMeetingInfo(MeetingInfoBean meetingInfo) {
        this.meetingInfo = meetingInfo;
    }

    public static class MeetingInfoBean {
        /**
         * ErrorMsg :
         * BackInfo : true
         * ErrorNo : 0
         */

        private String ErrorMsg;
        /**
         * BackInfo is a plain boolean here, while the order detail result types it as an object
         * holding the whole order, so the two replies need separate classes.
         */
        private boolean BackInfo;
        private int ErrorNo;

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String ErrorMsg) {
            this.ErrorMsg = ErrorMsg;
        }

        public boolean isBackInfo() {
            return BackInfo;
        }

        public void setBackInfo(boolean BackInfo) {
            this.BackInfo = BackInfo;
        }

        public int getErrorNo() {
            return ErrorNo;
        }

        public void setErrorNo(int ErrorNo) {
            this.ErrorNo = ErrorNo;
        }
    }
}
