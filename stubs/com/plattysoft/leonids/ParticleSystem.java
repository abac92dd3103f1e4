// Stand-in for Leonids 1.3.2's ParticleSystem: a one-shot burst of drawable particles drawn over the activity.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final int timeToLive;
    private final float density;
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f, rotationMin, rotationMax;
    private float acceleration;
    private int accelerationAngle;
    private int fadeOut;
    private Interpolator fadeInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, int timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = ContextCompat.getDrawable(activity, drawableRes).mutate();
        this.timeToLive = timeToLive;
        density = activity.getResources().getDisplayMetrics().density;
    }

    /** Speed in dp per millisecond. */
    public void setSpeedRange(float min, float max) {
        speedMin = min;
        speedMax = max;
    }

    public void setScaleRange(float min, float max) {
        scaleMin = min;
        scaleMax = max;
    }

    /** Acceleration in dp per ms², towards the angle in degrees (90 is down). */
    public void setAcceleration(float value, int angle) {
        acceleration = value;
        accelerationAngle = angle;
    }

    /** Degrees per second. */
    public void setRotationSpeedRange(float min, float max) {
        rotationMin = min;
        rotationMax = max;
    }

    public void setFadeOut(int millis, Interpolator interpolator) {
        fadeOut = millis;
        fadeInterpolator = interpolator;
    }

    /** Emits count particles (at most maxParticles) from the view's centre in every direction. */
    public void burst(View emitter, int count) {
        int n = Math.min(count, maxParticles);
        int[] at = new int[2];
        emitter.getLocationInWindow(at);
        float cx = at[0] + emitter.getWidth() / 2f, cy = at[1] + emitter.getHeight() / 2f;
        float[] vx = new float[n], vy = new float[n], scale = new float[n], rotation = new float[n];
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
            vx[i] = (float) Math.cos(angle) * speed;
            vy[i] = (float) Math.sin(angle) * speed;
            scale[i] = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            rotation[i] = rotationMin + random.nextFloat() * (rotationMax - rotationMin);
        }
        float ax = (float) Math.cos(Math.toRadians(accelerationAngle)) * acceleration * density;
        float ay = (float) Math.sin(Math.toRadians(accelerationAngle)) * acceleration * density;
        int size = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (8 * density);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive).setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View overlay = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                float t = (float) animator.getAnimatedValue();
                float left = timeToLive - t;
                int alpha = fadeOut > 0 && left < fadeOut ? (int) (255 * (1 - fadeInterpolator.getInterpolation(1 - left / fadeOut))) : 255;
                drawable.setAlpha(alpha);
                drawable.setBounds(-size / 2, -size / 2, size / 2, size / 2);
                for (int i = 0; i < n; i++) {
                    canvas.save();
                    canvas.translate(cx + vx[i] * t + ax * t * t / 2, cy + vy[i] * t + ay * t * t / 2);
                    canvas.rotate(rotation[i] * t / 1000);
                    canvas.scale(scale[i], scale[i]);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            }
        };
        decor.addView(overlay, -1, -1);
        animator.addUpdateListener(a -> overlay.invalidate());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(overlay);
            }
        });
        animator.start();
    }
}
