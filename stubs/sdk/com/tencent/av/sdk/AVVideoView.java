// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a plain device/renderer. See AVContext.
package com.tencent.av.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The renderer: shows one member's video as a solid placeholder while rendering, nothing otherwise. */
public class AVVideoView extends View {
    private String identifier;
    private boolean rendering;

    public AVVideoView(Context context) {
        super(context);
    }

    public AVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isRendering() {
        return rendering;
    }

    /** Starts (true) or stops drawing the video of the member set by setIdentifier. */
    public void setRendering(boolean rendering) {
        this.rendering = rendering;
        setBackgroundColor(rendering ? Color.DKGRAY : Color.TRANSPARENT);
    }
}
