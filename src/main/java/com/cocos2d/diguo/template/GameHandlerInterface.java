/*
 * Declares what the native game asks of its host activity: ad banner placement and visibility,
 * interstitials, Runnables to run later, and in-app purchases.
 */
package com.cocos2d.diguo.template;

/**
 * The game's calls into the activity that hosts it. PubShareService hands the registered handler
 * to the game.
 */
public interface GameHandlerInterface {
    void setADLayoutUp(boolean isUp);

    void showInmobi(boolean isVisible);

    void showAD(boolean isVisible);

    void loadADInterstritial();

    void loadHandlerPostMethod(Runnable r);

    void purchaseItemWithPuchaseID(String purchaseID);
}
