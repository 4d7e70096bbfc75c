package com.ralvelor.nfcproductselection;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
