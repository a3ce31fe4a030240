/*
 * Adds code that runs after the character select screen's update and render methods and after The
 * Silent's constructor, and all three share one TheSilentChangePart held in a static field. Screen
 * updates pass the selected Silent option to the part or disable it, and screen renders draw the
 * part while that option is selected. At construction time the part's selected value decides
 * whether The Silent gets the mod's corpse image and idle skeleton or keeps the base ones. The
 * selection therefore has to happen before the character is created.
 */
package torvatec.patches.charSelect;

import basemod.helpers.SuperclassFinder;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePostfixPatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.TheSilent;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;

import torvatec.charSelect.TheSilentChangePart;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TheSilentChangePatch {

    /**
     * The one instance all three hooks use; its selected value is the only state passed from the
     * select screen to the constructor.
     */
    public static TheSilentChangePart silentPart = new TheSilentChangePart();

    @SpirePatch(
            clz = CharacterSelectScreen.class,
            method = "update"
    )
    public static class update {
        @SpirePostfixPatch
        public static void postfix(CharacterSelectScreen _inst) {
            // If The Silent is not the chosen class, the part is disabled on every update.
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.THE_SILENT) {
                for (CharacterOption option : _inst.options) {
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter){
                        if(option.selected)
                            silentPart.update(option);
                        else
                            silentPart.disable();
                        // Only the first matching option is acted on. If no option matches, the
                        // method falls through and does nothing.
                        return;
                    }
                }
            }
            else{
                silentPart.disable();
            }
        }
    }

    @SpirePatch(
            clz = CharacterSelectScreen.class,
            method = "render"
    )
    public static class render {
        @SpirePostfixPatch
        public static void postfix(CharacterSelectScreen _inst, SpriteBatch sb) {
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.THE_SILENT) {
                // This for loop has no braces, so its body is the whole if statement below, and
                // the return inside it ends the method at the first matching option.
                for (CharacterOption option : _inst.options)
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter){
                        if(option.selected)
                            silentPart.render(sb);
                        return;
                    }
            }

        }
    }
    @SpirePatch(
            clz = TheSilent.class,
            method = SpirePatch.CONSTRUCTOR
    )
    public static class changeAnim {
        @SpirePostfixPatch
        public static void postfix(TheSilent _inst, String playerName) throws Exception {

            // swap in the alternate skin's corpse and animation when it is selected
            switch (silentPart.selected){
                // A value of 1 swaps the assets; default and any other value keep the base
                // constructor's results.
                case 1:
                    _inst.corpseImg = ImageMaster.loadImage("torvatecResources/images/characters/theSilent-2/corpse.png");
                    // Finds loadAnimation on a superclass by its parameter types and makes it
                    // callable through reflection, then passes the mod's atlas and json paths and
                    // 1.0F.
                    Method loadAnim = SuperclassFinder.getSuperClassMethod(_inst.getClass(), "loadAnimation",
                            String.class, String.class, float.class);
                    loadAnim.setAccessible(true);
                    loadAnim.invoke(_inst,
                            "torvatecResources/images/characters/theSilent-2/idle/hunter2.atlas",
                            "torvatecResources/images/characters/theSilent-2/idle/hunter2.json", 1.0F);
                    // Set after the skeleton reload so the looping Idle on track 0 targets the
                    // animation state as it is once loading has finished.
                    AnimationState.TrackEntry e = _inst.state.setAnimation(0, "Idle", true);
                    Field stateData = SuperclassFinder.getSuperclassField(_inst.getClass(), "stateData");
                    stateData.setAccessible(true);

                    ((AnimationStateData)stateData.get(_inst)).setMix("Hit", "Idle", 0.1F);
                    // 0.9 makes this skin's Idle loop play at 90% speed; the Hit to Idle mix above
                    // lasts 0.1 seconds.
                    e.setTimeScale(0.9F);
                    break;
                default:
                    break;
            }
        }
    }

}
