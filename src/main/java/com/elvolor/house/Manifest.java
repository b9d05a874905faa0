/*
 * Holds the app's custom permission name strings as constants, grouped in a nested class so other
 * code can refer to them by field.
 */
package com.elvolor.house;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.elvolor.house.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.elvolor.house.permission.MIPUSH_RECEIVE";
    public static final String house = "getui.permission.GetuiService.com.elvolor.house";
  }
}
