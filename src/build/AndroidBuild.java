/*
 * Build helper run by Maven (exec-maven-plugin, phase generate-sources) with Java's
 * single-file source launcher:  java src/build/AndroidBuild.java key=value ...
 *
 * 1. unpacks every AAR that maven-dependency-plugin copied (main and test) and puts the
 *    classes of classes.jar and libs/*.jar into target/classes or target/test-classes;
 * 2. runs Debian's aapt (v1) over src/main/res + every AAR's res: R.java for the app and
 *    for each library package (--extra-packages), and a resources APK for Robolectric;
 * 3. generates ViewBinding classes (com.brirador.<module>.databinding.XxxBinding, the module
 *    taken from the layout name's prefix) for the layouts that have no binding in src/main/java
 *    and are no data-binding layouts (root tag "layout/..._0");
 * 4. compiles R into target/classes (the bindings are compiled with the app's sources: their views
 *    may be the app's own);
 * 5. writes com/android/tools/test_config.properties (Robolectric's build-system API).
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class AndroidBuild {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // A token with '=' after its first character is split at the first '=', so a value may
        // contain '='. Any other token takes the next token as its value, so "aapt /usr/bin/aapt"
        // and "aapt=/usr/bin/aapt" set the same option.
        for (int k = 0; k < args.length; k++) {       // key=value, or key followed by its value
            int i = args[k].indexOf('=');
            if (i > 0) opt.put(args[k].substring(0, i), args[k].substring(i + 1));
            else opt.put(args[k], args[++k]);
        }
        // t0 also covers the up-to-date check, so the reported unpack time includes it.
        long t0 = System.nanoTime();
        // up to date? (inputs: AARs, res, assets, manifest; outputs were produced after all of them)
        Path stamp = path("work").resolve("android-build.stamp");
        // newestInput is the latest modification time in milliseconds under every input option
        // that was given. Options left out are skipped, and paths that do not exist count as 0.
        long newestInput = 0;
        for (String k : List.of("aars", "testAars", "res", "assets", "manifest", "sources")) {
            if (opt.containsKey(k)) newestInput = Math.max(newestInput, newest(path(k)));
        }
        // The build is skipped only if both the stamp and the APK exist and the stamp is strictly
        // newer than every input; an equal time counts as stale. A run that fails part way leaves
        // the stamp as it was, so the next run builds again.
        if (Files.exists(stamp) && Files.exists(path("apk")) && Files.getLastModifiedTime(stamp).toMillis() > newestInput) {
            System.out.println("[android-build] up to date");
            return;
        }
        Path work = path("work");
        Path classes = path("classes");
        Path testClasses = path("testClasses");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // 1. AARs
        List<Path> mainAars = unpackAll(path("aars"), work.resolve("main"), classes);
        // Test AARs only add classes to testClasses. Their unpacked directories are not kept, so
        // aapt never sees their resources.
        unpackAll(path("testAars"), work.resolve("test"), testClasses);

        // 2. aapt
        String appPackage = manifestPackage(path("manifest"));
        // rOut is emptied first, so R.java files for packages dropped since the last run are not
        // compiled again in step 4.
        Path rOut = path("rOut");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // -m writes R.java under package directories in -J, -f lets aapt overwrite the APK, and -I
        // links against the framework jar given by the "framework" option. With
        // --auto-add-overlay, a resource found only in a later -S directory is added rather than
        // rejected.
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", path("manifest").toString(),
                "-I", opt.get("framework"),
                "-J", rOut.toString(),
                "-F", path("apk").toString()));
        // R classes: one per package that some library class refers to (found in the bytecode)
        Set<String> extraPackages = new TreeSet<>(referencedRPackages);
        // Packages given in the colon-separated "extraPackages" option are added to those found in
        // library bytecode; empty entries are skipped. The TreeSet keeps the list sorted and
        // without duplicates.
        for (String x : opt.getOrDefault("extraPackages", "").split(":")) if (!x.isEmpty()) extraPackages.add(x);
        // aapt already writes R for the manifest's package, so that package is taken out of the
        // extra list.
        extraPackages.remove(appPackage);
        // Names in the android and com.android namespaces are dropped, so no R class is generated
        // in them.
        extraPackages.removeIf(p -> p.equals("android") || p.startsWith("android.") || p.startsWith("com.android."));
        cmd.addAll(List.of("-S", path("res").toString()));          // app resources win (first -S)
        // AAR resource folders follow in the name order that unpackAll returned; AARs without a
        // res folder add nothing.
        for (Path aar : mainAars) {
            if (Files.isDirectory(aar.resolve("res"))) cmd.addAll(List.of("-S", aar.resolve("res").toString()));
        }
        // aapt writes an R.java for each listed package with the same ids, so a library class that
        // refers to, say, androidx/appcompat/R$id finds fields of the merged table.
        if (!extraPackages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extraPackages)));
        if (opt.containsKey("assets") && Files.isDirectory(path("assets"))) cmd.addAll(List.of("-A", path("assets").toString()));
        Files.createDirectories(path("apk").getParent());
        long t1 = System.nanoTime();
        System.out.println("[android-build] " + String.join(" ", cmd));
        // aapt's output goes to the build log. A non-zero exit stops the run before bindings, the
        // R compile and the stamp.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed, exit " + p.exitValue());
        long t2 = System.nanoTime();

        // 3. view bindings
        Path bindingOut = path("bindingOut");
        // bindingOut is emptied first, so a binding whose layout was removed, or that now has a
        // hand-written class, does not remain.
        deleteTree(bindingOut);
        int bindings = generateBindings(path("res"), bindingOut, path("sources"));

        // 4. compile R
        List<Path> sources;
        // Only the aapt-generated R sources are compiled here; the generated bindings are not in
        // this list.
        try (Stream<Path> s = Files.walk(rOut)) {
            sources = s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList());
        }
        // This needs a JDK, since the compiler is taken from the Java runtime that runs this
        // program.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // The R classes land in classes next to the unpacked library classes, built for the
        // release option (17 by default).
        List<String> jopts = List.of("-d", classes.toString(), "--release", opt.getOrDefault("release", "17"), "-nowarn");
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
            // call() returns false on any compile error, which stops the run before the test
            // config and the stamp are written.
            if (!javac.getTask(null, fm, null, jopts, null, fm.getJavaFileObjectsFromPaths(sources)).call()) {
                throw new IllegalStateException("compiling R failed");
            }
        }
        long t3 = System.nanoTime();

        // 5. Robolectric build-system API
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric reads these three keys from the test classpath. The paths are made absolute,
        // so tests find the files whatever their working directory.
        Files.writeString(cfg, "android_merged_manifest=" + path("manifest").toAbsolutePath() + "\n"
                + "android_resource_apk=" + path("apk").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");

        // The stamp is written only after every step has succeeded. Its modification time is what
        // the next run compares with newestInput.
        Files.writeString(stamp, "");
        System.out.printf("[android-build] %d AARs, %d extra R packages, %d bindings; "
                        + "unpack %.1fs, aapt %.1fs, bindings + R %.1fs%n",
                mainAars.size(), extraPackages.size(), bindings,
                (t1 - t0) / 1e9, (t2 - t1) / 1e9, (t3 - t2) / 1e9);
    }

    /**
     * Walks the whole tree, directories included, and returns the largest lastModified value, so
     * touching any file counts. A missing path gives 0 and cannot make the build look stale.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    /**
     * Every required option is read through here, so a missing key fails with that key's name.
     */
    static Path path(String key) {
        String v = opt.get(key);
        if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
        return Paths.get(v);
    }

    /** Unzips each *.aar of from/ into into/NAME/ (once) and its jars into classesDir. */
    static List<Path> unpackAll(Path from, Path into, Path classesDir) throws IOException {
        // out collects the unpack directories, not the AAR files. It stays empty if from is not a
        // directory.
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        List<Path> aars;
        try (Stream<Path> s = Files.list(from)) {
            // Sorting makes the -S order that aapt receives the same on every run.
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // The folder is the file name minus ".aar", e.g. core-1.7.0.aar goes to
            // into/core-1.7.0.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = into.resolve(name);
            Path marker = dir.resolve(".unpacked");
            // The AAR is unpacked again when the marker is missing or older than the AAR. The old
            // tree is deleted first, so files gone from a new AAR do not linger. The marker is
            // written last, so an interrupted unpack is redone.
            if (!Files.exists(marker) || Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                deleteTree(dir);
                unzip(aar, dir, e -> true);
                // Sanitizing is on unless sanitize=false. It edits the unpacked res in place, once
                // per unpack.
                if (!"false".equals(opt.get("sanitize"))) sanitizeResources(dir.resolve("res"));
                Files.writeString(marker, "");
            }
            // This runs on every build, not only after a fresh unpack. It copies the contents of
            // every jar in the tree into classesDir and refills referencedRPackages, which step 2
            // reads.
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path jar : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) {
                    // All jars unpack into one directory, so a later jar overwrites files of the
                    // same name. The jar manifest and versioned module-info entries are left out.
                    unzip(jar, classesDir, e -> !e.equals("META-INF/MANIFEST.MF") && !e.startsWith("META-INF/versions/9/module-info"));
                }
            }
            out.add(dir);
        }
        return out;
    }

    /**
     * AAR resources are written for aapt2; aapt v1 rejects five of their forms, rewritten here:
     * 1. res/*-vNN folders with NN > maxApi (29): they use framework resources newer than API 29
     *    (material 1.6.0 values-v31: @android:color/system_neutral1_1000) -> folder dropped;
     * 2. {@code <id name="x"/>} (lifecycle >= 2.3, savedstate >= 1.1) -> {@code <item type="id" name="x"/>};
     * 3. a format on a framework attribute inside a styleable
     *    ({@code <attr format="dimension" name="android:translationX"/>}, constraintlayout >= 2.0):
     *    v1 reads it as a second definition -> format removed;
     * 4. a percentage in a {@code <dimen>} (material 1.6.0: "Fraction types not allowed")
     *    -> {@code <item type="dimen" format="fraction">};
     * 5. a layout's forward reference {@code @id/x} to an id declared further down (material 1.6.0)
     *    -> {@code @+id/x}.
     * What cannot be rewritten: attributes the API 29 framework lacks, such as android:lStar
     * (androidx.core >= 1.7.0), since library code reads R.styleable.*_android_lStar.
     */
    static void sanitizeResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        // folders for API levels above the framework-res aapt links against (29) cannot compile
        int maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));
        // Matches folder names ending in -vNN. With maxApi 29, values-v31 is deleted because 31 >
        // 29, while values-v29 stays.
        Pattern apiQualifier = Pattern.compile(".*-v(\\d+)$");
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher m = apiQualifier.matcher(d.getFileName().toString());
                if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(d);
            }
        }
        // Turns a self-closing <id name="x"/> into <item type="id" name="x"/>.
        Pattern id = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
        // The format may stand before or after the name, and only android: names match. So <attr
        // name="android:x" format="dimension"/> becomes <attr name="android:x"/>, while the app's
        // own attributes keep their format.
        Pattern androidAttr = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"(android:[^\"]+)\"(?:\\s+format=\"[^\"]*\")?\\s*/>");
        // Only numbers ending in % or %p match: <dimen name="a">50%</dimen> becomes an item of
        // type dimen with format fraction, while 8dp is left as it is.
        Pattern fractionDimen = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String in = Files.readString(f);
            String out;
            // Values files are recognised by their parent folder name (values, values-night and so
            // on). Every other XML gets only the @id/ to @+id/ rewrite, which declares the id
            // where it is first used. The patterns work on raw text, so attributes in another
            // order are not matched.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                out = androidAttr.matcher(id.matcher(in).replaceAll("<item type=\"id\" name=\"$1\"/>"))
                        .replaceAll("<attr name=\"$1\"/>");
                out = fractionDimen.matcher(out).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else {
                out = in.replace("=\"@id/", "=\"@+id/");
            }
            // A file is rewritten only when something in it changed.
            if (!out.equals(in)) Files.writeString(f, out);
        }
    }

    interface EntryFilter { boolean accept(String name); }

    /**
     * Finds internal class names such as androidx/appcompat/R$styleable in class-file bytes. Group
     * 1 is the package in slash form, e.g. androidx/core/R$id gives androidx.core.
     */
    static final Pattern R_REF = Pattern.compile("([a-z][a-z0-9_]*(?:/[a-z][a-z0-9_]*)*)/R\\$[a-z]+");
    /** Packages whose R class the unpacked library classes refer to (e.g. androidx.appcompat). */
    static final Set<String> referencedRPackages = new TreeSet<>();

    static void unzip(Path zip, Path dest, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!filter.accept(e.getName())) continue;
                // Entry names are resolved under dest and normalized, and a name that leads
                // outside dest with ".." is refused with an IOException.
                Path target = dest.resolve(e.getName()).normalize();
                if (!target.startsWith(dest.normalize())) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else if (e.getName().endsWith(".class")) {
                    // Class files are read whole so they can be scanned before writing. ISO-8859-1
                    // maps each byte to one char, so the ASCII names in them match without
                    // decoding errors.
                    byte[] bytes = in.readAllBytes();
                    Matcher m = R_REF.matcher(new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
                    while (m.find()) referencedRPackages.add(m.group(1).replace('/', '.'));
                    Files.createDirectories(target.getParent());
                    // Files.write replaces an existing file; the copy below needs REPLACE_EXISTING
                    // for the same effect when jars or runs write the same path.
                    Files.write(target, bytes);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Sorting paths in reverse puts children before their parents, so every directory is already
     * empty when it is deleted. A missing dir does nothing.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Reads the package attribute inside the <manifest> start tag, even across line breaks,
        // and returns null if there is none.
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
                .matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- view binding

    static final Set<String> MODULES = Set.of("base", "common", "user", "home", "main", "hik", "tuya");

    /**
     * Returns how many binding classes were written, or 0 when res/layout is absent. Only the
     * unqualified layout folder is read.
     */
    static int generateBindings(Path res, Path out, Path sources) throws Exception {
        Path layoutDir = res.resolve("layout");
        if (!Files.isDirectory(layoutDir)) return 0;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getAttributeNS to find the android: and tools:
        // attributes.
        dbf.setNamespaceAware(true);
        int n = 0;
        List<Path> layouts;
        try (Stream<Path> s = Files.list(layoutDir)) {
            layouts = s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        for (Path layout : layouts) {
            // getAttributeNS returns "" for an absent attribute, so the checks below need no null
            // tests.
            Element root = dbf.newDocumentBuilder().parse(layout.toFile()).getDocumentElement();
            if ("true".equals(root.getAttributeNS(TOOLS_NS, "viewBindingIgnore"))) continue;
            if (root.getTagName().equals("merge")) continue; // not supported in this prototype
            if (root.getAttributeNS(ANDROID_NS, "tag").startsWith("layout/")) continue; // data binding
            String layoutName = layout.getFileName().toString().replaceFirst("\\.xml$", "");
            // The module is the text before the first '_', e.g. home_activity_main gives home. A
            // name without '_' gives "" and is skipped, since "" is not in MODULES.
            String module = layoutName.substring(0, Math.max(layoutName.indexOf('_'), 0));
            if (!MODULES.contains(module)) continue;
            String appPackage = "com.brirador." + module;
            // e.g. home_activity_main becomes HomeActivityMainBinding.
            String cls = camel(layoutName, true) + "Binding";
            Path dir = sources.resolve(appPackage.replace('.', '/')).resolve("databinding");
            // A hand-written binding with the same name in the sources tree, Java or Kotlin, takes
            // precedence and nothing is generated.
            if (Files.exists(dir.resolve(cls + ".java")) || Files.exists(dir.resolve(cls + ".kt"))) continue;
            // Entries stay in document order for fields, constructor parameters and lookups. A
            // repeated id keeps its first position, but with the type of its last element.
            Map<String, String> views = new LinkedHashMap<>(); // id -> type
            collect(root, views);
            // The root's type is used for the rootView field, getRoot and the cast in bind.
            String rootType = viewType(root);

            StringBuilder b = new StringBuilder();
            b.append("// Generated by src/build/AndroidBuild.java from res/layout/").append(layoutName).append(".xml\n");
            b.append("package ").append(appPackage).append(".databinding;\n\n");
            b.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
            b.append("import ").append(appPackage).append(".R;\n\n");
            b.append("public final class ").append(cls).append(" implements androidx.viewbinding.ViewBinding {\n");
            b.append("  private final ").append(rootType).append(" rootView;\n");
            for (Map.Entry<String, String> v : views.entrySet()) {
                b.append("  public final ").append(v.getValue()).append(' ').append(camel(v.getKey(), false)).append(";\n");
            }
            b.append("\n  private ").append(cls).append("(").append(rootType).append(" rootView");
            for (Map.Entry<String, String> v : views.entrySet()) {
                b.append(", ").append(v.getValue()).append(' ').append(camel(v.getKey(), false));
            }
            b.append(") {\n    this.rootView = rootView;\n");
            for (String id : views.keySet()) b.append("    this.").append(camel(id, false)).append(" = ").append(camel(id, false)).append(";\n");
            b.append("  }\n\n");
            b.append("  public ").append(rootType).append(" getRoot() { return rootView; }\n\n");
            b.append("  public static ").append(cls).append(" inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }\n\n");
            b.append("  public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n");
            // The layout is inflated without attaching and added afterwards when asked, so bind
            // always gets the layout's own root. parent must not be null when attachToParent is
            // true.
            b.append("    View root = inflater.inflate(R.layout.").append(layoutName).append(", parent, false);\n");
            b.append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
            b.append("  public static ").append(cls).append(" bind(View rootView) {\n");
            // Every collected id is required: a null from findViewById throws with the id's name.
            for (Map.Entry<String, String> v : views.entrySet()) {
                String f = camel(v.getKey(), false);
                b.append("    ").append(v.getValue()).append(' ').append(f).append(" = rootView.findViewById(R.id.").append(v.getKey()).append(");\n");
                b.append("    if (").append(f).append(" == null) throw new NullPointerException(\"Missing required view with ID: ")
                        .append(v.getKey()).append("\");\n");
            }
            b.append("    return new ").append(cls).append("((").append(rootType).append(") rootView");
            for (String id : views.keySet()) b.append(", ").append(camel(id, false));
            b.append(");\n  }\n}\n");

            // The class is written under out, in the same package path that the skip check looked
            // at in sources.
            Path file = out.resolve(appPackage.replace('.', '/')).resolve("databinding").resolve(cls + ".java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, b.toString());
            n++;
        }
        return n;
    }

    static void collect(Element e, Map<String, String> views) {
        String id = e.getAttributeNS(ANDROID_NS, "id");
        Matcher m = Pattern.compile("@\\+?id/(\\w+)").matcher(id);
        if (m.matches() && !e.getTagName().equals("include") && !e.getTagName().equals("fragment")) {
            views.put(m.group(1), viewType(e));
        }
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) collect((Element) c, views);
        }
    }

    /**
     * A <view> element takes its type from the class attribute, and a dotted tag is already fully
     * qualified. The few android.view names and WebView are mapped, and any other bare tag is
     * assumed to be in android.widget, e.g. TextView becomes android.widget.TextView.
     */
    static String viewType(Element e) {
        String tag = e.getTagName();
        if (tag.equals("view")) tag = e.getAttribute("class");
        if (tag.contains(".")) return tag;
        switch (tag) {
            case "View": case "ViewStub": case "SurfaceView": case "TextureView": return "android.view." + tag;
            case "WebView": return "android.webkit.WebView";
            default: return "android.widget." + tag;
        }
    }

    /**
     * Drops each '_' and upper-cases the char after it. tv_user_name with upperFirst false gives
     * tvUserName, and home_main with true gives HomeMain. Doubled underscores act as one, and a
     * trailing '_' simply disappears.
     */
    static String camel(String s, boolean upperFirst) {
        StringBuilder b = new StringBuilder();
        boolean up = upperFirst;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }
}
