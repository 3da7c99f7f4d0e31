package com.cydevia.app.pho.ui.network;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
