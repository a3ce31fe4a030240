package com.megacrit.cardcrawl.characters;

import com.evacipated.cardcrawl.modthespire.Loader;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

/** Stand-in for the game's Defect; it ends by handing over to the mod loader, as the patched game does. */
public class Defect extends AbstractPlayer {
    public Defect(String playerName) {
        super(PlayerClass.DEFECT);
        Loader.runPostfixes(Defect.class, SpirePatch.CONSTRUCTOR, this, playerName);
    }
}
