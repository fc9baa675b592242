package com.ixletro.app.ixletro1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
