package cn.lanbedor.liteEG;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
