package com.megacrit.cardcrawl.characters;

import com.evacipated.cardcrawl.modthespire.Loader;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

/** Stand-in for the game's Ironclad; it ends by handing over to the mod loader, as the patched game does. */
public class Ironclad extends AbstractPlayer {
    public Ironclad(String playerName) {
        super(PlayerClass.IRONCLAD);
        Loader.runPostfixes(Ironclad.class, SpirePatch.CONSTRUCTOR, this, playerName);
    }
}
