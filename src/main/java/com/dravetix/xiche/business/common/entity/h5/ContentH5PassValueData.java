/*
 * Has no setter or constructor for content, so only reflective deserialization can fill it.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

/**
 * Text an H5 page asks to copy to the clipboard.
 */
public class ContentH5PassValueData implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
