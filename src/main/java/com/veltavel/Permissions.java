/*
 * Holds the name of the custom permission used for push messages.
 */
package com.veltavel;

public final class Permissions {
  public static final class PushPermission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.veltavel.permission.JPUSH_MESSAGE";
  }
}
