/*
 * Marks a field with an event string, empty by default, and string values, by default a single
 * empty string; kept in class files only.
 */
package com.galdelix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface ReportEvent {
    String event() default "";

    String[] value() default {""};
}
