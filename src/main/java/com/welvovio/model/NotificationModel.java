/*
 * Holds one notification reply: a status string, a message and a list of DataEntity records, each
 * giving a job id, sender and receiver ids, a name, an address, a creation date, an availability
 * range and an acceptance value. APIInterface returns it from getNullNotification, so the Retrofit
 * converter fills the fields and callers read them through the getters. Nothing is parsed or
 * checked, and every scalar value stays the raw string the server sent.
 */
package com.welvovio.model;

import java.util.List;

public class NotificationModel {
    private String status;
    private String message;
    /**
     * Null until setData runs or the converter fills it. getData returns the stored list itself,
     * so changes made through that reference show up in this model.
     */
    private List<DataEntity> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static, so a DataEntity exists without an enclosing NotificationModel, and each entry of
     * data is one of these.
     */
    public static class DataEntity {
        private String JobId;
        private String SenterId;
        private String ReceiverId;
        private String Name;
        private String JobAddress;
        /**
         * CreateDate, AvailableToDate and AvailableFromDate are plain strings in whatever format
         * the server sends, so any comparison or ordering has to parse them at the call site.
         */
        private String CreateDate;
        private String AvailableToDate;
        private String AvailableFromDate;
        /**
         * Held as a String rather than a boolean, so callers must compare its text instead of
         * testing it as a flag.
         */
        private String IsAccepted;

        public String getJobId() {
            return JobId;
        }

        public void setJobId(String jobId) {
            JobId = jobId;
        }

        public String getSenterId() {
            return SenterId;
        }

        public void setSenterId(String SenterId) {
            this.SenterId = SenterId;
        }

        public String getReceiverId() {
            return ReceiverId;
        }

        public void setReceiverId(String ReceiverId) {
            this.ReceiverId = ReceiverId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getJobAddress() {
            return JobAddress;
        }

        public void setJobAddress(String JobAddress) {
            this.JobAddress = JobAddress;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getAvailableToDate() {
            return AvailableToDate;
        }

        public void setAvailableToDate(String AvailableToDate) {
            this.AvailableToDate = AvailableToDate;
        }

        public String getAvailableFromDate() {
            return AvailableFromDate;
        }

        public void setAvailableFromDate(String AvailableFromDate) {
            this.AvailableFromDate = AvailableFromDate;
        }

        public String getIsAccepted() {
            return IsAccepted;
        }

        public void setIsAccepted(String IsAccepted) {
            this.IsAccepted = IsAccepted;
        }
    }
}
