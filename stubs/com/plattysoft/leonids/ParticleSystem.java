// Stand-in for Leonids' particle system: no particles are drawn.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.animation.Interpolator;

public class ParticleSystem {
    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
    }

    public void b(float min, float max) {
    }

    public void c(float min, float max) {
    }

    public void a(int min, int max) {
    }

    public void setFadeOut(long millis, Interpolator interpolator) {
    }

    public void emit(int x, int y, int particlesPerSecond) {
    }

    public void updateEmitPoint(int x, int y) {
    }

    /** Stop emitting. */
    public void a() {
    }
}
