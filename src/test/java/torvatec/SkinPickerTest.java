/*
 * Drives the headless game that start() sets up once: each test opens a select screen, chooses a
 * class, clicks its skin picker and builds the character as a run would, then reads its private
 * art and animation fields by reflection. The pickers are static and outlive each screen, so a
 * test expecting one click to give 1 needs its picker at 0 when it begins; the last two tests
 * check those resets and that a picker at 0 adds no art.
 */
package torvatec;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.AbstractPlayer.PlayerClass;
import com.megacrit.cardcrawl.characters.Watcher;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;
import static torvatec.SkinPickerExample.*;

public class SkinPickerTest {
    /**
     * Expected paths are DIR plus the skin's folder and file, matching the internal path file()
     * reads back from a texture.
     */
    private static final String DIR = "torvatecResources/images/characters/";

    @BeforeClass
    public static void startGame() throws Exception {
        // Returns at once if libGDX is already up; it also registers the mod's postfixes, which
        // every character and screen frame below depends on.
        start();
    }

    /** Clicks the class's picker on the select screen, checks that it shows, and starts a run. */
    private static AbstractPlayer pickAlternateAndStart(PlayerClass c) throws Exception {
        CharacterSelectScreen screen = openSelectScreen();
        CharacterOption option = choose(screen, c);
        click(screen, picker(c).hb);
        assertEquals(1, picker(c).selected);
        // Counts the draw calls of a fresh batch; above 0 means the picker drew its label.
        assertTrue(render(screen) > 0);
        // Built after the click, so the character's constructor sees the picker at 1.
        return startRun(option);
    }

    /** The body comes from the skin's folder, loops Idle at the class's speed and blends Hit into Idle. */
    private static void assertBody(AbstractPlayer p, String folder, float timeScale) throws Exception {
        // The body atlas's first page, e.g. DIR + "ironclad-2/idle/skeleton.png", shows which skin
        // was loaded.
        assertEquals(DIR + folder, file(((TextureAtlas) field(p, "atlas")).getTextures().first()));
        SkeletonData data = ((Skeleton) field(p, "skeleton")).getData();
        AnimationState.TrackEntry idle = p.state.getCurrent(0);
        assertEquals("Idle", idle.getAnimation().getName());
        assertTrue(idle.getLoop());
        assertEquals(timeScale, idle.getTimeScale(), 0);
        AnimationStateData mixes = (AnimationStateData) field(p, "stateData");
        assertSame(data, mixes.getSkeletonData());
        // 0.1 seconds for Hit fading into Idle.
        assertEquals(0.1F, mixes.getMix(data.findAnimation("Hit"), idle.getAnimation()), 0);
    }

    @Test
    public void ironcladAlternateSkin() throws Exception {
        AbstractPlayer p = pickAlternateAndStart(PlayerClass.IRONCLAD);
        assertEquals(DIR + "ironclad-2/corpse.png", file(p.corpseImg));
        assertEquals(DIR + "ironclad-2/shoulder.png", file(p.shoulderImg));
        assertEquals(DIR + "ironclad-2/shoulder2.png", file(p.shoulder2Img));
        assertBody(p, "ironclad-2/idle/skeleton.png", 0.6F);
    }

    @Test
    public void silentAlternateSkin() throws Exception {
        AbstractPlayer p = pickAlternateAndStart(PlayerClass.THE_SILENT);
        assertEquals(DIR + "theSilent-2/corpse.png", file(p.corpseImg));
        assertBody(p, "theSilent-2/idle/hunter2.png", 0.9F);
    }

    @Test
    public void defectAlternateSkin() throws Exception {
        AbstractPlayer p = pickAlternateAndStart(PlayerClass.DEFECT);
        assertEquals(DIR + "defect-2/corpse.png", file(p.corpseImg));
        assertBody(p, "defect-2/idle/skeleton.png", 0.6F);
    }

    @Test
    public void watcherAlternateSkinWithItsEyes() throws Exception {
        Watcher p = (Watcher) pickAlternateAndStart(PlayerClass.WATCHER);
        assertBody(p, "watcher-2/idle/skeleton.png", 0.7F);
        // The stub constructor loads the game's eye atlas first, so this path shows the skin's
        // atlas replaced it.
        assertEquals(DIR + "watcher-2/eye_anim/skeleton.png", file(((TextureAtlas) field(p, "eyeAtlas")).getTextures().first()));
        AnimationStateData eyeData = (AnimationStateData) field(p, "eyeStateData");
        assertSame(eyeData, p.eyeState.getData());
        assertSame(eyeData.getSkeletonData(), ((Skeleton) field(p, "eyeSkeleton")).getData());
        assertEquals(0.2F, eyeData.getDefaultMix(), 0);
        assertEquals("None", p.eyeState.getCurrent(0).getAnimation().getName());
        assertTrue(p.eyeState.getCurrent(0).getLoop());
        assertSame(((Skeleton) field(p, "skeleton")).findBone("eye_anchor"), field(p, "eyeBone"));
        // findBone gives null for a missing bone and assertSame passes on two nulls, so this makes
        // sure eye_anchor exists.
        assertNotNull(field(p, "eyeBone"));

        int loaded = Texture.getNumManagedTextures();
        new Watcher("Player");
        // The picker is still 1, so this Watcher gets the skin again; two more managed textures,
        // one per atlas kept, means the eye atlas its constructor loaded first is not left loaded.
        assertEquals("only the body and eye atlases it holds stay loaded", loaded + 2, Texture.getNumManagedTextures());
    }

    @Test
    public void pickerTogglesOnItsButtonAndResetsWhenLeft() throws Exception {
        CharacterSelectScreen screen = openSelectScreen();
        CharacterOption ironclad = choose(screen, PlayerClass.IRONCLAD);
        // Misses the picker: at scale 1 the option spans y 90 to 310, the picker is centred at 90
        // - 40 = 50 and spans 25 to 75, and the click is at y 200.
        click(screen, ironclad.hb);
        assertEquals("a click beside the picker", 0, picker(PlayerClass.IRONCLAD).selected);
        click(screen, picker(PlayerClass.IRONCLAD).hb);
        // The click before set the picker to 1; choosing another class must bring it back to 0.
        choose(screen, PlayerClass.WATCHER);
        assertEquals("another class chosen", 0, picker(PlayerClass.IRONCLAD).selected);

        choose(screen, PlayerClass.IRONCLAD);
        click(screen, picker(PlayerClass.IRONCLAD).hb);
        // The Ironclad stays the chosen class, so only the option's deselection can cause this
        // reset.
        ironclad.selected = false;
        screen.update();
        assertEquals("its option no longer selected", 0, picker(PlayerClass.IRONCLAD).selected);
        assertEquals("nothing drawn", 0, render(screen));
    }

    @Test
    public void defaultSkinLeavesCharacterUntouched() throws Exception {
        for (PlayerClass c : PlayerClass.values()) {
            CharacterSelectScreen screen = openSelectScreen();
            CharacterOption option = choose(screen, c);
            click(screen, picker(c).hb);
            click(screen, picker(c).hb);
            assertEquals(0, picker(c).selected);
            AbstractPlayer p = startRun(option);
            // The stub characters load no art themselves, so any texture or animation here would
            // come from the skin.
            assertNull(c.name(), p.corpseImg);
            assertNull(c.name(), p.state);
            assertNull(c.name(), field(p, "skeleton"));
        }
    }
}
