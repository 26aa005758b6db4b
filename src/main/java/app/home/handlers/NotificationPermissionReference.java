/*
 * Function reference that takes no arguments and returns whether the notification listener is
 * enabled, asking the PermissionManager it holds as its receiver.
 */
package app.home.handlers;

import app.permission.PermissionManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NotificationPermissionReference extends FunctionReferenceImpl implements Function0 {
  public NotificationPermissionReference(PermissionManager parent) {
    super(0, parent, PermissionManager.class, "isNotificationServicePermissionGranted", "isNotificationServicePermissionGranted()Z", 0);
  }

  @Override
  public Boolean invoke() {
    return ((PermissionManager)this.receiver).isNotificationListenerEnabled();
  }
}
