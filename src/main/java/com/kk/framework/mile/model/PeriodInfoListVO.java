package com.kk.framework.mile.model;

import java.io.Serializable;

/**
 * An element of an unused list bean; the answer's fields are not read anywhere.
 */
public class PeriodInfoListVO implements Serializable {
}
