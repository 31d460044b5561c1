package app.core;

/**
 * 存储关于状态的常量
 */
public interface OrderStates2 {

    interface OrderStateValues {
        /**
         * null marks the unknown state, so only a null string matches it.
         */
        String unset = null; //未知状态
        String stateOne = "1";//第一个状态
        String stateTwo = "2";//第二个状态
        String stateThree = "3";//第三个状态
    }
}
