package com.megacrit.cardcrawl.helpers.input;

/** Stand-in for the game's input state: the mouse position and a left click this frame, set by the host. */
public class InputHelper {
    public static int mX, mY;
    public static boolean justClickedLeft;
}
