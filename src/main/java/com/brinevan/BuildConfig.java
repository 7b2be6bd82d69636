package com.brinevan;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
