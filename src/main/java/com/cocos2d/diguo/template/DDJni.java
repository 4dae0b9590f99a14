/*
 * Declares the game's native entry point that removes its ads.
 */
package com.cocos2d.diguo.template;

/** Calls into the native game. */
public class DDJni {
    public static native void removeAD();
}
