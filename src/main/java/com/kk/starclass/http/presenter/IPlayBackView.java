/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.kk.starclass.http.presenter;

public interface IPlayBackView {
}
