/*
 * A price-quote request extending HttpReqHeader. It holds bizFlag, sessionId and a set of
 * short-named String fields, each with a getter and setter. Several fields come in pairs by name:
 * M_A, M_B, M_D3, M_D4, M_G1 and M_L each have a partner without the prefix. A4, BZ, F, M and Z
 * have no prefixed partner. Every field stays null until set, and this class does not check one
 * field against another.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class queryPriceZyReq extends HttpReqHeader {
    private String bizFlag;
    private String A;
    private String A4;
    private String B;
    private String BZ;
    private String D3;
    private String D4;
    private String F;
    private String G1;
    private String L;
    private String M;
    /**
     * The first of the M_ fields. Each repeats the name of a field above with an M_ prefix, and
     * keeping the names exact matters when fields are matched by name.
     */
    private String M_A;
    private String M_B;
    private String M_D3;
    private String M_D4;
    private String M_G1;
    private String M_L;
    /**
     * Sits between the short-named fields in declaration order; it is a plain String like the
     * others.
     */
    private String sessionId;
    private String Z;

    public String getBizFlag() {
        return bizFlag;
    }

    public void setBizFlag(String bizFlag) {
        this.bizFlag = bizFlag;
    }

    public String getA() {
        return A;
    }

    /**
     * The parameter has the same name as the field, so this.A is needed to reach the field. The
     * same holds in every setter below.
     */
    public void setA(String A) {
        this.A = A;
    }

    public String getA4() {
        return A4;
    }

    public void setA4(String A4) {
        this.A4 = A4;
    }

    public String getB() {
        return B;
    }

    public void setB(String B) {
        this.B = B;
    }

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }

    public String getD3() {
        return D3;
    }

    public void setD3(String D3) {
        this.D3 = D3;
    }

    public String getD4() {
        return D4;
    }

    public void setD4(String D4) {
        this.D4 = D4;
    }

    public String getF() {
        return F;
    }

    public void setF(String F) {
        this.F = F;
    }

    public String getG1() {
        return G1;
    }

    public void setG1(String G1) {
        this.G1 = G1;
    }

    public String getL() {
        return L;
    }

    public void setL(String L) {
        this.L = L;
    }

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public String getM_A() {
        return M_A;
    }

    public void setM_A(String M_A) {
        this.M_A = M_A;
    }

    public String getM_B() {
        return M_B;
    }

    public void setM_B(String M_B) {
        this.M_B = M_B;
    }

    public String getM_D3() {
        return M_D3;
    }

    public void setM_D3(String M_D3) {
        this.M_D3 = M_D3;
    }

    public String getM_D4() {
        return M_D4;
    }

    public void setM_D4(String M_D4) {
        this.M_D4 = M_D4;
    }

    public String getM_G1() {
        return M_G1;
    }

    public void setM_G1(String M_G1) {
        this.M_G1 = M_G1;
    }

    public String getM_L() {
        return M_L;
    }

    public void setM_L(String M_L) {
        this.M_L = M_L;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getZ() {
        return Z;
    }

    public void setZ(String Z) {
        this.Z = Z;
    }
}
