package com.privinor.client.view.wheel;

/**
 *
 * Notifies the LoopView's listener of the currently selected item.
 */
public class OnItemSelectedRunnable implements Runnable {
    private final LoopView loopView;

    public OnItemSelectedRunnable(LoopView loopview) {
        this.loopView = loopview;
    }
    @Override
    public void run() {
        // Reads the selection when run, not when created; the view's listener must already be set.
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
