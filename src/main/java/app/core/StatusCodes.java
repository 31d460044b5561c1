/*
 * Declares three nested constant status values, the strings "1" to "3".
 */
package app.core;

/**
 * 存储关于状态的常量
 */
public interface StatusCodes {

    interface StatusValues {
        String none = "1";
        String first = "2";
        String second = "3";
    }
}
