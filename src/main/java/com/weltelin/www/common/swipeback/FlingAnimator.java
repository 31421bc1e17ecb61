/*
 * Animates one float from a start value to a bound along a friction-based deceleration curve, with
 * an optional overshoot and bounce. flingWithBounds is the entry point: it resets per-fling state,
 * turns the velocity into a distance and duration with the power-law helpers, picks a target bound
 * and a motion case, then starts the animator. The inner evaluator reads those fields (distances,
 * durations, deceleration rate, overshoot flag) on every frame, so they must be set before start.
 * A linear interpolator keeps the frame fraction equal to the share of elapsed time, because the
 * evaluator supplies all the easing.
 */
package com.weltelin.www.common.swipeback;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

/**
 * description：Value animator for fling motion
 */

public class FlingAnimator extends ValueAnimator {

    private final boolean useSpline;
    /**
     * Friction multiplier used when easing back to a bound; a larger value gives a shorter
     * duration for the same distance, and the two-argument constructor passes 10.
     */
    private final float decelRate;

    private final float exponent = 2.3582017f;
    /**
     * Scale factor in every distance and time formula; it grows with screen density so distances
     * scale with the display.
     */
    private final float physicalCoeff;
    private float startValue;
    private float finalValue;
    private float distance;

    private final float splineRatio = 0.35f;
    private long duration;
    private long splineDuration;
    private float splineDistance;
    private long bounceDuration;
    private float bounceDistance;
    private float currentDecelRate;
    private boolean overshooting;
    private float frictionScale = 1;
    /**
     * Effective friction for the current fling; it is assigned only in reset, so the public
     * helpers use the value from the latest flingWithBounds call.
     */
    private float friction;
    private final FlingEvaluator evaluator;

    public FlingAnimator(Context context, float decelRate, boolean useSpline) {
        super();
        this.decelRate = decelRate;
        this.useSpline = useSpline;
        this.evaluator = new FlingEvaluator();
        physicalCoeff = context.getResources().getDisplayMetrics().density * 9.80665f * 5291.328f;

        super.setInterpolator(new LinearInterpolator());
    }

    public FlingAnimator(Context context, boolean useSpline) {
        this(context, 10.0f, useSpline);
    }

    private void reset() {
        overshooting = false;
        bounceDistance = splineDistance = 0;
        bounceDuration = splineDuration = 0;
        currentDecelRate = 1.0f;
        // frictionScale is read here, so a setFrictionScale call takes effect from the next fling.
        friction = ViewConfiguration.getScrollFriction() * frictionScale;
    }

    private void startAnimation() {
        super.setFloatValues(startValue, finalValue);
        super.setEvaluator(evaluator);
        super.setDuration(duration);
        super.start();
    }

    public float flingDistance(float velocity) {
        return flingDistanceScaled(velocity, 1.0f);
    }

    /**
     * Despite its name, this maps a distance back to a velocity: its exponent is the reciprocal of
     * the one in flingVelocityScaled and its factors undo the ratio and the division by 4 there,
     * so at equal friction scale the two invert each other.
     */
    public float flingDistanceScaled(float velocity, float frictionScale) {
        return velocity == 0.0f ? 0.0f : (float) (
                Math.pow(Math.abs(velocity) / (friction * frictionScale * physicalCoeff), 0.5759480700413456)
                        * friction * frictionScale * physicalCoeff
                        / splineRatio * 4.0 * Math.signum(velocity)
        );
    }

    // Distance still to be covered when t milliseconds remain
    public float distanceAtTime(long t, float decelRate) {
        // The exponent is the reciprocal of flingDuration's, so for T = flingDuration(d, s),
        // distanceAtTime(T, s) is about |d|; this is why interpolate starts at zero offset and
        // ends at the full distance.
        return t > 0 ? (float) (
                Math.pow(t / 1000.0f, exponent) *
                        friction * decelRate * physicalCoeff
        ) : 0.0f;
    }

    /**
     * Start a fling motion from startValue that settles within [minFinalValue, maxFinalValue]
     */
    public void flingWithBounds(float startValue, float minFinalValue, float maxFinalValue, float velocity) {
        if (minFinalValue >= maxFinalValue)
            throw new ArithmeticException("maxFinalValue must be larger than minFinalValue!");
        reset();
        this.startValue = startValue;
        float distance = flingVelocity(velocity);
        float finalValue = startValue + distance;
        long duration;
        // The free landing point falls outside the bounds, so the target is clamped to the bound
        // that was crossed.
        if (finalValue < minFinalValue || finalValue > maxFinalValue) {
            this.finalValue = finalValue < minFinalValue ? minFinalValue : maxFinalValue;
            // Start and landing lie beyond the same bound, so there is no overshoot and the value
            // eases straight to that bound at decelRate.
            if (startValue < minFinalValue && finalValue < minFinalValue
                    || startValue > maxFinalValue && finalValue > maxFinalValue) {
                currentDecelRate = decelRate;
                this.distance = this.finalValue - startValue;
                duration = flingDuration(this.distance, currentDecelRate);
            } else if (useSpline) {
                overshooting = true;
                // splineDistance and splineDuration describe the full unclamped fling; the local
                // distance is then reused to hold the velocity of the overshoot, which sizes a
                // bounce past the bound and back.
                splineDistance = distance;
                splineDuration = durationForDistance(distance);
                distance = flingDistance(finalValue - this.finalValue);
                currentDecelRate = decelRate;
                bounceDuration = splineDurationFor(distance, currentDecelRate);
                bounceDistance = distanceAtTime(bounceDuration / 2, currentDecelRate) * Math.signum(distance);
                // The spline is cut short by the time it would spend covering the overshoot, so it
                // ends at the bound, and the bounce is appended; for a 600 ms spline, a 200 ms
                // overshoot and a 150 ms bounce this gives 550 ms.
                duration = splineDuration - durationForDistance(finalValue - this.finalValue) + bounceDuration;
            } else {
                // Without the spline the full distance is animated and the evaluator stops at the
                // bound once it is passed.
                overshooting = true;
                this.distance = distance;
                duration = durationForDistance(distance);
            }
        } else {
            // A landing inside the bounds snaps to the nearer bound: with bounds 0 and 100, a
            // landing at 40 goes to 0, and one at 60 or exactly 50 goes to 100.
            this.finalValue = finalValue * 2.0f < minFinalValue + maxFinalValue ? minFinalValue : maxFinalValue;
            this.distance = this.finalValue - startValue;
            duration = durationForDistance(this.distance);
        }
        this.duration = duration;
        startAnimation();
    }

    // Fling distance (end - start) for the given velocity
    public float flingVelocity(float velocity) {
        return flingVelocityScaled(velocity, 1.0f);
    }

    // Fling distance with custom friction scale
    public float flingVelocityScaled(float velocity, float frictionScale) {
        return velocity == 0.0f ? 0.0f : (float) (
                Math.pow(Math.abs(velocity / 4.0f) * splineRatio / (friction * frictionScale * physicalCoeff), 1.7362676463664735) *
                        friction * frictionScale * physicalCoeff *
                        Math.signum(velocity)
        );
    }

    public long durationForDistance(float distance) {
        return flingDuration(distance, 1.0f);
    }

    public long splineDurationFor(float velocity, float frictionScale) {
        // Fling duration in ms for a starting velocity; it equals flingDuration of the distance
        // flingVelocityScaled returns for that velocity at the same scale.
        return velocity != 0.0f ? (long) (1000.0f * (
                Math.pow(Math.abs(velocity / 4.0f) * splineRatio / (friction * frictionScale * physicalCoeff), 0.7362676463664736)
        )) : 0;
    }

    public long flingDuration(float distance, float frictionScale) {
        return (distance != 0.0f) ? (long) (
                1000.0f * (Math.pow(Math.abs(distance) / (friction * frictionScale * physicalCoeff), 0.4240519404411316))
        ) : 0;
    }

    public void setFrictionScale(float scale) {
        // Zero or negative scales are ignored.
        if (scale > 0.0f) this.frictionScale = scale;
    }

    private class FlingEvaluator implements TypeEvaluator {

        /**
         * Offset from the start after fraction value of duration: the full distance minus what is
         * still left to cover, which gives a decelerating curve.
         */
        private float interpolate(float value, long duration, float distance, float decelRate) {
            return distance -
                    distanceAtTime((long) ((1.0f - value) * duration), decelRate) * Math.signum(distance);
        }

        public Float interpolateValue(float value, Float from, Float to) {
            if (!useSpline) {
                float interpolation = interpolate(value, getDuration(), distance, currentDecelRate);
                // The offset is compared with to - from; once it passes the bound in the direction
                // of travel, the value is pinned to the bound and the animation ends early.
                if (overshooting && (interpolation - to + from) * distance > 0.0f) {
                    if (value > 0.0f && value < 1.0f) end();
                    return to;
                }
                return from + interpolation;
            } else {
                if (overshooting) {
                    // Share of the total time given to the bounce; the rest follows the spline
                    // curve.
                    float bounce = bounceDuration * 1.0f / getDuration();
                    if (value <= 1.0f - bounce) {
                        // Rescales the fraction to spline time; at value = 1 - bounce the
                        // remaining spline time equals the overshoot's duration, so the offset is
                        // about to - from and the bounce starts without a jump.
                        float interpolation = interpolate(value * getDuration() / splineDuration,
                                splineDuration, splineDistance, 1.0f);
                        return from + interpolation;
                    } else {
                        if (value <= 1.0f - bounce / 2) {
                            // First half of the bounce: the local fraction runs from 0 to 1,
                            // moving from the bound out to bounceDistance beyond it while slowing.
                            float interpolation = interpolate((value + bounce - 1.0f) * 2.0f / bounce,
                                    bounceDuration / 2, bounceDistance, currentDecelRate);
                            return to + interpolation;
                        } else {
                            // The second half mirrors the first, with the fraction running back
                            // from 1 to 0, so the value returns to the bound at value 1.
                            float interpolation = interpolate((1.0f - value) * 2.0f / bounce,
                                    bounceDuration / 2, bounceDistance, currentDecelRate);
                            return to + interpolation;
                        }
                    }
                } else {
                    float interpolation = interpolate(value, getDuration(), distance, currentDecelRate);
                    return from + interpolation;
                }
            }
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolateValue(fraction, (Float) startValue, (Float) endValue);
        }
    }
}
