package torvatec.charSelect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;

/**
 * The skin picker shown under a class's option on the character select screen. The same logic
 * serves all four classes; each patch holds one for its class.
 */
public abstract class AbstractChangePart {
    private static final String[] LABELS = {"Default Skin", "Alternate Skin"};

    /** 0 is the game's own skin, 1 the alternate skin the constructor patch loads. */
    public int selected = 0;
    public Hitbox hb = new Hitbox(240.0F * Settings.scale, 50.0F * Settings.scale);

    public void update(CharacterOption option) {
        // Placed every frame, so it follows the option's button wherever the screen puts it.
        hb.move(option.hb.cX, option.hb.y - 40.0F * Settings.scale);
        hb.update();
        if (hb.hovered && InputHelper.justClickedLeft)
            selected = selected == 0 ? 1 : 0;
    }

    public void render(SpriteBatch sb) {
        FontHelper.renderFontCentered(sb, FontHelper.buttonLabelFont, LABELS[selected], hb.cX, hb.cY, Color.WHITE);
    }

    /** Back to the game's own skin, so a class chosen again starts from it. */
    public void disable() {
        selected = 0;
    }
}
