/*
 * Holds 23 values of type QueryCityResCityJonResultProvince, each in a field named by an
 * upper-case code and reached through a getter and setter of the same name. Unlike the response
 * classes beside it, it does not extend HttpResHeader, so it carries only these fields. Nothing
 * here fills or checks them: any code left unset stays null, and callers must check before reading
 * from a province.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class QueryCityResCityJonResult {
    /**
     * Field names are upper-case codes of two or three letters, and each getter and setter repeats
     * the code unchanged, as getBJ and setBJ; renaming a field means renaming both accessors to
     * keep them in step.
     */
    private QueryCityResCityJonResultProvince BJ;
    private QueryCityResCityJonResultProvince CQ;
    private QueryCityResCityJonResultProvince FB;
    private QueryCityResCityJonResultProvince FJ;
    private QueryCityResCityJonResultProvince GD;
    private QueryCityResCityJonResultProvince GS;
    private QueryCityResCityJonResultProvince GX;
    private QueryCityResCityJonResultProvince GZ;
    /**
     * HAN, HLJ and HUN are the only three-letter codes; the rest have two letters, and all fields
     * are declared in alphabetical order of code.
     */
    private QueryCityResCityJonResultProvince HAN;
    private QueryCityResCityJonResultProvince HLJ;
    private QueryCityResCityJonResultProvince HN;
    private QueryCityResCityJonResultProvince HUN;
    private QueryCityResCityJonResultProvince JL;
    private QueryCityResCityJonResultProvince JS;
    private QueryCityResCityJonResultProvince LN;
    private QueryCityResCityJonResultProvince NX;
    private QueryCityResCityJonResultProvince QH;
    private QueryCityResCityJonResultProvince SD;
    private QueryCityResCityJonResultProvince SH;
    private QueryCityResCityJonResultProvince SX;
    private QueryCityResCityJonResultProvince XS;
    private QueryCityResCityJonResultProvince YN;
    private QueryCityResCityJonResultProvince ZJ;

    /**
     * Accessors follow the same alphabetical order as the fields, one getter and setter per code;
     * each setter stores the reference as given, with no copy or check.
     */
    public QueryCityResCityJonResultProvince getBJ() {
        return BJ;
    }

    public void setBJ(QueryCityResCityJonResultProvince BJ) {
        this.BJ = BJ;
    }

    public QueryCityResCityJonResultProvince getCQ() {
        return CQ;
    }

    public void setCQ(QueryCityResCityJonResultProvince CQ) {
        this.CQ = CQ;
    }

    public QueryCityResCityJonResultProvince getFB() {
        return FB;
    }

    public void setFB(QueryCityResCityJonResultProvince FB) {
        this.FB = FB;
    }

    public QueryCityResCityJonResultProvince getFJ() {
        return FJ;
    }

    public void setFJ(QueryCityResCityJonResultProvince FJ) {
        this.FJ = FJ;
    }

    public QueryCityResCityJonResultProvince getGD() {
        return GD;
    }

    public void setGD(QueryCityResCityJonResultProvince GD) {
        this.GD = GD;
    }

    public QueryCityResCityJonResultProvince getGS() {
        return GS;
    }

    public void setGS(QueryCityResCityJonResultProvince GS) {
        this.GS = GS;
    }

    public QueryCityResCityJonResultProvince getGX() {
        return GX;
    }

    public void setGX(QueryCityResCityJonResultProvince GX) {
        this.GX = GX;
    }

    public QueryCityResCityJonResultProvince getGZ() {
        return GZ;
    }

    public void setGZ(QueryCityResCityJonResultProvince GZ) {
        this.GZ = GZ;
    }

    public QueryCityResCityJonResultProvince getHAN() {
        return HAN;
    }

    public void setHAN(QueryCityResCityJonResultProvince HAN) {
        this.HAN = HAN;
    }

    public QueryCityResCityJonResultProvince getHLJ() {
        return HLJ;
    }

    public void setHLJ(QueryCityResCityJonResultProvince HLJ) {
        this.HLJ = HLJ;
    }

    public QueryCityResCityJonResultProvince getHN() {
        return HN;
    }

    public void setHN(QueryCityResCityJonResultProvince HN) {
        this.HN = HN;
    }

    public QueryCityResCityJonResultProvince getHUN() {
        return HUN;
    }

    public void setHUN(QueryCityResCityJonResultProvince HUN) {
        this.HUN = HUN;
    }

    public QueryCityResCityJonResultProvince getJL() {
        return JL;
    }

    public void setJL(QueryCityResCityJonResultProvince JL) {
        this.JL = JL;
    }

    public QueryCityResCityJonResultProvince getJS() {
        return JS;
    }

    public void setJS(QueryCityResCityJonResultProvince JS) {
        this.JS = JS;
    }

    public QueryCityResCityJonResultProvince getLN() {
        return LN;
    }

    public void setLN(QueryCityResCityJonResultProvince LN) {
        this.LN = LN;
    }

    public QueryCityResCityJonResultProvince getNX() {
        return NX;
    }

    public void setNX(QueryCityResCityJonResultProvince NX) {
        this.NX = NX;
    }

    public QueryCityResCityJonResultProvince getQH() {
        return QH;
    }

    public void setQH(QueryCityResCityJonResultProvince QH) {
        this.QH = QH;
    }

    public QueryCityResCityJonResultProvince getSD() {
        return SD;
    }

    public void setSD(QueryCityResCityJonResultProvince SD) {
        this.SD = SD;
    }

    public QueryCityResCityJonResultProvince getSH() {
        return SH;
    }

    public void setSH(QueryCityResCityJonResultProvince SH) {
        this.SH = SH;
    }

    public QueryCityResCityJonResultProvince getSX() {
        return SX;
    }

    public void setSX(QueryCityResCityJonResultProvince SX) {
        this.SX = SX;
    }

    public QueryCityResCityJonResultProvince getXS() {
        return XS;
    }

    public void setXS(QueryCityResCityJonResultProvince XS) {
        this.XS = XS;
    }

    public QueryCityResCityJonResultProvince getYN() {
        return YN;
    }

    public void setYN(QueryCityResCityJonResultProvince YN) {
        this.YN = YN;
    }

    public QueryCityResCityJonResultProvince getZJ() {
        return ZJ;
    }

    /**
     * setZJ is the last accessor pair; a new code needs its own field plus a getter and setter
     * added in the same pattern.
     */
    public void setZJ(QueryCityResCityJonResultProvince ZJ) {
        this.ZJ = ZJ;
    }
}
