/*
 * Holds an id, title, subtitle and integer state, and implements Checkable with state 1 meaning
 * checked.
 */
package app.data.local;

import app.base.Checkable;

public final class SwitchItem implements Checkable {
   public long id;
   public int state;
   public String subtitle = "";
   public String title = "";

   @Override
   public boolean isChecked() {
      boolean checked;
      // Only exactly 1 is checked; 0, 2 or -1 all read as unchecked.
      if (this.state == 1) {
         checked = true;
      } else {
         checked = false;
      }

      return checked;
   }

   @Override
   public void toggle() {
      int current = this.state;
      byte next;
      // Toggle sends 1 to 0 and any other value to 1, so e.g. state 5 becomes checked.
      if (current == 1) {
         next = 0;
      } else {
         next = 1;
      }

      this.state = next;
   }

   public final void setSubtitle(String subtitle) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
      this.subtitle = subtitle;
   }
}
