/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.brilerix.com.carhousekeeper;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.brilerix.com.carhousekeeper.permission.JPUSH_MESSAGE";
  }
}
