package com.megacrit.cardcrawl.helpers;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for the game's image loader: a real libGDX texture from an internal path. */
public class ImageMaster {
    public static Texture loadImage(String imgUrl) {
        return new Texture(imgUrl);
    }
}
