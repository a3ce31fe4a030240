/*
 * Adds code that runs after the character select screen's update and render methods and after the
 * Ironclad constructor, and all three share one IroncladChangePart held in a static field. On
 * every screen update the part gets the selected Ironclad option or is disabled, and on every
 * render it draws only while that option is selected. When an Ironclad is built, a selected value
 * of 1 on the part replaces both shoulder images and the corpse image, then reloads the idle
 * skeleton from the mod's resources. Because the choice is read only at construction time, it must
 * already be made before the Ironclad is created.
 */
package torvatec.patches.charSelect;

import basemod.helpers.SuperclassFinder;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePostfixPatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Ironclad;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;

import torvatec.charSelect.IroncladChangePart;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class IroncladChangePatch {
    /**
     * Static, so the select screen hooks and the constructor hook see the same selected value.
     */
    public static IroncladChangePart ironcladPart = new IroncladChangePart();
    @SpirePatch(
            clz = CharacterSelectScreen.class,
            method = "update"
    )
    public static class update
    {
        @SpirePostfixPatch
        public static void postfix(CharacterSelectScreen _inst)
        {
            // The else branch disables the part whenever any class other than Ironclad is chosen,
            // which includes the case where no class is chosen at all.
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.IRONCLAD)
            {
                for (CharacterOption option : _inst.options)
                {
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter)
                    {
                        if (option.selected)
                            ironcladPart.update(option);
                        else
                            ironcladPart.disable();
                        // Returns after the first option whose class matches. If none matches, the
                        // part is neither updated nor disabled this frame.
                        return;
                    }
                }
            }
            else
            {
                ironcladPart.disable();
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
            // Drawing is limited to the chosen Ironclad option while it is selected. Disabling is
            // left to the update hook.
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.IRONCLAD)
            {
                for (CharacterOption option : _inst.options)
                {
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter)
                    {
                        if (option.selected)
                            ironcladPart.render(sb);
                        return;
                    }
                }
            }

        }
    }

    @SpirePatch(
            clz = Ironclad.class,
            method = SpirePatch.CONSTRUCTOR
    )
    public static class changeAnim {
        @SpirePostfixPatch
        public static void postfix(Ironclad _inst, String playerName) throws Exception {

            // swap in the alternate skin's images and animation when it is selected
            switch (ironcladPart.selected){
                // Only the value 1 changes anything; every other value leaves the images and
                // animation that the base constructor set.
                case 1:
                    // All three images are loaded fresh from the mod's resources and replace the
                    // references the base constructor assigned.
                    _inst.shoulderImg = ImageMaster.loadImage("torvatecResources/images/characters/ironclad-2/shoulder.png");
                    _inst.shoulder2Img = ImageMaster.loadImage("torvatecResources/images/characters/ironclad-2/shoulder2.png");
                    _inst.corpseImg = ImageMaster.loadImage("torvatecResources/images/characters/ironclad-2/corpse.png");
                    // Reflection is used because loadAnimation is declared higher in the class
                    // hierarchy; the lookup matches the signature (String, String, float), and the
                    // last argument, 1.0F, is passed through to it.
                    Method loadAnim = SuperclassFinder.getSuperClassMethod(_inst.getClass(), "loadAnimation", String.class, String.class, float.class);
                    loadAnim.setAccessible(true);
                    loadAnim.invoke(_inst,
                            "torvatecResources/images/characters/ironclad-2/idle/skeleton.atlas",
                            "torvatecResources/images/characters/ironclad-2/idle/skeleton.json", 1.0F);
                    AnimationState.TrackEntry e = _inst.state.setAnimation(0, "Idle", true);
                    // stateData is read only after loadAnimation has run, so the Hit to Idle mix
                    // goes on whatever data object the creature holds once the reload is done.
                    Field stateData = SuperclassFinder.getSuperclassField(_inst.getClass(), "stateData");
                    stateData.setAccessible(true);

                    ((AnimationStateData)stateData.get(_inst)).setMix("Hit", "Idle", 0.1F);
                    // Idle loops on track 0 at 0.6 times normal speed, and a Hit blends back into
                    // it over 0.1 seconds.
                    e.setTimeScale(0.6F);
                    break;
                default:
                    break;
            }
        }
    }
}
