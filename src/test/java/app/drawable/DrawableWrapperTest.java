/*
 * Checks how DrawableWrapper.get hands out the wrapped drawable. A drawable with a constant state
 * yields a new drawable of the same color. One whose constant state is null is returned as it is.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableWrapperTest {
    @Test
    public void getReturnsNewDrawableFromConstantState() {
        ColorDrawable red = new ColorDrawable(Color.RED);
        // Only get is under test; the anonymous subclass fills in the other Resource members with
        // fixed values.
        DrawableWrapper wrapper = new DrawableWrapper(red) {
            public Class<Drawable> getResourceClass() { return Drawable.class; }
            public int getSize() { return 1; }
            public void recycle() { }
        };
        Drawable copy = wrapper.get();
        // The copy is a different object, yet it is built from the same constant state, so it
        // keeps the red color.
        assertNotSame(red, copy);
        assertEquals(Color.RED, ((ColorDrawable) copy).getColor());

        // A drawable without a constant state is handed out itself.
        Drawable plain = new ColorDrawable(Color.BLUE) {
            public ConstantState getConstantState() { return null; }
        };
        DrawableWrapper plainWrapper = new DrawableWrapper(plain) {
            public Class<Drawable> getResourceClass() { return Drawable.class; }
            public int getSize() { return 1; }
            public void recycle() { }
        };
        assertSame(plain, plainWrapper.get());
    }
}
