/*
 * Describes an ad host that is both a host container and a message receiver. It gives callers the
 * Android context and activity, the ad's slot, unit, request, size, layout and settings, and
 * setters for its on-screen and playback state.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import app.ads.internal.HostSettings;

public interface AdHost extends HostContainer, MessageReceiver {
    void setEventListener(HostEventListener eventListener);

    void setOrientation(int orientation);

    void hideControls();

    void setVisibility(int visibility);

    void setMuted(boolean mute, long timestamp);

    PlayerState getPlayerState();

    String getSlotId();

    AdTracker getTracker(String name);

    int getWidth();

    Activity getActivity();

    int getHeight();

    Context getContext();

    int getDuration();

    HostSettings getSettings();

    String getAdUnitId();

    AdRequestInfo getAdRequest();

    SlotSize getAdSize();

    HostLayout getLayout();

    void setPosition(int position);

    CloseButton getCloseButton();

    void setDuration(int duration);

    /**
     * Trackers are stored under a name, and getTracker reads them back with that same name.
     */
    void putTracker(String name, AdTracker tracker);

    HostEventListener getEventListener();

    void setBackgroundColor(int color);

    void hide();

    void setClickable(boolean clickable);
}
