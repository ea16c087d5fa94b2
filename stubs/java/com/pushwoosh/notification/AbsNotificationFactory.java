// Stand-in for Pushwoosh, which needs the Pushwoosh service (and Google's services app) on a
// device and is not served by any registry. Written from the app's calls.
package com.pushwoosh.notification;

/**
 * Base of the app's notification factory, handed to PushManager.setNotificationFactory. No push
 * arrives through these stand-ins, so nothing is asked of the factory.
 */
public abstract class AbsNotificationFactory {
}
