/*
 * Serializable county entry with a code, a name and a letter, filled by its one constructor.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;

public class GetCountyInfoData implements Serializable{
    private String chineseChar;
    private String code;
    private String name;

    /**
     * The argument order is code, name, chineseChar, which differs from field order: new
     * GetCountyInfoData("A", "B", "C") gives code A, name B, chineseChar C.
     */
    public GetCountyInfoData(String code, String name, String chineseChar) {
        this.code = code;
        this.name = name;
        this.chineseChar = chineseChar;
    }

    public String getChineseChar() {
        return chineseChar;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setChineseChar(String chineseChar) {
        this.chineseChar = chineseChar;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
