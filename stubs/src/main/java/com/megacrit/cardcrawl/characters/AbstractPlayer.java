package com.megacrit.cardcrawl.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.megacrit.cardcrawl.core.Settings;

/**
 * Stand-in for the game's player character, with the creature members it inherits in the game.
 * A character starts with no art; loadAnimation does the real Spine loading.
 */
public abstract class AbstractPlayer {
    public enum PlayerClass { IRONCLAD, THE_SILENT, DEFECT, WATCHER }

    public PlayerClass chosenClass;
    public Texture corpseImg, shoulderImg, shoulder2Img;
    public AnimationState state;
    protected TextureAtlas atlas;
    protected Skeleton skeleton;
    protected AnimationStateData stateData;

    /**
     * Only sets the class; the game's constructor sets up much more of the character.
     */
    protected AbstractPlayer(PlayerClass setClass) {
        chosenClass = setClass;
    }

    protected void loadAnimation(String atlasUrl, String skeletonUrl, float scale) {
        atlas = new TextureAtlas(Gdx.files.internal(atlasUrl));
        SkeletonJson json = new SkeletonJson(atlas);
        json.setScale(Settings.scale / scale);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(skeletonUrl));
        skeleton = new Skeleton(skeletonData);
        stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);
    }
}
