/*
 * An empty subclass of the SDK's PushService that adds no behavior of its own.
 */
package com.kk.starclass.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
