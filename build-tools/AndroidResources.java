// Build step run by Maven (exec-maven-plugin) in generate-sources:
//   java build-tools/AndroidResources.java <basedir> <build directory>
// 1. unpacks every AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes);
// 2. copies each AAR's res/ aside with its <macro> resources inlined (Debian's aapt2 does not know them);
// 3. compiles the libraries' and the app's res with aapt2 and links them against android-all 14;
// 4. writes an R class for every library package from its R.txt with the ids the app's link gave.

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AndroidResources {

    /**
     * The AAPT2 environment variable, if set, names the aapt2 executable; otherwise the bare name
     * aapt2 is resolved from PATH each time a process starts.
     */
    static final String AAPT2 = System.getenv().getOrDefault("AAPT2", "aapt2");
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * [^>]*? keeps the search inside the first manifest start tag, and the whitespace required
     * before package stops a match on an attribute whose name merely ends in package.
     */
    static final Pattern PACKAGE_ATTR = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);

    static Path base;
    static Path build;
    static Path android;

    /**
     * The steps run in a fixed order, and writeLibraryRs comes last because it reads the R.txt
     * that the link produces. args[0] is the project base and args[1] the build directory; with
     * fewer arguments the step throws before writing anything.
     */
    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        build = Path.of(args[1]).toAbsolutePath();
        android = build.resolve("android");

        // Both lists come back sorted, so the AAR order, the stamp text and the order of the -R
        // arguments are the same on every run.
        List<Path> aars = list(android.resolve("aars"), ".aar");
        List<Path> testAars = list(android.resolve("test-aars"), ".aar");

        // Each AAR has its own unpack stamp. When two jars hold the same class file, whichever is
        // unpacked last wins, because copies replace existing files.
        for (Path aar : aars) {
            unpackClasses(aar, build.resolve("classes"));
        }
        for (Path aar : testAars) {
            unpackClasses(aar, build.resolve("test-classes"));
        }

        // Library res: copy aside, inline macros, compile.
        Path resRoot = android.resolve("res");
        Path flatRoot = android.resolve("flat");
        Files.createDirectories(flatRoot);
        // Keeps the AAR order, which becomes the order of the -R arguments. Only libraries that
        // actually have res are entered.
        Map<String, Path> libRes = new LinkedHashMap<>();
        StringBuilder names = new StringBuilder();
        // fresh means the compiled library archives can be reused. The stamp must be newer than
        // every AAR and must hold exactly the current AAR file names, one per line. Example:
        // adding b.aar next to a.aar changes the expected text from "a.aar\n" to "a.aar\nb.aar\n",
        // which no longer matches, so every library is rebuilt.
        boolean fresh = true;
        Path stamp = flatRoot.resolve("libraries.stamp");
        for (Path aar : aars) {
            names.append(aar.getFileName()).append('\n');
            fresh &= Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) > 0;
        }
        // The content check catches a removed or renamed AAR, which the time check cannot notice.
        // With no AARs at all, it only requires an existing, empty stamp.
        fresh &= Files.exists(stamp) && Files.readString(stamp).equals(names.toString());
        for (Path aar : aars) {
            String name = stem(aar);
            Path flata = flatRoot.resolve(name + ".flata");
            // On a fresh run, an AAR without res is recognised by its missing .flata, since no
            // compile ran for it last time.
            if (fresh) {
                if (Files.exists(flata)) {
                    libRes.put(name, flata);
                }
                continue;
            }
            Path dir = resRoot.resolve(name);
            // The old copy and archive are removed first. Files dropped from a newer AAR therefore
            // do not linger, and a library that lost its res leaves no archive for a later fresh
            // run to pick up.
            deleteTree(dir);
            Files.deleteIfExists(flata);
            if (extractRes(aar, dir)) {
                libRes.put(name, flata);
            }
        }
        if (!fresh) {
            // The stamp is removed before compiling and rewritten only after every compile
            // returns. run ends the JVM when aapt2 fails, so an interrupted build leaves no stamp
            // and the next build starts over.
            Files.deleteIfExists(stamp);
            // Runs over all extracted libraries together, and before any compile, because a
            // reference in one library may name a macro defined in another.
            inlineMacros(resRoot, libRes.keySet());
            for (Map.Entry<String, Path> e : libRes.entrySet()) {
                run(AAPT2, "compile", "--dir", resRoot.resolve(e.getKey()).resolve("res").toString(),
                        "-o", e.getValue().toString());
            }
            Files.writeString(stamp, names.toString());
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Without a manifest, the step ends with success after compiling the libraries. It skips
        // both the link and the library R classes and leaves generated-sources/r as it was.
        if (!Files.exists(manifest)) {
            System.out.println("[android] no src/main/AndroidManifest.xml yet: resources not linked");
            return;
        }

        // App res, linked last.
        List<String> link = new ArrayList<>(List.of(AAPT2, "link",
                "-I", android.resolve("android-all-14.jar").toString(),
                "--manifest", manifest.toString(),
                "-o", android.resolve("resources.ap_").toString(),
                "--auto-add-overlay",
                "--java", build.resolve("generated-sources/r").toString(),
                "--output-text-symbols", android.resolve("R.txt").toString()));
        Path stableIds = base.resolve("stable-ids.txt");
        if (Files.exists(stableIds)) {
            link.add("--stable-ids");
            link.add(stableIds.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            link.add("-A");
            link.add(assets.toString());
        }
        for (Path flata : libRes.values()) {
            link.add("-R");
            link.add(flata.toString());
        }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            // The app's res has no freshness check: its archive is deleted and recompiled on every
            // run, and it is skipped when src/main/res is absent.
            Path appFlata = flatRoot.resolve("app.flata");
            Files.deleteIfExists(appFlata);
            run(AAPT2, "compile", "--dir", appRes.toString(), "-o", appFlata.toString());
            link.add("-R");
            link.add(appFlata.toString());
        }
        // Emptied before the link because writeLibraryRs writes into the same tree afterwards.
        // This way the R class of a library package that is no longer present does not survive a
        // rebuild.
        deleteTree(build.resolve("generated-sources/r"));
        Files.createDirectories(build.resolve("generated-sources/r"));
        run(link.toArray(new String[0]));

        writeLibraryRs(aars);
    }

    // ---- classes ----

    static void unpackClasses(Path aar, Path out) throws IOException {
        // One stamp per output directory and AAR, e.g. classes-foo.stamp for foo.aar unpacked into
        // classes. The output directory must also exist, so cleaning it forces a new unpack even
        // when the stamp is newer than the AAR.
        Path stamp = android.resolve("unpacked").resolve(out.getFileName() + "-" + stem(aar) + ".stamp");
        if (Files.exists(stamp) && Files.exists(out)
                && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) > 0) {
            return;
        }
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : zip.stream().toList()) {
                String n = e.getName();
                // Takes the top-level classes.jar and any jar under libs/ at any depth, e.g.
                // libs/x/y.jar. Each nested jar is read directly from the AAR stream, with no
                // temporary file.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzip(in, out);
                    }
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        // Written only after every jar is unpacked, so an exception midway leaves no stamp and the
        // next run unpacks this AAR again.
        Files.writeString(stamp, "");
    }

    static void unzip(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories are skipped because parent directories are created for each file. Module
            // descriptors at any depth, and the jar manifest, are never written to the shared
            // output.
            if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
                    || n.equals("META-INF/MANIFEST.MF")) {
                continue;
            }
            // normalize folds .. segments. An entry such as ../x, which would land outside out,
            // fails the startsWith test and is skipped without notice.
            Path target = out.resolve(n).normalize();
            if (!target.startsWith(out)) {
                continue;
            }
            Files.createDirectories(target.getParent());
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- res ----

    static boolean extractRes(Path aar, Path dir) throws IOException {
        // any becomes true only for a file under res/. The return value decides whether the
        // library is compiled and linked at all.
        boolean any = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : zip.stream().toList()) {
                String n = e.getName();
                Path target = null;
                if (n.startsWith("res/") && !e.isDirectory()) {
                    // Strips the four characters of res/, so res/values/values.xml lands at
                    // dir/res/values/values.xml.
                    target = dir.resolve("res").resolve(n.substring(4)).normalize();
                    any = true;
                } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    target = dir.resolve(n);
                }
                if (target != null) {
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        if (!any) {
            Files.createDirectories(dir.resolve("res"));
        }
        return any;
    }

    /** Replaces every @macro/N in all libraries' res by its value and drops the definitions. */
    static void inlineMacros(Path resRoot, Iterable<String> names) throws IOException {
        // One map serves all libraries, so a name that is defined twice keeps whichever definition
        // is read last, following library order and then walk order.
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        for (String name : names) {
            Path res = resRoot.resolve(name).resolve("res");
            if (!Files.isDirectory(res)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(res)) {
                // Every .xml file under res is gathered, including layouts and drawables, because
                // references can appear anywhere while definitions are read only from values
                // folders.
                s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
            }
        }
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) {
                continue;
            }
            String text = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = MACRO_DEF.matcher(text);
            boolean found = false;
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
                found = true;
            }
            if (found) {
                // Rewrites the file from its original text with every definition removed. Files
                // without definitions are not touched.
                Files.writeString(f, MACRO_DEF.matcher(text).replaceAll(""), StandardCharsets.UTF_8);
            }
        }
        if (macros.isEmpty()) {
            return;
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            if (!text.contains("@macro/")) {
                continue;
            }
            String replaced = text;
            // Repeats because a macro body may itself hold @macro/ references. Example: a =
            // @macro/b and b = @string/x need two passes, round 0 and round 1. A cycle such as a =
            // @macro/a never resolves, so after 21 passes (rounds 0 to 20) the check throws.
            for (int round = 0; replaced.contains("@macro/"); round++) {
                if (round > 20) {
                    throw new IllegalStateException("unresolved macro in " + f);
                }
                Matcher m = MACRO_REF.matcher(replaced);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String value = macros.get(m.group(1));
                    if (value == null) {
                        throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
                    }
                    // quoteReplacement keeps any $ and \ in a macro body literal, so they are not
                    // read as group references.
                    m.appendReplacement(sb, Matcher.quoteReplacement(value));
                }
                m.appendTail(sb);
                replaced = sb.toString();
            }
            Files.writeString(f, replaced, StandardCharsets.UTF_8);
        }
    }

    // ---- library R classes ----

    record Symbol(String javaType, String type, String name, String value) {
    }

    /**
     * Each line splits into at most four fields, so a line such as int[] styleable Foo { 0x1, 0x2
     * } keeps its whole braced list as the value. A missing file gives an empty list, and lines
     * with fewer than three fields are dropped.
     */
    static List<Symbol> readRTxt(Path rTxt) throws IOException {
        List<Symbol> symbols = new ArrayList<>();
        if (!Files.exists(rTxt)) {
            return symbols;
        }
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length < 3) {
                continue;
            }
            symbols.add(new Symbol(parts[0], parts[1], parts[2], parts.length > 3 ? parts[3] : ""));
        }
        return symbols;
    }

    static void writeLibraryRs(List<Path> aars) throws IOException {
        // Keyed by type and name, e.g. string/app_name, which lets each library symbol be matched
        // to the id that the app's link gave it.
        Map<String, Symbol> linked = new HashMap<>();
        for (Symbol s : readRTxt(android.resolve("R.txt"))) {
            linked.put(s.type() + "/" + s.name(), s);
        }
        String appPackage = readPackage(base.resolve("src/main/AndroidManifest.xml"));
        Map<String, Map<String, Map<String, Symbol>>> byPackage = new TreeMap<>();
        int skipped = 0;
        for (Path aar : aars) {
            Path dir = android.resolve("res").resolve(stem(aar));
            Path manifest = dir.resolve("AndroidManifest.xml");
            List<Symbol> symbols = readRTxt(dir.resolve("R.txt"));
            if (symbols.isEmpty() || !Files.exists(manifest)) {
                continue;
            }
            String pkg = readPackage(manifest);
            // The app's own package is left out because the link's --java output already holds its
            // R. Two AARs that share a package are merged into one R class.
            if (pkg == null || pkg.equals(appPackage)) {
                continue;
            }
            Map<String, Map<String, Symbol>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (Symbol s : symbols) {
                Symbol l = linked.get(s.type() + "/" + s.name());
                // Symbols the link did not produce, or produced with another Java type (such as
                // int versus int[]), are counted and left out.
                if (l == null || !l.javaType().equals(s.javaType())) {
                    skipped++;
                    continue;
                }
                // Stores the linked symbol, so the value written is the app's id rather than the
                // library's own. The TreeMaps sort packages, types and names, which keeps the
                // output the same from run to run.
                types.computeIfAbsent(s.type(), k -> new TreeMap<>()).put(s.name(), l);
            }
        }
        Path out = build.resolve("generated-sources/r");
        for (Map.Entry<String, Map<String, Map<String, Symbol>>> p : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder();
            sb.append("// Generated by build-tools/AndroidResources.java from the library's R.txt and the app's link.\n");
            sb.append("package ").append(p.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, Symbol>> t : p.getValue().entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (Symbol s : t.getValue().values()) {
                    // An int[] value is the braced list taken from R.txt, which is valid as an
                    // array initializer in a field declaration.
                    if (s.javaType().equals("int[]")) {
                        sb.append("        public static final int[] ").append(s.name()).append(" = ")
                                .append(s.value()).append(";\n");
                    } else {
                        sb.append("        public static final int ").append(s.name()).append(" = ")
                                .append(s.value()).append(";\n");
                    }
                }
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path file = out.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
        }
        System.out.println("[android] R for " + byPackage.size() + " library packages (" + skipped
                + " library symbols without a linked id skipped)");
    }

    static String readPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        Matcher m = PACKAGE_ATTR.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    // ---- helpers ----

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().toList();
        }
    }

    /**
     * Drops only the last extension, e.g. lib-1.0.aar gives lib-1.0. A name without a dot is
     * returned whole.
     */
    static String stem(Path p) {
        String n = p.getFileName().toString();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? n : n.substring(0, dot);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorting by name count puts deeper paths first, so dir/a/b is deleted before dir/a
            // and each directory is already empty when its turn comes. IOException is wrapped
            // because the forEach lambda cannot throw it.
            s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).forEach(p -> {
                try {
                    Files.delete(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        // inheritIO sends the tool's output to the build log. A nonzero exit ends the whole JVM
        // with the same code, which fails the Maven step.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("[android] failed (" + rc + "): " + String.join(" ", cmd));
            System.exit(rc);
        }
    }
}
