// Stand-in for xUtils 2's @OnClick: marks a method ViewUtils.inject sets as click handler of the
// views with these ids; the method takes the clicked View.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {

    /** The view ids. */
    int[] value();
}
