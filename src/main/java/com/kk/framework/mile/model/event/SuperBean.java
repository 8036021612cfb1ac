/*
 * Serializable base shared by the event payloads, pinning serialVersionUID to 1.
 */
package com.kk.framework.mile.model.event;

import java.io.Serializable;

public class SuperBean implements Serializable {

    protected static final long serialVersionUID = 1L;
}
