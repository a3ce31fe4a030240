package com.megacrit.cardcrawl.screens.charSelect;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.Hitbox;

/** Stand-in for one class's button on the select screen; the host places and selects it. */
public class CharacterOption {
    public AbstractPlayer c;
    public boolean selected;
    public Hitbox hb = new Hitbox(220.0F * Settings.scale, 220.0F * Settings.scale);

    public CharacterOption(AbstractPlayer c) {
        this.c = c;
    }
}
