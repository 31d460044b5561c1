/*
 * Declares the int constants FLAG_LOW = 1 and FLAG_HIGH = 2 inside a source-retained annotation
 * type.
 */
package app.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络请求标志
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RequestFlags {
    int FLAG_LOW = 1;
    int FLAG_HIGH = 2;
}
