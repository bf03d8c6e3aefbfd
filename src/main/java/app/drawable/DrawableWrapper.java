package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableWrapper implements Resource<Drawable> {
    protected final Drawable drawable;

    /**
     * Null is refused so get() can always dereference the wrapped drawable.
     */
    public DrawableWrapper(Drawable drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = drawable;
    }

    @Override
    public final Drawable get() {
        // Each call returns a new Drawable built from the constant state; a drawable without one
        // is returned itself.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) return drawable;
        return constantState.newDrawable();
    }
}
