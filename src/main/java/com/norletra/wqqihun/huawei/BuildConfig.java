package com.norletra.wqqihun.huawei;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
