/*
 * Plain holder with public fields and no logic; both strings stay null until assigned.
 */
package com.elvotix.yhb.model;

/** Options of the page's clipboard call: type set (with text) or get. */
public class ClipOption {
    public String type;
    public String text;
}
