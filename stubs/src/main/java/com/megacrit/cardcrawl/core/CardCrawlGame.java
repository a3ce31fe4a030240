package com.megacrit.cardcrawl.core;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

/** Stand-in for the game (a host program): only the chosen class, which the select screen sets. */
public class CardCrawlGame {
    public static AbstractPlayer.PlayerClass chosenCharacter;
}
