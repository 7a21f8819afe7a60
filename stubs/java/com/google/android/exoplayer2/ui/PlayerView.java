/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), for the callers
 * com.garritec.customcontrol.players.MyExoPlayer, com.garritec.ui.activity.LectureVideoPipActivity
 * and com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment. Not the real SDK: a plain player
 * that neither decodes nor renders media; it keeps the state its callers set and read.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * The view a player is shown in: a FrameLayout that holds its child views (e.g. the controls of
 * the layout) and keeps the player bound to it and the controller timeout.
 */
public class PlayerView extends FrameLayout {

    private Player player;
    private int controllerShowTimeoutMs = 5000;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Binds the player to this view; null unbinds the current one. */
    public void setPlayer(Player player) {
        // Only keeps the reference, while ExoPlayer's PlayerView also attaches its video surface
        // and controls to the player.
        this.player = player;
    }

    /** The player bound to this view, or null. */
    public Player getPlayer() {
        return player;
    }

    /** How long the controls stay visible after an interaction, in milliseconds. */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        // Kept but never read here, while ExoPlayer's view applies it to its controller.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }
}
