package com.megacrit.cardcrawl.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.evacipated.cardcrawl.modthespire.Loader;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

/**
 * Stand-in for the game's Watcher, with its separate eye animation, of which it loads only the
 * atlas (a blank placeholder); it ends by handing over to the mod loader, as the patched game does.
 */
public class Watcher extends AbstractPlayer {
    public AnimationState eyeState;
    private TextureAtlas eyeAtlas;
    private Skeleton eyeSkeleton;
    private AnimationStateData eyeStateData;
    private Bone eyeBone;

    public Watcher(String playerName) {
        super(PlayerClass.WATCHER);
        eyeAtlas = new TextureAtlas(Gdx.files.internal("images/characters/watcher/eye_anim/skeleton.atlas"));
        Loader.runPostfixes(Watcher.class, SpirePatch.CONSTRUCTOR, this, playerName);
    }
}
