package com.megacrit.cardcrawl.core;

/** Stand-in for the game's settings: the screen scale, 1 at the game's base resolution. */
public class Settings {
    public static float scale = 1.0F;
}
