package com.ixbevel.inject;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
