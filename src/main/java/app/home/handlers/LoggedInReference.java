/*
 * Property reference that, when read, returns the held DbHelper's isLoggedIn result, boxed as an
 * Object.
 */
package app.home.handlers;

import app.data.DbHelper;
import kotlin.jvm.internal.PropertyReference0Impl;

public final class LoggedInReference extends PropertyReference0Impl {
  public LoggedInReference(DbHelper helper) {
    super(helper, DbHelper.class, "isLoggedIn", "isLoggedIn()Z", 0);
  }

  @Override
  public Object get() {
    return ((DbHelper)this.receiver).isLoggedIn();
  }
}
