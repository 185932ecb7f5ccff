package clubs.zerotwo.com.miclubapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "clubs.zerotwo.com.ecaddy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ecaddy";
  public static final int VERSION_CODE = 529;
  public static final String VERSION_NAME = "12.2.19";
}
