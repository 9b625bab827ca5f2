/*
 * Carries six patch strings, three for Android and three for iOS, plus whatever BaseResult
 * contributes, and is Serializable so an instance can be serialized whole. Each value has its own
 * plain getter and setter, with no shared state or required call order.
 */
package com.veltavel.commen.entities;

import java.io.Serializable;

/**
 * 补丁必须的值
 */
public class PatchBean extends BaseResult implements Serializable{
    /**
     * 安卓补丁BundleId（主应用）
     */
    private String ABVersion;
    /**
     * 安卓补丁主文件
     */
    private String AFile;
    /**
     * 安卓补丁Version（主应用）
     */
    private String AVersion;
    /**
     * IOS补丁BundleId（主应用）
     */
    private String IBVersion;
    /**
     * IOS补丁主文件
     */
    private String IFile;
    /**
     * IOS补丁Version（主应用）
     */
    private String IVersion;

    public String getABVersion() {
        return ABVersion;
    }

    public String getAFile() {
        return AFile;
    }

    public String getAVersion() {
        return AVersion;
    }

    public String getIBVersion() {
        return IBVersion;
    }

    public String getIFile() {
        return IFile;
    }

    public String getIVersion() {
        return IVersion;
    }

    /**
     * Setters store the argument directly with no checks, so null or empty values are kept as
     * given, and one platform's fields can be set without the other's.
     */
    public void setABVersion(String ABVersion) {
        this.ABVersion = ABVersion;
    }

    public void setAFile(String AFile) {
        this.AFile = AFile;
    }

    public void setAVersion(String AVersion) {
        this.AVersion = AVersion;
    }

    public void setIBVersion(String IBVersion) {
        this.IBVersion = IBVersion;
    }

    public void setIFile(String IFile) {
        this.IFile = IFile;
    }

    public void setIVersion(String IVersion) {
        this.IVersion = IVersion;
    }
}
