/*
 * An image output buffer that, when executed, hands itself back to its owning decoder through
 * releaseOutputBuffer.
 */
package app.render;

public final class CallbackTask extends ImageRequest {
    public final BitmapImageDecoder owner;

    public CallbackTask(BitmapImageDecoder decoder) {
        super();
        this.owner = decoder;
    }

    @Override
    public final void execute() {
        owner.releaseOutputBuffer(this);
    }
}
