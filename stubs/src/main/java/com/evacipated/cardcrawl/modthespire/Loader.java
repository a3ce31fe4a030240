package com.evacipated.cardcrawl.modthespire;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePostfixPatch;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for ModTheSpire, the mod loader (a host program). It finds each mod by its
 * ModTheSpire.json on the class path, collects the @SpirePatch classes beside it, and the game
 * stand-ins hand over to runPostfixes where the real loader inserts its calls.
 */
public class Loader {
    private static final Map<String, List<Method>> postfixes = new HashMap<>();

    public static void loadMods() throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        for (URL manifest : Collections.list(cl.getResources("ModTheSpire.json"))) {
            URI uri = manifest.toURI();
            // A mod is a jar in the game, or a folder of classes while it is being built.
            Path root = "jar".equals(uri.getScheme())
                    ? FileSystems.newFileSystem(uri, Collections.emptyMap()).getPath("/")
                    : Paths.get(uri).getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString();
                    if (name.endsWith(".class"))
                        register(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, cl));
                }
            }
        }
    }

    private static void register(Class<?> patch) {
        SpirePatch target = patch.getAnnotation(SpirePatch.class);
        if (target == null)
            return;
        for (Method m : patch.getDeclaredMethods())
            if (m.isAnnotationPresent(SpirePostfixPatch.class))
                postfixes.computeIfAbsent(target.clz().getName() + "." + target.method(), k -> new ArrayList<>()).add(m);
    }

    /** Runs the postfixes of clz's method (or SpirePatch.CONSTRUCTOR) with the instance and that method's arguments. */
    public static void runPostfixes(Class<?> clz, String method, Object... instanceAndArgs) {
        for (Method m : postfixes.getOrDefault(clz.getName() + "." + method, Collections.emptyList())) {
            try {
                m.invoke(null, instanceAndArgs);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
