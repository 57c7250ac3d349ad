/*
 * Scans every Java source under src/main/java for R.type.name references and checks each one
 * against the compiled R class by reflection, collecting unknown ones in a sorted set.
 */
package com.selmeria.zaltadex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Every value resource and drawable that the Java code names is in the app's R (aapt made it). */
public class ResourceNamesTest {
    /**
     * The lookbehind skips references preceded by a word character or a dot, so android.R.string.x
     * is not matched. Group 1 is the resource type and group 2 the name.
     */
    private static final Pattern USE = Pattern.compile(
            "(?<![\\w.])R\\.(string|color|dimen|style|styleable|array|anim|attr|integer|plurals|drawable|mipmap)\\.(\\w+)");

    @Test
    public void noValueOrDrawableNameIsMissing() throws IOException {
        TreeSet<String> missing = new TreeSet<>();
        // A relative path, so the test must run from the module directory.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java")
                    && !p.getFileName().toString().equals("R.java"))::iterator) {
                Matcher m = USE.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (m.find()) {
                    if (m.group(2).equals("class")) continue; // R.drawable.class: lookups by name
                    try {
                        // A missing nested class such as R$plurals and a missing field both throw
                        // ReflectiveOperationException, and both count as missing.
                        Class.forName(R.class.getName() + "$" + m.group(1)).getField(m.group(2));
                    } catch (ReflectiveOperationException e) {
                        missing.add(m.group(1) + "/" + m.group(2));
                    }
                }
            }
        }
        // Comparing strings puts the sorted missing names into the failure message.
        assertEquals("missing resources", "[]", missing.toString());
    }
}
