package si.valrinia.next.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "si.valrinia.next.mobile.flavorOrderTab2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorOrderTab";
  public static final int VERSION_CODE = 85;
  public static final String VERSION_NAME = "0.9.58";
}
