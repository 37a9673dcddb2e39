/*
 * The set of screens that can open the about screen.
 */
package si.valrinia.next.mobile.android.common;

/**
 * Screens that open the about screen, passed to it as "sourceActivity".
 */
public enum EActivity {
    Authentication,
    Navigation
}
