/*
 * Carries one response body as the raw bytes read from the network.
 */
package com.kk.framework.mile.http;

//返回结果
public class HttpModel {
    public byte[] data;
}
