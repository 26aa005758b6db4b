/*
 * Callbacks for selection and check changes, with separate methods for a RestrictionGroup and a
 * RestrictionModel, each carrying the new checked state.
 */
package app.home.handlers;

import app.data.local.RestrictionGroup;
import app.data.local.RestrictionModel;

public interface StateChangeListener {
  void onSettingSelected(RestrictionGroup group, boolean isChecked);

  void onSettingChecked(RestrictionGroup group, boolean isChecked);

  void onModeSelected(RestrictionModel mode, boolean isChecked);

  void onModeChecked(RestrictionModel mode, boolean isChecked);
}
