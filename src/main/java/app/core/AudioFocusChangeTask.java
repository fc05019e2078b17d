/*
 * Runs one focus change on the listener's controller, mapping each change code to a focus state
 * update, a player command, or both, and logging unknown codes.
 */
package app.core;

/**
 * Runnable task to handle audio focus change.
 */
public final class AudioFocusChangeTask implements Runnable 
    {
 	public final FocusChangeListener audioFocusManager;
	public final int focusChangeType;

    @Override
    public final void run() {
		int focusChange = this.focusChangeType;
		FocusController controller = this.audioFocusManager.controller;
		// -3 only sets state 3; -2 first sends command 0, then sets state 2.
		switch(focusChange){
			case -3:
			case -2:
				{
					int state;
					if(focusChange != -2) {
						state = 3;
					}
					else {
						controller.sendPlayerCommand(0);
						state = 2;
					}

					controller.updateFocusState(state);
					return ;
				}
			case -1:
				{
					// The player command is sent before focus is released.
					controller.sendPlayerCommand(-1);
					controller.releaseFocus();
					return ;
				}
			case 1:
				{
					controller.updateFocusState(1);
					controller.sendPlayerCommand(1);
					return ;
				}
			default:
				{
					PlayerLog.warn("AudioFocusManager", new StringBuilder(42).append("Unknown focus change type: ").append(focusChange).toString());
				}
		}
    }

    public AudioFocusChangeTask(FocusChangeListener audioFocusManager, int focusChangeType) {
        this.audioFocusManager = audioFocusManager;
        this.focusChangeType = focusChangeType;
    }

    }
