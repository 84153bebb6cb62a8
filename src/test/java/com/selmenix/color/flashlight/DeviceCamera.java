package com.selmenix.color.flashlight;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's legacy camera: tests see every camera that the app has opened and not yet released,
 * the most held at once and how often the torch was lit, and can make the preview fail.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    public static final List<Camera> held = Collections.synchronizedList(new ArrayList<>());
    public static volatile int mostHeld;
    public static volatile int torchOns;
    public static volatile boolean previewFails;

    public static void reset() {
        held.clear();
        mostHeld = 0;
        torchOns = 0;
        previewFails = false;
    }

    @Implementation
    protected static Camera open() {
        Camera camera = Shadow.newInstanceOf(Camera.class);
        synchronized (held) {
            held.add(camera);
            mostHeld = Math.max(mostHeld, held.size());
        }
        return camera;
    }

    @Implementation
    @Override
    protected void startPreview() {
        if (previewFails) throw new RuntimeException("startPreview failed");
        super.startPreview();
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        super.setParameters(parameters);
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) torchOns++;
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        held.removeIf(camera -> Shadow.extract(camera) == this);
    }
}
