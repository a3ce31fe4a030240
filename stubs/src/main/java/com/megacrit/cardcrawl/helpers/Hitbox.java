package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.helpers.input.InputHelper;

/** Stand-in for the game's hitbox: a rectangle placed by its centre that knows when the mouse is over it. */
public class Hitbox {
    public float x, y, cX, cY, width, height;
    public boolean hovered;

    public Hitbox(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void move(float cX, float cY) {
        this.cX = cX;
        this.cY = cY;
        x = cX - width / 2.0F;
        y = cY - height / 2.0F;
    }

    public void update() {
        hovered = InputHelper.mX >= x && InputHelper.mX <= x + width
                && InputHelper.mY >= y && InputHelper.mY <= y + height;
    }
}
