package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the combined path contents that follow it, using animated color and opacity, plus an
 * optional color filter, blur and drop shadow.
 */
public class FillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {

    private final Path path = new Path();
    private final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);

    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;
    private final List<PathContent> contents = new ArrayList<>();
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    @Nullable
    private BaseKeyframeAnimation<Float, Float> blurRadiusAnimation;
    @Nullable
    private DropShadowKeyframeAnimation dropShadow;
    private final com.airbnb.lottie.LottieDrawable lottieDrawable;

    /**
     * Radius used on the previous draw, so the blur filter is rebuilt only when the radius
     * changes.
     */
    float lastBlurRadius;

    public FillContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer layer, ShapeFill fill) {
        this.layer = layer;
        this.name = fill.ட();
        this.hidden = fill.ጶ();
        this.lottieDrawable = lottieDrawable;

        // The blur animation and drop shadow are set up before the early return below, so they
        // exist even when the fill has no color or opacity.
        if (layer.ක() != null) {
            blurRadiusAnimation = layer.ක().ኹ().createAnimation();
            blurRadiusAnimation.addUpdateListener(this);
            layer.ڽ(blurRadiusAnimation);
        }
        if (layer.ᐶ() != null) {
            dropShadow = new DropShadowKeyframeAnimation(this, layer, layer.ᐶ());
        }

        // Both color and opacity are needed; without either, both animations stay null and the
        // fill type is left unset.
        if (fill.ኡ() == null || fill.ಈ() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(fill.Փ());

        colorAnimation = fill.ኡ().createAnimation();
        // Every animation reports changes back here, and onValueChanged then invalidates the
        // drawable.
        colorAnimation.addUpdateListener(this);
        layer.ڽ(colorAnimation);

        opacityAnimation = fill.ಈ().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.ڽ(opacityAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Drop shadow properties are ignored when no drop shadow was created.
        if (property == com.airbnb.lottie.LottieProperty.ኹ) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == com.airbnb.lottie.LottieProperty.ட) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == com.airbnb.lottie.LottieProperty.ও) {
            // The old color filter animation goes to layer.ณ before it is replaced; a null
            // callback clears the filter.
            if (colorFilterAnimation != null) {
                layer.ณ(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.ڽ(colorFilterAnimation);
            }
        } else if (property == com.airbnb.lottie.LottieProperty.ர) {
            // An existing blur animation just gets the callback, while otherwise a callback-only
            // animation is created and registered.
            if (blurRadiusAnimation != null) {
                blurRadiusAnimation.setValueCallback((LottieValueCallback<Float>) callback);
            } else {
                blurRadiusAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                blurRadiusAnimation.addUpdateListener(this);
                layer.ڽ(blurRadiusAnimation);
            }
        } else if (property == com.airbnb.lottie.LottieProperty.ಈ && dropShadow != null) {
            dropShadow.setColorCallback((LottieValueCallback) callback);
        } else if (property == com.airbnb.lottie.LottieProperty.གྷ && dropShadow != null) {
            dropShadow.setOpacityCallback((LottieValueCallback) callback);
        } else if (property == com.airbnb.lottie.LottieProperty.ल && dropShadow != null) {
            dropShadow.setDirectionCallback((LottieValueCallback) callback);
        } else if (property == com.airbnb.lottie.LottieProperty.ᄺ && dropShadow != null) {
            dropShadow.setDistanceCallback((LottieValueCallback) callback);
        } else if (property == com.airbnb.lottie.LottieProperty.ࡏ && dropShadow != null) {
            dropShadow.setRadiusCallback((LottieValueCallback) callback);
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only path contents after this fill are kept. Each call appends, so calling it twice
        // duplicates the paths.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        com.airbnb.lottie.u553.ኹ("FillContent#draw");
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());
        // Parent alpha (0 to 255) is scaled by opacity percent (0 to 100). For example, parent 255
        // and opacity 50 give 127.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        // Clamped so opacity values outside 0 to 100 cannot push alpha out of range.
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        if (blurRadiusAnimation != null) {
            float blurRadius = blurRadiusAnimation.getValue();
            // A radius of zero removes the mask filter instead of building a zero blur.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (blurRadius != lastBlurRadius) {
                BlurMaskFilter blurMaskFilter = layer.ଳ(blurRadius);
                paint.setMaskFilter(blurMaskFilter);
            }
            lastBlurRadius = blurRadius;
        }
        if (dropShadow != null) {
            dropShadow.applyTo(paint);
        }

        // The path is rebuilt on every draw from the current child paths, mapped through the
        // parent matrix.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
        com.airbnb.lottie.u553.ኡ("FillContent#draw");
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        // Bounds are computed from the path's control points, so curves can give a slightly larger
        // box.
        path.computeBounds(outBounds, false);
        // Grow the bounds by one pixel on each side
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public void resolveKeyPath(com.airbnb.lottie.model.ub9f keyPath, int depth, List<com.airbnb.lottie.model.ub9f> accumulator, com.airbnb.lottie.model.ub9f currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
