package com.talraria;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
