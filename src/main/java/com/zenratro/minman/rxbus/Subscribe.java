/*
 * Runtime retention lets RxBus find the annotation by reflection when it dispatches. The
 * annotation is not repeatable, so a method answers one code.
 */
package com.zenratro.minman.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public no-argument method that RxBus calls, on the main thread, for each event with this
 * code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int code();
}
