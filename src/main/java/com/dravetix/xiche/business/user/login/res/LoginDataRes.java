/*
 * Login response whose payload pairs a totalCount string with the loginResData user bean, the same
 * type WxLoginDataRes returns directly as its data.
 */
package com.dravetix.xiche.business.user.login.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;

public class LoginDataRes extends HttpResHeader {
    private LoginData data;

    /**
     * The accessors are named LoginData while the field is data, so their names do not follow the
     * field name.
     */
    public LoginData getLoginData() {
        return data;
    }

    public void setLoginData(LoginData data) {
        this.data = data;
    }

    public static class LoginData implements Serializable {
        private String totalCount;
        private loginResData userBean;

        public String getTotalCount() {
            return totalCount;
        }

        public loginResData getUserBean() {
            return userBean;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setUserBean(loginResData userBean) {
            this.userBean = userBean;
        }
    }
}
