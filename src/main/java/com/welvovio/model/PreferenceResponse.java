/*
 * Carries the reply to the preference calls: a status, a message and one DataEntity with a user's
 * saved settings. APIInterface returns it from both updatePreference and viewPreference, so one
 * shape serves a write and a read. The entity keeps its two ids as ints and the active flag as a
 * boolean. Every other value, including distance, daily rate, the time range and the per-service
 * settings, is an unparsed string.
 */
package com.welvovio.model;

public class PreferenceResponse {
    private String status;
    private String message;
    /**
     * A single object, unlike the list in NotificationModel, and null until it is set.
     */
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Id and UserId are primitive ints, so a value that is never set reads as 0 rather than
         * null.
         */
        private int Id;
        private int UserId;
        private String Distance;
        /**
         * Cooking, Cleaning, Washing and Drying pair with the cooking, cleaning, washing and
         * drying form fields that updatePreference posts. They are held as strings, not flags.
         */
        private String Cooking;
        private String Cleaning;
        private String Washing;
        private String Drying;
        private String DailyRate;
        private String TimeTo;
        /**
         * TimeTo and TimeFrom are raw strings, so nothing here checks that one comes after the
         * other.
         */
        private String TimeFrom;
        /**
         * Defaults to false when it is never set.
         */
        private boolean IsActive;
        private String CreateOn;
        /**
         * The only field named in lower case. updatePreference sends no field for it.
         */
        private String services;

        /**
         * isActive/setActive and isIsActive/setIsActive read and write this same IsActive field,
         * so a change made through one pair shows through the other.
         */
        public boolean isActive() {
            return IsActive;
        }

        public void setActive(boolean active) {
            IsActive = active;
        }

        public String getServices() {
            return services;
        }

        public void setServices(String services) {
            this.services = services;
        }



        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public String getCooking() {
            return Cooking;
        }

        public void setCooking(String Cooking) {
            this.Cooking = Cooking;
        }

        public String getCleaning() {
            return Cleaning;
        }

        public void setCleaning(String Cleaning) {
            this.Cleaning = Cleaning;
        }

        public String getWashing() {
            return Washing;
        }

        public void setWashing(String Washing) {
            this.Washing = Washing;
        }

        public String getDrying() {
            return Drying;
        }

        public void setDrying(String Drying) {
            this.Drying = Drying;
        }

        public String getDailyRate() {
            return DailyRate;
        }

        public void setDailyRate(String DailyRate) {
            this.DailyRate = DailyRate;
        }

        public String getTimeTo() {
            return TimeTo;
        }

        public void setTimeTo(String TimeTo) {
            this.TimeTo = TimeTo;
        }

        public String getTimeFrom() {
            return TimeFrom;
        }

        public void setTimeFrom(String TimeFrom) {
            this.TimeFrom = TimeFrom;
        }

        public boolean isIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public String getCreateOn() {
            return CreateOn;
        }

        public void setCreateOn(String CreateOn) {
            this.CreateOn = CreateOn;
        }


    }
}
