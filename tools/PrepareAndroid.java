/*
 * Prepares an Android project so that a plain JVM build can compile and test it. main runs the
 * steps in a fixed order, and the static fields carry state between them. base and target must be
 * set first, because every later path resolves against them. frameworkAttrs must be filled before
 * any AAR is unpacked, because rewriteRes filters against it. Each unpack returns a Lib, and
 * runAapt passes its res folder to one aapt call and uses its R.txt to build that library's R
 * class.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources), in the place of the Android Gradle plugin:
 * 1. copies the first-commit sources that the pom names (build.includes less build.excludes) to target/src-main;
 * 2. unpacks each AAR dependency: classes.jar and libs/*.jar into target/classes (test-only AARs into
 *    target/test-classes), res/ into target/aar/NAME/res, rewritten so that Debian's aapt (v1, API 29) takes it;
 * 3. runs aapt over src/main/res and the AARs' res: R.java for the app, target/resources.ap_ for Robolectric;
 * 4. writes each library's R class with the ids that aapt gave.
 * Usage: java tools/PrepareAndroid.java BASEDIR TARGETDIR INCLUDES EXCLUDES (comma-separated paths under src/main/java)
 */
public class PrepareAndroid {
    /**
     * The framework package is used twice: it is dumped to learn which android: attributes exist,
     * and it is passed to aapt with -I so resources can refer to android: resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;
    /**
     * Holds attribute names without the android: prefix. It stays empty until loadFrameworkAttrs
     * runs, and an empty set would make rewriteRes drop every android: attribute it checks.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        // A missing INCLUDES argument gives an empty list, so noneMatch is true for every file and
        // nothing is copied.
        copySources(split(args.length > 2 ? args[2] : ""), split(args.length > 3 ? args[3] : ""));
        List<Path> runtime = readList(target.resolve("aars-runtime.txt"));
        List<Path> test = readList(target.resolve("aars-test.txt"));
        // An AAR listed in both files is unpacked once, into classes, so the test list keeps only
        // AARs that runtime lacks.
        test.removeAll(runtime);
        loadFrameworkAttrs();
        List<Lib> libs = new ArrayList<>();
        // Runtime libraries come first in libs, which fixes their -S order for aapt and decides
        // which library claims a shared package name in runAapt.
        for (Path aar : runtime) libs.add(unpack(aar, target.resolve("classes")));
        for (Path aar : test) libs.add(unpack(aar, target.resolve("test-classes")));
        runAapt(libs);
    }

    /**
     * For example, " a, ,b" gives [a, b]; blank pieces, including the single piece an empty string
     * yields, are dropped.
     */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.isBlank()) out.add(p.trim());
        return out;
    }

    static void copySources(List<String> includes, List<String> excludes) throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("src-main");
        deleteTree(out);
        Files.createDirectories(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                // This is a plain prefix test, so an include of com/x also matches com/xy/A.java;
                // an exclusion wins over an inclusion.
                if (includes.stream().noneMatch(rel::startsWith) || excludes.stream().anyMatch(rel::startsWith)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        // Entries are split on the platform path separator, for example ':' on Unix, and a missing
        // file yields an empty list rather than an error.
        for (String p : Files.readString(file).trim().split(File.pathSeparator)) if (!p.isBlank()) out.add(Paths.get(p));
        return out;
    }

    static void loadFrameworkAttrs() throws Exception {
        // Merging stderr into the one stream lets a single read drain all output. The exit code is
        // ignored, so only names found in the text count.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        String dump = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        // Each android:attr/NAME in the dump adds NAME; for example, android:attr/textColor adds
        // textColor.
        Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(dump);
        while (m.find()) frameworkAttrs.add(m.group(1));
    }

    /**
     * pkg is null when no manifest package is found, and res is null when the AAR has no res
     * folder. rtxt is always set, but that file may not exist.
     */
    record Lib(String name, String pkg, Path res, Path rtxt) {}

    static Lib unpack(Path aar, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // Emptying the folder first keeps Files.copy below, which does not overwrite, from failing
        // on a rerun.
        deleteTree(dir);
        Files.createDirectories(dir);
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // The jars of every AAR land in one shared folder, where a later class file
                    // replaces an earlier one with the same name.
                    try (InputStream in = zip.getInputStream(e)) { unzipClasses(in, classesDir); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path dest = dir.resolve(n);
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dest); }
                }
            }
        }
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // The first package="..." in the manifest text is taken by regex, not by XML parsing.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) pkg = m.group(1);
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) rewriteRes(res);
        return new Lib(name, pkg, Files.isDirectory(res) ? res : null, dir.resolve("R.txt"));
    }

    static void unzipClasses(InputStream jar, Path outDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories are skipped, as are META-INF entries other than services files and
            // .kotlin_module files. Because && binds tighter than ||, a directory is skipped
            // whatever its name.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            Path dest = outDir.resolve(n);
            Files.createDirectories(dest.getParent());
            // Files.copy reads the ZipInputStream only up to the end of the current entry.
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // Rewrites that make current androidx/material resources acceptable to aapt v1 (see ../shared/BUILD.md).
    static void rewriteRes(Path res) throws IOException {
        // Every macro is collected before any file is rewritten, so a reference can sit in a
        // different file from its definition.
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path p : xmls) {
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xmls) {
            String text = Files.readString(p), orig = text;
            // Only folders named values* hold resource definitions; layouts and drawables take the
            // other set of rewrites.
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            text = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey(), e.getValue());
            // Both forms of an empty <id> become <item type="id">, a percentage dimen such as 50%
            // becomes a typed item, and system palette colours become a fixed grey.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            text = text.replaceAll("@android:color/system_[A-Za-z0-9_]+", "#FF808080");
            if (values) {
                // A style item that names an android: attribute the framework lacks is removed
                // with its body. The lazy match stops at the first </item>.
                text = replace(text, Pattern.compile("<item name=\"android:([A-Za-z0-9_]+)\"[^>]*(/>|>[\\s\\S]*?</item>)"),
                        m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
                // If the framework lacks the attribute, the declaration is renamed to a local
                // float attr, so android:lStar becomes android_lStar. A known attribute keeps only
                // its name, and any other attributes on the tag are dropped.
                text = replace(text, Pattern.compile("<attr ([^>]*?)name=\"android:([A-Za-z0-9_]+)\"([^>]*?)(/?)>"),
                        m -> frameworkAttrs.contains(m.group(2))
                                ? "<attr name=\"android:" + m.group(2) + "\"" + m.group(4) + ">"
                                : "<attr name=\"android_" + m.group(2) + "\" format=\"float\"" + m.group(4) + ">");
            } else {
                // Each @id/ becomes a declaring @+id/, so ids defined only in layouts resolve. The
                // second replace restores framework ids that the first one turned into
                // @+id/android:.
                text = text.replace("@id/", "@+id/").replace("@+id/android:", "@android:id/");
                // lStar is moved to the app namespace before the filter below would remove it as
                // unknown.
                text = text.replace("android:lStar=", "app:lStar=");
                text = replace(text, Pattern.compile("\\sandroid:([A-Za-z0-9_]+)=\"[^\"]*\""),
                        m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
                if (text.contains("app:") && !text.contains("xmlns:app=")) {
                    // The first tag whose name starts with a letter gets the namespace
                    // declaration, which skips <?xml and comments.
                    text = text.replaceFirst("(<[a-zA-Z][^\\s>?!]*\\s)", "$1xmlns:app=\"http://schemas.android.com/apk/res-auto\" ");
                }
            }
            if (!text.equals(orig)) Files.writeString(p, text);
        }
    }

    /**
     * Works like replaceAll with a function, except that the result is quoted so $ and \ in it
     * stay literal.
     */
    static String replace(String text, Pattern p, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static void runAapt(List<Lib> libs) throws Exception {
        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("r-symbols");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // With --auto-add-overlay, library folders may add new names rather than only override.
        // --output-text-symbols writes symbols/R.txt with the final ids.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString(), "-S", base.resolve("src/main/res").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Lib l : libs) if (l.res() != null) { cmd.add("-S"); cmd.add(l.res().toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failure stops the build before any library R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            // A line such as "int id toolbar 0x7f0a0012" is stored with key "id toolbar" and value
            // "int 0x7f0a0012".
            if (parts.length == 4) ids.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        // The app's own package is marked done so that no library writes a second R into it. A
        // package shared by two libraries gets only the first library's R.
        Set<String> done = new HashSet<>(Set.of("uk.co.tordalor.cybelor"));
        for (Lib l : libs) {
            if (l.pkg() == null || !Files.exists(l.rtxt()) || !done.add(l.pkg())) continue;
            // The TreeMap sorts the nested classes by type name, so repeated runs produce the same
            // file.
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : Files.readAllLines(l.rtxt())) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 3) continue;
                // The library's own names get aapt's final numbers rather than the ones built into
                // the AAR; names aapt did not output are skipped.
                String value = ids.get(parts[1] + " " + parts[2]);
                if (value == null) continue;
                String[] tv = value.split(" ", 2);
                // A value of "{ 0x1, 0x2 }" becomes "new int[]{ 0x1, 0x2 }".
                String javaType = tv[0].equals("int[]") ? "int[]" : "int";
                String v = tv[1].trim();
                byType.computeIfAbsent(parts[1], k -> new ArrayList<>())
                        .add("        public static " + javaType + " " + parts[2] + " = " + (javaType.equals("int[]") ? "new int[]" + v : v) + ";");
            }
            // No file is written when none of the library's names matched.
            if (byType.isEmpty()) continue;
            StringBuilder sb = new StringBuilder("package " + l.pkg() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> e : byType.entrySet()) {
                sb.append("    public static final class ").append(e.getKey()).append(" {\n");
                for (String line : e.getValue()) sb.append(line).append('\n');
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(l.pkg().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parent, so each directory is empty when
            // it is removed.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
