/*
 * Holds one custom permission name as a nested-class string constant.
 */
package com.veltavel;

public final class  Manifest { 
 public static final class permission {
    public static final String JPUSH_MESSAGE="com.veltavel.permission.JPUSH_MESSAGE";
 }
}
