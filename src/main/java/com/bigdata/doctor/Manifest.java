/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.bigdata.doctor;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.bigdata.doctor.permission.JPUSH_MESSAGE";
  }
}
