// Stand-in for LitePal's @Column (not served here): nullable = false makes the column NOT NULL.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * The library's annotation also has unique, defaultValue and ignore, which this stub lacks.
     */
    boolean nullable() default true;
}
