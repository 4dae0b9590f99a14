/*
 * A single, eagerly created instance holds the registered GameHandlerInterface, and the game
 * reaches the activity through it. getGameHandler returns null until setGameHandler has run, and a
 * later call replaces the earlier handler. The two native methods carry a cross-promotion reward,
 * or its failure, into the game.
 */
package com.cocos2d.diguo.template;

/**
 * The bridge between the game and the activity: it keeps the handler that the game's calls go to,
 * and hands the cross-promotion reward's answer to the game.
 */
public class PubShareService {
    private static final PubShareService instance = new PubShareService();

    private GameHandlerInterface gameHandler;

    public static PubShareService getInstance() {
        return instance;
    }

    public void setGameHandler(GameHandlerInterface gameHandler) {
        this.gameHandler = gameHandler;
    }

    public GameHandlerInterface getGameHandler() {
        return gameHandler;
    }

    public native void didReceiveRewardResponse(boolean success, String iconUrl,
            String appName, String appAddress, String appId, String appLocalUrl);

    public native void didFailToReceiveRewardResponse();
}
