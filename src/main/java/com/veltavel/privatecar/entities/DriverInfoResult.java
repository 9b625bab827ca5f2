/*
 * Holds a code string, a status string and a list of driver rows, each row carrying four strings
 * set through plain accessors. Nothing is interpreted here: code and status are kept as raw text,
 * and the list stays null until set.
 */
package com.veltavel.privatecar.entities;

import java.util.List;

public class DriverInfoResult {

    private String code;
    private String status;

    /**
     * Inside this class the name DriverInfoEntity means the nested static class below, not the
     * package-level DriverInfoEntity with usertoken and orderid.
     */
    private List<DriverInfoEntity> DriverInfo;

    public String getCode() {
        return code;
    }

    public List<DriverInfoEntity> getDriverInfo() {
        return DriverInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDriverInfo(List<DriverInfoEntity> DriverInfo) {
        this.DriverInfo = DriverInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so rows can be created without a DriverInfoResult; all its fields start null.
     */
    public static class DriverInfoEntity {
        private String DriverName;
        private String CarName;
        private String DriverMobile;
        private String LicenseNumber;

        public String getCarName() {
            return CarName;
        }

        public String getDriverMobile() {
            return DriverMobile;
        }

        public String getDriverName() {
            return DriverName;
        }

        public String getLicenseNumber() {
            return LicenseNumber;
        }

        public void setCarName(String CarName) {
            this.CarName = CarName;
        }

        public void setDriverMobile(String DriverMobile) {
            this.DriverMobile = DriverMobile;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public void setLicenseNumber(String LicenseNumber) {
            this.LicenseNumber = LicenseNumber;
        }
    }
}
