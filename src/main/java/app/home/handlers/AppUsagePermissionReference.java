/*
 * Function reference that takes no arguments and returns whether app usage permission is granted,
 * asking the PermissionManager it holds as its receiver.
 */
package app.home.handlers;

import app.permission.PermissionManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AppUsagePermissionReference extends FunctionReferenceImpl implements Function0 {
  public AppUsagePermissionReference(PermissionManager manager) {
    super(0, manager, PermissionManager.class, "isAppUsagePermissionGrantedCache", "isAppUsagePermissionGrantedCache()Z", 0);
  }

  @Override
  public Boolean invoke() {
    return ((PermissionManager)this.receiver).isAppUsageGranted();
  }
}
