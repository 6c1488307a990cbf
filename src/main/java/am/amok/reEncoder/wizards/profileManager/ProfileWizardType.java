/*
 * Names the two branches the start page can choose: edit an existing profile, or create a new one.
 */
package am.amok.reEncoder.wizards.profileManager;

public enum ProfileWizardType {
  EDIT,
  CREATE;
}
