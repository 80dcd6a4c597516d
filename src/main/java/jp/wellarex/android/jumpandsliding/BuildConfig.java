package jp.wellarex.android.jumpandsliding;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
