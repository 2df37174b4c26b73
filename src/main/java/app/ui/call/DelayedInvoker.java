/*
 * Calls the owner's frameListener with the float fixed at construction each time it is run.
 */
package app.ui.call;

public final class DelayedInvoker implements Runnable {

    public final VideoTextureRenderer owner;
    public final float volume;

    public DelayedInvoker(VideoTextureRenderer videoTextureRenderer, float volume) {
        this.owner = videoTextureRenderer;
        this.volume = volume;
    }

    @Override
    public final void run() {
        owner.frameListener.invoke(this.volume);
    }
}
