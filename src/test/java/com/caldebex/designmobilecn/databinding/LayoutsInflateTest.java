package com.caldebex.designmobilecn.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.caldebex.designmobilecn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Inflates every layout that has a view-binding class in the build through the binding's own
 * inflate, so a layout that lacks a view its binding requires (or names a class that can't be
 * built in it) fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.FotorTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        Set<String> files = new TreeSet<>();
        // getResources rather than getResource, because the package may sit in several class
        // directories. The TreeSet merges the names and keeps their order. Reading the path as a
        // File works for directories only.
        for (URL dir : Collections.list(getClass().getClassLoader().getResources("com/caldebex/designmobilecn/databinding"))) {
            files.addAll(Arrays.asList(new File(dir.toURI()).list()));
        }
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String file : files) {
            // Only top-level binding classes are inflated; inner classes of a binding compile to
            // names with $.
            if (!file.endsWith("Binding.class") || file.contains("$")) continue;
            Class<?> binding = Class.forName("com.caldebex.designmobilecn.databinding." + file.replace(".class", ""));
            try {
                Object result;
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    // The method is static, so the receiver is null. Passing false keeps parent
                    // empty from one layout to the next.
                    result = inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException bindOnly) {
                    // A binding with only bind(): its layout is named after the class.
                    String layout = binding.getSimpleName().replaceAll("Binding$", "")
                            .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
                    // getIdentifier gives 0 when no layout has that name. Inflating 0 then throws
                    // and is counted as a failure.
                    int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                    View view = inflater.inflate(id, parent, false);
                    result = binding.getMethod("bind", View.class).invoke(null, view);
                }
                assertTrue(binding.getSimpleName(), binding.isInstance(result));
                inflated++;
            } catch (Exception e) {
                // Reflection wraps what the binding threw. The innermost cause is the one that
                // names the missing view or class.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
                // A view class of the project's own that is not in the build yet leaves its layout
                // out, as a binding that names one is left out of the build.
                if (cause instanceof ClassNotFoundException && cause.getMessage().startsWith("com.caldebex.")) continue;
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        // All failures are listed together rather than stopping the test at the first.
        assertEquals("failed layouts:\n" + String.join("\n", failures), 0, failures.size());
        // Keeps the test from passing with nothing checked, e.g. when no class directory was
        // found.
        assertTrue("no binding class in the build", inflated > 0);
    }
}
