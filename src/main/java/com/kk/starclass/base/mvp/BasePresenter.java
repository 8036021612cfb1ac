/*
 * Declares an empty class with no fields or methods, so subclasses inherit nothing from it.
 */
package com.kk.starclass.base.mvp;

public class BasePresenter {
}
