package torvatec;

import basemod.helpers.SuperclassFinder;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.evacipated.cardcrawl.modthespire.Loader;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Defect;
import com.megacrit.cardcrawl.characters.Ironclad;
import com.megacrit.cardcrawl.characters.TheSilent;
import com.megacrit.cardcrawl.characters.Watcher;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;

import torvatec.charSelect.AbstractChangePart;
import torvatec.patches.charSelect.DefectChangePatch;
import torvatec.patches.charSelect.IroncladChangePatch;
import torvatec.patches.charSelect.TheSilentChangePatch;
import torvatec.patches.charSelect.WatcherChangePatch;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Does the game's part, as the tests do too: starts libGDX headless, loads the mod through the
 * ModTheSpire stand-in, and drives the character select screen. Run with a class and a number of
 * clicks on its skin picker, e.g. WATCHER 1; it prints the picker and the character then made.
 */
public class SkinPickerExample {
    public static void main(String[] args) throws Exception {
        AbstractPlayer.PlayerClass chosen = AbstractPlayer.PlayerClass.valueOf(args[0]);
        start();
        CharacterSelectScreen screen = openSelectScreen();
        CharacterOption option = choose(screen, chosen);
        for (int i = Integer.parseInt(args[1]); i > 0; i--)
            click(screen, picker(chosen).hb);
        System.out.println("selected: " + picker(chosen).selected + " (render calls: " + render(screen) + ")");

        AbstractPlayer p = startRun(option);
        System.out.println("character: " + p.getClass().getSimpleName());
        System.out.println("corpse: " + file(p.corpseImg) + ", shoulders: " + file(p.shoulderImg) + ", " + file(p.shoulder2Img));
        Skeleton skeleton = (Skeleton) field(p, "skeleton");
        if (skeleton != null) {
            AnimationState.TrackEntry idle = p.state.getCurrent(0);
            AnimationStateData data = (AnimationStateData) field(p, "stateData");
            System.out.println("skeleton: " + skeleton.getData().getName() + ", bones " + skeleton.getData().getBones());
            System.out.println("animation: " + idle.getAnimation().getName() + " at time scale " + idle.getTimeScale()
                    + ", Hit to Idle mix " + data.getMix(data.getSkeletonData().findAnimation("Hit"), idle.getAnimation()));
        } else {
            System.out.println("skeleton: none loaded");
        }
        if (p instanceof Watcher && ((Watcher) p).eyeState != null)
            System.out.println("eyes: " + ((Watcher) p).eyeState.getCurrent(0).getAnimation().getName()
                    + ", eye bone " + ((Bone) field(p, "eyeBone")).getData().getName());
        Gdx.app.exit();
    }

    /** Starts libGDX once, with a GL that draws nothing (a renderer stand-in), and loads the mod. */
    public static void start() throws Exception {
        if (Gdx.app != null)
            return;
        new HeadlessApplication(new ApplicationAdapter() {});
        // Handles are 1 and every status query answers yes, so shaders count as compiled.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, m, a) -> {
            if (m.getName().startsWith("glGet") && a != null && a[a.length - 1] instanceof IntBuffer)
                ((IntBuffer) a[a.length - 1]).put(0, 1);
            Class<?> r = m.getReturnType();
            return r == int.class ? 1 : r == boolean.class ? true : r == String.class ? "" : null;
        });
        Loader.loadMods();
    }

    /** The screen as the game opens it: an option for each class, in a row, and none chosen yet. */
    public static CharacterSelectScreen openSelectScreen() {
        CharacterSelectScreen screen = new CharacterSelectScreen();
        AbstractPlayer[] players = {new Ironclad("Player"), new TheSilent("Player"), new Defect("Player"), new Watcher("Player")};
        for (int i = 0; i < players.length; i++) {
            CharacterOption option = new CharacterOption(players[i]);
            option.hb.move(400.0F + 300.0F * i, 200.0F);
            screen.options.add(option);
        }
        CardCrawlGame.chosenCharacter = null;
        screen.update();
        return screen;
    }

    /** Selects the option of the class, as a click on it does in the game, and runs a frame. */
    public static CharacterOption choose(CharacterSelectScreen screen, AbstractPlayer.PlayerClass chosen) {
        CharacterOption picked = null;
        for (CharacterOption option : screen.options) {
            option.selected = option.c.chosenClass == chosen;
            if (option.selected)
                picked = option;
        }
        CardCrawlGame.chosenCharacter = chosen;
        screen.update();
        return picked;
    }

    /** Draws the screen once and gives the number of draw calls. */
    public static int render(CharacterSelectScreen screen) {
        SpriteBatch sb = new SpriteBatch();
        sb.begin();
        screen.render(sb);
        sb.end();
        return sb.renderCalls;
    }

    /** One frame with a left click at the centre of the hitbox. */
    public static void click(CharacterSelectScreen screen, Hitbox hb) {
        InputHelper.mX = (int) hb.cX;
        InputHelper.mY = (int) hb.cY;
        InputHelper.justClickedLeft = true;
        screen.update();
        InputHelper.justClickedLeft = false;
    }

    public static AbstractChangePart picker(AbstractPlayer.PlayerClass c) {
        switch (c) {
            case IRONCLAD: return IroncladChangePatch.ironcladPart;
            case THE_SILENT: return TheSilentChangePatch.silentPart;
            case DEFECT: return DefectChangePatch.defectPart;
            default: return WatcherChangePatch.watcherPart;
        }
    }

    /** Makes the chosen character anew, as the game does when a run starts. */
    public static AbstractPlayer startRun(CharacterOption option) throws Exception {
        return option.c.getClass().getConstructor(String.class).newInstance("Player");
    }

    public static Object field(Object o, String name) throws Exception {
        Field f = SuperclassFinder.getSuperclassField(o.getClass(), name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static String file(Texture t) {
        return t == null ? null : ((FileTextureData) t.getTextureData()).getFileHandle().path();
    }
}
