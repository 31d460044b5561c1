package com.dravetix.xiche.util.logger;

/**
 * On/off switch for logging.
 */
public enum LogLevel {

  /**
   * log everything
   */
  FULL,

  /**
   * log nothing
   */
  NONE
}
