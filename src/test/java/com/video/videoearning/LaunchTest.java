package com.video.videoearning;

import com.video.videoearning.loginmodule.activity.SplashActivity;
import com.video.videoearning.loginmodule.activity.VideoGuidanceActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestCase {

    @Test
    public void newInstallGoesFromSplashToGuidance() throws Exception {
        assertTrue(launch() instanceof SplashActivity);
        next(VideoGuidanceActivity.class);
    }
}
