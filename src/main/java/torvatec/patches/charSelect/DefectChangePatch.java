/*
 * Adds code that runs after the character select screen's update and render methods and after the
 * Defect constructor, and all three share one DefectChangePart held in a static field. Each frame
 * the update hook passes the selected Defect option to the part or disables it, and the render
 * hook draws the part only while that option is selected. The constructor hook then reads the
 * part's selected value, and when it is 1 it reloads the corpse image and idle animation from the
 * mod's resources. That value therefore has to be set before the Defect is built.
 */
package torvatec.patches.charSelect;

import basemod.helpers.SuperclassFinder;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePostfixPatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Defect;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;

import torvatec.charSelect.DefectChangePart;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DefectChangePatch {
    /**
     * Shared by all three hooks, so the choice made on the select screen is still held when a
     * Defect is constructed later.
     */
    public static DefectChangePart defectPart = new DefectChangePart();
    @SpirePatch(
            clz = CharacterSelectScreen.class,
            method = "update"
    )
    public static class update
    {
        @SpirePostfixPatch
        public static void postfix(CharacterSelectScreen _inst)
        {
            // If another class is chosen, the part is disabled. If Defect is chosen but no
            // option's class matches, the loop ends without calling update or disable.
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.DEFECT)
            {
                for (CharacterOption option : _inst.options)
                {
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter)
                    {
                        if (option.selected)
                            defectPart.update(option);
                        else
                            defectPart.disable();
                        // Stops at the first matching option, so later options with the same class
                        // are never checked.
                        return;
                    }
                }
            }
            else
            {
                defectPart.disable();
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
            // This hook never disables the part; when the Defect option is not selected, it just
            // skips drawing.
            if (CardCrawlGame.chosenCharacter == AbstractPlayer.PlayerClass.DEFECT)
            {
                for (CharacterOption option : _inst.options)
                {
                    if (option.c.chosenClass == CardCrawlGame.chosenCharacter)
                    {
                        if (option.selected)
                            defectPart.render(sb);
                        return;
                    }
                }
            }

        }
    }

    @SpirePatch(
            clz = Defect.class,
            method = SpirePatch.CONSTRUCTOR
    )
    public static class changeAnim {
        @SpirePostfixPatch
        public static void postfix(Defect _inst, String playerName) throws Exception {

            // swap in the alternate skin's corpse and animation when it is selected
            switch (defectPart.selected){
                // Any value other than 1 goes to default and leaves the base constructor's corpse
                // and animation as they were.
                case 1:
                    _inst.corpseImg = ImageMaster.loadImage("torvatecResources/images/characters/defect-2/corpse.png");
                    // loadAnimation is looked up through the superclasses by its exact parameter
                    // types (String, String, float), and setAccessible lets the reflective invoke
                    // go through even if the method is not public.
                    Method loadAnim = SuperclassFinder.getSuperClassMethod(_inst.getClass(), "loadAnimation", String.class, String.class, float.class);
                    loadAnim.setAccessible(true);
                    loadAnim.invoke(_inst,
                            "torvatecResources/images/characters/defect-2/idle/skeleton.atlas",
                            "torvatecResources/images/characters/defect-2/idle/skeleton.json", 1.0F);
                    // Set after the reload, so the looping Idle on track 0 goes to the animation
                    // state as it is once the new skeleton has loaded.
                    AnimationState.TrackEntry e = _inst.state.setAnimation(0, "Idle", true);
                    Field stateData = SuperclassFinder.getSuperclassField(_inst.getClass(), "stateData");
                    stateData.setAccessible(true);

                    ((AnimationStateData)stateData.get(_inst)).setMix("Hit", "Idle", 0.1F);
                    // 0.6 plays Idle at 60% of its authored speed, and the mix above blends Hit
                    // back into Idle over 0.1 seconds.
                    e.setTimeScale(0.6F);
                    break;
                default:
                    break;
            }
        }
    }
}
