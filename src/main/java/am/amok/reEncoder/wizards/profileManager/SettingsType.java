/*
 * Lists the keys the pages and the result use in the shared wizard settings map.
 */
package am.amok.reEncoder.wizards.profileManager;

public enum SettingsType {
  WIZARD_TYPE,
  PROFILE_NAME,
  SELECTED_PROFILE
}
