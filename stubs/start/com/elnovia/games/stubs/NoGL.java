package com.elnovia.games.stubs;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU, which can't be had here: a GL10 that draws nothing. It answers every call
 * with its type's default, and glGenTextures hands out new ids.
 */
public class NoGL {
    public static GL10 create() {
        AtomicInteger nextId = new AtomicInteger(1);
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] ids = (int[]) args[1];
                        for (int i = 0; i < (int) args[0]; i++) ids[(int) args[2] + i] = nextId.getAndIncrement();
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == String.class) return "";
                    return null;
                });
    }
}
