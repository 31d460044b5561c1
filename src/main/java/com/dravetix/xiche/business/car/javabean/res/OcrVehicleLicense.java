/*
 * Parsed OCR reply for a vehicle licence: words_result maps each field name to a Result holding
 * its recognised text.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.util.Map;

/** Baidu OCR's vehicle-licence answer: each recognised field's name -> its words. */
public class OcrVehicleLicense {
    private Map<String, Result> words_result;

    public Map<String, Result> getWords_result() {
        return words_result;
    }

    public static class Result {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
