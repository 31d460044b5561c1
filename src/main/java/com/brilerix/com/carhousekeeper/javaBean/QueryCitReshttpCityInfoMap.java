/*
 * Holds the city lists of a city query, one list field per initial letter, 25 in all, covering a
 * to z without v. Each field is reached only through its own getter and setter, and nothing here
 * sorts, merges or checks the lists. A letter absent from the data leaves its field null, so
 * callers must handle null before iterating. QueryCityRes holds one instance of this map in its
 * httpCityInfoMap field.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

// Cities grouped by initial letter; field names match the JSON keys
public class QueryCitReshttpCityInfoMap {
    /**
     * Each field holds the QueryCityList entries under one letter; the lower-case single-letter
     * names must stay as they are, since renaming one would stop it matching its key.
     */
    private List<QueryCityList> a;

    private List<QueryCityList> b;

    private List<QueryCityList> c;

    private List<QueryCityList> d;

    private List<QueryCityList> e;

    private List<QueryCityList> f;

    private List<QueryCityList> g;
    private List<QueryCityList> h;
    private List<QueryCityList> i;
    private List<QueryCityList> j;
    private List<QueryCityList> k;

    private List<QueryCityList> l;

    private List<QueryCityList> m;

    private List<QueryCityList> n;

    private List<QueryCityList> o;

    private List<QueryCityList> p;

    private List<QueryCityList> q;

    private List<QueryCityList> r;

    private List<QueryCityList> s;

    private List<QueryCityList> t;

    private List<QueryCityList> u;

    /**
     * There is no field for v, so the sequence jumps from u to w, and data under a v key has no
     * place in this class.
     */
    private List<QueryCityList> w;

    private List<QueryCityList> x;

    private List<QueryCityList> y;

    private List<QueryCityList> z;

    /**
     * Accessors run in letter order from a to g, then from k to z; the pairs for h, i and j sit at
     * the end of the class.
     */
    public List<QueryCityList> getA() {
        return a;
    }

    public void setA(List<QueryCityList> a) {
        this.a = a;
    }

    public List<QueryCityList> getB() {
        return b;
    }

    public void setB(List<QueryCityList> b) {
        this.b = b;
    }

    public List<QueryCityList> getC() {
        return c;
    }

    public void setC(List<QueryCityList> c) {
        this.c = c;
    }

    public List<QueryCityList> getD() {
        return d;
    }

    public void setD(List<QueryCityList> d) {
        this.d = d;
    }

    public List<QueryCityList> getE() {
        return e;
    }

    public void setE(List<QueryCityList> e) {
        this.e = e;
    }

    public List<QueryCityList> getF() {
        return f;
    }

    public void setF(List<QueryCityList> f) {
        this.f = f;
    }

    public List<QueryCityList> getG() {
        return g;
    }

    public void setG(List<QueryCityList> g) {
        this.g = g;
    }

    /**
     * getK follows getG directly here, while the h, i and j accessors come after setZ.
     */
    public List<QueryCityList> getK() {
        return k;
    }

    public void setK(List<QueryCityList> k) {
        this.k = k;
    }

    public List<QueryCityList> getL() {
        return l;
    }

    public void setL(List<QueryCityList> l) {
        this.l = l;
    }

    public List<QueryCityList> getM() {
        return m;
    }

    public void setM(List<QueryCityList> m) {
        this.m = m;
    }

    public List<QueryCityList> getN() {
        return n;
    }

    public void setN(List<QueryCityList> n) {
        this.n = n;
    }

    public List<QueryCityList> getO() {
        return o;
    }

    public void setO(List<QueryCityList> o) {
        this.o = o;
    }

    public List<QueryCityList> getP() {
        return p;
    }

    public void setP(List<QueryCityList> p) {
        this.p = p;
    }

    public List<QueryCityList> getQ() {
        return q;
    }

    public void setQ(List<QueryCityList> q) {
        this.q = q;
    }

    public List<QueryCityList> getR() {
        return r;
    }

    public void setR(List<QueryCityList> r) {
        this.r = r;
    }

    public List<QueryCityList> getS() {
        return s;
    }

    public void setS(List<QueryCityList> s) {
        this.s = s;
    }

    public List<QueryCityList> getT() {
        return t;
    }

    public void setT(List<QueryCityList> t) {
        this.t = t;
    }

    public List<QueryCityList> getU() {
        return u;
    }

    public void setU(List<QueryCityList> u) {
        this.u = u;
    }

    public List<QueryCityList> getW() {
        return w;
    }

    public void setW(List<QueryCityList> w) {
        this.w = w;
    }

    public List<QueryCityList> getX() {
        return x;
    }

    public void setX(List<QueryCityList> x) {
        this.x = x;
    }

    public List<QueryCityList> getY() {
        return y;
    }

    public void setY(List<QueryCityList> y) {
        this.y = y;
    }

    public List<QueryCityList> getZ() {
        return z;
    }

    public void setZ(List<QueryCityList> z) {
        this.z = z;
    }

    /**
     * Accessors for h, i and j, placed after those for z; they read and write the same kind of
     * list as the others, storing the reference as given.
     */
    public List<QueryCityList> getH() {
        return h;
    }

    public void setH(List<QueryCityList> h) {
        this.h = h;
    }

    public List<QueryCityList> getI() {
        return i;
    }

    public void setI(List<QueryCityList> i) {
        this.i = i;
    }

    public List<QueryCityList> getJ() {
        return j;
    }

    public void setJ(List<QueryCityList> j) {
        this.j = j;
    }
}
