package com.megacrit.cardcrawl.characters;

import com.evacipated.cardcrawl.modthespire.Loader;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

/** Stand-in for the game's TheSilent; it ends by handing over to the mod loader, as the patched game does. */
public class TheSilent extends AbstractPlayer {
    public TheSilent(String playerName) {
        super(PlayerClass.THE_SILENT);
        Loader.runPostfixes(TheSilent.class, SpirePatch.CONSTRUCTOR, this, playerName);
    }
}
