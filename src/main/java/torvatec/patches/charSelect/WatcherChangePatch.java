/*
 * Adds code that runs after the character select screen's update and render methods and after the
 * Watcher constructor, and all three share one WatcherChangePart held in a static field. The
 * screen hooks forward the selected Watcher option to the part, disable it, or draw it, depending
 * on which class is chosen and whether its option is selected. When a Watcher is constructed and
 * the part's selected value is 1, the body skeleton is reloaded from the mod's resources. The
 * separate eye skeleton and its animation state are also rebuilt, and the eye bone is pointed at
 * the new body skeleton. The selection must be made before the Watcher is built, because it is
 * read only then.
 */
package torvatec.patches.charSelect;

import basemod.helpers.SuperclassFinder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePostfixPatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Watcher;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;

import torvatec.charSelect.WatcherChangePart;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WatcherChangePatch {
    /**
     * Static and shared, so the choice made on the select screen is still there when the Watcher
     * constructor hook reads selected.
     */
    public static WatcherChangePart watcherPart = new WatcherChangePart();

    @SpirePatch(
            clz = CharacterSelectScreen.class,
            method = "update"
    )
    public static class update
    {
        @SpirePostfixPatch
        public static void postfix(CharacterSelectScreen _inst)
        {
            // Disables the part whenever the chosen class is not the Watcher. If the Watcher is
            // chosen but no option matches, nothing is called.
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.WATCHER)
            {
                for (CharacterOption option : _inst.options)
                {
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter)
                    {
                        if (option.selected)
                            watcherPart.update(option);
                        else
                            watcherPart.disable();
                        // Ends at the first option whose class matches the chosen one.
                        return;
                    }
                }
            }
            else
            {
                watcherPart.disable();
            }
        }
    }

    @SpirePatch(
            clz = CharacterSelectScreen.class,
            method = "render"
    )
    public static class render
    {
        @SpirePostfixPatch
        public static void postfix(CharacterSelectScreen _inst, SpriteBatch sb)
        {
            // Only draws; disabling is done by the update hook alone.
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.WATCHER)
            {
                for (CharacterOption option : _inst.options)
                {
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter)
                    {
                        if (option.selected)
                            watcherPart.render(sb);
                        return;
                    }
                }
            }

        }
    }

    @SpirePatch(
            clz = Watcher.class,
            method = SpirePatch.CONSTRUCTOR
    )
    public static class changeAnim {
        @SpirePostfixPatch
        public static void postfix(Watcher _inst, String playerName) throws Exception {

            // swap in the alternate skin's body and eye animations when it is selected
            switch (watcherPart.selected){
                // Any value other than 1 keeps everything the base constructor set up. Unlike the
                // other characters, no images are replaced here, only animations.
                case 1:
                    // The body skeleton is reloaded first, because the eye bone lookup at the end
                    // of this case reads the skeleton field as it stands after this call.
                    Method loadAnim = SuperclassFinder.getSuperClassMethod(_inst.getClass(), "loadAnimation", String.class, String.class, float.class);
                    loadAnim.setAccessible(true);
                    loadAnim.invoke(_inst,
                            "torvatecResources/images/characters/watcher-2/idle/skeleton.atlas",
                            "torvatecResources/images/characters/watcher-2/idle/skeleton.json", 1.0F);
                    // These three eye fields are not assigned directly but through reflection,
                    // found by walking the superclasses and opened with setAccessible before any
                    // get or set.
                    Field eyeAtlas = SuperclassFinder.getSuperclassField(_inst.getClass(), "eyeAtlas");
                    Field eyeSkeleton = SuperclassFinder.getSuperclassField(_inst.getClass(), "eyeSkeleton");
                    Field eyeStateData = SuperclassFinder.getSuperclassField(_inst.getClass(), "eyeStateData");
                    eyeAtlas.setAccessible(true);
                    eyeSkeleton.setAccessible(true);
                    eyeStateData.setAccessible(true);
                    // The base constructor's eye atlas is replaced, so its textures are freed.
                    ((TextureAtlas)eyeAtlas.get(_inst)).dispose();
                    // The new atlas is stored in the field first and then read back, so the
                    // SkeletonJson below resolves its regions against it.
                    eyeAtlas.set(_inst, new TextureAtlas(Gdx.files.internal("torvatecResources/images/characters/watcher-2/eye_anim/skeleton.atlas")));
                    SkeletonJson json = new SkeletonJson((TextureAtlas)eyeAtlas.get(_inst));
                    // Scaling by Settings.scale while the json is read sizes the eye skeleton to
                    // the current screen scale.
                    json.setScale(Settings.scale);
                    SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("torvatecResources/images/characters/watcher-2/eye_anim/skeleton.json"));
                    // The skeleton and the AnimationStateData built next both come from the same
                    // skeletonData, so animation names looked up later refer to this eye rig.
                    eyeSkeleton.set(_inst, new Skeleton(skeletonData));
                    ((Skeleton)eyeSkeleton.get(_inst)).setColor(Color.WHITE);
                    eyeStateData.set(_inst, new AnimationStateData(skeletonData));
                    // eyeState is public, so it is assigned directly. It is built from the state
                    // data that was just stored, so it and the 0.2-second default mix share one
                    // object.
                    _inst.eyeState = new AnimationState((AnimationStateData)eyeStateData.get(_inst));
                    ((AnimationStateData)eyeStateData.get(_inst)).setDefaultMix(0.2F);
                    // The looping "None" animation on eye track 0 is the starting state of the
                    // eye, and any later change blends in over the 0.2-second default mix.
                    _inst.eyeState.setAnimation(0, "None", true);
                    // Idle loops on body track 0. It runs after loadAnimation so it goes to the
                    // state as it is once the reload is done.
                    AnimationState.TrackEntry e = _inst.state.setAnimation(0, "Idle", true);
                    Field stateData = SuperclassFinder.getSuperclassField(_inst.getClass(), "stateData");
                    stateData.setAccessible(true);

                    ((AnimationStateData)stateData.get(_inst)).setMix("Hit", "Idle", 0.1F);
                    // Plays the body Idle at 70% speed, and Hit fades back to Idle over 0.1
                    // seconds.
                    e.setTimeScale(0.7F);
                    Field eyeBone =  SuperclassFinder.getSuperclassField(_inst.getClass(), "eyeBone");
                    Field skele =  SuperclassFinder.getSuperclassField(_inst.getClass(), "skeleton");
                    eyeBone.setAccessible(true);
                    skele.setAccessible(true);
                    // eye_anchor is looked up on the reloaded body skeleton, so eyeBone follows
                    // the new rig and not the one the base constructor loaded.
                    eyeBone.set(_inst, ((Skeleton)skele.get(_inst)).findBone("eye_anchor"));
                    break;
                default:
                    break;
            }
        }
    }
}
