package com.talraria;

import com.pushwoosh.notification.AbsNotificationFactory;

/**
 * The notification factory SplashScreen gives Pushwoosh. It keeps Pushwoosh's default
 * notifications: AbsNotificationFactory asks nothing of it.
 */
public class NotificationFactorySample extends AbsNotificationFactory {
}
