package com.megacrit.cardcrawl.screens.charSelect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.Loader;

import java.util.ArrayList;

/**
 * Stand-in for the game's character select screen: its options, and an update and render that
 * end by handing over to the mod loader, as the patched game does.
 */
public class CharacterSelectScreen {
    public ArrayList<CharacterOption> options = new ArrayList<>();

    public void update() {
        Loader.runPostfixes(CharacterSelectScreen.class, "update", this);
    }

    public void render(SpriteBatch sb) {
        Loader.runPostfixes(CharacterSelectScreen.class, "render", this, sb);
    }
}
