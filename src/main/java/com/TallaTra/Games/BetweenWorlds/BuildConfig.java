package com.TallaTra.Games.BetweenWorlds;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
