/*
 * Worker thread that passes SPVFrame's static state, read when run starts, and its own index to
 * FrameManager.start.
 */
package com.brabeza.options;

class FrameThread extends Thread {
    final int index;
    final SPVFrame frame;

    FrameThread(SPVFrame frame, int i) {
        this.frame = frame;
        this.index = i;
    }

    @Override
    public void run() {
        FrameManager.start(SPVFrame.state, this.index);
    }
}
