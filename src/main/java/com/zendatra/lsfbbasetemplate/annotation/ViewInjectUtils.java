/*
 * Wires an object to its views through runtime annotations. A ContentView id on the activity class
 * goes to LsfbActivity.setLayout first. Then ViewInject fields are set to views looked up under a
 * root, and OnClick methods become click listeners on the listed views. Lookups use
 * getDeclaredFields and getDeclaredMethods, so members declared in superclasses are not processed.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import android.view.View;

import com.zendatra.lsfbbasetemplate.LsfbActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解注入：布局放进 LsfbActivity 的内容区，再注入控件和点击方法
 */
public class ViewInjectUtils {

    /**
     * The layout is set before the second step because that step searches the window's decor view;
     * with no ContentView annotation, the views already in the window are searched as they are.
     */
    public static void inject(LsfbActivity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setLayout(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object target, View root) {
        for (Field field : target.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                try {
                    field.setAccessible(true);
                    // findViewById returns null for an id with no view under root, and that null
                    // is stored in the field without complaint.
                    field.set(target, root.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        for (final Method method : target.getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            // One method can serve several ids: @OnClick({a, b}) puts the same listener on both
            // views and replaces any listener they had. An id with no view under root makes
            // findViewById return null, and the setOnClickListener call then throws.
            for (int id : onClick.value()) {
                root.findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The clicked view is passed as the only argument, so an annotated
                            // method must take exactly one View parameter or invoke throws.
                            method.invoke(target, v);
                        } catch (InvocationTargetException e) {
                            // Unwrapping InvocationTargetException makes the handler's own
                            // exception the cause that surfaces.
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }
    }
}
