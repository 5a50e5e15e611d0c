/*
 * Applies a fixed width and height. As a result listener it sets them on the host's resizable
 * view. During layout and measure it first resolves them through the host and then uses the
 * resolved sizes.
 */
package app.events;

import callbacks.ValueCallback;
import java.util.List;

public final class FixedSizeHandler implements ResultListener, Measurer, ValueCallback {
    public final LayoutHost host;
    public final int width;
    public final int height;

    public FixedSizeHandler(LayoutHost host, int width, int height) {
        this.host = host;
        this.width = width;
        this.height = height;
    }

    @Override
    public void accept(Object result) {
        LayoutNode node = (LayoutNode) result;
        ((ViewRef) this.host.viewRef.get()).getClass();
        ResizableView view = this.host.resizableView;
        // When the host has no resizable view, accepting a result has no effect.
        if (view != null) {
            view.setFixedSize(this.width, this.height);
        }
    }

    @Override
    public void layout(LayoutNode boxNode, LayoutContext layoutContext) {
        // Each dimension is resolved through the host against this node and context, so the stored
        // width and height are never used raw.
        int width = this.host.resolveSize(layoutContext, boxNode, this.width);
        int height = this.host.resolveSize(layoutContext, boxNode, this.height);
        boxNode.resetLayout();
        boxNode.layoutState.setMeasuredSize(width, height);
    }

    @Override
    public void measure(LayoutNode boxNode, LayoutContext layoutContext, List list) {
        // Resolves both sizes the same way layout does, but hands them to the node's child
        // measurement along with the given list.
        boxNode.measureChildren(this.host.resolveSize(layoutContext, boxNode, this.width), this.host.resolveSize(layoutContext, boxNode, this.height), list);
    }
}
