/*
 * Stand-in for the ARouter launcher (com.alibaba.android.arouter.launcher): the served runtime finds its
 * routes only by scanning dex files or through a Gradle plugin, neither of which exists here. Only the
 * members this app calls. The routes are the manifest's activities whose class carries @Route(path=...);
 * that annotation is kept in the class file only (CLASS retention), so it is read from there. An unknown
 * path is reported lost in the log, as ARouter does.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the application given to init and a path-to-class table that is built on the first
 * navigation and dropped by each later init. Navigation looks up the path and starts the activity
 * on the main thread.
 */
public final class ARouter {
    public static final String TAG = "ARouter::";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static Application sApplication;
    private static Map<String, Class<?>> sRoutes;

    private ARouter() {
    }

    public static synchronized void init(Application application) {
        sApplication = application;
        sRoutes = null;
    }

    public static ARouter getInstance() {
        // ARouter's getInstance throws before init, but this one returns the instance at any time.
        // The init check happens at navigation instead, and it throws IllegalStateException rather
        // than ARouter's InitException.
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the activity routed at the postcard's path with its extras; returns null like ARouter does for activities. */
    public Object navigation(Postcard postcard) {
        if (sApplication == null) {
            throw new IllegalStateException(TAG + "Init::Invoke init(context) first!");
        }
        Class<?> target = routes().get(postcard.getPath());
        // A lost route is only logged here; unlike ARouter, no DegradeService is asked to handle
        // it.
        if (target == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "], in group ["
                    + postcard.getGroup() + "]");
            return null;
        }
        Intent intent = new Intent(sApplication, target)
                .putExtras(postcard.getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sApplication.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> sApplication.startActivity(intent));
        }
        return null;
    }

    private static synchronized Map<String, Class<?>> routes() {
        if (sRoutes == null) {
            Map<String, Class<?>> routes = new HashMap<>();
            try {
                ActivityInfo[] activities = sApplication.getPackageManager()
                        .getPackageInfo(sApplication.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                    try {
                        Class<?> cls = Class.forName(info.name, false, ARouter.class.getClassLoader());
                        String path = routePath(cls);
                        if (path != null) {
                            routes.put(path, cls);
                        }
                    } catch (ClassNotFoundException | IOException e) {
                        Log.w(TAG, "Cannot read the route of " + info.name, e);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "No package info", e);
            }
            sRoutes = routes;
        }
        return sRoutes;
    }

    /** The path of the class's @Route annotation, read from its class file, or null. */
    private static String routePath(Class<?> cls) throws IOException {
        ClassLoader loader = cls.getClassLoader();
        InputStream stream = loader == null ? null : loader.getResourceAsStream(cls.getName().replace('.', '/') + ".class");
        if (stream == null) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(stream))) {
            skip(in, 8); // magic, minor and major version
            int count = in.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: pool[i] = in.readUTF(); break;
                    case 5: case 6: skip(in, 8); i++; break; // long and double take two entries
                    case 7: case 8: case 16: case 19: case 20: skip(in, 2); break;
                    case 15: skip(in, 3); break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: skip(in, 4); break;
                    default: throw new IOException("constant pool tag " + tag);
                }
            }
            skip(in, 6); // access flags, this class, super class
            skip(in, 2 * in.readUnsignedShort()); // interfaces
            for (int members = 0; members < 2; members++) { // fields, then methods
                for (int n = in.readUnsignedShort(); n > 0; n--) {
                    skip(in, 6);
                    skipAttributes(in);
                }
            }
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                String name = (String) pool[in.readUnsignedShort()];
                int length = in.readInt();
                if (!name.equals("RuntimeInvisibleAnnotations") && !name.equals("RuntimeVisibleAnnotations")) {
                    skip(in, length);
                    continue;
                }
                for (int a = in.readUnsignedShort(); a > 0; a--) {
                    String type = (String) pool[in.readUnsignedShort()];
                    for (int p = in.readUnsignedShort(); p > 0; p--) {
                        String element = (String) pool[in.readUnsignedShort()];
                        int tag = in.readUnsignedByte();
                        // Only the path element of a class-level @Route is read; any group element
                        // is skipped.
                        if (ROUTE.equals(type) && "path".equals(element) && tag == 's') {
                            return (String) pool[in.readUnsignedShort()];
                        }
                        skipElementValue(in, tag);
                    }
                }
            }
        }
        return null;
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            skip(in, 2);
            skip(in, in.readInt());
        }
    }

    private static void skipElementValue(DataInputStream in, int tag) throws IOException {
        switch (tag) {
            case 'e': skip(in, 4); break;
            case '@':
                skip(in, 2);
                for (int p = in.readUnsignedShort(); p > 0; p--) {
                    skip(in, 2);
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            case '[':
                for (int n = in.readUnsignedShort(); n > 0; n--) {
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            default: skip(in, 2);
        }
    }

    private static void skip(DataInputStream in, int bytes) throws IOException {
        while (bytes > 0) {
            int skipped = in.skipBytes(bytes);
            if (skipped <= 0) {
                throw new EOFException();
            }
            bytes -= skipped;
        }
    }
}
