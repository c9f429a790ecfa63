package com.weltavio.shahihbukhari;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
