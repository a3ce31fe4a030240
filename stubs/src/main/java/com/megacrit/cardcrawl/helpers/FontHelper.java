package com.megacrit.cardcrawl.helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Stand-in for the game's fonts: libGDX's built-in font, drawn centred on a point. */
public class FontHelper {
    /**
     * libGDX's default font, unlike the game's own generated label font.
     */
    public static BitmapFont buttonLabelFont = new BitmapFont();
    private static final GlyphLayout layout = new GlyphLayout();

    public static void renderFontCentered(SpriteBatch sb, BitmapFont font, String msg, float x, float y, Color c) {
        layout.setText(font, msg);
        font.setColor(c);
        font.draw(sb, msg, x - layout.width / 2.0F, y + layout.height / 2.0F);
    }
}
