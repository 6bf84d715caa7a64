/*
 * Meant for a background thread, since it blocks for SEND_DELAY before calling sendPayload on its
 * host.
 */
package app.wear;

/**
 * Sends the next queued message after a pause, off the main thread, so a HarmonyOS watch gets time
 * to store the previous one.
 */
public final class DelayedSendTask implements Runnable {

    public final WearEngineBridge host;
    public final int kind;

    public DelayedSendTask(WearEngineBridge host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(WearEngineBridge.SEND_DELAY);
        } catch (InterruptedException e) {
            // An interrupt during the pause cancels this send; sendPayload is not called.
            return;
        }
        host.sendPayload();
    }
}
