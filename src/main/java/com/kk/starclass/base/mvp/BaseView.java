/*
 * Declares an empty generic interface; its type parameter T appears in no member.
 */
package com.kk.starclass.base.mvp;

public interface BaseView<T> {
}
